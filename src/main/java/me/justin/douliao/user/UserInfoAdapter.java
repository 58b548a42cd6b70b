/*
 * Shows a list of title and subtitle rows in a RecyclerView and reports row clicks to a listener.
 * The adapter keeps its own list of items. onCreateViewHolder inflates the single row layout and
 * gives each holder a weak link back to the adapter, and onBindViewHolder fills the holder from
 * the item at that position. A click reads the item from the row's tag and passes it through the
 * adapter's click listener, if one is set. Rows can be removed one at a time with animated
 * notifications, and a popup path drops a row after telling a second listener.
 */
package me.justin.douliao.user;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.justin.douliao.R;

public class UserInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "EditInfoAdapter";

    /**
     * setItems and appendItems add the caller's elements into this list, so later changes to the
     * caller's list itself don't reach the adapter.
     */
    private List<EditInfoItem> items = new ArrayList<>();
    private ItemClickListener itemClickListener;

    private NotInterestedListener notInterestedListener;

    private Context context;

    public UserInfoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns EditInfoViewHolder.
        bindItem((EditInfoViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public EditInfoViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_edit_info_content, parent, false);
        EditInfoViewHolder itemViewHolder = new EditInfoViewHolder(itemView, this);
        return itemViewHolder;
    }

    public void bindItem(EditInfoViewHolder holder, int position) {
        EditInfoItem item = items.get(position);
        holder.bind(context, item);
    }

    /**
     * The position must be in range, or remove throws. After the removal is announced, the rows
     * that shifted up are rebound so they show their new positions. For example, removing position
     * 2 of 5 leaves 4 items and rebinds positions 2 and 3. Removing the last row (position 4 of 5)
     * leaves pos equal to the size, so the range call is skipped.
     */
    public void removeItem(int pos) {
        items.remove(pos);
        notifyItemRemoved(pos);
        if (pos != items.size()) {
            notifyItemRangeChanged(pos, items.size() - pos);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return resolveViewType(items.get(position), null);
    }

    /**
     * Every item resolves to view type 0, so all rows share the one layout inflated in
     * createItemViewHolder.
     */
    private static int resolveViewType(EditInfoItem item, List<String> mMentionsLookup) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<EditInfoItem> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    /**
     * Adds the items at the end and then refreshes the whole list, not just the new range.
     */
    public void appendItems(final List<EditInfoItem> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        this.items.clear();
    }

    public static class EditInfoViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView subtitleView;
        TextView actionView;
        private View rootView;

        /**
         * The adapter is held only weakly, so a row view does not keep it alive; the click handler
         * checks for a cleared reference before using it.
         */
        public EditInfoViewHolder(View itemView, UserInfoAdapter adapter) {
            super(itemView);
            adapterRef = new WeakReference<>(adapter);
            this.rootView = itemView;
            titleView = (TextView) findView(R.id.info1);
            subtitleView = (TextView) findView(R.id.info2);
            actionView = (TextView) findView(R.id.back);
        }

        private View findView(int id) {
            return rootView.findViewById(id);
        }

        /**
         * The title must not be null, since it is compared without a check. Rows titled 手机号 hide
         * the action view with INVISIBLE rather than GONE, so the row keeps its space and the
         * layout does not shift.
         */
        public void bind(Context context, EditInfoItem edit) {
            titleView.setText(edit.getTitle());
            subtitleView.setText(edit.getSubtitle());
            if (edit.getTitle().equalsIgnoreCase("手机号")) {
                actionView.setVisibility(View.INVISIBLE);
            } else {
                actionView.setVisibility(View.VISIBLE);
            }
            // The item is stored on the view's tag, so the click handler reads whichever item the
            // recycled row is showing at click time.
            rootView.setTag(edit);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapterRef.get() == null) return;
                    if (adapterRef.get().itemClickListener == null) {
                        return;
                    }
                    EditInfoItem item = (EditInfoItem) v.getTag();
                    adapterRef.get().itemClickListener.onItemClick(item);
                }
            });

        }

        private WeakReference<UserInfoAdapter> adapterRef = null;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(EditInfoItem item);
    }

    public void setNotInterestedListener(NotInterestedListener notInterestedListener) {
        this.notInterestedListener = notInterestedListener;
    }

    public interface NotInterestedListener {
        void onNotInterested(EditInfoItem item);
    }

    /**
     * Builds a small text popup placed at the anchor's top-left screen corner. Tapping it closes
     * the popup, tells the not-interested listener and removes the row. The position is fixed when
     * the popup opens, so it must still point at the same item when the popup is tapped.
     */
    private void showNotInterestedPopup(View anchorView, int position, EditInfoItem item) {
        TextView popupContent = new TextView(context);
        popupContent.setText("我不感兴趣");
        popupContent.setTextColor(Color.WHITE);
        popupContent.setBackgroundResource(R.drawable.btn_popup_bg_selector);
        popupContent.setPadding(16, 8, 16, 8);

        final PopupWindow popupWindow = new PopupWindow(popupContent, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable, together with the background drawable set next,
        // lets a tap outside the popup close it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.setAnimationStyle(R.style.PopMenuAnimation);

        // Holds the anchor's screen coordinates; with NO_GRAVITY they become the popup's top-left
        // offset.
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);

        popupContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (notInterestedListener != null) {
                    notInterestedListener.onNotInterested(item);
                }
                removeItem(position);
            }
        });

        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0], location[1]);
    }
}

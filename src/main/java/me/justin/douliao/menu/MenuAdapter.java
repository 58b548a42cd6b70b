/*
 * Shows a list of MenuItem2 entries in a RecyclerView, drawing divider entries with a divider
 * layout and all others as icon-and-title rows. getItemViewType picks the layout for each position
 * from isDivider, and onCreateViewHolder inflates the matching data-binding layout. Only item rows
 * are bound and clickable. The items list is shared by binding and the click handler, and setItems
 * replaces it and redraws every row.
 */
package me.justin.douliao.menu;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import me.justin.douliao.R;
import me.justin.douliao.databinding.ViewMenuListDividerBinding;
import me.justin.douliao.databinding.ViewMenuListItemBinding;

public class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_DIVIDER = 1;

    List<MenuItem2> items;
    OnItemClickListener listener;

    public MenuAdapter(List<MenuItem2> items, OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any viewType other than VIEW_TYPE_ITEM gets the divider layout.
        if(viewType == VIEW_TYPE_ITEM) {
            ViewMenuListItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_menu_list_item,
                    parent, false);
            return new ItemViewHolder(binding);

        } else {
            ViewMenuListDividerBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_menu_list_divider,
                    parent, false);
            return new DividerViewHolder(binding);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if(items.get(position).isDivider()) {
            return VIEW_TYPE_DIVIDER;
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Divider rows carry no data, so nothing is bound for them.
        if(getItemViewType(position) == VIEW_TYPE_ITEM) {
            MenuItem2 item = items.get(position);
            ViewMenuListItemBinding binding = ((ItemViewHolder)holder).binding;
            // Clearing the image when iconRes is 0 stops a recycled row from showing the previous
            // item's icon.
            if(item.iconRes != 0) {
                binding.icon.setImageResource(item.iconRes);
            } else {
                binding.icon.setImageDrawable(null);
            }
            binding.title.setText(item.title);
            // Applies the binding now so the row has its final content before the RecyclerView
            // measures it.
            binding.executePendingBindings();
        }

    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return items == null ? 0 : items.size();
    }

    /**
     * notifyDataSetChanged rebinds every row, with no per-item animation.
     */
    public void setItems(List<MenuItem2> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(MenuItem2 entity, int position);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ViewMenuListItemBinding binding;

        public ItemViewHolder(ViewMenuListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it reflects later list changes;
                    // NO_POSITION, reported while the row is being removed or the data is being
                    // refreshed, is ignored.
                    if(listener != null) {
                        int position = getAdapterPosition();
                        if(position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        MenuItem2 item = items.get(position);
                        listener.onItemClick(item, position);
                    }
                }
            });
        }
    }

    /**
     * Sets no click listener, so divider rows never reach OnItemClickListener.
     */
    public class DividerViewHolder extends RecyclerView.ViewHolder {
        ViewMenuListDividerBinding binding;

        public DividerViewHolder(ViewMenuListDividerBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}

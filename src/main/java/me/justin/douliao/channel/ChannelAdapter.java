/*
 * Runs a channel picker as one flat RecyclerView list whose positions encode two sections.
 * Position 0 is the my-channels header, 1 to n are my channels, n+1 is the other header, and the
 * rest are other channels. Taps move a channel between the two lists held here and refresh the
 * whole list. Long presses hand the holder to the ItemTouchHelper, whose callback calls
 * moveChannel. Done writes each of my channels' index into its sort field and posts
 * ChannelEditDoneEvent. Because getChannels returns the live list, a reader sees that order.
 */
package me.justin.douliao.channel;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.justin.douliao.db.entity.ChannelEntity;
import me.justin.douliao.event.ChannelEditDoneEvent;

/**
 * The channel grid: a header with the done button, my channels (drag to reorder, tap to remove),
 * a second header, then the other channels (tap to add). Done posts ChannelEditDoneEvent.
 */
public class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * ItemTouchCallback compares holders with TYPE_MY_CHANNEL, so only my channels can be dragged
     * or dropped onto.
     */
    public static final int TYPE_MY_HEADER = 0;
    public static final int TYPE_MY_CHANNEL = 1;
    public static final int TYPE_OTHER_HEADER = 2;
    public static final int TYPE_OTHER_CHANNEL = 3;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Activity activity;
    private final ItemTouchHelper itemTouchHelper;
    /**
     * Both lists are this adapter's own copies, and every position mapping below depends on
     * channels.size().
     */
    private List<ChannelEntity> channels = new ArrayList<>();
    private List<ChannelEntity> otherChannels = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public ChannelAdapter(Activity activity, ItemTouchHelper itemTouchHelper) {
        this.activity = activity;
        this.itemTouchHelper = itemTouchHelper;
    }

    public void setChannels(List<ChannelEntity> channels) {
        // Copying keeps later taps and drags from changing the caller's list. No change
        // notification is sent here.
        this.channels = new ArrayList<>(channels);
    }

    public void setOtherChannels(List<ChannelEntity> otherChannels) {
        this.otherChannels = new ArrayList<>(otherChannels);
    }

    public List<ChannelEntity> getChannels() {
        // Returns the live list rather than a copy, so it reflects taps, drags and the sort values
        // that done writes.
        return channels;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_MY_HEADER;
        }
        // With n = channels.size() = 3, position 0 is the header, 1 to 3 are mine, 4 is the other
        // header, and 5 and up are other channels. With n = 0 the other header sits at 1.
        if (position <= channels.size()) {
            return TYPE_MY_CHANNEL;
        }
        if (position == channels.size() + 1) {
            return TYPE_OTHER_HEADER;
        }
        return TYPE_OTHER_CHANNEL;
    }

    @Override
    public int getItemCount() {
        // The extra 2 counts the two headers, so both header rows show even when both lists are
        // empty.
        return channels.size() + otherChannels.size() + 2;
    }

    /**
     * Moves one of my channels from one adapter position to another (both in my channels).
     */
    public void moveChannel(int from, int to) {
        // Adapter positions run one ahead of list indexes because of the header. Moving from 1 to
        // 3 turns [A,B,C] into [B,C,A]: remove index 0, then insert at index 2.
        channels.add(to - 1, channels.remove(from - 1));
        // A move notification, not a full refresh, so the holder being dragged stays bound during
        // the drag.
        notifyItemMoved(from, to);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(activity);
        // Sizes go through dp() so padding and margins scale with screen density.
        int padding = dp(10);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Channel cells are bare centered TextViews. Headers get a row holding a title and, for
        // the first header only, the done button.
        if (viewType == TYPE_MY_CHANNEL || viewType == TYPE_OTHER_CHANNEL) {
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setBackgroundColor(viewType == TYPE_MY_CHANNEL
                    ? Color.parseColor("#FFE082") : Color.parseColor("#EEEEEE"));
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(dp(4), dp(4), dp(4), dp(4));
            textView.setLayoutParams(params);
            return new RecyclerView.ViewHolder(textView) {
            };
        }
        textView.setTextColor(Color.parseColor("#666666"));
        // Width 0 with weight 1 lets the title take all the width the done button leaves.
        textView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout row = new LinearLayout(activity);
        row.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.addView(textView);
        if (viewType == TYPE_MY_HEADER) {
            TextView done = new TextView(activity);
            done.setText("完成");
            done.setPadding(padding, padding, padding, padding);
            done.setTextColor(Color.WHITE);
            done.setBackgroundColor(Color.parseColor("#FF5722"));
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each of my channels is saved with its place in the grid as its sort.
                    for (int i = 0; i < channels.size(); i++) {
                        channels.get(i).sort = i;
                    }
                    // Posted only after the sort values are written, so a subscriber reading
                    // getChannels sees the new order.
                    EventBus.getDefault().post(new ChannelEditDoneEvent());
                }
            });
            row.addView(done);
        }
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_MY_HEADER) {
            titleOf(holder).setText("我的版块（长按拖动排序，点击移除）");
            return;
        }
        if (type == TYPE_OTHER_HEADER) {
            titleOf(holder).setText("点击添加版块");
            return;
        }
        // Other channels start at position n + 2. With n = 3, position 5 maps to otherChannels
        // index 0.
        ChannelEntity channel = type == TYPE_MY_CHANNEL
                ? channels.get(position - 1) : otherChannels.get(position - channels.size() - 2);
        ((TextView) holder.itemView).setText(channel.getChannelName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because the bound position goes stale after
                // taps and drags. NO_POSITION means the holder is being updated or removed.
                int current = holder.getAdapterPosition();
                if (current == RecyclerView.NO_POSITION) {
                    return;
                }
                if (getItemViewType(current) == TYPE_MY_CHANNEL) {
                    // A removed channel goes to the front of the other list. An added one goes to
                    // the end of mine.
                    otherChannels.add(0, channels.remove(current - 1));
                } else {
                    channels.add(otherChannels.remove(current - channels.size() - 2));
                }
                // The whole list refreshes because moving one item shifts the other header and
                // every position after it.
                notifyDataSetChanged();
                // The listener receives the position the item had before the move.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, current);
                }
            }
        });
        // Null clears any long press a reused view could still carry, so only my channels start
        // drags. The callback's own long-press drag is turned off.
        holder.itemView.setOnLongClickListener(type != TYPE_MY_CHANNEL ? null : new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                itemTouchHelper.startDrag(holder);
                return true;
            }
        });
    }

    private static TextView titleOf(RecyclerView.ViewHolder holder) {
        // Header holders wrap a LinearLayout whose first child is the title TextView.
        return (TextView) ((ViewGroup) holder.itemView).getChildAt(0);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics());
    }
}

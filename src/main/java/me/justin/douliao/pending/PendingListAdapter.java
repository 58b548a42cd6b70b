/*
 * Displays pending stories from a paged list as data-bound rows, each with approve, reject and
 * edit buttons plus channel labels. A row's button labels and enabled state come from the story's
 * status, and button clicks go to the single OnActionListener set through setListener, along with
 * the bound position and story. The hidden-content text reveals itself by marking the story and
 * asking the adapter to rebind that position. Rows are matched by id for identity and by equals
 * for content when the paged list changes.
 */
package me.justin.douliao.pending;

import android.arch.paging.PagedListAdapter;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.recyclerview.extensions.AsyncDifferConfig;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;

import java.util.ArrayList;
import java.util.List;

import me.justin.douliao.R;
import me.justin.douliao.api.bean.Story2;
import me.justin.douliao.databinding.PendListStoryItemBinding;
import me.justin.douliao.db.entity.ChannelEntity;

public class PendingListAdapter extends PagedListAdapter<Story2, PendingListAdapter.ItemViewHolder> {

    /**
     * Each callback receives the adapter position captured when the row was bound, together with
     * the story shown there.
     */
    public interface OnActionListener {
        void onApprove(int index, Story2 story);
        void onReject(int index, Story2 story);
        void onEdit(int index, Story2 story);
    }

    /**
     * Null by default; while it is null, button clicks do nothing.
     */
    OnActionListener listener = null;

    public OnActionListener getListener() {
        return listener;
    }

    public void setListener(OnActionListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the binding so bindItem can reach the row's views directly.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        PendListStoryItemBinding binding;
        public ItemViewHolder(PendListStoryItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    protected PendingListAdapter() {
        // Stories with the same id count as the same row (moved or updated); equals then decides
        // whether that row needs rebinding.
        super(new DiffUtil.ItemCallback<Story2>() {
            @Override
            public boolean areItemsTheSame(Story2 oldStory, Story2 newStory) {
                return oldStory.getId() == newStory.getId();
            }

            @Override
            public boolean areContentsTheSame(Story2 oldStory, Story2 newStory) {
                return oldStory.equals(newStory);
            }
        });
    }

    /**
     * Lets a caller supply its own differ configuration instead of the id-based callback.
     */
    protected PendingListAdapter(@NonNull AsyncDifferConfig<Story2> config) {
        super(config);
    }

    @Override
    @NonNull
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        PendListStoryItemBinding binding =
                DataBindingUtil.inflate(
                        LayoutInflater.from(viewGroup.getContext()),
                        R.layout.pendlist_story_item,
                        viewGroup,
                        false);
        return new ItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder itemViewHolder, int i) {
        bindItem(itemViewHolder, i);
    }

    /**
     * Every bind resets each button's text, enabled state and click listener, because a recycled
     * holder still shows whatever the previous story set.
     */
    public void bindItem(@NonNull PendingListAdapter.ItemViewHolder itemViewHolder, int i) {
        Story2 story = getItem(i);
        itemViewHolder.binding.setStory(story);
        // story.getStatus() : 0 - 待审核; 2 - 审核通过; 3 - 审核未通过
        if (story.getStatus() == 0) {
            itemViewHolder.binding.passButton.setText("审核通过");
            itemViewHolder.binding.passButton.setEnabled(true);
            itemViewHolder.binding.rejectedButton.setText("拒绝");
            itemViewHolder.binding.rejectedButton.setEnabled(true);
        } else if (story.getStatus() == 2) {
            itemViewHolder.binding.passButton.setText("已经审核通过");
            itemViewHolder.binding.passButton.setEnabled(false);
            itemViewHolder.binding.rejectedButton.setText("拒绝");
            itemViewHolder.binding.rejectedButton.setEnabled(false);
        } else if (story.getStatus() == 3) {
            itemViewHolder.binding.passButton.setText("审核通过");
            itemViewHolder.binding.passButton.setEnabled(false);
            itemViewHolder.binding.rejectedButton.setText("已经拒绝");
            itemViewHolder.binding.rejectedButton.setEnabled(false);
        } else {
            itemViewHolder.binding.passButton.setText("审核通过");
            itemViewHolder.binding.passButton.setEnabled(false);
            itemViewHolder.binding.rejectedButton.setText("拒绝");
            itemViewHolder.binding.rejectedButton.setEnabled(false);
        }
        // 设置频道内容
        if (story.getChannels() != null && !story.getChannels().isEmpty()) {
            List<ChannelEntity> selectedChannels = new ArrayList<>();
            for (Story2.ChannelsBean channel : story.getChannels()) {
                selectedChannels.add(new ChannelEntity(channel.getChannelCode(), channel.getChannelName()));
            }
            itemViewHolder.binding.labels.setLabels(selectedChannels, new LabelsView.LabelTextProvider<ChannelEntity>() {
                @Override
                public CharSequence getLabelText(TextView textView, int i, ChannelEntity channelEntity) {
                    return channelEntity.getChannelName();
                }
            });
        } else {
            itemViewHolder.binding.labels.removeAllViews();
        }
        // The listeners capture i and story from this bind; the next bind of this holder replaces
        // them.
        itemViewHolder.binding.passButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PendingListAdapter.this.listener != null) {
                    PendingListAdapter.this.listener.onApprove(i, story);
                }
            }
        });
        itemViewHolder.binding.rejectedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PendingListAdapter.this.listener != null) {
                    PendingListAdapter.this.listener.onReject(i, story);
                }
            }
        });
        // The bonus button reports through onEdit rather than through a callback of its own.
        itemViewHolder.binding.addBonusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PendingListAdapter.this.listener != null) {
                    PendingListAdapter.this.listener.onEdit(i, story);
                }
            }
        });
        // When content3 is empty, the text view's text, color and click listener are left
        // untouched by this bind.
        if (!TextUtils.isEmpty(story.getContent3())) {
            // Once revealed, content3 is shown in the dark primary color; until then a prompt is
            // shown in the accent color.
            if (story.isEndingShow()) {
                itemViewHolder.binding.createdText.setText(story.getContent3());
                int color = itemViewHolder.binding.createdText.getContext().getResources().getColor(R.color.primary_text_color_dark);
                itemViewHolder.binding.createdText.setTextColor(color);
            } else {
                itemViewHolder.binding.createdText.setText("点击查看隐藏内容>");
                int color = itemViewHolder.binding.createdText.getContext().getResources().getColor(R.color.accent_text_color);
                itemViewHolder.binding.createdText.setTextColor(color);
            }
            itemViewHolder.binding.createdText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Marking the story and notifying position i reruns bindItem, which then takes
                    // the isEndingShow branch and shows the content.
                    story.setIsEndingShow(1);
                    notifyItemChanged(i);
                }
            });
        }
        // Applies setStory immediately so the row is complete before it is laid out, instead of on
        // the next frame.
        itemViewHolder.binding.executePendingBindings();
    }
}

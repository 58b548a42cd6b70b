/*
 * Binds Story rows of the show_reward_list_item layout through data binding and reports row taps
 * to a RewardStoryClickListener. setStories replaces the list, inserting everything on the first
 * call and diffing later calls, while appendStories grows the current list for paging. The adapter
 * keeps the list object it is handed, so appends land in that object.
 */
package me.justin.douliao.story.reward;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import me.justin.douliao.R;
import me.justin.douliao.api.bean.Story;
import me.justin.douliao.databinding.ShowRewardListItemBinding;

//展示有悬赏的故事
public class RewardStoryAdapter extends RecyclerView.Adapter<RewardStoryAdapter.RewardStoryHolder> {
    /**
     * May be null; the click handler checks it.
     */
    RewardStoryClickListener listener;

    public RewardStoryAdapter(RewardStoryClickListener listener) {
        this.listener = listener;
    }

    public List<Story> getStories() {
        return stories;
    }

    public void setStories(final List<Story> newStories) {
        if (newStories == null) {
            return;
        }

        // First call keeps the caller's list and announces every row as inserted.
        if (stories == null) {
            stories = newStories;
            notifyItemRangeInserted(0, stories.size());
        } else {
            // Later calls match rows by story id; stories is reassigned only after the diff, which
            // reads both lists.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtil.Callback() {
                @Override
                public int getOldListSize() {
                    return stories.size();
                }

                @Override
                public int getNewListSize() {
                    return newStories.size();
                }

                @Override
                public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                    Story newStory = newStories.get(newItemPosition);
                    Story oldStory = stories.get(oldItemPosition);
                    return newStory.getStoryId() == oldStory.getStoryId();
                }

                @Override
                public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                    Story newStory = newStories.get(newItemPosition);
                    Story oldStory = stories.get(oldItemPosition);
                    // A matched row counts as changed when hasBonus, title or content differ;
                    // TextUtils.equals treats two nulls as equal, so text missing on both sides
                    // counts as unchanged.
                    return newStory.getStoryId() == oldStory.getStoryId() && newStory.hasBonus == oldStory.hasBonus
                            && TextUtils.equals(newStory.getTitle(), oldStory.getTitle())
                            && TextUtils.equals(newStory.getContent(), oldStory.getContent());
                }
            });
            stories = newStories;
            diffResult.dispatchUpdatesTo(this);
        }
    }

    /**
     * Paging entry point: null is ignored, and with nothing shown yet the page itself becomes the
     * held list.
     */
    public void appendStories(List<Story> stories2) {
        if (stories2 == null) {
            return;
        }

        if (stories == null) {
            stories = stories2;
            notifyItemRangeInserted(0, stories.size());
        } else {

            // Added to the held list in place, so the list first handed in grows as well; every
            // row is then rebound, so 20 rows plus 20 gives 40.
            stories.addAll(stories2);
            notifyDataSetChanged();
        }
    }

    private List<Story> stories = null;

    @NonNull
    @Override
    public RewardStoryAdapter.RewardStoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ShowRewardListItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.show_reward_list_item, parent, false);
        return new RewardStoryHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull final RewardStoryHolder holder, final int position) {

        final Story story = stories.get(position);

        // The handler captures the position and story of this bind.
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onStoryClick(position, story);
                }
            }
        });

        holder.binding.setStory(story);
        // Applies the story to the views at once rather than on the next frame, so the row is
        // measured with its new content.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return stories == null ? 0 : stories.size();
    }

    public static class RewardStoryHolder extends RecyclerView.ViewHolder {

        ShowRewardListItemBinding binding;

        public RewardStoryHolder(ShowRewardListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }


    /**
     * This adapter calls only onStoryClick.
     */
    public interface RewardStoryClickListener {
        void onStoryClick(int position, Story story);

        void onAvatarClick(int position, Story story);
    }
}

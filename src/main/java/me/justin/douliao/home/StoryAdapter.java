/*
 * RecyclerView adapter that shows stories in data-bound rows and reports a tap on a row to an
 * OnStoryClickListener. setStories fills an empty adapter with one range insert. Later calls diff
 * the new list against the current one by story id and equals, so only the rows that changed are
 * animated and rebound.
 */
package me.justin.douliao.home;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import me.justin.douliao.R;
import me.justin.douliao.api.bean.Story;
import me.justin.douliao.databinding.HomeFollowStoryListItemBinding;

public class StoryAdapter extends RecyclerView.Adapter<StoryAdapter.StoryViewHolder> {
    private List<Story> stories = null;
    Fragment fragment;
    OnStoryClickListener listener;

    public StoryAdapter(Fragment fragment, OnStoryClickListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    public void setStories(List<Story> newStories) {
        // Null or empty input returns early, so the current list stays on screen unchanged.
        if (newStories == null || newStories.isEmpty()) {
            return;
        }

        if (stories == null) {
            this.stories = newStories;
            // The first list becomes one insert covering positions 0 through size minus one.
            notifyItemRangeInserted(0, stories.size());
        } else {
            // The diff is computed before stories is replaced, because the callback reads the old
            // list from the field. After the swap, dispatchUpdatesTo sends the inserts, removals,
            // moves and changes.
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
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
                    // Rows are matched by story id. A story that keeps its id but changes its
                    // fields is rebound in place rather than removed and re-added.
                    return stories.get(oldItemPosition).getStoryId() == newStories.get(newItemPosition).getStoryId();
                }

                @Override
                public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                    final Story newStory = newStories.get(newItemPosition);
                    final Story oldStory = stories.get(oldItemPosition);
                    return oldStory.equals(newStory);
                }
            });
            this.stories = newStories;
            result.dispatchUpdatesTo(this);
        }
    }

    @NonNull
    @Override
    public StoryAdapter.StoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        HomeFollowStoryListItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.home_follow_story_list_item, parent, false);
        return new StoryViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull StoryViewHolder holder, int position) {
        final Story story = stories.get(position);
        holder.binding.setStory(story);
        holder.binding.title.setText(story.getContent());
        // The story is applied at once, so a recycled row doesn't show the previous item's data
        // until the next frame.
        holder.binding.executePendingBindings();
        // A new listener on each bind captures this row's story, so a tap reports the story
        // currently shown.
        holder.binding.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onStoryClick(story);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return stories == null ? 0 : stories.size();
    }

    public static class StoryViewHolder extends RecyclerView.ViewHolder {
        HomeFollowStoryListItemBinding binding;

        public StoryViewHolder(HomeFollowStoryListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnStoryClickListener {
        void onStoryClick(Story story);
    }
}

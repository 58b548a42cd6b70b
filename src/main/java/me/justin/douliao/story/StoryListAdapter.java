/*
 * Binds a list of stories into RecyclerView rows, using data binding on the
 * show_child_story_list_item layout. Each row shows the author avatar, a line with the author's
 * nickname followed by "投稿了", a bonus-state icon, the title, the content and the formatted
 * creation time. setStories inserts the first list as a range. Later lists are diffed against the
 * current one, so only changed rows are redrawn. Taps on a row and on its avatar go to the
 * OnStoryClickListener with the position and story.
 */
package me.justin.douliao.story;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import me.justin.commonlib.utils.TimeUtil;
import me.justin.douliao.R;
import me.justin.douliao.api.bean.Story;
import me.justin.douliao.app.GlideHelper;
import me.justin.douliao.databinding.ShowChildStoryListItemBinding;

public class StoryListAdapter extends RecyclerView.Adapter<StoryListAdapter.StoryViewHolder> {

    /**
     * Null until the first non-null setStories call; getItemCount reports 0 until then.
     */
    private List<Story> stories = null;

    /**
     * May be null, in which case row and avatar taps are ignored.
     */
    OnStoryClickListener listener;

    public StoryListAdapter(OnStoryClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the same list reference the adapter holds. setStories stores the caller's list
     * rather than a copy.
     */
    public List<Story> getStories() {
        return stories;
    }

    /**
     * A null argument leaves the current list unchanged. The first non-null list is announced as
     * one inserted range starting at 0.
     */
    public void setStories(final List<Story> stories) {
        if (stories == null) {
            return;
        }

        if (this.stories == null) {
            this.stories = stories;
            notifyItemRangeInserted(0, this.stories.size());
        } else {
            // calculateDiff runs synchronously on the calling thread. It compares the list still
            // held in this.stories with the new one, so the field must not be replaced before this
            // call returns.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtil.Callback() {

                @Override
                public int getOldListSize() {
                    return StoryListAdapter.this.stories.size();
                }

                @Override
                public int getNewListSize() {
                    return stories.size();
                }

                @Override
                public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                    Story newStory = stories.get(newItemPosition);
                    Story odlStory = StoryListAdapter.this.stories.get(oldItemPosition);

                    // Rows count as the same item when their story ids match, so a story that
                    // changes position is reported as a move.
                    return newStory.getStoryId() == odlStory.getStoryId();

                }

                @Override
                public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                    Story newStory = stories.get(newItemPosition);
                    Story odlStory = StoryListAdapter.this.stories.get(oldItemPosition);

                    // Only the id and the hasBonus flag are compared. Example: story 7 goes from
                    // hasBonus false to true, so its row is rebound with ic_has_reward. A changed
                    // title or content with the same flag is not rebound.
                    return newStory.getStoryId() == odlStory.getStoryId()
                            && newStory.hasBonus == odlStory.hasBonus;
                }
            });
            // The list is swapped before dispatching, so that rebinding triggered by the diff
            // reads the new stories.
            this.stories = stories;
            diffResult.dispatchUpdatesTo(this);
        }
    }


    @NonNull
    @Override
    public StoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ShowChildStoryListItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.show_child_story_list_item, parent, false);
        return new StoryViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull StoryViewHolder holder, int position) {
        // The click handlers below report the position this row had when it was bound.
        final Story story = stories.get(position);
        // Avatar image and the first text line are filled only when the story has an author with an
        // avatar; otherwise they are reset to the default avatar and empty text.
        if (story.getAuthor() != null && story.getAuthor().getAvatar() != null) {
            GlideHelper.with(holder.binding.avatarImage)
                    .load(story.getAuthor().getAvatar())
                    .placeholder(R.drawable.default_avatar)
                    .into(holder.binding.avatarImage);
            String text = story.getAuthor().getNickName() + "投稿了";
            holder.binding.line1Text.setText(text);
        } else {
            // Loading null with the placeholder replaces a recycled row's earlier image, so it
            // does not keep the previous author's picture.
            GlideHelper.with(holder.binding.avatarImage)
                    .load((Object) null)
                    .placeholder(R.drawable.default_avatar)
                    .into(holder.binding.avatarImage);
            holder.binding.line1Text.setText("");
        }

        // Both branches set an image, so a recycled row never keeps the other state's icon.
        if (story.hasBonus) {
            holder.binding.hasStoryBonusImage.setImageResource(R.drawable.ic_has_reward);
        } else {
            holder.binding.hasStoryBonusImage.setImageResource(R.drawable.ic_wating_for_reward);
        }
        holder.binding.contentText.setText(story.getContent());
        holder.binding.titleText.setText(story.getTitle());

        holder.binding.createdText.setText(TimeUtil.timeToString(story.createTime));

        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(position, story);
                }
            }
        });

        holder.binding.avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onAvatarClick(position, story);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.stories == null ? 0 : this.stories.size();
    }


    /**
     * Keeps the generated binding, so onBindViewHolder can reach the row's views without lookups.
     */
    public static class StoryViewHolder extends RecyclerView.ViewHolder {
        ShowChildStoryListItemBinding binding;

        public StoryViewHolder(ShowChildStoryListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnStoryClickListener {
        public void onItemClick(int position, Story story);

        public void onAvatarClick(int position, Story story);
    }
}

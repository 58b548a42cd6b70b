/*
 * Shows stories in a RecyclerView, one data-bound row per story with avatar, nickname, title,
 * content, level and creation time. setStories is the only way data gets in: the first call
 * inserts the whole list, and later calls diff the adapter's copy against the new list by story id
 * and dispatch only the inserts, removals, moves and changes. Each bound row passes clicks and
 * long presses, with the story it was bound to, to the single listener set through
 * setOnStoryClickListener. StoryViewHolder owns the row binding and fills it.
 */
package me.justin.douliao.story.storylist;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import me.justin.commonlib.utils.TimeUtil;
import me.justin.douliao.R;
import me.justin.douliao.api.bean.Story;
import me.justin.douliao.app.GlideHelper;
import me.justin.douliao.databinding.UserHomeStoryListItemBinding;

public class StoryListAdapter extends RecyclerView.Adapter<StoryListAdapter.StoryViewHolder> {

    /**
     * The adapter's own copy of the shown stories; it stays null until the first setStories call,
     * which is how that call tells the initial fill from an update.
     */
    private List<Story> stories;
    private OnStoryClickListener listener;

    public void setStories(final List<Story> newStories) {
        if (stories == null) {
            // keep an own copy so later changes to the caller's list can be diffed
            stories = new ArrayList<>(newStories);
            notifyItemRangeInserted(0, stories.size());
        } else {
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
                    // Rows count as the same item when their story ids match, so a story that only
                    // changed place keeps its row and is dispatched as a move.
                    return stories.get(oldItemPosition).getStoryId() == newStories.get(newItemPosition).getStoryId();
                }

                @Override
                public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                    // The id, title and content are compared, so a kept story whose text changed
                    // is rebound by the diff.
                    Story newStory = newStories.get(newItemPosition);
                    Story oldStory = stories.get(oldItemPosition);
                    return newStory.getStoryId() == oldStory.getStoryId()
                            && TextUtils.equals(newStory.getTitle(), oldStory.getTitle())
                            && TextUtils.equals(newStory.getContent1(), oldStory.getContent1());
                }
            });
            // The copy is swapped in only after calculateDiff, whose callback reads stories as the
            // old list, and before dispatchUpdatesTo, so the rebinds that dispatch triggers read
            // the new list.
            stories = new ArrayList<>(newStories);
            diffResult.dispatchUpdatesTo(this);
        }

    }

    @Override
    @NonNull
    public StoryListAdapter.StoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        UserHomeStoryListItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.user_home_story_list_item, parent, false);
        return new StoryViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull final StoryViewHolder holder, int position) {
        final Story story = getStory(position);
        holder.bind(story);
        // Listeners are set again on every bind because holders are reused. The position is read
        // at click time, not taken from the bind-time position, since a diff move can shift a row
        // without rebinding it.
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onStoryClick(holder.getAdapterPosition(), story);
                }
            }
        });
        holder.binding.getRoot().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onStoryLongClick(holder.getAdapterPosition(), story);
                    // The long press counts as handled only when a listener exists; returning
                    // false otherwise lets the view's default long-press handling run.
                    return true;
                }
                return false;
            }
        });
    }

    private Story getStory(int position) {
        return stories.get(position);
    }

    @Override
    public int getItemCount() {
        // Returns zero until setStories has been called, so nothing is bound before a list exists.
        return stories == null ? 0 : stories.size();
    }

    public void setOnStoryClickListener(OnStoryClickListener listener) {
        this.listener = listener;
    }

    public interface OnStoryClickListener {
        void onStoryClick(int position, Story story);
        void onStoryLongClick(int position, Story story);
    }

    public static class StoryViewHolder extends RecyclerView.ViewHolder {

        private final UserHomeStoryListItemBinding binding;

        public StoryViewHolder(UserHomeStoryListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(Story story) {
            // Without an author, the avatar is reset to the default and the nickname is cleared.
            if (story.getAuthor() != null) {
                GlideHelper.with(binding.avatar.getContext())
                        .load(story.getAuthor().getAvatar())
                        .placeholder(R.drawable.default_avatar)
                        .circleCrop()
                        .into(binding.avatar);
                binding.nickName.setText(story.getAuthor().getNickName());
            } else {
                // Clearing first cancels any avatar load started while this recycled holder showed
                // another story, so that load cannot replace the default image later.
                GlideHelper.with(binding.avatar.getContext()).clear(binding.avatar);
                binding.avatar.setImageResource(R.drawable.default_avatar);
                binding.nickName.setText("");
            }
            binding.content.setText(story.getContent1());
            binding.title.setText(story.getTitle());
            binding.level.setText(story.getLevelStr());
            binding.created.setText(TimeUtil.timeToString(story.createTime));
            // Applies the bound values now instead of on the next frame, so the row is measured
            // with its final text.
            binding.executePendingBindings();
        }
    }
}

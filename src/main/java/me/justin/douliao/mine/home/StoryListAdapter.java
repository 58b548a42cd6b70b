/*
 * Displays a user's stories in a RecyclerView, one data-bound row per story, and reports row
 * clicks through a listener. The adapter keeps the list it is given by reference. setStories
 * either installs that list with a range insert or diffs it against the held one, and addStories
 * appends to the held list in place. Rows are inflated by createStoryViewHolder and filled by
 * StoryViewHolder.bind, and each bind attaches a fresh click handler.
 */
package me.justin.douliao.mine.home;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import me.justin.commonlib.utils.TimeUtil;
import me.justin.douliao.R;
import me.justin.douliao.api.bean.Story;
import me.justin.douliao.app.GlideHelper;
import me.justin.douliao.databinding.UserHomeStoryListItemBinding;

public class StoryListAdapter extends RecyclerView.Adapter {
    /**
     * Null until the first setStories or addStories call, and getItemCount reports zero rows while
     * it is null; after that it is the caller's own list object, which addStories then grows.
     */
    private List<Story> stories;
    private StoryClickListener listener;

    /**
     * The position is read from the holder at click time, so it follows later inserts and
     * removals, while the story is the one bound to that row.
     */
    public interface StoryClickListener {
        void onStoryClick(int position, Story story);
    }


    public void setListener(StoryClickListener listener) {
        this.listener = listener;
    }

    public List<Story> getStories() {
        return stories;
    }

    /**
     * The first call announces the whole list as inserted; later calls compute a diff so only
     * changed rows update. Example: old ids [1,2,3] and new ids [2,3,4] dispatch a removal at 0
     * and an insertion at 2. The argument must be non-null.
     */
    public void setStories(List<Story> stories) {
        if (this.stories == null) {
            this.stories = stories;
            notifyItemRangeInserted(0, this.stories.size());
        } else {
            // calculateDiff runs synchronously here; inside the callback the bare name stories is
            // the new argument, and StoryListAdapter.this.stories is still the old list.
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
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
                    return StoryListAdapter.this.stories.get(oldItemPosition).getStoryId() == stories.get(newItemPosition).getStoryId();
                }

                @Override
                public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                    Story newStory = stories.get(newItemPosition);
                    Story oldStory = StoryListAdapter.this.stories.get(oldItemPosition);
                    // A story kept by id is rebound only if its title, content, author nickname,
                    // author avatar or createTime changed; both stories need a non-null author.
                    return newStory.getStoryId() == oldStory.getStoryId()
                            && TextUtils.equals(newStory.getTitle(), oldStory.getTitle())
                            && TextUtils.equals(newStory.getContent(), oldStory.getContent())
                            && TextUtils.equals(newStory.getAuthor().getNickName(), oldStory.getAuthor().getNickName())
                            && TextUtils.equals(newStory.getAuthor().getAvatar(), oldStory.getAuthor().getAvatar())
                            && newStory.createTime == oldStory.createTime;
                }
            });
            // The swap must come after calculateDiff, which reads the old list, and before
            // dispatchUpdatesTo, whose notifications make the RecyclerView count and bind rows
            // from the new list.
            this.stories = stories;
            result.dispatchUpdatesTo(this);
        }
    }

    public void addStories(List<Story> stories) {
        if (this.stories == null) {
            this.stories = stories;
            notifyItemRangeInserted(0, this.stories.size());
        } else {
            // Example: with 10 stories held and 5 added, rows 10 to 14 are announced by
            // notifyItemRangeInserted(10, 5). The held list must support addAll.
            int insertStart = this.stories.size();
            this.stories.addAll(stories);
            notifyItemRangeInserted(insertStart, stories.size());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createStoryViewHolder(viewGroup, i);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        bindStoryViewHolder((StoryViewHolder) viewHolder, i);
    }

    @Override
    public int getItemCount() {
        return stories == null ? 0 : stories.size();
    }

    public @NonNull
    StoryViewHolder createStoryViewHolder(@NonNull ViewGroup parent, int viewType) {
        UserHomeStoryListItemBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.user_home_story_list_item, parent, false);
        return new StoryViewHolder(binding);
    }

    public void bindStoryViewHolder(@NonNull final StoryViewHolder holder, int position) {
        final Story story = stories.get(position);
        holder.bind(story);
        // The handler is replaced on every bind, so a recycled row reports the story it last
        // showed; listener is checked at click time, so setListener may be called after rows
        // exist.
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onStoryClick(holder.getAdapterPosition(), story);
                }
            }
        });
    }

    public static class StoryViewHolder extends RecyclerView.ViewHolder {
        UserHomeStoryListItemBinding binding;

        public StoryViewHolder(UserHomeStoryListItemBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }

        void bind(Story story) {
            GlideHelper
                    .with(binding.avatar.getContext())
                    .load(story.getAuthor().getAvatar())
                    .placeholder(R.drawable.default_avatar)
                    .circleCrop()
                    .into(binding.avatar);
            binding.content.setText(story.getContent());
            binding.title.setText(story.getTitle());
            binding.nickName.setText(story.getAuthor().getNickName());
            binding.created.setText(TimeUtil.timeToString(story.createTime));
            // Applies the bound values immediately, so the recycled row shows the new story before
            // it is measured and drawn.
            binding.executePendingBindings();
        }
    }
}

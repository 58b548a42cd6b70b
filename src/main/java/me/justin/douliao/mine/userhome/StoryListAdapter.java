/*
 * Renders Story items from a PagedList in data-bound rows. The diff callback treats rows with the
 * same storyId as one item and compares their contents with equals, so updated lists animate
 * changes in place. Each bind reattaches click and long-click handlers. These forward the bound
 * story and its current adapter position to an optional StoryClickListener.
 */
package me.justin.douliao.mine.userhome;

import android.arch.paging.PagedListAdapter;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.recyclerview.extensions.AsyncDifferConfig;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.justin.commonlib.utils.TimeUtil;
import me.justin.douliao.R;
import me.justin.douliao.api.bean.Story;
import me.justin.douliao.app.GlideHelper;
import me.justin.douliao.databinding.UserHomeStoryListItemBinding;

public class StoryListAdapter extends PagedListAdapter<Story, StoryListAdapter.StoryViewHolder> {
    /**
     * May be null. Then clicks are ignored and long clicks report that they were not handled.
     */
    private StoryClickListener clickListener;

    public interface StoryClickListener {
        void onItemClick(int position, Story story);
        void onItemLongClick(int position, Story story);
    }

    /**
     * Lets a subclass supply its own differ configuration instead of the storyId and equals
     * callback.
     */
    protected StoryListAdapter(@NonNull AsyncDifferConfig<Story> config) {
        super(config);
    }

    public StoryListAdapter() {
        super(new DiffUtil.ItemCallback<Story>() {
            @Override
            public boolean areItemsTheSame(Story oldItem, Story newItem) {
                return sameItem(oldItem, newItem);
            }

            @Override
            public boolean areContentsTheSame(Story oldItem, Story newItem) {
                return sameContent(oldItem, newItem);
            }

            public boolean sameItem(Story oldItem, Story newItem) {
                // Matching ids make DiffUtil treat the rows as the same item, so a changed story
                // is rebound instead of removed and inserted.
                return oldItem.getStoryId() == newItem.getStoryId();
            }

            public boolean sameContent(Story oldItem, Story newItem) {
                return  oldItem.equals(newItem);
            }
        });
    }

    public void setClickListener(StoryClickListener listener) {
        clickListener = listener;
    }

    @NonNull
    @Override
    public StoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        UserHomeStoryListItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.user_home_story_list_item, parent, false);
        StoryViewHolder holder = new StoryViewHolder(binding);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull StoryViewHolder holder, int position) {
        final Story story = getItem(position);
        holder.bind(story);
        // Listeners are set again on each bind because holders are reused. The position is read at
        // click time, since rows can shift after binding.
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener!=null) {
                    clickListener.onItemClick(holder.getAdapterPosition(),story);
                }
            }
        });

        holder.binding.getRoot().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (clickListener!=null) {
                    clickListener.onItemLongClick(holder.getAdapterPosition(),story);
                    // Returning true consumes the long click. Without a listener, false lets the
                    // view's default handling continue.
                    return true;
                }
                return false;
            }
        });
    }

    public static class StoryViewHolder extends RecyclerView.ViewHolder {
UserHomeStoryListItemBinding binding;

        public StoryViewHolder(UserHomeStoryListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * The avatar is loaded with a placeholder and cropped to a circle. executePendingBindings
         * applies the binding now instead of on the next frame, so a reused row does not show the
         * old content.
         */
        void bind(Story story) {
            GlideHelper.with(
                    binding.avatar.getContext())
                    .load(story.getAuthor().getAvatar())
                    .placeholder(R.drawable.default_avatar).circleCrop().into(binding.avatar);
            binding.content.setText(story.getContent1());
            binding.title.setText(story.getTitle());
            binding.level.setText(story.getLevelStr());
            binding.nickName.setText(story.getAuthor().getNickName());
            binding.created.setText(TimeUtil.timeToString( story.createTime));
            binding.executePendingBindings();
        }
    }
}

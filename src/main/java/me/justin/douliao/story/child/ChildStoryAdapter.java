/*
 * Binds a list of Story objects to rows of the show_child_list_item layout and reports row and
 * avatar taps to the ChildStoryClickListener given at construction. Callers push data through
 * setStories: the first non-null list is inserted whole, and each later list is diffed against the
 * current one so only changed rows are notified. onBindViewHolder reads the held list by position
 * and fills author, bonus icon, text and time, resetting each view on every bind because holders
 * are recycled.
 */
package me.justin.douliao.story.child;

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
import me.justin.douliao.databinding.ShowChildListItemBinding;

public class ChildStoryAdapter extends RecyclerView.Adapter<ChildStoryAdapter.ChildStoryHolder> {
    /**
     * May be null; both click handlers check it before calling.
     */
    ChildStoryClickListener listener;

    public ChildStoryAdapter(ChildStoryClickListener listener) {
        this.listener = listener;
    }

    public List<Story> getStories() {
        return stories;
    }

    public void setStories(final List<Story> newStories) {
        // A null list is ignored and the current rows stay as they are.
        if (newStories == null) {
            return;
        }

        // First load keeps the caller's list object, not a copy, and announces every row as
        // inserted; a list of 5 inserts positions 0 to 4.
        if (stories == null) {
            stories = newStories;
            notifyItemRangeInserted(0, stories.size());
        } else {
            // Later loads are diffed while stories still holds the old list, because the callback
            // reads both lists during the diff.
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
                    // Rows are matched by story id, so a story that changed position keeps its
                    // identity and is reported as a move.
                    return newStory.getStoryId() == oldStory.getStoryId();
                }

                @Override
                public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                    Story newStory = newStories.get(newItemPosition);
                    Story oldStory = stories.get(oldItemPosition);
                    // Only the id and hasBonus decide whether a matched row changed; a difference
                    // in title or content alone does not mark it for rebind in this diff.
                    return newStory.getStoryId() == oldStory.getStoryId() && newStory.hasBonus == oldStory.hasBonus;
                }
            });
            // The new list must be in place before dispatching, since the notified ranges trigger
            // binds that read stories at the new positions.
            stories = newStories;
            diffResult.dispatchUpdatesTo(this);
        }
    }

    /**
     * Null until the first non-null setStories; getItemCount treats null as zero rows.
     */
    private List<Story> stories = null;

    @NonNull
    @Override
    public ChildStoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ShowChildListItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.show_child_list_item, parent, false);
        return new ChildStoryHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull final ChildStoryHolder holder, final int position) {

        final Story story = stories.get(position);
        // Author and avatar must both be present to load the photo and fill the first line with
        // the nickname, a bounty label and the amount.
        if (story.getAuthor() != null && story.getAuthor().getAvatar() != null) {
            GlideHelper.with(holder.binding.avatarImage)
                    .load(story.getAuthor().getAvatar()).placeholder(R.drawable.default_avatar)
                    .into(holder.binding.avatarImage);

            String l1 = story.getAuthor().getNickName() + " 获得赏金" + story.getAmountStr() + "元";
            holder.binding.line1Text.setText(l1);
        } else {
            // Otherwise the image load on the view is cleared and the default avatar and an empty
            // line are set, so a recycled row keeps nothing from its previous story.
            GlideHelper.with(holder.binding.avatarImage).clear(holder.binding.avatarImage);
            holder.binding.avatarImage.setImageResource(R.drawable.default_avatar);
            holder.binding.line1Text.setText("");
        }

        // Both branches set an icon, has-reward or waiting, so a reused holder cannot keep the old
        // one.
        if (story.hasBonus)
        {
            holder.binding.hasStoryBonusImage.setImageResource(R.drawable.ic_has_reward);
        }
        else

            holder.binding.hasStoryBonusImage.setImageResource(R.drawable.ic_wating_for_reward);


        holder.binding.contentText.setText(story.getContent());

        holder.binding.titleText.setText(story.getTitle());
        holder.binding.createdText.setText(TimeUtil.timeToString(story.createTime));


        // Listeners are set again on every bind, so each click reports the story of its latest
        // bind and the row's current adapter position.
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                // getAdapterPosition gives NO_POSITION when the row's item has left the adapter's
                // data, for example after a diff removed it; such clicks are dropped.
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.onStoryClick(pos, story);
                }
            }
        });

        holder.binding.avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.onAvatarClick(pos, story);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return stories == null ? 0 : stories.size();
    }

    public static class ChildStoryHolder extends RecyclerView.ViewHolder {

        ShowChildListItemBinding binding;

        public ChildStoryHolder(ShowChildListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }


    /**
     * Callbacks receive the row's adapter position at click time and the story bound to that row.
     */
    public interface ChildStoryClickListener {
        void onStoryClick(int position, Story story);

        void onAvatarClick(int position, Story story);
    }
}

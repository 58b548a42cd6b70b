/*
 * Renders story drafts as list rows and forwards row taps and long presses to a DraftItemListener.
 * The first setDrafts call stores the list and reports every item as inserted. Later calls diff
 * the old list against the new one with DiffUtil, so only changed rows are rebound. Each bound row
 * shows the joined story text, the title and the creation time, with placeholder text when the
 * content or title is empty.
 */
package me.justin.douliao.mine;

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
import me.justin.douliao.databinding.DraftListItemBinding;
import me.justin.douliao.db.entity.StoryDraftEntity;

public class DraftListAdapter extends RecyclerView.Adapter {
    /**
     * Null until the first setDrafts call; getItemCount reports zero rows while it is null.
     */
    List<StoryDraftEntity> drafts;
    DraftItemListener listener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because createItemViewHolder is the only source of view holders and it
        // creates DraftItemViewHolder.
        bindItem((DraftItemViewHolder) viewHolder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup, i);
    }

    public static class DraftItemViewHolder extends RecyclerView.ViewHolder {
        DraftListItemBinding binding;

        public DraftItemViewHolder(DraftListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public DraftListAdapter(DraftItemListener listener) {
        this.listener = listener;
    }

    public void setDrafts(final List<StoryDraftEntity> newDrafts) {
        // With no previous list there is nothing to diff, so the whole list is announced as one
        // insertion at position 0. For example, three drafts give notifyItemRangeInserted(0, 3).
        if (this.drafts == null) {
            this.drafts = newDrafts;
            notifyItemRangeInserted(0, newDrafts.size());
        } else {
            // calculateDiff runs synchronously on the calling thread and reads the old list
            // through the drafts field, so that field must keep the old list until the diff is
            // computed.
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
                @Override
                public int getOldListSize() {
                    return drafts.size();
                }

                @Override
                public int getNewListSize() {
                    return newDrafts.size();
                }

                @Override
                public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                    // Identity is the draft id. A draft with the same id in both lists is treated
                    // as kept or moved, not as removed and re-inserted.
                    return drafts.get(oldItemPosition).id == newDrafts.get(newItemPosition).id;
                }

                @Override
                public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                    StoryDraftEntity newDraft = newDrafts.get(newItemPosition);
                    StoryDraftEntity oldDraft = drafts.get(oldItemPosition);
                    // For a draft with an unchanged id, any change to the title, either content
                    // part or the ending produces a change event. For example, draft 5 with only a
                    // new title passes areItemsTheSame but fails here, so only its row is rebound.
                    return newDraft.id == oldDraft.id && newDraft.title.equals(oldDraft.title)
                            && newDraft.content1.equals(oldDraft.content1)
                            && newDraft.content2.equals(oldDraft.content2)
                            && newDraft.ending.equals(oldDraft.ending);
                }
            });
            // The new list is installed before dispatching so that the binds triggered by the
            // change events read from it.
            this.drafts = newDrafts;
            result.dispatchUpdatesTo(this);
        }
    }

    @NonNull
    public DraftItemViewHolder createItemViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        DraftListItemBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(viewGroup.getContext()), R.layout.draft_list_item, viewGroup, false);
        DraftItemViewHolder viewHolder = new DraftItemViewHolder(binding);
        return viewHolder;
    }

    public void bindItem(@NonNull DraftItemViewHolder viewHolder, int i) {
        final StoryDraftEntity draft = drafts.get(i);
        // The three parts are joined without separators. The placeholder shows only when the
        // joined text is empty, for example when content1, content2 and ending are all "".
        String storyContent = draft.content1 + draft.content2 + draft.ending;
        if (!TextUtils.isEmpty(storyContent)) {
            viewHolder.binding.content.setText(storyContent);
        } else {
            viewHolder.binding.content.setText("您还没有写内容哦");
        }
        // TextUtils.isEmpty treats null and "" alike, so a missing title also gets the
        // placeholder.
        if (!TextUtils.isEmpty(draft.title)) {
            viewHolder.binding.title.setText(draft.title);
        } else {
            viewHolder.binding.title.setText("您还没有写标题哦");
        }
        viewHolder.binding.created.setText(TimeUtil.timeToString(draft.created));
        // Listeners are set again on every bind so a recycled row's lambdas capture the draft now
        // shown rather than an earlier one.
        viewHolder.binding.getRoot().setOnClickListener(v -> onItemClick(draft, v));
        viewHolder.binding.getRoot().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onDelete(draft);
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });
    }

    private void onItemClick(StoryDraftEntity draft, View view) {
        listener.onEdit(draft);
    }

    @Override
    public int getItemCount() {
        return drafts == null ? 0 : drafts.size();
    }
}

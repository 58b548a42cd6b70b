// Stand-in for android.arch.paging.PagedListAdapter (the paging library is not served), written
// from this app's callers: a RecyclerView adapter over the latest submitted PagedList.
package android.arch.paging;

import android.support.annotation.NonNull;
import android.support.v7.recyclerview.extensions.AsyncDifferConfig;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * Shows the items of the current PagedList. A newly submitted list is compared with the old one
 * by the item callback, so only changed rows are redrawn; pages the list loads later are inserted
 * as they arrive. Binding a row (getItem) loads the pages around it.
 */
public abstract class PagedListAdapter<T, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    private final DiffUtil.ItemCallback<T> diffCallback;
    private PagedList<T> currentList;

    private final PagedList.Callback pageCallback = new PagedList.Callback() {
        @Override
        public void onInserted(int position, int count) {
            notifyItemRangeInserted(position, count);
        }
    };

    protected PagedListAdapter(@NonNull DiffUtil.ItemCallback<T> diffCallback) {
        this.diffCallback = diffCallback;
    }

    protected PagedListAdapter(@NonNull AsyncDifferConfig<T> config) {
        this(config.getDiffCallback());
    }

    /**
     * Makes pagedList the list shown. Call on the main thread.
     */
    public void submitList(PagedList<T> pagedList) {
        if (pagedList == currentList) {
            return;
        }
        PagedList<T> previous = currentList;
        if (previous != null) {
            previous.removeCallback(pageCallback);
        }
        currentList = pagedList;
        if (pagedList != null) {
            pagedList.addCallback(pageCallback);
        }

        if (previous == null) {
            if (pagedList != null && pagedList.size() > 0) {
                notifyItemRangeInserted(0, pagedList.size());
            }
            return;
        }
        if (pagedList == null) {
            if (previous.size() > 0) {
                notifyItemRangeRemoved(0, previous.size());
            }
            return;
        }

        final List<T> oldItems = previous.snapshot();
        final List<T> newItems = pagedList.snapshot();
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldItems.size();
            }

            @Override
            public int getNewListSize() {
                return newItems.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                return diffCallback.areItemsTheSame(oldItems.get(oldPosition), newItems.get(newPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                return diffCallback.areContentsTheSame(oldItems.get(oldPosition), newItems.get(newPosition));
            }
        }).dispatchUpdatesTo(this);
    }

    /**
     * The item at position in the current list; loads the pages around it.
     */
    protected T getItem(int position) {
        return currentList.get(position);
    }

    @Override
    public int getItemCount() {
        return currentList == null ? 0 : currentList.size();
    }
}

// Stand-in for thoughtbot expandablerecyclerview's ExpandableRecyclerViewAdapter (not served),
// written from this app's callers: a RecyclerView adapter over groups whose children can be shown
// or hidden.
package com.thoughtbot.expandablerecyclerview;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

import com.thoughtbot.expandablerecyclerview.listeners.OnGroupClickListener;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.models.ExpandableList;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

/**
 * Rows are "flat positions": each group's row, followed by its children's rows while the group is
 * expanded. Tapping a group row expands or collapses it (unless the group click listener consumes
 * the tap); the children's rows are inserted or removed, and the group's holder is told.
 */
public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String EXPAND_STATE_KEY = "expandable_recyclerview_adapter_expand_state";
    private static final int CHILD_VIEW_TYPE = 1;
    private static final int GROUP_VIEW_TYPE = 2;

    protected ExpandableList expandableList;
    private OnGroupClickListener groupClickListener;

    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        this.expandableList = new ExpandableList(groups);
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group,
            int childIndex);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    /** Offered every group tap first; see OnGroupClickListener. */
    public void setOnGroupClickListener(OnGroupClickListener listener) {
        this.groupClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == GROUP_VIEW_TYPE) {
            final GVH holder = onCreateGroupViewHolder(parent, viewType);
            holder.setOnGroupClickListener(new OnGroupClickListener() {
                @Override
                public boolean onGroupClick(int flatPos) {
                    if (groupClickListener != null && groupClickListener.onGroupClick(flatPos)) {
                        return true;
                    }
                    if (toggleGroup(flatPos)) {
                        holder.expand();
                    } else {
                        holder.collapse();
                    }
                    return true;
                }
            });
            return holder;
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = unflatten(position);
        ExpandableGroup group = expandableList.groups.get(at[0]);
        if (at[1] < 0) {
            onBindGroupViewHolder((GVH) holder, position, group);
        } else {
            onBindChildViewHolder((CVH) holder, position, group, at[1]);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return unflatten(position)[1] < 0 ? GROUP_VIEW_TYPE : CHILD_VIEW_TYPE;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int i = 0; i < expandableList.groups.size(); i++) {
            count++;
            if (expandableList.expandedGroupIndexes[i]) {
                count += expandableList.groups.get(i).getItemCount();
            }
        }
        return count;
    }

    /**
     * Expands the group whose row is at flatPos if it is collapsed, collapses it otherwise.
     * Returns whether it is now expanded.
     */
    private boolean toggleGroup(int flatPos) {
        int groupIndex = unflatten(flatPos)[0];
        int childCount = expandableList.groups.get(groupIndex).getItemCount();
        boolean expand = !expandableList.expandedGroupIndexes[groupIndex];
        expandableList.expandedGroupIndexes[groupIndex] = expand;
        if (childCount > 0) {
            if (expand) {
                notifyItemRangeInserted(flatPos + 1, childCount);
            } else {
                notifyItemRangeRemoved(flatPos + 1, childCount);
            }
        }
        return expand;
    }

    /** {group index, child index} of a flat position; child index -1 for the group's own row. */
    private int[] unflatten(int flatPos) {
        int remaining = flatPos;
        for (int i = 0; i < expandableList.groups.size(); i++) {
            if (remaining == 0) {
                return new int[]{i, -1};
            }
            remaining--;
            if (expandableList.expandedGroupIndexes[i]) {
                int childCount = expandableList.groups.get(i).getItemCount();
                if (remaining < childCount) {
                    return new int[]{i, remaining};
                }
                remaining -= childCount;
            }
        }
        throw new IndexOutOfBoundsException("flat position " + flatPos + " of " + getItemCount());
    }

    /** Saves which groups are expanded. */
    public void onSaveInstanceState(Bundle outState) {
        outState.putBooleanArray(EXPAND_STATE_KEY, expandableList.expandedGroupIndexes.clone());
    }

    /** Restores which groups are expanded, as saved for the same groups. */
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState == null || !savedInstanceState.containsKey(EXPAND_STATE_KEY)) {
            return;
        }
        boolean[] saved = savedInstanceState.getBooleanArray(EXPAND_STATE_KEY);
        if (saved != null && saved.length == expandableList.groups.size()) {
            expandableList.expandedGroupIndexes = saved;
            notifyDataSetChanged();
        }
    }
}

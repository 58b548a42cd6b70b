// Stand-in for thoughtbot expandablerecyclerview's GroupViewHolder (not served), written from this
// app's callers: the holder of a group row, which a tap expands or collapses.
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.thoughtbot.expandablerecyclerview.listeners.OnGroupClickListener;

/**
 * A tap on the row goes to the listener the adapter sets; after the group toggles, expand() or
 * collapse() is called on this holder (both do nothing here; subclasses animate).
 */
public class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private OnGroupClickListener listener;

    public GroupViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int position = getAdapterPosition();
        // NO_POSITION: the list is being updated and this row has no position yet.
        if (listener != null && position != RecyclerView.NO_POSITION) {
            listener.onGroupClick(position);
        }
    }

    /** The group was just expanded. */
    public void expand() {
    }

    /** The group was just collapsed. */
    public void collapse() {
    }
}

/*
 * Shows withdrawal approval items as RecyclerView rows through data binding and passes
 * approve-button clicks to one registered listener. The adapter keeps the list reference it is
 * given and does not copy it. Every change (replace, append, approve) calls notifyDataSetChanged,
 * so all visible rows rebind and each click handler is rebuilt with the current position.
 */
package me.justin.douliao.admin;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import me.justin.douliao.R;
import me.justin.douliao.api.bean.WithDrawApproveItem;
import me.justin.douliao.databinding.WithDrawApproveItemBinding;

public class WithDrawApproveAdapter extends RecyclerView.Adapter<WithDrawApproveAdapter.ApproveViewHolder> {

    /**
     * May be null; getItemCount then reports 0 and getItem returns null.
     */
    private List<WithDrawApproveItem> items;
    private OnApproveListener listener;

    public WithDrawApproveAdapter(List<WithDrawApproveItem> list) {
        this.items = list;
    }

    public void setItems(List<WithDrawApproveItem> list) {
        items = list;
        notifyDataSetChanged();
    }

    /**
     * Sets the item's status to 1 in place and redraws. A null list or a position at or past the
     * end is ignored.
     */
    public void approveItem(int position) {
        if(items == null || position >= getItemCount()) return;
        items.get(position).setStatus(1);
        notifyDataSetChanged();
    }

    public void addItems(List<WithDrawApproveItem> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void setApproveListener(OnApproveListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ApproveViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        WithDrawApproveItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()),
                R.layout.withdraw_approve_list_item,
                viewGroup,
                false);
        return new ApproveViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ApproveViewHolder approveViewHolder, final int i) {
        WithDrawApproveItem item = getItem(i);
        approveViewHolder.binding.setItem(item);
        // The handler captures the position bound here but reads listener only when clicked, so a
        // listener set after binding still gets the click.
        approveViewHolder.binding.approveButton.setOnClickListener(v -> {
            if(listener != null) {
                // Passes the item the binding currently holds, which is the item set just above
                // for this position.
                listener.onApprove(i, approveViewHolder.binding.getItem());
            }
        });
        // Applies the binding at once so the row shows the new item before RecyclerView measures
        // it, instead of on the next frame.
        approveViewHolder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    public WithDrawApproveItem getItem(int i) {
        return items == null ? null :items.get(i);
    }

    public interface OnApproveListener {
        void onApprove(int position, WithDrawApproveItem item);
    }

    static class ApproveViewHolder extends RecyclerView.ViewHolder {

        /**
         * Generated binding for the row layout; its root view is the view this holder wraps.
         */
        WithDrawApproveItemBinding binding;

        public ApproveViewHolder(@NonNull WithDrawApproveItemBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }
}

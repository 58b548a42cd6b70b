/*
 * Shows income records in a RecyclerView, one data-bound row per record. The first list given to
 * setItems is announced as a plain insertion. Each later list is matched against the current one
 * with DiffUtil by record id, and the adapter then switches to the new list and dispatches the
 * computed changes.
 */
package me.justin.douliao.mine.income;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import me.justin.douliao.R;
import me.justin.douliao.databinding.IncomeListItemBinding;

public class IncomeAdapter extends RecyclerView.Adapter<IncomeAdapter.IncomeViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position, IncomeRecord item);
    }

    /**
     * Null until the first setItems call; getItemCount treats null as zero rows.
     */
    private List<IncomeRecord> items;
    private OnItemClickListener itemListener;

    public IncomeAdapter(OnItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * The adapter keeps the caller's list reference rather than a copy, so any later change to
     * that list reaches the screen only through a notify call.
     */
    public void setItems(final List<IncomeRecord> list) {
        if (items == null) {
            this.items = list;
            // First load: every position is new, so 20 records become inserts at positions 0 to
            // 19.
            notifyItemRangeInserted(0, list.size());
        } else {
            DiffUtil.DiffResult result = DiffUtil
                    .calculateDiff(new DiffUtil.Callback() {
                        @Override
                        public int getOldListSize() {
                            return items.size();
                        }

                        @Override
                        public int getNewListSize() {
                            return list.size();
                        }

                        @Override
                        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                            // Rows match when their ids are equal, whatever their positions or
                            // other fields.
                            return items.get(oldItemPosition).id == list.get(newItemPosition).id;
                        }

                        @Override
                        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                            IncomeRecord newRecord = list.get(newItemPosition);
                            IncomeRecord oldRecord = items.get(oldItemPosition);
                            // Contents are judged by id alone, so the diff issues no change event
                            // for a matched row.
                            return newRecord.id == oldRecord.id;
                        }
                    });
            // The new list must be in place before dispatching, because RecyclerView reads rows
            // from items while it handles the dispatched notifications.
            this.items = list;
            result.dispatchUpdatesTo(this);
        }
    }

    @NonNull
    @Override
    public IncomeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        IncomeListItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.my_income_list_item,
                parent,
                false);
        return new IncomeViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull IncomeViewHolder holder, int position) {
        IncomeRecord record = this.items.get(position);
        holder.binding.setIncome(record);
        // Applies the binding now instead of on the next frame, so a reused row doesn't briefly
        // show the previous record.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class IncomeViewHolder extends RecyclerView.ViewHolder {
        IncomeListItemBinding binding;
        public IncomeViewHolder(IncomeListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}

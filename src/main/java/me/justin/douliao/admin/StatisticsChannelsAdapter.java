/*
 * RecyclerView adapter for channel statistics rows: setItems swaps in a list and redraws it,
 * onCreateViewHolder inflates a data-bound row, and onBindViewHolder hands the item at the given
 * position to that row's binding. Each holder keeps its generated binding, so rebinding needs no
 * view lookups.
 */
package me.justin.douliao.admin;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import me.justin.douliao.R;
import me.justin.douliao.api.bean.StaticsChannelsResp;
import me.justin.douliao.databinding.StatisticsChannelsListItemBinding;

public class StatisticsChannelsAdapter extends RecyclerView.Adapter {
    /**
     * Null until setItems is first called; getItemCount treats null as zero rows, so binding never
     * runs before data arrives.
     */
    private List<StaticsChannelsResp.ObjectBean> items;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((StatisticsChannelsViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same layout.
        return inflateViewHolder(parent, viewType);
    }

    @NonNull
    public StatisticsChannelsViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
        StatisticsChannelsListItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.statistics_channels_list_item,
                parent,
                false);
        StatisticsChannelsViewHolder holder = new StatisticsChannelsViewHolder(binding);
        return holder;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    public void setItems(List<StaticsChannelsResp.ObjectBean> items) {
        this.items = items;
        // The whole list is redrawn because the new list is not compared with the old one.
        notifyDataSetChanged();
    }

    public void bindViewHolder(@NonNull StatisticsChannelsViewHolder holder, int position) {
        StaticsChannelsResp.ObjectBean objectBean = items.get(position);
        holder.binding.setObjectBean(objectBean);
        // Applies the new bean at once rather than on the next frame, so a recycled row never
        // shows the previous item's values.
        holder.binding.executePendingBindings();
    }

    static class StatisticsChannelsViewHolder extends RecyclerView.ViewHolder {
        StatisticsChannelsListItemBinding binding;

        public StatisticsChannelsViewHolder(StatisticsChannelsListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

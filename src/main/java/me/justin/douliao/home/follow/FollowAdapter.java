/*
 * Shows followed-user activity rows in a RecyclerView, each row inflated from a data-bound layout
 * and filled from a FollowItem. The host hands over data through setItems for a full replace or
 * appendItems for a next page. Both keep a single held list that getItemCount and bindItem read.
 * Taps on a row or its avatar go back to the OnFollowItemListener given at construction.
 */
package me.justin.douliao.home.follow;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import me.justin.douliao.R;
import me.justin.douliao.app.GlideHelper;
import me.justin.douliao.databinding.FragmentFollowListItemBinding;

public class FollowAdapter extends RecyclerView.Adapter {

    /**
     * Passed to GlideHelper.with, so avatar loads are tied to this fragment.
     */
    Fragment fragment;
    OnFollowItemListener listener;

    /**
     * Receives the row position as it was when bound, and the item shown there.
     */
    public interface OnFollowItemListener{
        void onStoryClick(int position, FollowItem item);
        void onAuthorClick(int position, FollowItem item);
    }

    public static class FollowViewHolder extends RecyclerView.ViewHolder {

        FragmentFollowListItemBinding binding;

        public FollowViewHolder(FragmentFollowListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Stays null until the first non-null list arrives, and getItemCount reports 0 until then.
     */
    private List<FollowItem> items = null;

    public FollowAdapter(Fragment fragment, OnFollowItemListener listener){
        this.fragment = fragment;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((FollowViewHolder)holder, position);
    }

    /**
     * A null list is ignored. The first list is held as given, not copied. A later, different list
     * is copied into the held one after clearing it. Passing the held list itself only triggers a
     * redraw.
     */
    public void setItems(List<FollowItem> items){
        if (items == null){
            return;
        }
        if (this.items == null ){
            this.items = items;
        }else if (this.items != items){
            this.items.clear();
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Adds a page after the rows already shown and announces only the inserted range. With 20 rows
     * held and 20 new ones, notifyItemRangeInserted(20, 20) is sent.
     */
    public void appendItems(List<FollowItem> items){
        if (items == null){
            return;
        }
        if (this.items == null){
            this.items = items;
            notifyItemRangeInserted(0, this.items.size());
        }else{
            int oldSize = this.items.size();
            this.items.addAll(items);
            notifyItemRangeInserted(oldSize, items.size());
        }
    }

    public @NonNull
    FollowViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType){
        FragmentFollowListItemBinding binding =
                DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.fragment_follow_list_item, parent, false);
        return new FollowViewHolder(binding);
    }

    /**
     * Sets the avatar, content, title, author line and creation text, then installs click
     * listeners that check for a null listener at tap time.
     */
    public void bindItem(@NonNull FollowViewHolder holder, int position){
        FollowItem item = items.get(position);

        GlideHelper.with(fragment).load(item.author.getAvatar()).placeholder(R.drawable.default_avatar).into(holder.binding.avatar);
        holder.binding.primaryText.setText(item.story.getContent());

        holder.binding.actionText.setText(item.story.getTitle());
        String text = "";
        // Action type 1 appends a "published an article" phrase after the nickname, and any other
        // type shows the nickname alone.
        if (item.actionType == 1){
            text = item.author.getNickName() + "发表了文章";
        }else{
            text = item.author.getNickName();
        }
        holder.binding.tertiaryText.setText(text);
        holder.binding.secondaryText.setText(item.story.getCreateStr());
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onStoryClick(position, item);
                }
            }
        });
        holder.binding.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onAuthorClick(position, item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}

/*
 * Shows a list of users in a RecyclerView, binding each row's nickname, avatar, signature and
 * follow button. setUsers fills the list on its first call; after that it diffs the old list
 * against the new one so only changed rows are redrawn. A follow tap puts the button into its
 * loading look and calls the listener with the user at the current position. The row is redrawn
 * from isFollowed only when it is bound again, because binding sets the button state from that
 * flag.
 */
package me.justin.douliao.mine.attention;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import me.justin.douliao.R;
import me.justin.douliao.app.GlideHelper;
import me.justin.douliao.attention.AttentionViewModel;
import me.justin.douliao.databinding.AttentionUserListItemBinding;
import me.justin.douliao.user.bean.User;

/**
 * Binds attention or fan users. Follow and avatar taps are forwarded to the listener together with
 * the current adapter position.
 */
public class AttentionUserAdapter extends RecyclerView.Adapter<AttentionUserAdapter.UserViewHolder> {

    AttentionViewModel viewModel;
    /**
     * Null until the first setUsers call; getItemCount counts null as an empty list.
     */
    List<User> users;
    OnUserActionListener listener;

    public AttentionUserAdapter(AttentionViewModel viewModel, OnUserActionListener l) {
        this.viewModel = viewModel;
        this.listener = l;
    }

    public void setUsers(List<User> newUsers) {
        // On the first delivery nothing is on screen yet, so the whole range is announced as
        // inserted without running a diff.
        if (users == null) {
            users = newUsers;
            notifyItemRangeInserted(0, users.size());
        } else {
            // Items match by user id. Contents compare only id, nickname and signature, so a
            // change to the avatar or the followed flag alone is not dispatched as a row change.
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
                @Override
                public int getOldListSize() {
                    return users.size();
                }

                @Override
                public int getNewListSize() {
                    return newUsers.size();
                }

                @Override
                public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                    return TextUtils.equals(users.get(oldItemPosition).getUserId(), newUsers.get(newItemPosition).getUserId());
                }

                @Override
                public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                    User newUser = newUsers.get(newItemPosition);
                    User oldUser = users.get(oldItemPosition);
                    return TextUtils.equals(newUser.getUserId(), oldUser.getUserId())
                            && TextUtils.equals(newUser.getNickName(), oldUser.getNickName())
                            && TextUtils.equals(newUser.getSignature(), oldUser.getSignature());
                }
            });
            // The field is swapped before dispatching so that rebinds triggered by the dispatched
            // updates read the new list.
            users = newUsers;
            result.dispatchUpdatesTo(this);
        }
    }

    @NonNull
    @Override
    public UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AttentionUserListItemBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.my_attention_user_list_item,
                parent,
                false);
        return new UserViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull UserViewHolder holder, int position) {
        final User user = users.get(position);

        final AttentionUserListItemBinding binding = holder.binding;
        binding.setFollowState(new ObservableBoolean(true));
        binding.nickName.setText(user.getNickName());
        GlideHelper.with(binding.avatar)
                .load(user.getAvatarUrl())
                .placeholder(R.drawable.default_avatar)
                .into(binding.avatar);
        binding.signature.setText(user.getSignature());

        if (user.isFollowed()) {
            binding.attentionButton.setState(1);
        } else {
            binding.attentionButton.setState(0);
        }
        //关注 / 取消关注
        binding.attentionButton.setOnClickListener(v -> {
            // The position is read at click time, not bind time, so rows inserted or removed since
            // binding can't shift the tap onto the wrong user. NO_POSITION means the row is being
            // removed, and the tap is then ignored.
            int current = holder.getAdapterPosition();
            if (listener != null && current != RecyclerView.NO_POSITION) {
                binding.attentionButton.showLoading();
                listener.onFollowClick(users.get(current), current);
            }
        });

        //跳转至用户主页
        binding.avatar.setOnClickListener(v -> {
            // Unlike the follow tap, this passes the user captured at bind time, and the position
            // may be NO_POSITION while the row is being removed.
            if (listener != null) {
                listener.onAvatarClick(user, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return users == null ? 0 : users.size();
    }

    public static class UserViewHolder extends RecyclerView.ViewHolder {

        AttentionUserListItemBinding binding;

        /**
         * A holder built this way has a null binding; onCreateViewHolder uses only the binding
         * constructor.
         */
        public UserViewHolder(View itemView) {
            super(itemView);
        }

        public UserViewHolder(AttentionUserListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Both callbacks are invoked from click handlers, so they run on the main thread.
     */
    public interface OnUserActionListener {
        void onFollowClick(User user, int position);
        void onAvatarClick(User user, int position);
    }
}

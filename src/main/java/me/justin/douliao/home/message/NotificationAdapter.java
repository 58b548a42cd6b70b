/*
 * Binds notification entities to RecyclerView rows and reports row, avatar and long-press events
 * to MessageFragment.ItemListener. The list starts as null. The first submitNotifications adopts
 * the new list whole, and later calls diff it against the current list by id and content, so only
 * changed rows are updated. Binding decodes each row's JSON fields into a Story and an Author
 * according to its type. The decoded objects are stored on the entity, where the fragment's
 * item-click handler reads the story.
 */
package me.justin.douliao.home.message;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;

import java.util.List;

import me.justin.commonlib.utils.TimeUtil;
import me.justin.douliao.R;
import me.justin.douliao.api.bean.Author;
import me.justin.douliao.api.bean.Story;
import me.justin.douliao.app.AppConfigStore;
import me.justin.douliao.app.GlideHelper;
import me.justin.douliao.databinding.FragmentMessageListItemBinding;
import me.justin.douliao.db.entity.NotificationEntity;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {

    /**
     * Null until the first submit, and getItemCount reports 0 until then. The adapter keeps the
     * caller's list object itself, not a copy.
     */
    private List<NotificationEntity> notifications;

    public void submitNotifications(final List<NotificationEntity> newNotifications) {
        if (notifications == null) {
            notifications = newNotifications;
            // Nothing was shown before, so every new row is reported as inserted from position 0.
            // An empty new list inserts a range of zero.
            notifyItemRangeInserted(0, notifications.size());
        } else {
            // calculateDiff runs synchronously on the calling thread, which here is the main
            // thread of the LiveData observer.
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
                @Override
                public int getOldListSize() {
                    return notifications.size();
                }

                @Override
                public int getNewListSize() {
                    return newNotifications.size();
                }

                @Override
                public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                    // Rows match by id only, so an entity whose other fields change keeps its row
                    // and is rebound, not removed and re-inserted.
                    return notifications.get(oldItemPosition).id == newNotifications.get(newItemPosition).id;
                }

                @Override
                public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                    NotificationEntity _new = newNotifications.get(newItemPosition);
                    NotificationEntity old = notifications.get(oldItemPosition);
                    // created is not compared, so a change to it alone leaves the row as it was
                    // drawn.
                    return _new.id == old.id
                            && _new.type == old.type
                            && TextUtils.equals(_new.title, old.title)
                            && TextUtils.equals(_new.obj1, old.obj1)
                            && TextUtils.equals(_new.obj2, old.obj2);
                }
            });

            // The list is swapped before dispatching because dispatched updates can trigger
            // onBindViewHolder, which must read the new list. Example: old ids [1,2] and new ids
            // [2] dispatch one removal at position 0.
            notifications = newNotifications;
            result.dispatchUpdatesTo(this);
        }
    }

    public void clearNotifications() {
        // Returns early when nothing is shown. The list is emptied in place, so anything else
        // holding this same list object sees it emptied too.
        if (notifications == null || notifications.size() <= 0) return;
        int size = notifications.size();
        notifications.clear();
        // size was read before clear(), because afterwards it would be 0 and no rows would be
        // reported as removed.
        notifyItemRangeRemoved(0, size);
    }

    private MessageFragment.ItemListener listener;

    public NotificationAdapter(MessageFragment.ItemListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FragmentMessageListItemBinding _viewDataBinding =
                DataBindingUtil.inflate(LayoutInflater.from(parent.getContext())
                        , R.layout.fragment_message_list_item
                        , parent
                        , false);
        return new NotificationViewHolder(_viewDataBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationViewHolder holder, int position) {
        NotificationEntity notification = notifications.get(position);
        holder.bind(notification);

        // Click listeners are rebound on every bind so they capture this row's entity. The
        // position they pass is resolved when the click happens.
        holder.binding.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onAuthorClick(holder.getAdapterPosition(), notification);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(holder.getAdapterPosition(), notification);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return notifications == null ? 0 : notifications.size();
    }

    /**
     * position must be in 0..getItemCount()-1. The fragment uses this to resolve a long-pressed
     * row.
     */
    public NotificationEntity getNotification(int position) {
        return notifications.get(position);
    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder {
        FragmentMessageListItemBinding binding;
        private NotificationEntity entity;
        public NotificationViewHolder (FragmentMessageListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Set once per holder because it needs no entity. The position is read when the press
            // happens, and returning true consumes the long press.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    listener.onItemLongClick(getAdapterPosition());
                    return true;
                }
            });
        }

        /**
         * The title is set first, so every type shows it, including the types that return early.
         * The rest is cleared, so a recycled row keeps nothing of the row it showed before.
         */
        private void bind(NotificationEntity entity) {
            this.entity = entity;
            binding.line1.setText(entity.title);
            binding.line2.setText(null);
            binding.line3.setVisibility(View.GONE);
            binding.time.setText(null);
            // Cancels any Glide load still pending for this ImageView, so an avatar from the row's
            // previous entity cannot arrive after rebinding.
            GlideHelper.with(itemView).clear(binding.avatar);
            binding.avatar.setImageDrawable(null);

            // Types not listed here match no case and, like 100002 and 100004, show the title
            // alone.
            switch (entity.type) {
                case 100001:
                case 100003:
                case 100005:
                case 101003:
                case 100009:
                case 101001:
                    // obj2 holds the story and obj1 the author, both as JSON.
                    Gson gson = new Gson();
                    try {
                        Story story = gson.fromJson(entity.obj2, Story.class);
                        Author author = gson.fromJson(entity.obj1, Author.class);
                        entity.story = story;
                        entity.author = author;

                        binding.line2.setText(story.getContent());
                        binding.line2.setMaxLines(3);

                        // The third line shows only for type 100001, and only while the app config
                        // enables the bonus info.
                        if (entity.type == 100001 && AppConfigStore.getInstance().isAddBonusInfo()) {
                            binding.line3.setText(AppConfigStore.getInstance().getBonusInfoText());
                            binding.line3.setVisibility(View.VISIBLE);
                        } else {
                            binding.line3.setVisibility(View.GONE);
                        }

                        binding.time.setText(TimeUtil.timeToString(entity.created));
                        GlideHelper.with(itemView).load(author.getAvatar()).placeholder(R.drawable.default_avatar).into(binding.avatar);
                    } catch (Exception e) {
                    }
                    // Also reached after a caught parse error. In that case the row keeps only
                    // what was set before the failure, such as the title.
                    break;
                case 100006:
                    binding.time.setText(TimeUtil.timeToString(entity.created));
                    binding.avatar.setImageResource(R.drawable.default_avatar);
                    break;
                // These types show the title alone.
                case 100002:
                case 100004:
                    return;
                case -1:
                    // For this type obj1 is shown as plain text, not parsed as JSON.
                    binding.line2.setText(entity.obj1);
                    binding.time.setText(TimeUtil.timeToString(entity.created));
                    binding.avatar.setImageResource(R.drawable.default_avatar);
                    break;
            }
        }
    }
}

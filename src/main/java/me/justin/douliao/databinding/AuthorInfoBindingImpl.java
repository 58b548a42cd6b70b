/*
 * Binds a story and a click handler onto the author info views. The constructor maps the layout's
 * eight view slots into an array, passes them to the base class, and calls invalidateAll so the
 * first pass writes every bound view. Each setter ORs one bit into mDirtyFlags and requests a
 * rebind. executeBindings takes and clears those bits under the lock, then redoes only the work
 * whose masks match: the handler bit drives the click listeners, and the story bit drives the
 * texts, avatar and follow state. The invalidate bit 0x4 is part of both masks, and the two
 * listener objects are created once and reused.
 */
package me.justin.douliao.databinding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import de.hdodenhof.circleimageview.CircleImageView;

import me.justin.commonlib.utils.TimeUtil;
import me.justin.douliao.R;
import me.justin.douliao.adapter.BindingAdapters;
import me.justin.douliao.api.bean.Author;
import me.justin.douliao.api.bean.Story;
import me.justin.douliao.story.OnStoryClickListener;

public class AuthorInfoBindingImpl extends AuthorInfoBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_vip, 6);
        sViewsWithIds.put(R.id.ll_author_flow_view_name, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    // listeners
    @Nullable
    private FollowClickListener followListener;
    /**
     * Both listener fields stay null until a pass runs with a non-null handler. After that, each
     * pass only swaps the handler inside the same instance.
     */
    @Nullable
    private AuthorClickListener authorListener;

    public AuthorInfoBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the number of slots, 0 to 7, that the private constructor reads from the mapped
        // array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private AuthorInfoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root layout, kept locally, and slots 1 to 7 fill the base fields. Passing
        // 0 local fields matches onFieldChange, which never tracks an observable field.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (CircleImageView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (me.justin.douliao.attention.view.AttentionButton) bindings[5]
            );
        // Clears the tag on each mapped view after mapping; the root gets its own tag from
        // setRootTag below.
        this.nickNameText.setTag(null);
        this.avatarImage.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.authorLayout.setTag(null);
        this.timeText.setTag(null);
        this.followButton.setTag(null);
        setRootTag(root);
        // Sets bit 0x4, which is inside both the 0x5 and 0x6 masks, so the first pass binds the
        // listeners and the story views even if neither setter was called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs because 0x4 alone already selects every branch of
                // executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including the ones left by a setter since the last pass, counts as pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (10 == variableId) {
            setHandler((me.justin.douliao.story.OnStoryClickListener) variable);
        }
        else if (15 == variableId) {
            setStory((me.justin.douliao.api.bean.Story) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable me.justin.douliao.story.OnStoryClickListener Handler) {
        // The field is written before the bit is set and the rebind is requested, so the pass that
        // follows reads the new listener.
        this.handler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setStory(@Nullable me.justin.douliao.api.bean.Story Story) {
        // Same order as setHandler, but with bit 0x2, so only the story-driven views are rebound.
        this.story = Story;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and resets the flags under the same lock the setters use. A setter that runs
        // during this pass sets bits for the next pass instead of having them wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OnStoryClickListener handler = this.handler;
        Story story = this.story;
        java.lang.String nickNameTextValue = null;
        FollowClickListener handlerOnFollowClick = null;
        AuthorClickListener handlerOnAuthorClick = null;

        // Mask 0x5 means handler or invalidate. With a null handler both listener locals stay
        // null, and the click listeners set below are replaced with null.
        if ((dirtyFlags & 0x5L) != 0 && handler != null) {
            // read (handler::onFollowClick)
            handlerOnFollowClick = ((followListener == null) ? (followListener = new FollowClickListener()) : followListener).setHandler(handler);
            // read (handler::onAuthorClick)
            handlerOnAuthorClick = ((authorListener == null) ? (authorListener = new AuthorClickListener()) : authorListener).setHandler(handler);
        }

        boolean storyAuthorNickNameIsNull = false;
        java.lang.String storyAuthorNickName = null;
        boolean storyAuthorIsFollow = false;
        java.lang.String storyTimeTimeToString = null;
        java.lang.String storyAuthorAvatar = null;
        // Mask 0x6 means story or invalidate. With a null story the create time stays 0 and the
        // author stays null, so the avatar is null, the follow state is false, and the nick name
        // falls back to the default.
        if ((dirtyFlags & 0x6L) != 0) {
            long storyCreateTime = 0L;
            Author storyAuthor = null;
            if (story != null) {
                // read story.createTime
                storyCreateTime = story.getCreateTime();
                // read story.author
                storyAuthor = story.getAuthor();
            }

            // read TimeUtil.timeToString(story.createTime)
            storyTimeTimeToString = TimeUtil.timeToString(storyCreateTime);

            if (storyAuthor != null) {
                // read story.author.avatar
                storyAuthorAvatar = storyAuthor.getAvatar();
                // read story.author.nickName
                storyAuthorNickName = storyAuthor.getNickName();
                // read story.author.isFollow
                storyAuthorIsFollow = storyAuthor.isFollow;
            }

            // read story.author.nickName == null
            storyAuthorNickNameIsNull = storyAuthorNickName == null;
            // Records which branch of the nick name choice was taken: 0x10 for missing and 0x8 for
            // present.
            if ((dirtyFlags & 0x6L) != 0) {
                if (storyAuthorNickNameIsNull) {
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
            }
        }
        // A nick name "abc" is shown as "abc". A null author or a null nickName shows the
        // default_nick_name string resource instead.
        if ((dirtyFlags & 0x6L) != 0) {
            // a missing nick name falls back to the default one
            nickNameTextValue = storyAuthorNickNameIsNull ? nickNameText.getResources().getString(R.string.default_nick_name) : storyAuthorNickName;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // All four story-driven views are written together, even when only some of their
            // values changed.
            TextViewBindingAdapter.setText(this.nickNameText, nickNameTextValue);
            BindingAdapters.loadAvatar(this.avatarImage, storyAuthorAvatar);
            TextViewBindingAdapter.setText(this.timeText, storyTimeTimeToString);
            BindingAdapters.setFollowState(this.followButton, storyAuthorIsFollow);
        }
        // Runs when the handler or invalidate bit is set, and independently of the story writes
        // above.
        if ((dirtyFlags & 0x5L) != 0) {
            this.authorLayout.setOnClickListener(handlerOnAuthorClick);
            this.followButton.setOnClickListener(handlerOnFollowClick);
        }
    }
    // Listener Stub Implementations
    public static class FollowClickListener implements android.view.View.OnClickListener{
        /**
         * Replaced on each binding pass that sees a handler change.
         */
        private me.justin.douliao.story.OnStoryClickListener handler;

        /**
         * Returns null for a null handler so the view gets no listener. Otherwise it returns this
         * same instance, so the object is reused across passes.
         */
        public FollowClickListener setHandler(me.justin.douliao.story.OnStoryClickListener value) {
            this.handler = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            // Forwards the clicked follow button view to the handler's follow callback.
            this.handler.onFollowClick(view); 
        }
    }
    public static class AuthorClickListener implements android.view.View.OnClickListener{
        private me.justin.douliao.story.OnStoryClickListener handler;

        /**
         * Same contract as FollowClickListener.setHandler: null in gives null out, and anything
         * else returns this instance.
         */
        public AuthorClickListener setHandler(me.justin.douliao.story.OnStoryClickListener value) {
            this.handler = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            // Forwards the clicked author area view to the handler's author callback.
            this.handler.onAuthorClick(view); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): story
        flag 2 (0x4L): null
        flag 3 (0x8L): nick name present
        flag 4 (0x10L): nick name missing
    flag mapping end*/
}

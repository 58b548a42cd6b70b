/*
 * Binds a story's author row: avatar, nick name, posting time, follow-button state and two click
 * handlers, all taken from a Story and an OnStoryClickListener. Each setter stores its value, ORs
 * its own dirty bit (handler 0x1, story 0x2) and requests a rebind; invalidateAll sets 0x4, which
 * both update paths accept. executeBindings snapshots the mask and recomputes only the parts whose
 * bits are set. A new handler therefore does not reload the avatar, and a new story does not
 * replace the click listeners. Two small listener classes forward taps to the handler and are
 * cached across passes.
 */
package me.justin.douliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import me.justin.commonlib.utils.TimeUtil;
import me.justin.douliao.R;
import me.justin.douliao.adapter.BindingAdapters;
import me.justin.douliao.api.bean.Author;
import me.justin.douliao.api.bean.Story;
import me.justin.douliao.attention.view.AttentionButton;
import me.justin.douliao.story.OnStoryClickListener;

public class AuthorFlowItemBindingImpl extends StoryAuthorInfoBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only these two views are found by id. Slots 1 to 5 are located through the tags that the
        // constructor later clears.
        sViewsWithIds.put(R.id.iv_vip, 6);
        sViewsWithIds.put(R.id.ll_author_flow_view_name, 7);
    }

    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * All bits are set at the start; the constructor's invalidateAll call replaces them with 0x4.
     */
    private long mDirtyFlags = -1L;
    /**
     * Cached, so repeated passes reuse one listener object each and only swap the handler inside
     * it.
     */
    private StoryProfileClickListenerImpl mStoryHandlerOnAuthorClickAndroidViewViewOnClickListener;
    private StoryAttentionClickListenerImpl mStoryHandlerOnFollowClickAndroidViewViewOnClickListener;

    public AuthorFlowItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private AuthorFlowItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 0 means no observable is watched, so only the two setters and
        // invalidateAll start a new pass.
        super(bindingComponent, root, 0
                , (TextView) bindings[3]
                , (CircleImageView) bindings[2]
                , (ImageView) bindings[6]
                , (LinearLayout) bindings[7]
                , (RelativeLayout) bindings[1]
                , (TextView) bindings[4]
                , (AttentionButton) bindings[5]
        );
        // Resets the tags these views carried when mapBindings located them.
        this.nickNameText.setTag(null);
        this.avatarImage.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.authorLayout.setTag(null);
        this.timeText.setTag(null);
        this.followButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-rebind bit. The masks 0x5 and 0x6 in executeBindings both include
            // it, so every view is rewritten.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 10 routes to the handler and id 15 to the story; any other id returns false.
        if (10 == variableId) {
            setHandler((OnStoryClickListener) variable);
        } else if (15 == variableId) {
            setStory((Story) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setHandler(@Nullable OnStoryClickListener Handler) {
        this.handler = Handler;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property observers under the same id that setVariable accepts for the handler.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setStory(@Nullable Story Story) {
        this.story = Story;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Executes pending data bindings.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Works from local copies, so a setter that runs during the pass cannot change the values
        // halfway through.
        OnStoryClickListener handler = this.handler;
        Story story = this.story;
        String storyAuthorNickNameGetTimeUtilTimeToStringLong = null;
        String storyAuthorNickName = null;
        Author storyAuthor = null;
        android.view.View.OnClickListener storyHandlerOnFollowClickAndroidViewViewOnClickListener = null;
        String storyAuthorAvatar = null;
        String nickNameTextView0GetResourcesGetStringRStringDefaultNickName = null;
        long storyCreateTime = 0;
        boolean storyAuthorIsFollow = false;
        android.view.View.OnClickListener storyHandlerOnAuthorClickAndroidViewViewOnClickListener = null;

        // 0x5 is the handler bit 0x1 plus the full-rebind bit 0x4. For example, after only
        // setStory the mask is 0x2, 0x2 & 0x5 is 0, and the listeners are left untouched.
        if ((dirtyFlags & 0x5L) != 0) {
            if (handler != null) {
                // read handler::onAuthorClick
                if (mStoryHandlerOnAuthorClickAndroidViewViewOnClickListener == null) {
                    // Created on the first pass that has a non-null handler, then kept in the
                    // field.
                    mStoryHandlerOnAuthorClickAndroidViewViewOnClickListener = new StoryProfileClickListenerImpl();
                }
                // setStoryHandler returns the listener itself for a non-null handler, which is
                // always the case inside this branch.
                storyHandlerOnAuthorClickAndroidViewViewOnClickListener = mStoryHandlerOnAuthorClickAndroidViewViewOnClickListener.setStoryHandler(handler);
                // read handler::onFollowClick
                if (mStoryHandlerOnFollowClickAndroidViewViewOnClickListener == null) {
                    mStoryHandlerOnFollowClickAndroidViewViewOnClickListener = new StoryAttentionClickListenerImpl();
                }
                storyHandlerOnFollowClickAndroidViewViewOnClickListener = mStoryHandlerOnFollowClickAndroidViewViewOnClickListener.setStoryHandler(handler);
            }
        }
        // 0x6 is the story bit 0x2 plus 0x4. Text, avatar and follow state are recomputed only
        // when one of these bits is set.
        if ((dirtyFlags & 0x6L) != 0) {


            // With a null story, createTime stays 0 and the author stays null, so every author
            // value below keeps its default.
            if (story != null) {
                // read story::createTime
                storyCreateTime = story.getCreateTime();
                // read story::author
                storyAuthor = story.getAuthor();
            }


            // read TimeUtil.timeToString(story.createTime)
            storyAuthorNickNameGetTimeUtilTimeToStringLong = TimeUtil.timeToString(storyCreateTime);

            // A null author leaves the avatar and nick name null and isFollow false.
            if (storyAuthor != null) {
                // read story.author.avatar
                storyAuthorAvatar = storyAuthor.getAvatar();
                // read story.author.nickName
                storyAuthorNickName = storyAuthor.getNickName();
                // read story.author.isFollow
                storyAuthorIsFollow = storyAuthor.isFollow;
            }


            // read story.author.nickName ?: R.string.default_nick_name
            nickNameTextView0GetResourcesGetStringRStringDefaultNickName = storyAuthorNickName;

            if ((dirtyFlags & 0x6L) != 0) {
                if (storyAuthorNickName == null) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            // Falls back to the default_nick_name string from the view's resources when the author
            // or its nick name is missing.
            if (storyAuthorNickName == null) {

                nickNameTextView0GetResourcesGetStringRStringDefaultNickName = this.nickNameText.getResources().getString(R.string.default_nick_name);
            }
        }

        // With a null handler both listeners stay null, so these calls clear any listener set by
        // an earlier pass.
        if ((dirtyFlags & 0x5L) != 0) {

            this.authorLayout.setOnClickListener(storyHandlerOnAuthorClickAndroidViewViewOnClickListener);
            this.followButton.setOnClickListener(storyHandlerOnFollowClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // All writes come after all reads, so the four views receive one consistent snapshot
            // of the story.
            TextViewBindingAdapter.setText(this.nickNameText, nickNameTextView0GetResourcesGetStringRStringDefaultNickName);
            BindingAdapters.loadAvatar(this.avatarImage, storyAuthorAvatar);
            TextViewBindingAdapter.setText(this.timeText, storyAuthorNickNameGetTimeUtilTimeToStringLong);
            // Receives false whenever the story or its author is null.
            BindingAdapters.setFollowState(this.followButton, storyAuthorIsFollow);
        }
    }

    /**
     * Forwards follow-button taps to the current handler's onFollowClick.
     */
    public static class StoryAttentionClickListenerImpl implements android.view.View.OnClickListener {

        private OnStoryClickListener value;

        public StoryAttentionClickListenerImpl setStoryHandler(OnStoryClickListener value) {
            this.value = value;
            // Returning null for a null handler lets the caller clear the view's listener instead
            // of installing one that would call a null handler.
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // value is the handler from the latest setStoryHandler call. Because of the return
            // rule above, this listener is installed only while value is non-null.
            this.value.onFollowClick(arg0);
        }
    }

    /**
     * Follows the same pattern as the follow listener, but sends taps on the author layout to
     * onAuthorClick.
     */
    public static class StoryProfileClickListenerImpl implements android.view.View.OnClickListener {
        private OnStoryClickListener value;

        public StoryProfileClickListenerImpl setStoryHandler(OnStoryClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onAuthorClick(arg0);
        }
    }
}

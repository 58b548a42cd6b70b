/*
 * Fills a story list item from a story: the author avatar, the author nick name in subtitle, a
 * level string in a local text view, and the formatted creation time. The constructor maps six
 * slots, passes five of them to the base, keeps slot 3 as levelText, and invalidates so the first
 * pass writes everything. setStory sets bit 0x1 and requests a rebind. executeBindings clears the
 * flags under the lock and recomputes all four values when the story or invalidate bit is set.
 */
package me.justin.douliao.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import de.hdodenhof.circleimageview.CircleImageView;

import me.justin.commonlib.utils.TimeUtil;
import me.justin.douliao.R;

public class StoryItemBindingImpl extends HomeFollowStoryListItemBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only the content text view is found through the id table; it fills slot 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_content, 5);
    }
    // views
    @NonNull
    private final android.widget.TextView levelText;

    public StoryItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots are read, 0 to 5; slot 3 stays in this class as levelText.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private StoryItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the container layout and slot 1 the avatar; slots 5, 2 and 4 follow the base
        // constructor's order for its text views.
        super(bindingComponent, root, 0
            , (CircleImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.avatar.setTag(null);
        this.container.setTag(null);
        // levelText is not part of the base fields, so it is kept here and written in
        // executeBindings.
        this.levelText = (android.widget.TextView) bindings[3];
        this.levelText.setTag(null);
        this.subtitle.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 falls inside the 0x3 mask, so the first pass rewrites all four views.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        // Only id 15 is accepted; any other id returns false and leaves the story unchanged.
        if (15 == variableId) {
            setStory((me.justin.douliao.api.bean.Story) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStory(@Nullable me.justin.douliao.api.bean.Story Story) {
        // Writes the base class's mStory field before flagging, so the rebind reads the new value.
        this.mStory = Story;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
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
        synchronized(this) {
            // Reading and clearing under the lock keeps a concurrent setStory from being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String storyAuthorAvatar = null;
        me.justin.douliao.api.bean.Author storyAuthor = null;
        java.lang.String storyAuthorNickName = null;
        long storyCreateTime = 0L;
        me.justin.douliao.api.bean.Story story = this.mStory;
        java.lang.String storyTimeTimeToString = null;
        java.lang.String storyLevelStr = null;

        // With a null story, the create time stays 0, the level string is null and the author is
        // null, so the avatar and nick name are also null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (story != null) {
                    // read story.createTime
                    storyCreateTime = story.getCreateTime();
                    // read story.levelStr()
                    storyLevelStr = story.levelStr();
                    // read story.author
                    storyAuthor = story.getAuthor();
                }


                // read TimeUtil.timeToString(story.createTime)
                storyTimeTimeToString = TimeUtil.timeToString(storyCreateTime);


                // A story without an author leaves both the nick name and the avatar URL null.
                if (storyAuthor != null) {
                    // read story.author.nickName
                    storyAuthorNickName = storyAuthor.getNickName();
                    // read story.author.avatar
                    storyAuthorAvatar = storyAuthor.getAvatar();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All four writes share the 0x3 mask, so each pass that recomputes the values also
            // applies them.
            me.justin.douliao.adapter.BindingAdapters.loadAvatar(this.avatar, storyAuthorAvatar);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.levelText, storyLevelStr);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, storyAuthorNickName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, storyTimeTimeToString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): story
        flag 1 (0x2L): null
    flag mapping end*/
}

/*
 * Concrete binding for follow_list_item that shows a Story in three text views. setStory() stores
 * the Story, sets dirty bit 0x1 and requests a rebind, while invalidateAll() replaces the flags
 * with bit 0x2. executeBindings() takes and clears the flags under a lock. If either bit is set,
 * it reads content1, createTime and author.nickName from the Story, formats the time with
 * TimeUtil.timeToString and writes all three texts. The avatar view is only held for callers;
 * nothing here writes it.
 */
package me.justin.douliao.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import me.justin.douliao.R;
import me.justin.douliao.api.bean.Story;

public class FollowListItemBindingImpl extends FollowListItemBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the avatar, in slot 4, is found by id. Slots 1 to 3 hold the text views that
        // receive bound values.
        sViewsWithIds.put(R.id.iv_avatar, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // dirty flags
    private long mDirtyFlags = -1L;

    public FollowListItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0, the three bound TextViews at 1 to 3, and the avatar at 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FollowListItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent's avatar, content, nickname, createTime order, which is
        // slots 4, 2, 1, 3.
        super(bindingComponent, root, 0
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the root and the three bound text views have their tags cleared. The avatar's tag
        // is left as it is.
        this.content.setTag(null);
        this.nickname.setTag(null);
        this.createTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit. The 0x3 mask in executeBindings() covers both this
                // bit and the 0x1 bit from setStory().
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
        // 15 is the same id setStory() passes to notifyPropertyChanged(). Any other id returns
        // false and is ignored.
        if (15 == variableId) {
            setStory((Story) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStory(@Nullable Story Story) {
        // The field is assigned before the flag is set, so the pass triggered by requestRebind()
        // reads the new Story.
        this.mStory = Story;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 15 are notified first, then the rebind is scheduled.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String storyContent1 = null;
        me.justin.douliao.api.bean.Story story = mStory;
        java.lang.String authorNickName = null;
        // These defaults remain when story is null: all texts are null and createTime is 0.
        long storyCreateTime = 0;
        me.justin.douliao.api.bean.Author storyAuthor = null;
        java.lang.String timeUtilTimeToStringStoryCreateTime = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (story != null) {
                    // read story.content1
                    storyContent1 = story.getContent1();
                    // read story.createTime
                    storyCreateTime = story.getCreateTime();
                    // read story.author
                    storyAuthor = story.getAuthor();
                }


                // read TimeUtil.timeToString(story.createTime)
                timeUtilTimeToStringStoryCreateTime = me.justin.commonlib.utils.TimeUtil.timeToString(storyCreateTime);


                // A Story without an author leaves the nickname null. The content and time texts
                // are still written.
                if (storyAuthor != null) {
                    // read story.author.nickName
                    authorNickName = storyAuthor.getNickName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.content, storyContent1);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nickname, authorNickName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.createTime, timeUtilTimeToStringStoryCreateTime);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because this binding observes no fields; its local field count is 0.
        return false;
    }
}

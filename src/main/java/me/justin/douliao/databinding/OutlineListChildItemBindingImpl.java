/*
 * Fills a child row of the outline list from a Story: the author's avatar and nick name, the
 * story's content1 text and its formatted creation time. setStory stores the story, ORs bit 0x1
 * and requests a rebind, while invalidateAll sets 0x2. executeBindings takes and clears the mask
 * under the lock. If either bit is set, it reads the story and its author once and writes all four
 * views. All five views are located through tags, so no id table is kept.
 */
package me.justin.douliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import me.justin.commonlib.utils.TimeUtil;
import me.justin.douliao.adapter.BindingAdapters;
import me.justin.douliao.api.bean.Author;
import me.justin.douliao.api.bean.Story;

public class OutlineListChildItemBindingImpl extends OutlineListChildItemBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * All bits are set at the start; the constructor's invalidateAll call replaces them with 0x2.
     */
    private long mDirtyFlags = -1L;

    public OutlineListChildItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0 and the four bound views at 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private OutlineListChildItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order handed to the base class: avatar 1, content 4, nick name 2, time 3.
        super(bindingComponent, root, 0
                , (CircleImageView) bindings[1]
                , (TextView) bindings[4]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
        );
        // Resets the tags the views carried when they were located.
        this.avatar.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.content.setTag(null);
        this.nickName.setTag(null);
        this.time.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        // Id 15 routes to setStory; any other id returns false.
        if (15 == variableId) {
            setStory((Story) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setStory(@Nullable Story Story) {
        this.story = Story;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        // Requests a new pass right after setting bit 0x1, so the next executeBindings sees the
        // story change.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no observable field is registered.
        return false;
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
        // Works from a local copy, so a setStory call during the pass does not mix two stories.
        Story story = this.story;
        String storyAuthorNickName = null;
        String storyAuthorAvatar = null;
        String storyContent1 = null;
        String timeUtilTimeToStringStoryCreateTime = null;

        // 0x3 covers setStory (0x1) and invalidateAll (0x2). For example, after only setStory the
        // mask is 0x1, and 0x1 & 0x3 is 1, so everything is recomputed.
        if ((dirtyFlags & 0x3L) != 0) {
            long storyCreateTime = 0;
            Author storyAuthor = null;

            // With a null story, the content and author stay null and createTime stays 0.
            if (story != null) {
                // read story.createTime
                storyCreateTime = story.getCreateTime();
                // read story.content1
                storyContent1 = story.getContent1();
                // read story.author
                storyAuthor = story.getAuthor();
            }

            // read TimeUtil.timeToString(story.createTime)
            timeUtilTimeToStringStoryCreateTime = TimeUtil.timeToString(storyCreateTime);

            // A null author leaves the avatar and nick name null, and they are written to the
            // views as null.
            if (storyAuthor != null) {
                // read story.author.avatar
                storyAuthorAvatar = storyAuthor.getAvatar();
                // read story.author.nickName
                storyAuthorNickName = storyAuthor.getNickName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The avatar is loaded through the app's own adapter, while the texts use the standard
            // TextView adapter.
            BindingAdapters.loadAvatar(this.avatar, storyAuthorAvatar);
            TextViewBindingAdapter.setText(this.content, storyContent1);
            TextViewBindingAdapter.setText(this.nickName, storyAuthorNickName);
            TextViewBindingAdapter.setText(this.time, timeUtilTimeToStringStoryCreateTime);
        }
    }
}

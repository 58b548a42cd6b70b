/*
 * Concrete binding for fragment_child_story. It maps the inflated layout into a 13-slot array and
 * keeps dirty bits for three things: the story variable, the included author header and a full
 * invalidation. setStory and invalidateAll set bits and request a rebind. executeBindings later
 * reads and clears those bits under the object lock and applies story-driven changes only when bit
 * 0x2 or 0x4 is set. It always lets the nested author binding run its own pass.
 */
package me.justin.douliao.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.justin.commonlib.utils.TimeUtil;
import me.justin.commonlib.view.CatchTouchViewGroup;
import me.justin.commonlib.view.NestedScrollViewEx;
import me.justin.douliao.R;
import me.justin.douliao.adapter.BindingAdapters;
import me.justin.douliao.api.bean.Story;

public class FragmentChildStoryBindingImpl extends FragmentChildStoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 1, the story container, holds an include of layout_author_info_of_story whose
        // binding lands in slot 8 of the 13-slot array.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(
            1
            , new String[] {"layout_author_info_of_story"}
            , new int[] {8}
            , new int[] {R.layout.layout_author_info_of_story});
        // Views that have an id but no bound expression take slots 9 to 12. With slots 0 to 8 they
        // fill the 13 entries given to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progress_bar, 9);
        sViewsWithIds.put(R.id.scroll_view, 10);
        sViewsWithIds.put(R.id.tv_log, 11);
        sViewsWithIds.put(R.id.tv_confirm_bonus, 12);
    }
    // views
    @NonNull
    private final LinearLayout storyContainer;
    @NonNull
    private final RelativeLayout endingContainer;

    public FragmentChildStoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentChildStoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, here only the author binding as field 0.
        // Slots 1 and 5 are kept as private containers. The other slots map as follows: 0 touch
        // container, 2 title, 3 and 4 contents, 6 ending, 7 time, 8 author info, 9 progress bar,
        // 10 scroll view, 11 log, 12 bonus.
        super(bindingComponent, root, 1
            , (CatchTouchViewGroup) bindings[0]
            , (StoryAuthorInfoBinding) bindings[8]
            , (ProgressBar) bindings[9]
            , (NestedScrollViewEx) bindings[10]
            , (TextView) bindings[12]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[11]
            , (TextView) bindings[7]
            , (TextView) bindings[2]
            );
        // Clears the tags that mapBindings used to locate the bound views.
        this.touchContainer.setTag(null);
        this.storyContainer = (LinearLayout) bindings[1];
        this.storyContainer.setTag(null);
        this.endingContainer = (RelativeLayout) bindings[5];
        this.endingContainer.setTag(null);
        this.content1Text.setTag(null);
        this.content2Text.setTag(null);
        this.endingText.setTag(null);
        this.timeText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Ensures the first pass writes every story-driven view even before any story is given.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls under the 0x6 mask in executeBindings, so a full invalidation rewrites
                // every story-driven view.
                mDirtyFlags = 0x4L;
        }
        authorInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Bindings stay pending while the included author binding has unapplied changes of its
        // own, even if this binding is clean.
        if (authorInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 15 is the same id this class passes to notifyPropertyChanged for story. Any other id
        // returns false to signal that it was not accepted.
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
        this.story = Story;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        authorInfo.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAuthorInfo((StoryAuthorInfoBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAuthorInfo(StoryAuthorInfoBinding AuthorInfo, int fieldId) {
        // fieldId 0 means the included binding changed as a whole. Other field ids are ignored and
        // return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are taken and cleared in one locked step. A setStory arriving during this pass
        // therefore sets fresh bits and causes another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Story story = this.story;
        String storyContent2 = null;
        boolean storyIsEndingShow = false;
        long storyCreateTime = 0;
        String storyTitle = null;
        String storyEnding = null;
        String storyContent1 = null;
        String timeUtilTimeToStringStoryCreateTime = null;
        boolean storyContent2NotEmpty = false;
        boolean storyEndingNotEmpty = false;
        boolean storyContent1IsEmpty = false;
        int endingTextColor = 0;
        int content1Visibility = 0;
        String endingTextContent = null;

        if ((dirtyFlags & 0x6L) != 0) {

                // With a null story every local keeps its default: null texts, time 0 and
                // isEndingShow false. As a result content1 is hidden, setVisibleGone gets false
                // for the ending container and content2, and the ending shows the placeholder in
                // the accent colour.
                if (story != null) {
                    storyContent2 = story.getContent2();
                    storyEnding = story.getEnding();
                    storyCreateTime = story.getCreateTime();
                    storyIsEndingShow = story.isEndingShow();
                    storyContent1 = story.getContent1();
                    storyTitle = story.getTitle();
                }
            if ((dirtyFlags & 0x6L) != 0) {
                if(storyIsEndingShow) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x80L;
                }
            }
                storyContent2NotEmpty = !(TextUtils.isEmpty(storyContent2));
                storyEndingNotEmpty = !(TextUtils.isEmpty(storyEnding));
                timeUtilTimeToStringStoryCreateTime = TimeUtil.timeToString(storyCreateTime);
                // Example: a story with ending "The end" and isEndingShow false shows the
                // show_hide_content string in the accent colour. When isEndingShow is true it
                // shows "The end" in the primary dark colour.
                endingTextColor = storyIsEndingShow ? getColorFromResource(endingText, R.color.primary_text_color_dark) : getColorFromResource(endingText, R.color.accent_text_color);
                storyContent1IsEmpty = TextUtils.isEmpty(storyContent1);
            if ((dirtyFlags & 0x6L) != 0) {
                if(storyContent1IsEmpty) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                // content1 is hidden (GONE) when empty
                content1Visibility = storyContent1IsEmpty ? 8 : 0;
        }

        if ((dirtyFlags & 0x6L) != 0) {
                // the ending is shown only once revealed, otherwise a placeholder text
                endingTextContent = storyIsEndingShow ? storyEnding : endingText.getResources().getString(R.string.show_hide_content);
        }

        // A change flagged only by 0x1 skips this block and reaches only executeBindingsOn below.
        if ((dirtyFlags & 0x6L) != 0) {
            this.authorInfo.setStory(story);
            BindingAdapters.setVisibleGone(this.endingContainer, storyEndingNotEmpty);
            TextViewBindingAdapter.setText(this.content1Text, storyContent1);
            this.content1Text.setVisibility(content1Visibility);
            TextViewBindingAdapter.setText(this.content2Text, storyContent2);
            BindingAdapters.setVisibleGone(this.content2Text, storyContent2NotEmpty);
            TextViewBindingAdapter.setText(this.endingText, endingTextContent);
            this.endingText.setTextColor(endingTextColor);
            TextViewBindingAdapter.setText(this.timeText, timeUtilTimeToStringStoryCreateTime);
            TextViewBindingAdapter.setText(this.titleText, storyTitle);
        }
        // Runs outside the mask so the author header flushes its own pending changes on every
        // pass.
        executeBindingsOn(this.authorInfo);
    }
    // dirty flags: 0x1 authorInfo, 0x2 story, 0x4 invalidate all
    private long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Fills the pending-story item views from one Story2 value. setStory, or setVariable with id 15,
 * stores the story, sets dirty bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2
 * instead. executeBindings takes and clears the bits under the lock. When either bit is set, it
 * reads every story field once, derives the title fallback and visibility choices, then writes all
 * bound views in one pass. A null story or null user leaves the matching values null, false or
 * zero, and those defaults are still written to the views.
 */
package me.justin.douliao.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import me.justin.douliao.R;
import me.justin.douliao.api.bean.Story2;

public class PendListStoryItemBindingImpl extends PendListStoryItemBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ids here belong to views with no bound expression. They take slots 9 to 13, after the
        // root at 0 and the eight tagged, bound views at 1 to 8, giving the 14 slots passed to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(me.justin.douliao.R.id.labels, 9);
        sViewsWithIds.put(me.justin.douliao.R.id.layout_content, 10);
        sViewsWithIds.put(me.justin.douliao.R.id.btn_pass, 11);
        sViewsWithIds.put(me.justin.douliao.R.id.btn_rejected, 12);
        sViewsWithIds.put(me.justin.douliao.R.id.btn_add_bonus, 13);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout root;
    @NonNull
    private final android.widget.TextView timeText;

    public PendListStoryItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, android.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private PendListStoryItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, so slots appear out of sequence;
        // timeText at slot 4 is not a superclass field and is kept in a private field instead.
        super(bindingComponent, root, 0
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[2]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (com.donkingliang.labels.LabelsView) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        // Bound views have their tags cleared once mapBindings has located them.
        this.avatar.setTag(null);
        this.root = (android.support.constraint.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.timeText = (android.widget.TextView) bindings[4];
        this.timeText.setTag(null);
        this.content1Text.setTag(null);
        this.content2Text.setTag(null);
        this.createdText.setTag(null);
        this.nickNameText.setTag(null);
        this.parentTitleText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the invalidate-all bit, replacing the all-ones starting value of
                // mDirtyFlags.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 15 is the id of the story variable
        if (15 == variableId) {
            // A value that is not a Story2 fails the cast with ClassCastException.
            setStory((Story2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStory(@Nullable Story2 Story) {
        this.mStory = Story;
        synchronized(this) {
            // OR keeps any bit already pending, so an invalidate-all request made earlier is not
            // lost.
            mDirtyFlags |= 0x1L;
        }
        // Listeners of property 15 are notified before the rebind is scheduled.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are cleared before mStory is read, so a setStory arriving during this pass
            // sets the bit again and leads to one more rebind.
            mDirtyFlags = 0;
        }
        // Defaults hold when story is null: strings null, booleans false, time 0, and visibility
        // 0, which equals View.VISIBLE.
        String storyContent2 = null;
        boolean storyContent2IsEmpty = false;
        long storyCreateTime = 0;
        String timeTextCreateTimeJavaLangString = null;
        Story2.UserBean storyUser = null;
        String storyContent3 = null;
        String storyTitle = null;
        String storyTitleJavaLangObjectNullStoryTitle = null;
        boolean storyContent3IsEmpty = false;
        boolean storyTitleIsEmpty = false;
        String storyParentTitle = null;
        Story2 story = mStory;
        String storyContent1 = null;
        boolean storyContent1IsEmpty = false;
        String storyUserNickName = null;
        boolean storyContent3IsNotEmpty = false;
        int content1TextVisibility = 0;
        boolean content2Visibile = false;
        String storyUserImgUrl = null;

        // Mask 0x3 covers both the story bit and the invalidate-all bit, so either one recomputes
        // every value.
        if ((dirtyFlags & 0x3L) != 0) {

                    // Without a story every field keeps its default, and createTime 0 is still
                    // passed to TimeUtil.timeToString; TextUtils.isEmpty treats null and "" alike,
                    // so every text counts as empty.
                    if (story != null) {
                        // read story.content2
                        storyContent2 = story.getContent2();
                        // read story.createTime
                        storyCreateTime = story.getCreateTime();
                        // read story.user
                        storyUser = story.getUser();
                        // read story.content3
                        storyContent3 = story.getContent3();
                        // read story.title
                        storyTitle = story.getTitle();
                        // read story.parentTitle
                        storyParentTitle = story.getParentTitle();
                        // read story.content1
                        storyContent1 = story.getContent1();
                    }


                    // read TextUtils.isEmpty(story.content2)
                    storyContent2IsEmpty = android.text.TextUtils.isEmpty(storyContent2);
                    // read TimeUtil.timeToString(story.createTime)
                    timeTextCreateTimeJavaLangString = me.justin.commonlib.utils.TimeUtil.timeToString(storyCreateTime);
                    // read TextUtils.isEmpty(story.content3)
                    storyContent3IsEmpty = android.text.TextUtils.isEmpty(storyContent3);
                    // read TextUtils.isEmpty(story.title)
                    storyTitleIsEmpty = android.text.TextUtils.isEmpty(storyTitle);
                    // read TextUtils.isEmpty(story.content1)
                    storyContent1IsEmpty = android.text.TextUtils.isEmpty(storyContent1);
            if((dirtyFlags & 0x3L) != 0) {
                if(storyTitleIsEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(storyContent1IsEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                    // Nickname and avatar URL are read only when both story and user are non-null;
                    // otherwise they stay null.
                    if (storyUser != null) {
                        // read story.user.nickName
                        storyUserNickName = storyUser.getNickName();
                        // read story.user.imgUrl
                        storyUserImgUrl = storyUser.getImgUrl();
                    }


                    // read !TextUtils.isEmpty(story.content2)
                    content2Visibile = !storyContent2IsEmpty;
                    // read !TextUtils.isEmpty(story.content3)
                    storyContent3IsNotEmpty = !storyContent3IsEmpty;


                    // read TextUtils.isEmpty(story.title) ? @string/no_title : story.title
                    storyTitleJavaLangObjectNullStoryTitle = storyTitleIsEmpty ? titleText.getResources().getString(R.string.no_title) : storyTitle;
                    // read TextUtils.isEmpty(story.content1)?View.GONE:View.VISIBLE
                    content1TextVisibility = storyContent1IsEmpty ? View.GONE : View.VISIBLE;
        }
        // Views are written only here, after every value has been computed.
        if ((dirtyFlags & 0x3L) != 0) {

            // A null URL is passed through; what the avatar shows for it is decided by
            // BindingAdapters.loadAvatar.
            me.justin.douliao.adapter.BindingAdapters.loadAvatar(this.avatar, storyUserImgUrl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, timeTextCreateTimeJavaLangString);
            // content1Text gets its text and its visibility separately: GONE when content1 is null
            // or "", VISIBLE otherwise.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.content1Text, storyContent1);
            this.content1Text.setVisibility(content1TextVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.content2Text, storyContent2);
            // content2Text is shown only when content2 is non-empty.
            me.justin.douliao.adapter.BindingAdapters.setVisibleGone(this.content2Text, content2Visibile);
            // createdText's visibility follows content3, and its text is not set in this method.
            me.justin.douliao.adapter.BindingAdapters.setVisibleGone(this.createdText, storyContent3IsNotEmpty);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nickNameText, storyUserNickName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.parentTitleText, storyParentTitle);
            // Example: a title of "" or null shows the no_title string resource, while "Spring"
            // shows "Spring".
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, storyTitleJavaLangObjectNullStoryTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): story
        flag 1 (0x2L): null
    flag mapping end*/
}

/*
 * Binds a story screen layout from six inputs: a presenter, a story, a view model and three
 * observables for empty, progress and loading. Each setter or observable callback sets a bit in
 * dirtyFlags and schedules a rebind. executeBindings then takes and clears those bits, works out
 * the texts, colors, drawables and visibilities, and writes only the views whose inputs changed.
 * Clicks reach the presenter in two ways. Eleven PositionClickListener ids go through onItemClick,
 * which passes the current story. Five forwarder classes pass the clicked View instead.
 */
package me.justin.douliao.databinding;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import me.justin.commonlib.utils.TimeUtil;
import me.justin.douliao.R;
import me.justin.douliao.adapter.BindingAdapters;
import me.justin.douliao.api.bean.Story;
import me.justin.douliao.click.PositionClickListener;
import me.justin.douliao.story.StoryActionListener;
import me.justin.douliao.story.StoryViewModel;

/**
 * PositionClickListener.Callback is implemented so that every PositionClickListener built in the
 * constructor reports to onItemClick with its fixed id.
 */
public class StoryBinding extends FragmentStoryBinding implements PositionClickListener.Callback {

    /**
     * The include table covers 40 binding slots. Slot 1 includes layout_author_info_of_story at
     * index 32, which the private constructor casts to StoryAuthorInfoBinding for the superclass.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 33 to 39, so mapBindings can find those views by id and put them in
     * those slots of the bindings array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    // 0x1 headerBinding, 0x2 empty, 0x4 progress, 0x8 loading, 0x10 presenter, 0x20 story, 0x40 viewModel, 0x80 all
    private long dirtyFlags = -1;
    static {
        // 40 is the length of the bindings array and must stay above the highest slot used, 39.
        // The public constructor passes the same value to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(40);
        sIncludes.setIncludes(1, new String[]{"layout_author_info_of_story"}, new int[]{32}, new int[]{me.justin.douliao.R.layout.layout_author_info_of_story});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.progress_bar, 33);
        sViewsWithIds.put(R.id.scroll_view, 34);
        sViewsWithIds.put(R.id.tv_log, 35);
        sViewsWithIds.put(R.id.tv_show_video, 36);
        sViewsWithIds.put(R.id.rv_follow_story_list, 37);
        sViewsWithIds.put(R.id.tv_no_more_story, 38);
        sViewsWithIds.put(R.id.fl_advertising, 39);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mRootLayout;
    /**
     * Like the other private view fields in this group, this is filled once from a fixed slot of
     * the bindings array (14 here) and never reassigned.
     */
    @NonNull
    private final android.widget.TextView mPriceCopyRightText;
    @NonNull
    private final android.widget.TextView mLevelText;
    @NonNull
    private final android.widget.RelativeLayout mRightFreeLayout;
    @NonNull
    private final android.widget.RelativeLayout mRewardLayout;
    @NonNull
    private final android.widget.RelativeLayout mEndingTagLayout;
    @NonNull
    private final android.widget.RelativeLayout mVideoLayout;
    // presenter click forwarders, created on first bind
    private AdminMenuClickForwarder mAdminMenuClickForwarder;
    /**
     * Each forwarder stays null until executeBindings first sees a non-null presenter. After that,
     * the same instance is pointed at each new presenter through setStoryListener, so a presenter
     * change creates no new listener objects.
     */
    private PlayVideoClickForwarder mPlayVideoClickForwarder;
    private AdvertClickForwarder mAdvertClickForwarder;
    private SubmissionsClickForwarder mSubmissionsClickForwarder;
    private AwardedListClickForwarder mAwardedListClickForwarder;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mFavoriteClickListener;
    /**
     * These listeners are final and built once in the constructor. They carry only an id, and
     * onItemClick reads presenter and story when the click happens, so they need no rebinding when
     * either changes.
     */
    @Nullable
    private final android.view.View.OnClickListener mOutlineClickListener;
    @Nullable
    private final android.view.View.OnClickListener mRewardClickListener;
    @Nullable
    private final android.view.View.OnClickListener mShareClickListener;
    @Nullable
    private final android.view.View.OnClickListener mAddRightPriceClickListener;
    @Nullable
    private final android.view.View.OnClickListener mLikeClickListener;
    @Nullable
    private final android.view.View.OnClickListener mBuyCopyRightClickListener;
    @Nullable
    private final android.view.View.OnClickListener mAddVideoClickListener;
    @Nullable
    private final android.view.View.OnClickListener mContinueClickListener;
    @Nullable
    private final android.view.View.OnClickListener mAddBonusClickListener;
    @Nullable
    private final android.view.View.OnClickListener mEndingClickListener;

    /**
     * mapBindings walks the root view tree and fills a 40-slot array, using the include table and
     * the id table. The private constructor then casts each slot to its view type.
     */
    public StoryBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }
    /**
     * Slot indices here must match the two static tables: 0 is the root, 32 the included header
     * and 33 to 39 the views found by id. The 4 passed to super is the number of observable local
     * fields, ids 0 to 3, matching the cases in onFieldChange.
     */
    private StoryBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            , (me.justin.commonlib.view.CatchTouchViewGroup) bindings[0]
            , (android.widget.FrameLayout) bindings[39]
            , (me.justin.douliao.databinding.StoryAuthorInfoBinding) bindings[32]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ProgressBar) bindings[33]
            , (android.support.v7.widget.RecyclerView) bindings[37]
            , (me.justin.commonlib.view.NestedScrollViewEx) bindings[34]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[26]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[35]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[30]
            );
        // Each bound view's tag is reset to null after lookup, so the view no longer holds the
        // marker mapBindings used to find it.
        this.touchRoot.setTag(null);
        this.coverImage.setTag(null);
        this.shareButton.setTag(null);
        this.likeButton.setTag(null);
        this.mRootLayout = (android.widget.LinearLayout) bindings[1];
        this.mRootLayout.setTag(null);
        this.mPriceCopyRightText = (android.widget.TextView) bindings[14];
        this.mPriceCopyRightText.setTag(null);
        this.mLevelText = (android.widget.TextView) bindings[2];
        this.mLevelText.setTag(null);
        this.mRightFreeLayout = (android.widget.RelativeLayout) bindings[28];
        this.mRightFreeLayout.setTag(null);
        this.mRewardLayout = (android.widget.RelativeLayout) bindings[29];
        this.mRewardLayout.setTag(null);
        this.mEndingTagLayout = (android.widget.RelativeLayout) bindings[6];
        this.mEndingTagLayout.setTag(null);
        this.mVideoLayout = (android.widget.RelativeLayout) bindings[8];
        this.mVideoLayout.setTag(null);
        this.titleText.setTag(null);
        this.authorText.setTag(null);
        this.timeText.setTag(null);
        this.contentText.setTag(null);
        this.likeCountText.setTag(null);
        this.commentCountText.setTag(null);
        this.shareCountText.setTag(null);
        this.tagText.setTag(null);
        this.backButton.setTag(null);
        this.headerTitle.setTag(null);
        this.footerText.setTag(null);
        this.playButton.setTag(null);
        this.moreButton.setTag(null);
        this.statusText.setTag(null);
        this.avatarImage.setTag(null);
        this.followText.setTag(null);
        this.storyTypeText.setTag(null);
        this.dateText.setTag(null);
        this.commentText.setTag(null);
        this.likeText.setTag(null);
        this.shareText.setTag(null);
        // Links the root view to this binding, so the binding can be found from the view later.
        setRootTag(root);
        // listeners
        mFavoriteClickListener = new PositionClickListener(this, 1);
        mOutlineClickListener = new PositionClickListener(this, 11);
        mRewardClickListener = new PositionClickListener(this, 4);
        mShareClickListener = new PositionClickListener(this, 8);
        mAddRightPriceClickListener = new PositionClickListener(this, 3);
        mLikeClickListener = new PositionClickListener(this, 9);
        mBuyCopyRightClickListener = new PositionClickListener(this, 2);
        mAddVideoClickListener = new PositionClickListener(this, 6);
        mContinueClickListener = new PositionClickListener(this, 7);
        mAddBonusClickListener = new PositionClickListener(this, 5);
        mEndingClickListener = new PositionClickListener(this, 10);
        // This must run after the listeners are assigned. It leaves only bit 0x80 set, and the
        // first executeBindings uses that bit to attach these listeners to their views.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs, replacing the initial -1 during construction. Every mask tested in
     * executeBindings includes 0x80, so the next pass recomputes every value and attaches the
     * fixed listeners. The included header binding is invalidated too, so both layouts rebind
     * together.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x80L;
        }
        headerBinding.invalidateAll();
        requestRebind();
    }

    /**
     * Work is pending when any own bit is still set or when the included header binding has
     * pending bindings of its own. The check holds the same lock the setters and executeBindings
     * use.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Sends a variable id to its typed setter: 10 presenter, 15 story, 11 viewModel, 13 empty, 9
     * progress, 7 loading. Any other id returns false, telling the caller the variable does not
     * belong to this layout. A value of the wrong type fails its cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (10 == variableId) {
            setPresenter((me.justin.douliao.story.StoryActionListener) variable);
        }
        else if (15 == variableId) {
            setStory((me.justin.douliao.api.bean.Story) variable);
        }
        else if (11 == variableId) {
            setViewModel((me.justin.douliao.story.StoryViewModel) variable);
        }
        else if (13 == variableId) {
            setEmpty((android.databinding.ObservableBoolean) variable);
        }
        else if (9 == variableId) {
            setProgress((android.databinding.ObservableInt) variable);
        }
        else if (7 == variableId) {
            setLoading((android.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x10, notifies observers of this binding for id 10 and schedules a rebind. The
     * presenter is a plain field, so unlike the three observable setters no registration is made.
     */
    @Override
    public void setPresenter(@Nullable me.justin.douliao.story.StoryActionListener Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    /**
     * Bit 0x20 drives every story-derived view. The story is not observed, so later changes inside
     * the same Story object appear only after another setStory or invalidateAll.
     */
    @Override
    public void setStory(@Nullable me.justin.douliao.api.bean.Story Story) {
        this.story = Story;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    /**
     * Bit 0x40 affects only the header. Under mask 0xc0, executeBindings reads
     * viewModel.getCurrentStory() and hands it to the header binding.
     */
    @Override
    public void setViewModel(@Nullable me.justin.douliao.story.StoryViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    /**
     * updateRegistration under local id 1 stops listening to any earlier ObservableBoolean and
     * listens to the new one. A later set that changes its value reaches onFieldChange case 1 and
     * marks 0x2 again.
     */
    @Override
    public void setEmpty(@Nullable android.databinding.ObservableBoolean Empty) {
        updateRegistration(1, Empty);
        this.empty = Empty;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    /**
     * Registers under local id 2. Bit 0x4 feeds progressZero, which gates the footer and the three
     * views that show the loading, empty and idle states.
     */
    @Override
    public void setProgress(@Nullable android.databinding.ObservableInt Progress) {
        updateRegistration(2, Progress);
        this.progress = Progress;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    /**
     * Registers under local id 3. Bit 0x8 affects the reward layout and the idle state; both also
     * depend on progress, and idle depends on empty as well.
     */
    @Override
    public void setLoading(@Nullable android.databinding.ObservableBoolean Loading) {
        updateRegistration(3, Loading);
        this.loading = Loading;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * The owner is passed to the included header binding too, so both bindings use the same
     * lifecycle owner.
     */
    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called when a registered observable reports a change. localFieldId is the slot given to
     * updateRegistration: 0 header, 1 empty, 2 progress, 3 loading. Returning true marks the
     * change as handled so a rebind follows; any other slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHeaderBinding((me.justin.douliao.databinding.StoryAuthorInfoBinding) object, fieldId);
            case 1 :
                return onChangeEmpty((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeProgress((android.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeLoading((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the change of the whole object, sets a bit. Notifications for single
     * properties of the header binding return false and cause no rebind here.
     */
    private boolean onChangeHeaderBinding(me.justin.douliao.databinding.StoryAuthorInfoBinding HeaderBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * ObservableBoolean notifies with field id 0 when set changes its value, so each such change
     * marks 0x2.
     */
    private boolean onChangeEmpty(android.databinding.ObservableBoolean Empty, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * The same rule applies to the progress int: a changed value arrives as field id 0 and marks
     * 0x4.
     */
    private boolean onChangeProgress(android.databinding.ObservableInt Progress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks 0x8. Idle and the reward layout combine loading with empty and progress, so when only
     * this bit is set, executeBindings reads those two observables again.
     */
    private boolean onChangeLoading(android.databinding.ObservableBoolean Loading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * The flags are taken and cleared under the lock, and the pass works on the local copy. A
     * setter running during the pass therefore sets bits for the next pass instead of losing them.
     * Bits above 0x80 are ORed only into the local copy, to record which way a boolean went, and
     * later steps test them.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        StoryActionListener presenter = this.presenter;
        Story story = this.story;
        StoryViewModel viewModel = this.viewModel;
        ObservableBoolean empty = this.empty;
        ObservableInt progress = this.progress;
        ObservableBoolean loading = this.loading;
        AdminMenuClickForwarder adminMenuClickListener;
        PlayVideoClickForwarder playVideoClickListener;
        AdvertClickForwarder advertClickListener;
        SubmissionsClickForwarder submissionsClickListener;
        AwardedListClickForwarder awardedListClickListener;

        // Mask 0x90 means the presenter changed or a full rebind is due. With a null presenter all
        // five listeners stay null, and the views below have their click listeners removed.
        if ((dirtyFlags & 0x90L) != 0 && presenter != null) {
            // Built on the first non-null presenter and reused after that. setStoryListener
            // returns the forwarder itself here because the presenter is known to be non-null.
            if (mAdminMenuClickForwarder == null) {
                mAdminMenuClickForwarder = new AdminMenuClickForwarder();
            }
            adminMenuClickListener = mAdminMenuClickForwarder.setStoryListener(presenter);
            if (mPlayVideoClickForwarder == null) {
                mPlayVideoClickForwarder = new PlayVideoClickForwarder();
            }
            playVideoClickListener = mPlayVideoClickForwarder.setStoryListener(presenter);
            if (mAdvertClickForwarder == null) {
                mAdvertClickForwarder = new AdvertClickForwarder();
            }
            advertClickListener = mAdvertClickForwarder.setStoryListener(presenter);
            if (mSubmissionsClickForwarder == null) {
                mSubmissionsClickForwarder = new SubmissionsClickForwarder();
            }
            submissionsClickListener = mSubmissionsClickForwarder.setStoryListener(presenter);
            if (mAwardedListClickForwarder == null) {
                mAwardedListClickForwarder = new AwardedListClickForwarder();
            }
            awardedListClickListener = mAwardedListClickForwarder.setStoryListener(presenter);
        } else {
            awardedListClickListener = null;
            submissionsClickListener = null;
            adminMenuClickListener = null;
            playVideoClickListener = null;
            advertClickListener = null;
        }

        // Mask 0xa0 means the story changed or a full rebind is due. A null story gives false,
        // zero or null for every value read from it below.
        long storyDirty = dirtyFlags & 0xa0L;
        boolean mine;
        boolean endingShow;
        boolean notMine;
        int endingTextColor;
        String rewardText;
        boolean content2Visible;
        boolean endingTagVisible;
        boolean showAddRightPriceBtn;
        String buyRightInfo;
        int content1Visibility;
        String content1;
        boolean buyCopyRightBtnEnable;
        String buyCopyRightBtnText;
        String content2;
        String showLikeCount;
        String titleWithLevel;
        String levelStr;
        boolean addRightPriceBtnEnable;
        String showCount;
        String priceCopyRight;
        boolean hideVideo;
        boolean hasAward;
        int buyCopyRightTextColor;
        Drawable likeDrawable;
        String createTimeText;
        int addRightPriceTextColor;
        Drawable favoriteDrawable;
        boolean showVideo;
        String ending;
        if (storyDirty != 0) {
            int awardAmount;
            int rewardTimes;
            boolean like;
            long createTime;
            boolean favorite;
            if (story != null) {
                ending = story.getEnding();
                showAddRightPriceBtn = story.showAddRightPriceBtn();
                buyRightInfo = story.buyRightInfo();
                awardAmount = story.awardAmount;
                mine = story.isMine();
                content1 = story.getContent1();
                showVideo = story.showVideo();
                buyCopyRightBtnEnable = story.isBuyCopyRightBtnEnable();
                buyCopyRightBtnText = story.buyCopyRightBtnText();
                content2 = story.getContent2();
                rewardTimes = story.rewardTimes;
                like = story.isLike();
                showLikeCount = story.getShowLikeCount();
                titleWithLevel = story.getTitleWithLevel();
                createTime = story.getCreateTime();
                levelStr = story.levelStr();
                addRightPriceBtnEnable = story.isAddRightPriceBtnEnable();
                showCount = story.getShowCount();
                favorite = story.isFavorite();
                priceCopyRight = story.priceCopyRight();
                endingShow = story.isEndingShow();
            } else {
                rewardTimes = 0;
                like = false;
                awardAmount = 0;
                ending = null;
                showAddRightPriceBtn = false;
                buyRightInfo = null;
                mine = false;
                content1 = null;
                showVideo = false;
                buyCopyRightBtnEnable = false;
                buyCopyRightBtnText = null;
                content2 = null;
                showLikeCount = null;
                titleWithLevel = null;
                createTime = 0L;
                levelStr = null;
                addRightPriceBtnEnable = false;
                showCount = null;
                favorite = false;
                priceCopyRight = null;
                endingShow = false;
            }
            if (storyDirty != 0) {
                if (mine) {
                        dirtyFlags |= 0x8000000L;
                }
                else {
                        dirtyFlags |= 0x4000000L;
                }
            }
            if ((dirtyFlags & 0xa0L) != 0) {
                if (buyCopyRightBtnEnable) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }
            if ((dirtyFlags & 0xa0L) != 0) {
                if (like) {
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x10000000L;
                }
            }
            if ((dirtyFlags & 0xa0L) != 0) {
                if (addRightPriceBtnEnable) {
                        dirtyFlags |= 0x80000000L;
                }
                else {
                        dirtyFlags |= 0x40000000L;
                }
            }
            if ((dirtyFlags & 0xa0L) != 0) {
                if (favorite) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            if ((dirtyFlags & 0xa0L) != 0) {
                if (endingShow) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x40000L;
                }
            }

            // Emptiness comes from the story's own ending, before a hidden ending is replaced by
            // the show_hide_content string below. A story with no ending therefore hides the
            // ending tag layout, even though tagText still receives the placeholder.
            boolean endingEmpty = TextUtils.isEmpty(ending);
            // Any non-zero awardAmount counts as an award, which shows likeCountText with
            // buyRightInfo.
            hasAward = awardAmount != 0;
            notMine = !mine;
            boolean content1Empty = TextUtils.isEmpty(content1);
            hideVideo = !showVideo;
            buyCopyRightTextColor = buyCopyRightBtnEnable ? getColorFromResource(contentText, R.color.primary_text_color_light) : getColorFromResource(contentText, R.color.disabled_text_color_dark);
            boolean content2Empty = TextUtils.isEmpty(content2);
            // A rewardTimes of 0 selects story_reward for storyTypeText; any other count selects
            // story_reward_again.
            boolean firstReward = rewardTimes == 0;
            likeDrawable = like ? getDrawableFromResource(moreButton, R.drawable.ic_like) : getDrawableFromResource(moreButton, R.drawable.ic_unlike);
            // With no story, createTime is 0 and is still passed to TimeUtil.timeToString.
            createTimeText = TimeUtil.timeToString(createTime);
            addRightPriceTextColor = getColorFromResource(titleText, addRightPriceBtnEnable ? R.color.primary_text_color_light : R.color.disabled_text_color_dark);
            favoriteDrawable = favorite ? getDrawableFromResource(backButton, R.drawable.ic_favorite_selected) : getDrawableFromResource(backButton, R.drawable.ic_favorite_unselected);
            // A shown ending uses primary_text_color_dark and a hidden one accent_text_color, in
            // step with the tagText text swap further down.
            endingTextColor = endingShow ? getColorFromResource(tagText, R.color.primary_text_color_dark) : getColorFromResource(tagText, R.color.accent_text_color);

            if ((dirtyFlags & 0xa0L) != 0) {
                if (notMine) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
            if ((dirtyFlags & 0xa0L) != 0) {
                if (content1Empty) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            if ((dirtyFlags & 0xa0L) != 0) {
                if (firstReward) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            endingTagVisible = !endingEmpty;
            // commentCountText gets a raw visibility int instead of the visible/gone adapter. An
            // empty content1 gives View.GONE.
            content1Visibility = content1Empty ? View.GONE : View.VISIBLE;
            content2Visible = !content2Empty;
            rewardText = storyTypeText.getResources().getString(firstReward ? R.string.story_reward : R.string.story_reward_again);
        } else {
            // These are defaults for a pass that leaves the story untouched. Every view that uses
            // them is written only under the same 0xa0 mask, so they are never applied to a view.
            priceCopyRight = null;
            levelStr = null;
            endingTagVisible = false;
            showVideo = false;
            notMine = false;
            ending = null;
            mine = false;
            endingShow = false;
            addRightPriceBtnEnable = false;
            addRightPriceTextColor = 0;
            showAddRightPriceBtn = false;
            hideVideo = false;
            buyCopyRightBtnEnable = false;
            buyCopyRightBtnText = null;
            buyCopyRightTextColor = 0;
            buyRightInfo = null;
            hasAward = false;
            content1 = null;
            content1Visibility = 0;
            content2 = null;
            content2Visible = false;
            endingTextColor = 0;
            favoriteDrawable = null;
            likeDrawable = null;
            showLikeCount = null;
            showCount = null;
            rewardText = null;
            createTimeText = null;
            titleWithLevel = null;
        }

        // Read only when the view model changed or on a full rebind. A null view model sends null
        // to the header binding.
        Story currentStory = (dirtyFlags & 0xc0L) != 0 && viewModel != null ? viewModel.getCurrentStory() : null;

        // Mask 0x86 includes progress because shareText's visibility needs both the empty flag and
        // progressZero. A null observable counts as not empty.
        long emptyDirty = dirtyFlags & 0x86L;
        boolean isEmpty;
        if (emptyDirty != 0) {
            isEmpty = empty != null ? empty.get() : false;
            if (emptyDirty != 0) {
                if (isEmpty) {
                        dirtyFlags |= 0x200000000L;
                }
                else {
                        dirtyFlags |= 0x100000000L;
                }
            }
        } else {
            isEmpty = false;
        }

        int progressValue;
        boolean progressZero;
        // A null progress counts as 0, which makes progressZero true. progressZero gates the
        // footer and the three state views.
        if ((dirtyFlags & 0x84L) != 0) {
            progressValue = progress != null ? progress.get() : 0;
            progressZero = progressValue == 0;
        } else {
            progressValue = 0;
            progressZero = false;
        }

        boolean isLoading;
        // Mask 0x8e covers loading, empty, progress or a full rebind. The loading bits 0x200/0x100
        // use the narrower mask 0x8c, which leaves out empty. The bits 0x200000/0x100000 use the
        // full mask. Both pairs decide below which observables are read again.
        if ((dirtyFlags & 0x8eL) != 0) {
            isLoading = loading != null ? loading.get() : false;
            if ((dirtyFlags & 0x8cL) != 0) {
                if (isLoading) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x8eL) != 0) {
                if (isLoading) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
        } else {
            isLoading = false;
        }

        boolean copyRightForSale;
        boolean isRightFree;
        if ((dirtyFlags & 0x8800000L) != 0) {
            isRightFree = story != null ? story.isRightFree() : false;
            copyRightForSale = (dirtyFlags & 0x800000L) != 0 && !isRightFree;
        } else {
            isRightFree = false;
            copyRightForSale = false;
        }

        // When endingShow is false, the story's ending is replaced by the show_hide_content
        // string. When it is true, the real ending from the story is shown.
        if ((dirtyFlags & 0xa0L) != 0) {
            if (!endingShow) {
                ending = tagText.getResources().getString(R.string.show_hide_content);
            }
        } else {
            ending = null;
        }

        // Bit 0x100000 means not loading under mask 0x8e. If only loading changed, the empty block
        // above did not run and isEmpty is still false, so it is read here for a correct idle
        // value. The empty branch bits are refreshed only when 0x86 is also dirty.
        if ((dirtyFlags & 0x100000L) != 0) {
            if (empty != null) {
                isEmpty = empty.get();
            }
            if ((dirtyFlags & 0x86L) != 0) {
                if (isEmpty) {
                        dirtyFlags |= 0x200000000L;
                }
                else {
                        dirtyFlags |= 0x100000000L;
                }
            }
        }
        // Bit 0x200 means loading under mask 0x8c. If only loading changed, the progress block did
        // not run, so progress is read here, because rewardLayoutVisible needs both loading and
        // progressZero.
        if ((dirtyFlags & 0x200L) != 0) {
            if (progress != null) {
                progressValue = progress.get();
            }
            progressZero = progressValue == 0;
        }

        // For example, loading true with progress 0 shows the reward layout, while progress 30
        // hides it even during loading.
        boolean rewardLayoutVisible = (dirtyFlags & 0x8cL) != 0 && isLoading && progressZero;

        // Idle means neither loading nor empty. Its outcome is kept in 0x800000000 or 0x400000000,
        // and the idle bit is tested just below.
        long idleDirty = dirtyFlags & 0x8eL;
        boolean idle;
        if (idleDirty != 0) {
            // neither loading nor empty
            idle = !isLoading && !isEmpty;
            if (idleDirty != 0) {
                if (idle) {
                        dirtyFlags |= 0x800000000L;
                }
                else {
                        dirtyFlags |= 0x400000000L;
                }
            }
        } else {
            idle = false;
        }

        long storyBindDirty = dirtyFlags & 0xa0L;
        boolean showBuyCopyRightBtn;
        boolean showPriceCopyRight;
        if (storyBindDirty != 0) {
            // The buy button needs a story that is not mine and not right-free. The price text
            // needs one that is mine and right-free; for example, mine=true with isRightFree=true
            // shows the price and hides the button.
            showBuyCopyRightBtn = notMine && copyRightForSale;
            showPriceCopyRight = mine && isRightFree;
        } else {
            showBuyCopyRightBtn = false;
            showPriceCopyRight = false;
        }

        // 0xa00000000 combines the idle bit and the empty bit. In either state progressZero is
        // read again from progress, so the empty and idle views see the current progress even when
        // only loading or empty changed in this pass.
        if ((dirtyFlags & 0xa00000000L) != 0) {
            progressZero = (progress != null ? progress.get() : progressValue) == 0;
        }

        long emptyBindDirty = dirtyFlags & 0x86L;
        // shareText shows when empty, mRightFreeLayout when idle and mRewardLayout when loading,
        // each only while progress is 0.
        boolean shareTextVisible = emptyBindDirty != 0 && isEmpty && progressZero;
        long idleBindDirty = dirtyFlags & 0x8eL;
        boolean rightFreeLayoutVisible = idleBindDirty != 0 && idle && progressZero;

        // The header follows the view model's current story, not this binding's story variable.
        if ((dirtyFlags & 0xc0L) != 0) {
            this.headerBinding.setStory(currentStory);
        }
        // These five views get the presenter forwarders, or null when there is no presenter, which
        // removes their click listeners. Each forwarder passes the clicked View, not the story.
        if ((dirtyFlags & 0x90L) != 0) {
            this.coverImage.setOnClickListener(advertClickListener);
            this.shareButton.setOnClickListener(awardedListClickListener);
            this.likeButton.setOnClickListener(playVideoClickListener);
            this.avatarImage.setOnClickListener(adminMenuClickListener);
            this.dateText.setOnClickListener(submissionsClickListener);
        }
        // All story-driven views are written together under one mask, so any story change rewrites
        // each of them, including values that did not change.
        if (storyBindDirty != 0) {
            TextViewBindingAdapter.setText(this.mPriceCopyRightText, priceCopyRight);
            BindingAdapters.setVisibleGone(this.mPriceCopyRightText, showPriceCopyRight);
            TextViewBindingAdapter.setText(this.mLevelText, levelStr);
            BindingAdapters.setVisibleGone(this.mEndingTagLayout, endingTagVisible);
            BindingAdapters.setVisibleGone(this.mVideoLayout, showVideo);
            this.titleText.setEnabled(addRightPriceBtnEnable);
            this.titleText.setTextColor(addRightPriceTextColor);
            BindingAdapters.setVisibleGone(this.titleText, showAddRightPriceBtn);
            BindingAdapters.setVisibleGone(this.authorText, hideVideo);
            this.contentText.setEnabled(buyCopyRightBtnEnable);
            TextViewBindingAdapter.setText(this.contentText, buyCopyRightBtnText);
            this.contentText.setTextColor(buyCopyRightTextColor);
            BindingAdapters.setVisibleGone(this.contentText, showBuyCopyRightBtn);
            TextViewBindingAdapter.setText(this.likeCountText, buyRightInfo);
            BindingAdapters.setVisibleGone(this.likeCountText, hasAward);
            TextViewBindingAdapter.setText(this.commentCountText, content1);
            this.commentCountText.setVisibility(content1Visibility);
            TextViewBindingAdapter.setText(this.shareCountText, content2);
            BindingAdapters.setVisibleGone(this.shareCountText, content2Visible);
            TextViewBindingAdapter.setText(this.tagText, ending);
            this.tagText.setTextColor(endingTextColor);
            ImageViewBindingAdapter.setImageDrawable(this.backButton, favoriteDrawable);
            ImageViewBindingAdapter.setImageDrawable(this.moreButton, likeDrawable);
            TextViewBindingAdapter.setText(this.statusText, showLikeCount);
            TextViewBindingAdapter.setText(this.followText, showCount);
            TextViewBindingAdapter.setText(this.storyTypeText, rewardText);
            TextViewBindingAdapter.setText(this.commentText, createTimeText);
            TextViewBindingAdapter.setText(this.likeText, titleWithLevel);
        }
        if (idleBindDirty != 0) {
            BindingAdapters.setVisibleGone(this.mRightFreeLayout, rightFreeLayoutVisible);
        }
        if ((dirtyFlags & 0x8cL) != 0) {
            BindingAdapters.setVisibleGone(this.mRewardLayout, rewardLayoutVisible);
        }
        // Runs only on a full rebind. These listeners are final and route by id, so attaching them
        // once after each invalidateAll is enough.
        if ((dirtyFlags & 0x80L) != 0) {
            this.titleText.setOnClickListener(mAddRightPriceClickListener);
            this.authorText.setOnClickListener(mAddVideoClickListener);
            this.timeText.setOnClickListener(mAddBonusClickListener);
            this.contentText.setOnClickListener(mBuyCopyRightClickListener);
            this.tagText.setOnClickListener(mEndingClickListener);
            this.backButton.setOnClickListener(mFavoriteClickListener);
            this.headerTitle.setOnClickListener(mContinueClickListener);
            this.playButton.setOnClickListener(mShareClickListener);
            this.moreButton.setOnClickListener(mLikeClickListener);
            this.storyTypeText.setOnClickListener(mRewardClickListener);
            this.shareText.setOnClickListener(mOutlineClickListener);
        }
        if ((dirtyFlags & 0x84L) != 0) {
            BindingAdapters.setVisibleOrInvisible(this.footerText, progressZero);
        }
        if (emptyBindDirty != 0) {
            BindingAdapters.setVisibleGone(this.shareText, shareTextVisible);
        }
        // Runs the included header binding's pending work at the end of this pass, after it has
        // received the current story above.
        executeBindingsOn(headerBinding);
    }

    /**
     * Presenter and story are read when the click happens, so a click acts on the latest bound
     * values. A null presenter makes the click do nothing, while a null story is still passed on.
     * Unknown ids reach default and are ignored.
     */
    @Override
    public final void onItemClick(int ItemId1, android.view.View callbackView) {
        switch(ItemId1) {
            case 1: {
                StoryActionListener presenter = this.presenter;
                Story story = this.story;
                if (presenter != null) {
                    presenter.onStoryFavorite(story);
                }
            } break;
            case 2: {
                StoryActionListener presenter = this.presenter;
                Story story = this.story;
                if (presenter != null) {
                    presenter.onBuyCopyRight(story);
                }
            } break;
            case 3: {
                StoryActionListener presenter = this.presenter;
                Story story = this.story;
                if (presenter != null) {
                    presenter.onSetRightPrice(story);
                }
            } break;
            case 4: {
                StoryActionListener presenter = this.presenter;
                Story story = this.story;
                if (presenter != null) {
                    presenter.onStoryReward(story);
                }
            } break;
            case 5: {
                StoryActionListener presenter = this.presenter;
                Story story = this.story;
                if (presenter != null) {
                    presenter.onAddBonus(story);
                }
            } break;
            case 6: {
                StoryActionListener presenter = this.presenter;
                Story story = this.story;
                if (presenter != null) {
                    presenter.onAddVideo(story);
                }
            } break;
            case 7: {
                StoryActionListener presenter = this.presenter;
                Story story = this.story;
                if (presenter != null) {
                    presenter.onContinueStory(story);
                }
            } break;
            case 8: {
                StoryActionListener presenter = this.presenter;
                Story story = this.story;
                if (presenter != null) {
                    presenter.onStoryShare(story);
                }
            } break;
            case 9: {
                StoryActionListener presenter = this.presenter;
                Story story = this.story;
                if (presenter != null) {
                    presenter.onStoryLike(story);
                }
            } break;
            case 10: {
                StoryActionListener presenter = this.presenter;
                Story story = this.story;
                if (presenter != null) {
                    presenter.onShowEnding(story);
                }
            } break;
            case 11: {
                StoryActionListener presenter = this.presenter;
                Story story = this.story;
                if (presenter != null) {
                    presenter.onStoryOutline(story);
                }
            } break;
            default:
                break;
        }
    }

    /**
     * setStoryListener returns null for a null listener, so the binding sets no click listener on
     * the view. onClick calls whatever listener was set last. executeBindings attaches this
     * forwarder to avatarImage.
     */
    public static class AdminMenuClickForwarder implements android.view.View.OnClickListener{
        private me.justin.douliao.story.StoryActionListener mStoryListener;
        public AdminMenuClickForwarder setStoryListener(me.justin.douliao.story.StoryActionListener storyListener) {
            this.mStoryListener = storyListener;
            return storyListener == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.mStoryListener.onAdminMenuClick(view);
        }
    }
    /**
     * Same pattern as the other forwarders, calling onSubmissionsClick with the clicked view.
     * executeBindings attaches it to dateText.
     */
    public static class SubmissionsClickForwarder implements android.view.View.OnClickListener{
        private me.justin.douliao.story.StoryActionListener mStoryListener;
        public SubmissionsClickForwarder setStoryListener(me.justin.douliao.story.StoryActionListener storyListener) {
            this.mStoryListener = storyListener;
            return storyListener == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.mStoryListener.onSubmissionsClick(view);
        }
    }
    /**
     * Same pattern, calling onAwardedListClick. executeBindings attaches it to shareButton.
     */
    public static class AwardedListClickForwarder implements android.view.View.OnClickListener{
        private me.justin.douliao.story.StoryActionListener mStoryListener;
        public AwardedListClickForwarder setStoryListener(me.justin.douliao.story.StoryActionListener storyListener) {
            this.mStoryListener = storyListener;
            return storyListener == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.mStoryListener.onAwardedListClick(view);
        }
    }
    /**
     * Same pattern, calling onPlayVideoClick. executeBindings attaches it to likeButton.
     */
    public static class PlayVideoClickForwarder implements android.view.View.OnClickListener{
        private me.justin.douliao.story.StoryActionListener mStoryListener;
        public PlayVideoClickForwarder setStoryListener(me.justin.douliao.story.StoryActionListener storyListener) {
            this.mStoryListener = storyListener;
            return storyListener == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.mStoryListener.onPlayVideoClick(view);
        }
    }
    /**
     * Same pattern, calling onAdvertClick. executeBindings attaches it to coverImage.
     */
    public static class AdvertClickForwarder implements android.view.View.OnClickListener{
        private me.justin.douliao.story.StoryActionListener mStoryListener;
        public AdvertClickForwarder setStoryListener(me.justin.douliao.story.StoryActionListener storyListener) {
            this.mStoryListener = storyListener;
            return storyListener == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.mStoryListener.onAdvertClick(view);
        }
    }
}

/*
 * Displays a single story, its child stories and an optional advert, and carries out the reader
 * and moderator actions on it. newInstance packs the story, an outline flag and a channel code
 * into arguments. onCreate unpacks them into mode and channelCode, and onViewCreated picks
 * StoryViewModel or OutlineStoryViewModel from mode, binds this fragment as presenter and starts
 * observeViewModel, whose LiveData observers push data into the binding and set the observable
 * flags the layout reads. Actions subscribe to view-model or service calls, register the
 * Disposable through addDisposable and patch the bound Story on the main thread. Payment outcomes
 * arrive as PayResultEvent on the default EventBus, registered in onCreate and unregistered in
 * onDestroy.
 */
package me.justin.douliao.story;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.effects.anim.FloatingTextEffect;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.justin.commonlib.toast.ToastUtils;
import me.justin.commonlib.utils.LinkUrlUtil;
import me.justin.commonlib.utils.StringUtils;
import me.justin.commonlib.utils.TimeUtil;
import me.justin.commonlib.view.NestedScrollViewEx;
import me.justin.douliao.R;
import me.justin.douliao.admin.SetChannelsActivity;
import me.justin.douliao.advert.bean.AdvertResp;
import me.justin.douliao.api.ApiClient;
import me.justin.douliao.api.ApiResult;
import me.justin.douliao.api.bean.Author;
import me.justin.douliao.api.bean.BaseResponse;
import me.justin.douliao.api.bean.Story;
import me.justin.douliao.attention.AttentionService;
import me.justin.douliao.base.BaseFragment;
import me.justin.douliao.databinding.FragmentStoryBinding;
import me.justin.douliao.edit.ui.WriteStoryActivity;
import me.justin.douliao.event.PayResultEvent;
import me.justin.douliao.event.ReadStoryEvent;
import me.justin.douliao.event.ShowAddBonuseDialogEvent;
import me.justin.douliao.home.StoryAdapter;
import me.justin.douliao.mine.home.UserHomeActivity;
import me.justin.douliao.pay.BonusActivity;
import me.justin.douliao.pay.PayView;
import me.justin.douliao.pay.WxPayManager;
import me.justin.douliao.report.Reporter;
import me.justin.douliao.story.child.ShowChildListActivity;
import me.justin.douliao.user.UserSession;
import me.justin.douliao.user.bean.User;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the adapter's click listener, the pay manager's PayView and the layout's
 * StoryActionListener presenter, so all callbacks from the list, the payment flow and the bound
 * buttons land in this one instance and share its story, binding and viewModel.
 */
public class StoryFragment2 extends BaseFragment implements StoryAdapter.OnStoryClickListener, PayView,StoryActionListener {

    /**
     * Values stored in the mode observable; onCreate sets only MODE_NORMAL or MODE_OUTLINE, and
     * mode decides the view-model class, whether child stories are listed and whether an advert is
     * loaded.
     */
    public static final int MODE_NORMAL = 0;
    public static final int MODE_OUTLINE = 1;
    public static final int MODE_OTHER = 2;

    private static final String ARG_STORY = "story";
    private static final String ARG_FROM_OUTLINE = "fromOutLine";

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; both lead to
     * a bonus reload when the result is RESULT_OK.
     */
    private static final int REQUEST_BONUS = 1000;
    private static final int REQUEST_CHILD_STORY = 1001;

    /**
     * Created once and kept across view recreation by the null check in onViewCreated, so a
     * rebuilt view reuses the same adapter instance.
     */
    private StoryAdapter listAdapter;

    AttentionService attentionManager;
    WxPayManager payManager;

    FloatingTextEffect likeAnimator;

    private Story story;
    private FragmentStoryBinding binding;

    private StoryViewModel viewModel;

    /**
     * Bound to the layout under the names loading and empty in onViewCreated; hasChildStories
     * becomes true only when the related-story observer receives a non-empty list in MODE_NORMAL,
     * hasMultipleOutlines only when storyListData holds two or more stories.
     */
    ObservableBoolean hasChildStories = new ObservableBoolean(false);
    ObservableBoolean hasMultipleOutlines = new ObservableBoolean(false);
    ObservableInt mode = new ObservableInt(MODE_NORMAL);
    /**
     * Kept so receivePayResultEvent can dismiss the dialog that started a reward payment; it is
     * cleared to null after dismissal.
     */
    RewardDialog rewardDialog = null;

    /**
     * Read from the arguments in onCreate; null when the fragment was built through the overload
     * without a channel code, in which case isGroupLeaderOfChannel returns false.
     */
    private String channelCode = null;

    /**
     * Entry for callers that have a channel code: the outline flag is fixed to false, so the
     * fragment starts in MODE_NORMAL and may load the story's advert. Stories with isAllowShow
     * false get a HiddenStoryFragment instead.
     */
    public static Fragment newInstance(Story story,String channelCode) {
        if(story.isAllowShow()) {
            return StoryFragment2.newInstance(story, false,channelCode);
        }else {
            return HiddenStoryFragment.newInstance(story);
        }
    }

    /**
     * Entry for outline screens; passes a null channel code, so group-leader menu entries and
     * avatar visibility depend only on the user's own roles.
     */
    public static Fragment newInstance(Story story, boolean isFromOutLine) {
        if(story.isAllowShow()) {
            return StoryFragment2.newInstance(story, isFromOutLine, null);
        }else {
            return HiddenStoryFragment.newInstance(story);
        }
    }

    /**
     * The only overload that builds a StoryFragment2. The story is stored as a Parcelable so the
     * system can recreate the fragment with the same arguments; the isAllowShow check is repeated
     * here because callers can reach this overload directly.
     */
    public static Fragment newInstance(Story story, boolean isFromOutLine,String channelCode) {
        if(story.isAllowShow()) {
            StoryFragment2 fragment = new StoryFragment2();
            Bundle args = new Bundle();
            args.putParcelable(ARG_STORY, story);
            args.putBoolean(ARG_FROM_OUTLINE, isFromOutLine);
            args.putString("channelCode",channelCode);
            fragment.setArguments(args);
            return fragment;
        }else {
            return HiddenStoryFragment.newInstance(story);
        }
    }

    /**
     * Taken from the story in onCreate only in MODE_NORMAL; when it stays null the advert frame is
     * left as the layout defines it and onAdvertClick does nothing.
     */
    AdvertResp.Adversting advert = null;

    /**
     * True only when a user is logged in, is a group leader, and their own channel's code equals
     * this fragment's channelCode; a null channelCode makes equals return false.
     */
    private boolean isGroupLeaderOfChannel(){
        return UserSession.getCurrentUser() != null && UserSession.getCurrentUser().isGroupLeader() && UserSession.getCurrentUser().myChannel.getChannelCode().equals(channelCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent only if the fragment was created without newInstance; then story
        // stays null and the later view setup, which reads story fields, depends on it being set.
        if (getArguments() != null) {
            story = getArguments().getParcelable(ARG_STORY);
            boolean isFromOutLine = getArguments().getBoolean(ARG_FROM_OUTLINE);
            channelCode = getArguments().getString("channelCode");
            if(isFromOutLine){
                mode.set(MODE_OUTLINE);
            }else {
                mode.set(MODE_NORMAL);
                // Outline pages skip the advert, so advert remains null and no cover image is
                // loaded for them.
                advert = story.getAdversting();
            }

        }
        likeAnimator = new FloatingTextEffect(getContext());
        attentionManager = new AttentionService(getActivity());
        // The listener is this fragment, so showLoading and hideLoading below are driven by the
        // pay manager during a payment.
        payManager = new WxPayManager(getActivity());
        payManager.setListener(this);

        // Registration must be undone in onDestroy; while registered, receivePayResultEvent gets
        // every PayResultEvent posted on the default bus, not only those from this fragment's
        // payments.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_story, container, false);

        // The avatar image is shown to holders of the recommend, refresh-top or hidden roles and
        // to the leader of this channel, the same groups that get entries in onAdminMenuClick;
        // isAdmin2 alone does not show it here.
        if(UserSession.isLoggedIn() && (UserSession.getCurrentUser().hasRecommendStoryRole() || UserSession.getCurrentUser().hasRefreshTopRole() || UserSession.getCurrentUser().hasHiddenRole())
                || isGroupLeaderOfChannel()){
            binding.avatarImage.setVisibility(View.VISIBLE);
        }else {
            binding.avatarImage.setVisibility(View.GONE);
        }
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Fills a diagnostic note with level, parent id, story id and child count, then hides it
        // at once, so the text exists in the view but is not displayed.
        binding.noteText.setText(String.format("层级:%s, 父故事:%d\n当前故事:%d 子故事:%d",story.level,story.parentId,story.getStoryId(),story.getChildNum()));
        binding.noteText.setVisibility(View.GONE);

        // ViewModelProviders.of(this) scopes the view model to the fragment, so a recreated view
        // after a configuration change gets the same instance and its already loaded LiveData
        // values.
        if(mode.get() == MODE_OUTLINE) {
            viewModel = ViewModelProviders.of(this, new OutlineStoryViewModel.Factory(getActivity().getApplication(), story)).get(OutlineStoryViewModel.class);
        }else {
            viewModel = ViewModelProviders.of(this, new StoryViewModel.StoryViewModelFactory(getActivity().getApplication(), story)).get(StoryViewModel.class);
        }

        // An outline story with no children shows its name text straight away and again when the
        // scroll view reports reaching the bottom; the vertical scroll intercept applies only in
        // this case.
        if(mode.get() == MODE_OUTLINE && story.getChildNum() == 0){
            binding.scrollView.setInterceptScrollVertically(true);
            binding.nameText.setVisibility(View.VISIBLE);
            binding.scrollView.setOnScrollChangeExListener(new NestedScrollViewEx.OnScrollChangeExListener() {
                @Override
                public void onScrollToBottom(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    binding.nameText.setVisibility(View.VISIBLE);
                }
            });
        }

        // Passes the mode value (0 for normal, 1 for outline) to the view model as its position.
        viewModel.setPosition(mode.get());

        binding.setViewModel(viewModel);
        binding.setPresenter(this);

        // The header uses its own handler: follow goes through onFollowAuthor, and a tap on the
        // author builds a User from the story's author fields, copying id, avatar, nickname,
        // signature, follow state and counts, then opens that user's home page.
        binding.headerBinding.setHandler(new OnStoryClickListener() {
            @Override
            public void onFollowClick(View view) {
                onFollowAuthor(story);
            }

            @Override
            public void onAuthorClick(View view) {
                User user = new User();
                user.setUserId(story.userId);
                user.setAvatarUrl(story.getAuthor().getAvatar());
                user.setNickName(story.getAuthor().getNickName());
                user.setSignature(story.getAuthor().getSignature());
                user.setFollowed(story.getAuthor().isFollow);
                user.fansCount = story.getAuthor().fansCount;
                user.followCount = story.getAuthor().followCount;
                UserHomeActivity.start(getContext(), user);
            }
        });

        binding.setEmpty(hasMultipleOutlines);
        binding.setLoading(hasChildStories);
        binding.setProgress(mode);
        // The adapter is created here but attached to commentList only when the related-story
        // observer first receives a non-empty list in MODE_NORMAL.
        if (listAdapter == null) {
            listAdapter = new StoryAdapter(this,this);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        binding.commentList.setLayoutManager(layoutManager);
        binding.commentList.setHasFixedSize(true);
        // Nested scrolling is turned off so the list scrolls as part of the enclosing scroll view
        // rather than on its own.
        binding.commentList.setNestedScrollingEnabled(false);
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.list_divider));
        binding.commentList.addItemDecoration(divider);

        // Only MODE_NORMAL stories can carry an advert; its image goes into coverImage and a tap
        // is handled by onAdvertClick.
        if(advert != null) {
            binding.contentFrame.setVisibility(View.VISIBLE);
            Glide.with(this).load(advert.getImgUrl()).into(binding.coverImage);
        }

        // Observers are bound to the view's lifecycle, so each new view gets the current values once.
        observeViewModel();
    }

    /**
     * Releases the pay manager and unregisters from the bus in the reverse of the onCreate setup;
     * after this no payment result is delivered to this fragment.
     */
    @Override
    public void onDestroy() {
        payManager.release();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Attaches four observers to the view-lifecycle owner; they are removed when the view is
     * destroyed, so they never touch a stale binding.
     */
    private void observeViewModel() {
        // Each story update rebinds both the main layout and the header, formats createTime into
        // the header, hides dateText and lets updateBonusUi decide whether to show it again;
        // executePendingBindings applies the changes immediately instead of on the next frame.
        viewModel.storyData.observe(getViewLifecycleOwner(), new Observer<Story>() {

            @Override
            public void onChanged(@Nullable Story story) {
                binding.setStory(story);
                binding.headerBinding.setStory(story);
                binding.headerBinding.timeText.setText(TimeUtil.timeToString(story.createTime));
                binding.dateText.setVisibility(View.GONE);

                updateBonusUi(story);

                // A solitaire status of 3 posts ShowAddBonuseDialogEvent on the default bus for
                // other subscribers to act on.
                if(story.getSolitaireStatus() == 3){
                    EventBus.getDefault().post(new ShowAddBonuseDialogEvent());
                }

                binding.executePendingBindings();
            }
        });

        //子故事
        viewModel.relatedStoryData.observe(getViewLifecycleOwner(), new Observer<List<Story>>() {

            @Override
            public void onChanged(@Nullable List<Story> stories) {
                // Outline and other modes never list child stories; for those, and for a null or
                // empty list, the flag is cleared and the adapter is left untouched.
                if ((stories == null || stories.isEmpty()) || mode.get() != MODE_NORMAL) {
                    hasChildStories.set(false);
                } else {
                    if(binding.commentList.getAdapter() == null) {
                        binding.commentList.setAdapter(listAdapter);
                    }
                    listAdapter.setStories(stories);
                    hasChildStories.set(true);
                }
            }
        });

        //并行故事
        viewModel.storyListData.observe(getViewLifecycleOwner(), new Observer<List<Story>>() {
            @Override
            public void onChanged(@Nullable List<Story> stories) {

                // Sets the flag only for two or more parallel stories; for example a list holding
                // just this story gives size 1 and false.
                if (stories.isEmpty() || stories.size() < 2) {
                    hasMultipleOutlines.set(false);
                } else {
                    hasMultipleOutlines.set(true);
                }
            }
        });

        viewModel.loadState.observe(getViewLifecycleOwner(), new Observer<ApiResult>() {
            @Override
            public void onChanged(@Nullable ApiResult result) {
                // The running state is detected by identity with the shared RUNNING_RESULT
                // instance; any other result hides the bar, and a failed one also shows its
                // message as a long toast.
                if (result == ApiResult.RUNNING_RESULT) {
                    binding.loadingBar.setVisibility(View.VISIBLE);
                } else {
                    binding.loadingBar.setVisibility(View.GONE);
                }

                if (result.isFailed()) {
                    ToastUtils.showLongToast(getActivity(), result.message);
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onContinueStory(Story story) {
        if (!UserSession.requireLogin(this)) {
            return;
        }
        if (viewModel.isLoading()){
            return;
        }
        MobclickAgent.onEvent(getActivity(), "story_add_follow");
        WriteStoryActivity.start(this, story);
    }

    @Override
    public void onShowEnding(Story story) {
        if (!story.isEndingShow()) {
            viewModel.saveEndingShown(story.getStoryId());
            story.setEndingShow(true);
            binding.tagText.setTextColor(getResources().getColor(R.color.secondary_text_color_dark));
            binding.tagText.setText(story.getEnding());
        }
    }

    @Override
    public void onStoryShare(Story story) {
        if (UserSession.requireLogin(this)) {
            String url = ApiClient.getShareUrl(story.getStoryId());
            UMWeb web = new UMWeb(url);
            web.setTitle(story.getTitle());
            web.setThumb(new UMImage(getContext(), R.drawable.ic_launcher));
            web.setDescription(story.getContent1());
            new ShareAction(getActivity()).withMedia(web)
                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                    .setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {

                        }
                    }).open();
        }
        HashMap<String, String> map = new HashMap();
        map.put("title", story.getTitle());
        map.put("storyId", story.getStoryId() + "");
        map.put("author", story.getAuthor().getNickName());
        MobclickAgent.onEvent(activity, "forward",map);
    }

    @Override
    public void onStoryOutline(Story story) {
        if (viewModel.storyListData.getValue() != null) {
            StoryOutlineActivity.start(getActivity(), story, viewModel.storyListData.getValue());
        }
    }

    @Override
    public void onStoryReward(Story story) {
        if (UserSession.requireLogin(this)) {
            rewardDialog = new RewardDialog((RewardDialog dialog, long fen) -> {
                payManager.payFixed(story.getStoryId(), fen);
            },story.rewardTimes);
            rewardDialog.show(getActivity());
        }
    }

    @Override
    public void onStoryLike(final Story story) {
        if (!UserSession.requireLogin(this)) {
            return;
        }

        if(!story.isLike()) {
            likeAnimator.setText("+1");
            likeAnimator.show(binding.likeButton);
            addDisposable(viewModel.likeStory(story.getStoryId()).observeOn(AndroidSchedulers.mainThread()).
                    subscribe(response -> onLikeSuccess(story,response), error -> onLikeError(error)));
        }else {
            addDisposable(viewModel.unlikeStory(story.getStoryId()).observeOn(AndroidSchedulers.mainThread()).
                    subscribe(response -> onUnlikeSuccess(story,response), error -> onUnlikeError(error)));
        }
    }

    /**
     * Only a successful response flips isLike and adds one to clickShowCount locally, then rebinds
     * so the like button and counter redraw; a failed response leaves the story as it was.
     */
    private void onLikeSuccess(final Story story,BaseResponse response) throws Exception {
        if (response.isSuccess()) {
            story.setLike(true);
            story.clickShowCount++;
            binding.setStory(story);
            binding.executePendingBindings();
            HashMap<String, String> map = new HashMap();
            map.put("title", story.getTitle());
            map.put("storyId", story.getStoryId() + "");
            map.put("nickName", story.getAuthor().getNickName());
            map.put("userId",story.getUserId()+"");
            MobclickAgent.onEvent(activity, "like",map);
        }
    }

    private void onLikeError(Throwable error) throws Exception {
        Log.e("shijian", "ID-2:" + Thread.currentThread().getName());
        ToastUtils.showShortToast(getContext(), error.getMessage());
    }

    /**
     * A successful unlike clears isLike and rebinds; clickShowCount is not changed here.
     */
    private void onUnlikeSuccess(final Story story,BaseResponse response) throws Exception {
        if (response.isSuccess()) {
            story.setLike(false);
            binding.setStory(story);
            binding.executePendingBindings();
        }
    }

    private void onUnlikeError(Throwable error) throws Exception {
        Log.e("shijian", "ID-2:" + Thread.currentThread().getName());
        ToastUtils.showShortToast(getContext(), error.getMessage());
    }

    @Override
    public void onStoryFavorite(Story story) {
        if (!UserSession.requireLogin(this)) {
            return;
        }
        if(story.isFavorite()) {
            addDisposable(viewModel.unfavoriteStory(story.getStoryId()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                            story.setFavorite(false);
                            binding.setStory(story);
                            binding.executePendingBindings();
                        }, error -> onUnfavoriteError(error))
            );
        }else {
            addDisposable(viewModel.favoriteStory(story.getStoryId()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                        story.setFavorite(true);
                        binding.setStory(story);
                        binding.executePendingBindings();
                    }, error -> onFavoriteError(error))
            );
        }
    }

    private void onUnfavoriteError(Throwable error) throws Exception {
        ToastUtils.showShortToast(getContext(),error.getMessage());
    }

    private void onFavoriteError(Throwable error) throws Exception {
        ToastUtils.showShortToast(getContext(),error.getMessage());
    }


    @Override
    public void onFollowAuthor(final Story story) {
        if (!UserSession.requireLogin(this)) {
            return;
        }
        binding.headerBinding.followButton.showLoading();
        Author author = story.getAuthor();
        // The toggle is subscribed on the io scheduler and observed on the main thread because its
        // handlers touch the binding.
        addDisposable(attentionManager.toggleAttention(author.isFollow, story.getUserId()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(
                        response -> {
                            story.getAuthor().setFollow(response);
                            viewModel.setCurrentStory(story);
                            binding.setStory(story);
                            binding.headerBinding.setStory(story);
                            binding.headerBinding.executePendingBindings();

                            HashMap<String, Object> map = new HashMap<>();
                            map.put("title", story.getTitle());
                            map.put("storyId",story.getStoryId());
                            MobclickAgent.onEventObject(activity, "like", map);
                        },
                        error -> onFollowError(author, error)));
    }

    /**
     * author.isFollow is only changed on success, so on error it still holds the state before the
     * toggle and can pick which button state to restore.
     */
    private void onFollowError(Author author, Throwable error) throws Exception {
        // restore the button to the state before the toggle
        if (author.isFollow) {
            binding.headerBinding.followButton.setFollowed();
        } else {
            binding.headerBinding.followButton.setUnfollowed();
        }
        Log.e(tag, error.getMessage());
        Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onStoryClick(Story story) {
        if (viewModel.storyListData.getValue() != null) {
            ShowStoryActivity2.start(getActivity(), story, (ArrayList<Story>) viewModel.storyListData.getValue());
        } else {
            ShowStoryActivity2.start(getContext(), story, null);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if(isVisibleToUser && story != null && isResumed()){
            reportRead(true,true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(tag,"story fragment onResume");
        if (getUserVisibleHint()) {
            reportRead(true,false);
        }
    }

    /**
     * For a non-null story, adds one to the Reporter count, posts ReadStoryEvent on the bus and
     * sends a read analytics event, adding the nickname only when author and nickname are present.
     * A false isRead does nothing, and resumed is not read.
     */
    public void reportRead(boolean isRead,boolean resumed){
        if(isRead){
            if(story != null) {
                Reporter.getInstance().addCount(story.getStoryId(), 1);
                EventBus.getDefault().post(new ReadStoryEvent(story.getStoryId()));
                HashMap<String, String> map = new HashMap();
                map.put("title", story.getTitle());
                map.put("storyId", story.getStoryId()+"");
                if(story.getAuthor() != null && story.getAuthor().getNickName() != null) {
                    map.put("nickName", story.getAuthor().getNickName());
                }
                MobclickAgent.onEvent(activity, "read",map);
            }
        }else if(story != null){

        }
    }

    @Override
    public void onAdminMenuClick(View v) {
        PopupMenu menu = new PopupMenu(getActivity(),v);
        menu.getMenuInflater();

        if(UserSession.getCurrentUser().hasRefreshTopRole() || isGroupLeaderOfChannel()) {
            menu.getMenu().add(Menu.NONE, 1, 1, "置顶刷新");
        }

        if(UserSession.getCurrentUser().hasRecommendStoryRole()) {
            menu.getMenu().add(Menu.NONE, 2, 1, "转到推荐");
        }

        if(UserSession.getCurrentUser().hasHiddenRole() || isGroupLeaderOfChannel()) {
            menu.getMenu().add(Menu.NONE, 3, 1, "屏蔽故事");
        }

        if(UserSession.getCurrentUser().isAdmin2() || isGroupLeaderOfChannel()) {
            menu.getMenu().add(Menu.NONE, 4, 1, "修改版块块");
        }

        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId()){
                    case 1:{
                        // Item 1 calls refreshTop and toasts a refresh on success.
                        addDisposable(viewModel.refreshTop(story.getStoryId()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                                        response -> {
                                            if(response.isSuccess()){
                                                ToastUtils.showShortToast(getContext(),"刷新成功！");
                                            }else {
                                                ToastUtils.showShortToast(getContext(),response.getDesc());
                                            }
                                        }, error -> ToastUtils.showShortToast(getContext(),error.getMessage())
                                ));
                    }
                    break;
                    // Item 2 calls recommend and, like item 1, shows its success toast or the
                    // response description.
                    case 2:{
                        addDisposable(viewModel.recommend(story.getStoryId()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                                response -> {
                                    if(response.isSuccess()){
                                        ToastUtils.showShortToast(getContext(),"刷新成功！");
                                    }else {
                                        ToastUtils.showShortToast(getContext(),response.getDesc());
                                    }
                                }, error -> ToastUtils.showShortToast(getContext(),error.getMessage())
                        ));
                    }
                    break;
                    case 3:{
                        // Item 3 calls hideStory and toasts a block on success.
                        addDisposable(viewModel.hideStory(story.getStoryId()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                                response -> {
                                    if(response.isSuccess()){
                                        ToastUtils.showShortToast(getContext(),"屏蔽成功！");
                                    }else {
                                        ToastUtils.showShortToast(getContext(),response.getDesc());
                                    }
                                }, error -> ToastUtils.showShortToast(getContext(),error.getMessage())
                        ));
                    }
                    break;
                    // Item 4 opens the channel editor for this story from the fragment, so its
                    // result returns to this fragment's onActivityResult.
                    case 4:{
                        SetChannelsActivity.launch(StoryFragment2.this,story);
                    }
                    break;
                }

                // Returning false leaves the click as not consumed by this listener.
                return false;
            }
        });

        menu.show();
    }

    @Override
    public void onAddBonus(Story story) {
        if (!UserSession.requireLogin(this)) {
            return;
        }
        Intent intent = new Intent(getActivity(), BonusActivity.class);
        intent.putExtra("story", story);
        startActivityForResult(intent, REQUEST_BONUS);
    }

    @Override
    public void onAddVideo(Story story) {
        showVideoUrlDialog();
    }

    @Override
    public void onSubmissionsClick(View v) {
        if(story.hasBonus) {
            ShowChildStoryListActivity.start(this, story, REQUEST_CHILD_STORY);
        }
    }

    @Override
    public void onAwardedListClick(View v){
        ShowChildListActivity.start(this, story, 1003);
    }

    @Override
    public void onPlayVideoClick(View v) {
            try {
                Uri uri = Uri.parse(story.videoUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }catch (Exception e){}
    }

    @Override
    public void onSetRightPrice(Story story) {
        if (!UserSession.requireLogin(this)) {
            return;
        }

        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (priceInput != null) {
                            String amount = priceInput.getText().toString();
                            // Amounts of 8 or more characters are refused before parsing, so the
                            // largest accepted value, 9999999, gives 999999900 when
                            // submitRightPrice multiplies by 100, still inside the int range.
                            if (StringUtils.isMoney(amount)) {
                                if (amount.length() >= 8) {
                                    ToastUtils.showLongToast(getActivity(), "金额太大了，不支持");
                                    return;
                                }
                                int price = Integer.parseInt(amount);
                                submitRightPrice(price);
                            }
                        }
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }).setTitle("给使用权定价")
                .setView(R.layout.dailog_story_right_add_price)
                .create();
        dialog.show();
        priceInput = (EditText) dialog.findViewById(R.id.et_amount);
    }

    @Override
    public void onBuyCopyRight(Story story) {
        if (!UserSession.requireLogin(this)) {
            return;
        }
        payManager.payLucky(story.getStoryId(), story.rightPrice);
    }

    @Override
    public void onAdvertClick(View v) {
        if(advert != null && !TextUtils.isEmpty(advert.getLink())) {
            try {
                MobclickAgent.onEvent(activity, "adverting", advert.getTitle());
                Uri uri = Uri.parse(advert.getLink());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }catch (Exception e){
                ToastUtils.showShortToast(getActivity(),e.getMessage());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case REQUEST_BONUS:
                if(resultCode == Activity.RESULT_OK){
                    viewModel.loadBonus(story.getStoryId());
                }
                break;
            case REQUEST_CHILD_STORY:
                if(resultCode == Activity.RESULT_OK){
                    viewModel.loadBonus(story.getStoryId());
                }
                break;
        }
        super.onActivityResult(requestCode,resultCode,data);
    }


    /**
     * Bonus stories swap the more button for the share button and title the header by remaining
     * bonus count, for example 2 left gives the bonus title and 0 the plain one; non-bonus stories
     * get the more button and the plain title.
     */
    private void updateBonusUi(Story story){
        if(story.hasBonus){
            binding.moreButton.setVisibility(View.GONE);
            binding.shareButton.setVisibility(View.VISIBLE);
            if(story.getBonusLeftNum() > 0){
                binding.headerTitle.setText("有奖续写");
            }else {
                binding.headerTitle.setText("续写");
            }
            // The owner check runs when a user is logged in and the story has a user id; the admin
            // branch is reached only when the story's userId is empty, because a non-empty id with
            // a logged-in user always takes the first branch.
            if(UserSession.getCurrentUser() != null && !TextUtils.isEmpty(story.userId)) {
                String userId = UserSession.getUserId2();
                if (story.userId.equals(userId)) {
                    binding.dateText.setVisibility(View.VISIBLE);
                }
            }else if(UserSession.getCurrentUser() != null && UserSession.getCurrentUser().isAdmin()){
                binding.dateText.setVisibility(View.VISIBLE);
            }
        }else {
            binding.moreButton.setVisibility(View.VISIBLE);
            binding.shareButton.setVisibility(View.GONE);
            binding.headerTitle.setText("续写");
        }
    }

    /**
     * Set when the price dialog is shown and read by its confirm button; it keeps pointing at the
     * last dialog's field afterwards.
     */
    EditText priceInput = null;
    private EditText videoUrlInput = null;

    /**
     * Shows a url dialog; the input is looked up after show() for the same reason as the price
     * dialog, and the confirm button passes its text to submitVideoUrl.
     */
    void showVideoUrlDialog() {
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (videoUrlInput != null) {
                            String url = videoUrlInput.getText().toString();
                            submitVideoUrl(url);
                        }
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setTitle("视频链接地址")
                .setView(R.layout.dailog_add_video)
                .create();
        dialog.show();
        videoUrlInput = (EditText) dialog.findViewById(R.id.et_video_url);
        videoUrlInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // pasted text that is not a plain url: keep only the url found in it
                if(count > 10 && !LinkUrlUtil.isUrl(s)){
                    String url = LinkUrlUtil.getURL(s);
                    if(url != null) {
                        videoUrlInput.setText(url);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The prefix check on http also admits https; anything else hides the bar again and shows an
     * invalid-address toast without calling the server.
     */
    private void submitVideoUrl(final String url) {
        binding.loadingBar.setVisibility(View.VISIBLE);
        if (!url.startsWith("http") && !url.startsWith("https")) {
            binding.loadingBar.setVisibility(View.GONE);
            ToastUtils.showShortToast(getActivity(), "视频地址不合法");
            return;
        }
        // The video url is sent through addVideo. The loading bar is hidden on error or on
        // completion.
        addDisposable(viewModel.addVideo(this.story.getStoryId(), url).observeOn(AndroidSchedulers.mainThread()).
            subscribe(response -> {
                // On success the story keeps the new url so the play button can use it; the
                // response description is shown in both cases.
                if (response.isSuccess()) {
                    story.videoUrl = url;
                    binding.setStory(story);
                    binding.executePendingBindings();
                }
                ToastUtils.showLongToast(getActivity(), response.getDesc());
                }, error -> {
                    binding.loadingBar.setVisibility(View.GONE);
                    ToastUtils.showLongToast(getActivity(), error.getMessage());
                },() -> {
                    binding.loadingBar.setVisibility(View.GONE);
                }));
    }

    /**
     * The server receives the price as entered, while the local story stores it multiplied by 100;
     * for example 25 becomes a rightPrice of 2500. The bar is hidden on error or completion.
     */
    private void submitRightPrice(final int price) {
        binding.loadingBar.setVisibility(View.VISIBLE);
        addDisposable(viewModel.setCopyRightPrice(this.story.getStoryId(), price).observeOn(AndroidSchedulers.mainThread()).
                subscribe(response -> {
                    if (response.isSuccess()) {
                        story.rightPrice = price * 100;
                        binding.setStory(story);
                        binding.executePendingBindings();
                    }
                    ToastUtils.showLongToast(getActivity(), response.getDesc());
                }, error -> {
                    binding.loadingBar.setVisibility(View.GONE);
                    ToastUtils.showLongToast(getActivity(), error.getMessage());
                },() -> {
                    binding.loadingBar.setVisibility(View.GONE);
                }));
    }

    @Override
    public void showLoading(String message) {
        binding.loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        binding.loadingBar.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivePayResultEvent(PayResultEvent payResultEvent) {
        hideLoading();

        if (!payManager.isPaying()) {
            return;
        }
        payManager.setPaying(false);
        if(rewardDialog != null){
            rewardDialog.dismiss();
            rewardDialog = null;
        }
        // Logs the payment attempt with title, nickname, success flag and amount for product codes
        // 101002 (event buy_copy_right) and 101003 (event story_reward), on failure as well as
        // success; other codes send nothing.
        switch ((int)payManager.getProductCode()){
            case 101002:
                Map params = new HashMap();
                params.put("title",story.getTitle());
                params.put("nick_name",story.getAuthor().getNickName());
                params.put("pay_sucess",payResultEvent.isPaySuccess()?"ture":"false");
                params.put("price",payManager.getAmountFen());
                MobclickAgent.onEventObject(getActivity(),"buy_copy_right",params);
                break;
            case 101003:
                Map params2 = new HashMap();
                params2.put("title",story.getTitle());
                params2.put("nick_name",story.getAuthor().getNickName());
                params2.put("pay_sucess",payResultEvent.isPaySuccess()?"ture":"false");
                params2.put("price",payManager.getAmountFen());
                MobclickAgent.onEventObject(getActivity(),"story_reward",params2);
                break;
        }

        if(payResultEvent.isPaySuccess()){
            switch ((int)payManager.getProductCode()){
                case 101002:
                    viewModel.saveCopyRight(story.getStoryId());
                    break;
                case 101003:
                    viewModel.saveReward(story.getStoryId());
                    break;

            }

        }
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.app_tip).setMessage(payResultEvent.getErrStr())
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(payResultEvent.isPaySuccess()){
                            switch ((int)payManager.getProductCode()){
                                case 101002:
                                    Story story = binding.getStory();
                                    story.isCopyRightPaid = true;
                                    binding.setStory(story);
                                    binding.executePendingBindings();
                                    break;
                                case 101003:
                                    Story story2 = binding.getStory();
                                    story2.rewardTimes++;
                                    binding.setStory(story2);
                                    binding.executePendingBindings();
                                    break;
                            }
                        }
                    }
                })
                .setIcon(R.drawable.umeng_socialize_wechat)
                .show();
    }
}

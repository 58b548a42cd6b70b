/*
 * Displays one story page through data binding and drives its follow, author-profile,
 * ending-reveal and bonus actions. newInstance stores the story, bonus order number and list
 * position in the arguments; onAttach runs first and keeps the host as OnBonusListener when it
 * implements it, then onCreate restores the arguments and builds the services, and onCreateView
 * binds the story and wires the handlers. loadStoryState reads cached follow, like, favorite and
 * ending flags on an io thread and rebinds on the main thread. Network calls run on io with
 * results on the main thread, and a confirmed bonus is reported to the listener with the story and
 * its position.
 */
package me.justin.douliao.story;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import me.justin.commonlib.toast.ToastUtils;
import me.justin.douliao.R;
import me.justin.douliao.api.ApiClient;
import me.justin.douliao.api.bean.Author;
import me.justin.douliao.api.bean.BaseResponse;
import me.justin.douliao.api.bean.ConfirmBonusRequest;
import me.justin.douliao.api.bean.Story;
import me.justin.douliao.attention.AttentionRepository;
import me.justin.douliao.attention.AttentionService;
import me.justin.douliao.base.BaseFragment;
import me.justin.douliao.databinding.FragmentChildStoryBinding;
import me.justin.douliao.mine.home.UserHomeActivity;
import me.justin.douliao.story.repository.StoryRepository;
import me.justin.douliao.user.UserSession;
import me.justin.douliao.user.bean.User;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class StoryFragment extends BaseFragment {
  private static final String ARG_STORY = "story";
  private static final String ARG_BONUS_ORDER_NO = "orderNo";
  private static final String ARG_POSITION = "position";
  private Story story;
  /**
   * Bonus order number sent by confirmBonus; Bundle.getLong yields 0 if the argument is absent.
   */
  private long orderNo;
  private FragmentChildStoryBinding binding;
  private AttentionService attentionService;
  /**
   * Holds only the bonus-confirmation subscription, which onDestroyView disposes; the follow and
   * state subscriptions go through addDisposable instead.
   */
  Disposable disposable;
  private StoryRepository storyRepository;
  private AttentionRepository attentionRepository;
  /**
   * Null when the host does not implement OnBonusListener, in which case notifyBonusConfirmed does
   * nothing.
   */
  private OnBonusListener listener;
  /**
   * Not used for display; it is handed back unchanged in onBonusConfirmed so the host can tell
   * which page confirmed.
   */
  private int position;

  public StoryFragment() {
  }


  public static StoryFragment newInstance(Story story, long orderNo, int position) {
    StoryFragment fragment = new StoryFragment();
    Bundle args = new Bundle();
    args.putParcelable(ARG_STORY, story);
    args.putLong(ARG_BONUS_ORDER_NO, orderNo);
    args.putInt(ARG_POSITION, position);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      story = getArguments().getParcelable(ARG_STORY);
      orderNo = getArguments().getLong(ARG_BONUS_ORDER_NO);
      position = getArguments().getInt(ARG_POSITION);
    }
    // getActivity is available here because onAttach has already run by the time onCreate is
    // called.
    attentionService = new AttentionService(getActivity());
    storyRepository = new StoryRepository();
    attentionRepository = new AttentionRepository();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof OnBonusListener) {
      listener = (OnBonusListener) context;
    }

  }

  @Override
  public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_child_story, container, false);
    // The story is bound first with the values from the arguments; loadStoryState below rebinds it
    // once the cached flags have been read.
    binding.setStory(story);
    binding.authorInfo.setHandler(new OnStoryClickListener() {
      @Override
      public void onFollowClick(View view) {
        followAuthor(story);
      }

      @Override
      public void onAuthorClick(View view) {
        // Builds a User from the story's embedded Author so the profile screen can open without
        // another request; nothing happens if either the user id or the author is missing.
        if (story.userId != null && story.getAuthor() != null) {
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
      }
    });
    binding.endingText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Only the in-memory flag changes here; re-binding the whole story lets the layout's
        // bindings pick up the new value.
        story.setEndingShow(true);
        binding.setStory(story);
      }
    });

    // Runs asynchronously, so the view returned below first shows the argument values and is
    // refreshed when the cached state arrives.
    loadStoryState(story);

    //打赏按钮
    if (story.hasBonus) {
      binding.confirmBonusText.setText("已赏");
      binding.confirmBonusText.setEnabled(false);
    } else {
      binding.confirmBonusText.setText("赏");
      binding.confirmBonusText.setEnabled(true);
      binding.confirmBonusText.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          confirmBonus();
        }
      });
    }

    return binding.getRoot();
  }

  public void followAuthor(final Story story) {
    // Stops as soon as UserSession.requireLogin(this) returns false, before any UI change.
    if (!UserSession.requireLogin(this)) {
      return;
    }
    Author author = story.getAuthor();
    if (author == null) {
      return;
    }
    // The loading state is left by one of the two callbacks below: success rebinds the author
    // view, failure resets the button explicitly.
    binding.authorInfo.followButton.showLoading();
    // The current isFollow value is passed so the service knows which direction to toggle; the
    // emitted Boolean is the new follow state.
    Disposable disposable = attentionService.toggleAttention(author.isFollow, story.getUserId())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Boolean>() {
              @Override
              public void accept(Boolean o) throws Exception {
                onFollowToggled(o);
              }

              public void onFollowToggled(Boolean isFollow) throws Exception {
                // Updates the model and rebinds both the page and the author section;
                // executePendingBindings applies the author binding at once rather than on the
                // next frame, then an analytics event "like" is sent with the title and story id.
                story.getAuthor().setFollow(isFollow);
                binding.setStory(story);
                binding.authorInfo.setStory(story);
                binding.authorInfo.executePendingBindings();
                HashMap<String, Object> params = new HashMap<>();
                params.put("title", story.getTitle());
                params.put("storyId", story.getStoryId());
                MobclickAgent.onEventObject(activity, "like", params);
              }
            }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable o) throws Exception {
                onFollowError(o);
              }

              private void onFollowError(Throwable throwable) throws Exception {
                // author.isFollow was not changed on this path, so the button is restored to the
                // state it showed before the tap, and the error message is logged and shown.
                if (author.isFollow) {
                  binding.authorInfo.followButton.setFollowed();
                } else {
                  binding.authorInfo.followButton.setUnfollowed();
                }
                Log.e(tag, throwable.getMessage());
                Toast.makeText(getContext(), throwable.getMessage(), Toast.LENGTH_LONG).show();
              }
            });
    addDisposable(disposable);
  }

  private void confirmBonus() {
    // The request combines the order number from the arguments, this story's id and the session
    // user id from UserSession.getUserId2.
    ConfirmBonusRequest request = new ConfirmBonusRequest();
    request.orderNo = orderNo;
    request.storyId = story.getStoryId();
    request.userId = UserSession.getUserId2();
    // Stored in the field rather than passed to addDisposable, so onDestroyView is what cancels
    // it.
    disposable = ApiClient.getService()
            .solitaire(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<BaseResponse>() {
              @Override
              public void accept(BaseResponse o) throws Exception {
                onConfirmResponse(o);
              }

              public void onConfirmResponse(BaseResponse baseResponse) throws Exception {
                // A success marks the story rewarded, disables the button with a new label and
                // tells the listener; a server-side refusal only shows the response description
                // and leaves the button enabled.
                if (baseResponse.isSuccess()) {
                  story.hasBonus = true;
                  ToastUtils.showShortToast(getContext(), "打赏成功");
                  binding.confirmBonusText.setText("已经打赏");
                  binding.confirmBonusText.setEnabled(false);
                  notifyBonusConfirmed();
                } else {
                  ToastUtils.showShortToast(getContext(), baseResponse.getDesc());
                }
              }
            }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable o) throws Exception {
                onBonusError(o);
              }

              private void onBonusError(Throwable e) throws Exception {
                // Transport errors are only toasted; the button stays enabled so the user can tap
                // again.
                ToastUtils.showShortToast(getContext(), e.getMessage());
              }
            });
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (disposable != null) {
      disposable.dispose();
    }
  }

  private void loadStoryState(Story story) {
    // subscribeOn(io) makes Observable.just emit on an io thread, so the repository lookups in
    // doOnNext happen off the main thread, and observeOn moves the refresh back to it.
    Disposable disposable = Observable.just(story)
            .doOnNext(new Consumer<Story>() {
              @Override
              public void accept(Story o) throws Exception {
                markStoryState(o);
              }

              // Mutates the Story it receives in place; the follow flag is set only when an author
              // exists, and the ending flag is only ever switched on here, never cleared.
              public void markStoryState(Story story) throws Exception {
                if (story.getAuthor() != null) {
                  story.getAuthor().isFollow = attentionRepository.isAttentionCached(story.userId);
                }
                story.setLike(storyRepository.isLiked(story.getStoryId()));
                story.setFavorite(storyRepository.isFavorited(story.getStoryId()));

                if (storyRepository.isEndingShown(story.getStoryId())) {
                  story.setEndingShow(true);
                }
              }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Story>() {
              @Override
              public void accept(Story o) throws Exception {
                onStoryStateLoaded(o);
              }

              public void onStoryStateLoaded(Story story) throws Exception {
                refreshStory(story);
              }
            });

    addDisposable(disposable);
  }

  /**
   * When called from loadStoryState the argument is the same object as this.story, so the copies
   * leave the values unchanged and the final setStory is what refreshes the view.
   */
  private void refreshStory(Story story) {
    this.story.setLike(story.isLike());
    this.story.setFavorite(story.isFavorite());
    this.story.setEndingShow(story.isEndingShow());
    if (this.story.getAuthor() != null) {
      this.story.getAuthor().isFollow = story.getAuthor().isFollow;
    }
    binding.setStory(this.story);
  }

  /**
   * 通知打赏成功
   */
  private void notifyBonusConfirmed() {
    if (listener != null) {
      listener.onBonusConfirmed(story, position);
    }
  }

  /**
   * Implemented by the host activity to learn which story, at which position, had its bonus
   * confirmed.
   */
  public interface OnBonusListener {
    void onBonusConfirmed(Story story, int position);
  }


}

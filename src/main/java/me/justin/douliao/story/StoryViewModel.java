/*
 * Holds the state of one story detail screen as LiveData and exposes the story actions as RxJava
 * streams for the view to subscribe to. The constructor publishes the given story, installs a
 * placeholder author and fetches the real one when none is present, then starts loadStoryState
 * (local flags), loadStoryDetail (outline tree, counters, channels) and loadBonus. These loaders
 * mutate the Story held in storyData in place and repost it, so observers receive the same object
 * several times as it fills in; storyListData gets the whole outline, relatedStoryData at most two
 * nearby nodes, and loadState tracks running, success or failure. Most other methods wrap
 * StoryRepository, AttentionRepository or the Room DAOs, and StoryViewModelFactory feeds the
 * Application and Story into the constructor.
 */
package me.justin.douliao.story;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import me.justin.commonlib.utils.TimeUtil;
import me.justin.douliao.api.ApiResult;
import me.justin.douliao.api.ResponseHandler;
import me.justin.douliao.api.bean.Author;
import me.justin.douliao.api.bean.BaseResponse;
import me.justin.douliao.api.bean.BonusDetailResp;
import me.justin.douliao.api.bean.LikeRequest;
import me.justin.douliao.api.bean.Story;
import me.justin.douliao.api.bean.StoryDynamicResp;
import me.justin.douliao.attention.AttentionRepository;
import me.justin.douliao.base.BaseViewModel;
import me.justin.douliao.db.AppDatabase;
import me.justin.douliao.db.entity.CopyRightEntity;
import me.justin.douliao.db.entity.RewardEntity;
import me.justin.douliao.story.repository.StoryRepository;
import me.justin.douliao.user.AuthorRepository;
import me.justin.douliao.user.UserSession;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

public class StoryViewModel extends BaseViewModel {
  private static final String STORY_KEY = "story";
  /**
   * The story being shown; getCurrentStory reads it and every loader mutates and reposts its
   * value.
   */
  public MutableLiveData<Story> storyData = new MutableLiveData<>();
  public MutableLiveData<List<Story>> storyListData = new MutableLiveData<>();//故事列表
  /**
   * Holds at most two stories: children and possibly one grandchild from loadStoryDetail, or
   * ancestors from loadStoryList.
   */
  public MutableLiveData<List<Story>> relatedStoryData = new MutableLiveData<>();//相关故事数据
  public ObservableField<Boolean> followState = new ObservableField<>();

  /**
   * isLoading compares this against the RUNNING_RESULT constant.
   */
  public MutableLiveData<ApiResult> loadState = new MutableLiveData<>();

  private final AttentionRepository attentionManager;
  private final StoryRepository storyRepository = new StoryRepository();
  private final AuthorRepository authorRepository = new AuthorRepository();
  /**
   * The constructor argument; loadBonus writes to this field, which is the same object as
   * storyData's value unless setCurrentStory has replaced it.
   */
  protected Story story;

  private int position;

  public StoryViewModel(@NonNull Application application, Story story) {
    super(application);
    this.story = story;
    attentionManager = new AttentionRepository();

    // setValue makes the story readable at once, which the asynchronous loaders started below rely
    // on when they call storyData.getValue().
    storyData.setValue(story);

    // The placeholder guarantees a non-null author for markStoryState and onAuthorLoaded, which
    // dereference it without checks.
    if (story.getAuthor() == null) {//缺少作者数据，加载
      Author author = new Author();
      author.setFollow(false);
      author.setNickName("没有昵称");
      author.setSignature("没有签名");
      story.setAuthor(author);
      loadAuthor(story.getUserId());
    }

    loadStoryState(story);

    position = 0;

    loadStoryDetail(story.getStoryId(), story.rootId);
    loadBonus(story.getStoryId());
  }

  /**
   * 加载赏金信息
   */
  public void loadBonus(long storyId) {
    // No schedulers are applied here, so the callback runs wherever fetchBonusDetail delivers;
    // errors are only printed.
    Disposable disposable = storyRepository.fetchBonusDetail(storyId)
            .subscribe(new Consumer<BonusDetailResp>() {
              @Override
              public void accept(BonusDetailResp o) throws Exception {
                onBonusLoaded(o);
              }

              public void onBonusLoaded(BonusDetailResp resp) throws Exception {
                Story main = storyData.getValue();
                if (resp.isSuccess() && resp.object != null) {
                  // Bonus figures are copied only when the response succeeded and carries an
                  // object; any other response marks the story as having no bonus.
                  story.bonusAmount = resp.object.totalAmount;
                  story.bonusAverageAmount = resp.object.averageAmount;
                  story.bonusHasNum = resp.object.hasNumber;
                  story.bonusOrderNo = resp.object.orderNo;
                  story.bonusTotalNum = resp.object.totalNumber;
                  story.hasBonus = true;
                } else {
                  story.hasBonus = false;
                }

                // postValue is used because this callback may run off the main thread.
                storyData.postValue(story);
              }
            }, Throwable::printStackTrace);
    addDisposable(disposable);
  }


  private void loadAuthor(String userId) {
    // The fetched fields are copied into the existing placeholder instead of replacing it, so the
    // isFollow flag set by loadStoryState is kept; all work happens in doOnNext and the subscriber
    // itself is empty.
    Disposable disposable = authorRepository.fetchAuthor(userId)
            .doOnNext(new Consumer<Author>() {
              @Override
              public void accept(Author o) throws Exception {
                onAuthorLoaded(o);
              }

              public void onAuthorLoaded(Author author) throws Exception {
                Story main = storyData.getValue();
                Author a = main.getAuthor();
                a.setSignature(author.getSignature());
                a.setNickName(author.getNickName());
                a.setAvatar(author.getAvatar());
                a.followCount = author.followCount;
                a.fansCount = author.fansCount;
                main.setAuthor(a);
                storyData.postValue(main);
              }
            })
            .subscribe(o -> { }, Throwable::printStackTrace);
    addDisposable(disposable);

  }

  private void loadStoryState(Story story) {
    // Observable.just with subscribeOn(io) runs the local lookups on an io thread; with no
    // observeOn the result is delivered through postValue.
    Disposable disposable = Observable.just(story)
            .doOnNext(new Consumer<Story>() {
              @Override
              public void accept(Story o) throws Exception {
                markStoryState(o);
              }

              public void markStoryState(Story story) throws Exception {
                Story main = storyData.getValue();
                main.getAuthor().isFollow = attentionManager.isAttentionCached(story.userId);
                //如果本地有存储喜欢状态，需要恢复
                main.setLike(storyRepository.isLiked(story.getStoryId()));
                main.setFavorite(storyRepository.isFavorited(story.getStoryId()));
                //如果存储标识，需要恢复
                if (storyRepository.isEndingShown(story.getStoryId())) {
                  main.setEndingShow(true);
                }

                main.isCopyRightPaid = storyRepository.hasCopyRight(story.getStoryId());
                main.rewardTimes = storyRepository.getRewardCount(story.getStoryId());
                storyData.postValue(main);
              }
            })
            .subscribeOn(Schedulers.io())
            .subscribe();
    addDisposable(disposable);
  }

  public void loadStoryVideo(long rootId, long storyId) {
    Disposable disposable = storyRepository.fetchStoryInfo(storyId, rootId)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Story>() {
              @Override
              public void accept(Story o) throws Exception {
                onVideoLoaded(o);
              }

              public void onVideoLoaded(Story story) throws Exception {
                // Only a non-empty URL is copied, so an empty response never clears a video URL
                // already on the story.
                if (!TextUtils.isEmpty(story.videoUrl)) {
                  Story main = storyData.getValue();
                  main.videoUrl = story.videoUrl;
                  storyData.postValue(main);
                }
              }
            }, Throwable::printStackTrace);
    addDisposable(disposable);
  }

  public void setPosition(int position) {
    this.position = position;
  }

  public boolean isFirstPosition() {
    return position == 0;
  }

  private void loadStoryList(final long storyId, long rootId) {
    // Posts the full outline first, records the current node's level, then narrows the list to up
    // to two ancestors for relatedStoryData; errors become a failure state, with a fixed message
    // for ConnectException.
    loadState.postValue(ApiResult.RUNNING_RESULT);
    storyRepository.fetchStoryOutline(storyId, rootId)
            .observeOn(Schedulers.computation())
            .map(new Function<List<Story>, List<Story>>() {
              @Override
              public List<Story> apply(List<Story> stories) throws Exception {
                storyListData.postValue(stories);
                for (Story story : stories) {
                  if (story.getStoryId() == storyId) {//拿到当前节点
                    getCurrentStory().level = story.level;
                    break;
                  }
                }
                //过滤祖先
                return findAncestors(stories, storyId);
              }
            }) //filter ancestor

            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<List<Story>>() {
              @Override
              public void accept(List<Story> o) throws Exception {
                onStoriesLoaded(o);
              }


              public void onStoriesLoaded(List<Story> stories) throws Exception {
                loadState.postValue(ApiResult.SUCCESS_RESULT);
                relatedStoryData.postValue(stories);
              }
            }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable o) throws Exception {
                onLoadError(o);
              }

              public void onLoadError(Throwable error) throws Exception {
                loadState.postValue(ApiResult.failure(error instanceof ConnectException ?
                        "网络异常,请检查网络" : error.getMessage()));
              }
            });
  }

  private void loadStoryDetail(final long storyId, long rootId) {
    loadState.postValue(ApiResult.RUNNING_RESULT);
    // The fetch is subscribed on io, and observeOn moves the outline processing in doOnNext to the
    // computation pool before any LiveData is posted.
    Disposable disposable = storyRepository.fetchDynamicResponse(storyId, rootId)
            .subscribeOn(Schedulers.io())//数据加载在线程池
            .observeOn(Schedulers.computation())
            .doOnNext(new Consumer<StoryDynamicResp>() {
              @Override
              public void accept(StoryDynamicResp o) throws Exception {
                onDynamicLoaded(o);
              }

              public void onDynamicLoaded(StoryDynamicResp resp) throws Exception {
                List<Story> storyList = new ArrayList<>();
                // Index counts position within a run of consecutive entries of the same level and
                // restarts whenever the level changes; levels 0,1,1,2,1 get indices 0,0,1,0,0.
                int lastLevel = 0;
                int positionInLevel = 0;
                for (StoryDynamicResp.ObjectBean.StoryOutlineBean storyOutlineBean : resp.getObject().getStoryOutline()) {
                  Story story = new Story(storyOutlineBean);
                  if (lastLevel == story.level) {
                    story.setIndex(positionInLevel);
                  } else {//位置从头开始
                    lastLevel = story.level;
                    story.setIndex(0);
                    positionInLevel = 0;
                  }
                  positionInLevel++;
                  // The current node's level and index are copied onto the story in storyData,
                  // which is a different object from the outline entry.
                  if (story.getStoryId() == storyId) {//拿到当前节点
                    getCurrentStory().level = story.level;
                    getCurrentStory().setIndex(story.getIndex());
                  }

                  storyList.add(story);
                }
                storyListData.postValue(storyList);
                // relatedStoryData gets the current node's nearest descendants as chosen by
                // findChildren.
                List<Story> relatedList = findChildren(storyList, storyId);
                relatedStoryData.postValue(relatedList);
                Story main = storyData.getValue();
                main.clickShowCount = resp.getObject().getStory().getClickShowCount();
                main.readShowCount = resp.getObject().getStory().getReadShowCount();
                main.rightPrice = resp.getObject().getStory().getCopyRightAmount();
                main.awardAmount = resp.getObject().getStory().getAwardAmount();
                main.setSolitaireStatus(resp.getObject().getStory().getSolitaireStatus());
                main.videoUrl = resp.getObject().getStory().getVideoUrl();
                for (StoryDynamicResp.ObjectBean.ChannelBean channelBean : resp.getObject().getStory().getChannels()) {
                  main.addChannel(channelBean.channelCode);
                }
                storyData.postValue(main);
              }
            })
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<StoryDynamicResp>() {
              @Override
              public void accept(StoryDynamicResp o) throws Exception {
                onDetailLoaded(o);
              }

              public void onDetailLoaded(StoryDynamicResp resp) throws Exception {
                loadState.postValue(ApiResult.SUCCESS_RESULT);
              }
            }, this::handleError);
    addDisposable(disposable);

  }

  /**
   * The failure is posted before ResponseHandler.throwIfUnexpected is called, so loadState leaves
   * the running state whatever that call does.
   */
  private void handleError(Throwable error) throws Exception {
    loadState.postValue(ApiResult.failure(error.getMessage()));
    ResponseHandler.throwIfUnexpected(error);
  }

  @NonNull
  private List<Story> findAncestors(List<Story> stories, long storyId) {
    List<Story> ancestors = new ArrayList<>();
    Story root = findStoryById(storyId, stories);
    if (root != null) {//全局树中有查到当前节点
      long parentId = root.parentId;
      for (int i = 0; i < 2; i++) {//限制寻找两层
        Story ancestor = findStoryById(parentId, stories);
        if (ancestor != null) {//向上寻找祖先
          ancestors.add(ancestor);
          parentId = ancestor.parentId;
        } else {
          break;//找不到祖先则不再寻找
        }
      }
    }
    return ancestors;
  }

  /**
   * Takes the first two children in list order; if there is exactly one child, its first child is
   * appended, so a node with children 5,6,7 gives [5,6] and a node with only child 5 gives [5,
   * first child of 5].
   */
  private List<Story> findChildren(List<Story> stories, long storyId) {
    List<Story> children = findChildrenLimit(storyId, stories, 2);
    if (children.size() == 1) {//一层节点的情况。 找孙子节点
      List<Story> grandChildren = findChildrenLimit(children.get(0).getStoryId(), stories, 1);
      if (!grandChildren.isEmpty()) {
        children.addAll(grandChildren);
      }
    }
    return children;
  }

  private List<Story> findChildrenLimit(long storyId, List<Story> stories, int limit) {
    List<Story> children = new ArrayList<>();
    for (Story story : stories) {
      if (story.parentId == storyId) {
        children.add(story);
        // Stops as soon as limit matches are collected, so the result keeps outline order and
        // never exceeds limit.
        if (children.size() >= limit) {
          break;
        }
      }
    }
    return children;
  }

  /**
   * Linear scan returning the first story with this id, or null when none matches.
   */
  private Story findStoryById(long storyId, List<Story> stories) {
    Story story = null;
    for (Story s : stories) {
      if (s.getStoryId() == storyId) {
        story = s;
        break;
      }
    }
    return story;
  }

  /**
   * 是否正在加载素材请求
   */
  public boolean isLoading() {
    // The comparison is by reference, so only the RUNNING_RESULT constant itself counts as
    // loading.
    return loadState.getValue() != null
            && loadState.getValue() == ApiResult.RUNNING_RESULT;
  }

  public Story getCurrentStory() {
    return storyData.getValue();
  }

  /**
   * postValue delivers later on the main thread, so getCurrentStory called right after may still
   * return the previous story.
   */
  public void setCurrentStory(Story story) {
    storyData.postValue(story);
  }

  public String getCreateTimeText() {
    return TimeUtil.timeToString(getCurrentStory().getCreateTime());
  }


  /**
   * 排除掉读取过的
   */
  public void saveEndingShown(long storyId) {
    // Persists through StoryRepository; loadStoryState and checkEnding consult
    // storyRepository.isEndingShown when restoring the ending flag.
    storyRepository.saveEndingShown(storyId);
  }

  /**
   * Returns a cold Observable: nothing runs until it is subscribed, the lookup then happens on the
   * computation pool and the story arrives on the main thread, with the flag only ever switched
   * from false to true.
   */
  public Observable<Story> checkEnding(Story story) {
    return Observable.just(story)
            .doOnNext(new Consumer<Story>() {
              @Override
              public void accept(Story o) throws Exception {
                markEndingShown(o);
              }

              public void markEndingShown(Story story) throws Exception {
                if (!story.isEndingShow()) { //没有展示过结尾标识符
                  if (storyRepository.isEndingShown(story.getStoryId())) {//且本地存储有展示过
                    story.setEndingShow(true);
                  }
                }
              }
            })
            .subscribeOn(Schedulers.computation())//造结尾数据在线程池
            .observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * Only observeOn is applied here, so the request runs on whatever thread attend subscribes on.
   */
  public Observable<BaseResponse> followAuthor(String userId) {
    return attentionManager.attend(userId)
            .observeOn(AndroidSchedulers.mainThread());
  }

  public Observable<BaseResponse> unfollowAuthor(String userId) {
    return attentionManager.unattend(userId)
            .observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * The request carries the session user id from UserSession.getUserId2; no schedulers are
   * applied, so the caller decides the threading.
   */
  public Observable<BaseResponse> likeStory(long storyId) {
    LikeRequest request = new LikeRequest();
    request.setUserId(UserSession.getUserId2());
    request.setStoryId(storyId);
    return storyRepository.like(request);
  }

  public Observable<BaseResponse> unlikeStory(long storyId) {
    LikeRequest request = new LikeRequest();
    request.setUserId(UserSession.getUserId2());
    request.setStoryId(storyId);
    return storyRepository.unlike(request);
  }

  public Observable<BaseResponse> favoriteStory(long storyId) {
    return storyRepository.addFavorite(storyId);
  }

  public Observable<BaseResponse> unfavoriteStory(long storyId) {
    return storyRepository.removeFavorite(storyId);
  }

  public Observable<BaseResponse> refreshTop(long storyId) {
    return storyRepository.refreshTop(storyId);
  }

  public Observable<BaseResponse> recommend(long storyId) {
    return storyRepository.recommend(storyId);
  }

  public Observable<BaseResponse> hideStory(long storyId) {
    return storyRepository.hideStory(storyId);
  }

  public Observable<BonusDetailResp> getBonusDetail(long storyId) {
    return storyRepository.fetchBonusDetail(storyId);
  }

  public Observable<BaseResponse> addVideo(long storyId, String videoUrl) {
    return storyRepository.addVideo(storyId, videoUrl);
  }

  public Observable<BaseResponse> setCopyRightPrice(long storyId, long price) {
    // The price is multiplied by 100 before it is sent, so 5 goes out as 500.
    return storyRepository.setCopyRightPrice(storyId, price * 100);
  }

  /**
   * 记录版权已经购买
   */
  public void saveCopyRight(long storyId) {
    // Fire-and-forget insert: the Completable runs on io and the caller gets no completion or
    // error signal.
    final CopyRightEntity copyRight = new CopyRightEntity();
    copyRight.setStoryId(storyId);
    Completable.fromAction(new Action() {
      @Override
      public void run() throws Exception {
        AppDatabase.getInstance(getApplication())
                .copyRightDao().insert(copyRight);
      }
    })
            .subscribeOn(Schedulers.io())
            .subscribe();
  }

  /**
   * 保存打赏数据
   */
  public void saveReward(long storyId) {
    // Same pattern as saveCopyRight, writing a reward row for the story through rewardDao.
    final RewardEntity reward = new RewardEntity();
    reward.setStoryId(storyId);
    Completable.fromAction(new Action() {
      @Override
      public void run() throws Exception {
        AppDatabase.getInstance(getApplication())
                .rewardDao().insert(reward);
      }
    })
            .subscribeOn(Schedulers.io())
            .subscribe();
  }

  /**
   * 是否已经展示过广告
   */
  public boolean isAdShown() {
    // Returns false unconditionally, so callers always see the ad as not yet shown.
    return false;
  }

  /**
   * Needed because StoryViewModel has no no-argument constructor; the factory carries the
   * Application and Story to it.
   */
  public static class StoryViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private final Application application;
    private final Story story;

    public StoryViewModelFactory(@NonNull Application application, Story story) {
      this.application = application;
      this.story = story;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
      // isAssignableFrom accepts StoryViewModel and its supertypes such as ViewModel; any other
      // class is rejected with IllegalArgumentException.
      if (!modelClass.isAssignableFrom(StoryViewModel.class)) {
        throw new IllegalArgumentException("Unknown ViewModel class");
      }
      return (T) new StoryViewModel(application, story);
    }
  }
}

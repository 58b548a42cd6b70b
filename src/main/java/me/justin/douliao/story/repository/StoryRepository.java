package me.justin.douliao.story.repository;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import me.justin.douliao.api.ApiClient;
import me.justin.douliao.api.ApiException;
import me.justin.douliao.api.ApiUtils;
import me.justin.douliao.api.ResponseHandler;
import me.justin.douliao.api.bean.AddCopyRightPriceRequest;
import me.justin.douliao.api.bean.AddFavoriteRequest;
import me.justin.douliao.api.bean.AddVideoRequest;
import me.justin.douliao.api.bean.BaseResponse;
import me.justin.douliao.api.bean.BonusDetailResp;
import me.justin.douliao.api.bean.LikeRequest;
import me.justin.douliao.api.bean.Story;
import me.justin.douliao.api.bean.StoryDynamicRequest;
import me.justin.douliao.api.bean.StoryDynamicResp;
import me.justin.douliao.api.bean.StoryIdRequest;
import me.justin.douliao.api.bean.StoryIdRequest2;
import me.justin.douliao.api.bean.StoryInfoResp;
import me.justin.douliao.app.MyApp;
import me.justin.douliao.db.AppDatabase;
import me.justin.douliao.db.entity.CopyRightEntity;
import me.justin.douliao.db.entity.FavoriteEntity;
import me.justin.douliao.db.entity.LikeEntity;
import me.justin.douliao.db.entity.RewardEntity;
import me.justin.douliao.user.UserSession;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

public class StoryRepository {

    EndingShowRepository endingRepository = new EndingShowRepository();
    StoryRemoteSource storyApi = new StoryRemoteSource();

    AppDatabase database = AppDatabase.getInstance(MyApp.getInstance());

    public void saveEndingShown(long storyId) {
        Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                endingRepository.markEndingShown(storyId);
            }
        })
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * The "" seed only makes map run once. The lookup runs on Schedulers.computation(), and the result
     * arrives on AndroidSchedulers.mainThread().
     */
    public Observable<Boolean> isEndingShownAsync(long storyId) {
        return Observable.just("").map(new Function<String, Boolean>() {
            @Override
            public Boolean apply(String s) throws Exception {
                return endingRepository.isEndingShown(storyId);
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Queries the database on the calling thread.
     */
    public boolean isEndingShown(long storyId) {
        return endingRepository.isEndingShown(storyId);
    }

    /**
     * Turns every outline entry in the response into a Story, in response order. Error codes are
     * already raised by fetchStoryDynamic before this mapping runs.
     */
    public Observable<List<Story>> fetchStoryOutline(long storyId, long rootId) {

        StoryDynamicRequest request = new StoryDynamicRequest();
        request.id = storyId;
        request.rootId = rootId;

        return storyApi.fetchStoryDynamic(request)
                .observeOn(Schedulers.computation())
                // get outlines
                .map(new Function<StoryDynamicResp, List<Story>>() {
                    @Override
                    public List<Story> apply(StoryDynamicResp resp) throws Exception {
                        List<Story> stories = new ArrayList<>();

                        for (StoryDynamicResp.ObjectBean.StoryOutlineBean outlineBean
                                : resp.getObject().getStoryOutline()) {
                            stories.add(new Story(outlineBean));
                        }

                        return stories;
                    }
                });
    }

    public Observable<StoryDynamicResp> fetchDynamicResponse(long storyId, long rootId) {

        StoryDynamicRequest request = new StoryDynamicRequest();
        request.id = storyId;
        request.rootId = rootId;

        return storyApi.fetchStoryDynamic(request);
    }

    /**
     * A response without the success flag becomes an ApiException with the server's code and text.
     */
    public Observable<me.justin.douliao.api.bean.Story> fetchStoryInfo(long id, long rootId) {

        StoryDynamicRequest request = new StoryDynamicRequest();
        request.id = id;
        request.rootId = rootId;

        return storyApi.fetchStoryInfo(request)
                .map(new Function<StoryInfoResp, me.justin.douliao.api.bean.Story>() {
                    @Override
                    public me.justin.douliao.api.bean.Story apply(StoryInfoResp storyInfoResp)
                            throws Exception {

                        if (storyInfoResp.isSuccess()) {
                            return new me.justin.douliao.api.bean.Story(storyInfoResp);
                        } else {
                            throw new ApiException(storyInfoResp.getCode(), storyInfoResp.getDesc());
                        }
                    }
                });
    }

    /**
     * The root is the first entry whose rootId equals its own id. Returns null when no entry
     * qualifies.
     */
    @Nullable
    private Story findRootStory(List<StoryDynamicResp.ObjectBean.StoryOutlineBean> outlineBeans) {
        for (StoryDynamicResp.ObjectBean.StoryOutlineBean outlineBean : outlineBeans) {
            if (outlineBean.rootId == outlineBean.id) {
                return new Story(outlineBean);
            }
        }

        return null;
    }

    /**
     * Returns the first entry with this id, or null.
     */
    private Story findStoryById(long id,
            List<StoryDynamicResp.ObjectBean.StoryOutlineBean> outlineBeans) {
        for (StoryDynamicResp.ObjectBean.StoryOutlineBean outlineBean : outlineBeans) {
            if (outlineBean.id == id) {
                return new Story(outlineBean);
            }
        }

        return null;
    }

    private List<Story> findAncestors(Story relateStory,
            List<StoryDynamicResp.ObjectBean.StoryOutlineBean> outlineBeans) {
        List<Story> stories = new ArrayList<>();
        Story current = relateStory;

        for (int i = 0; i < 2; i++) {
            Story story = findStoryById(current.parentId, outlineBeans);
            if (story == null) {
                break;
            } else {
                stories.add(story);
                current = story;
            }
        }

        return stories;
    }

    /**
     * Stops at the first entry whose parentId matches, so the list holds at most one story.
     */
    private List<Story> findChildren(long id,
            List<StoryDynamicResp.ObjectBean.StoryOutlineBean> outlineBeans) {
        List<Story> stories = new ArrayList<>();

        for (StoryDynamicResp.ObjectBean.StoryOutlineBean outlineBean : outlineBeans) {
            if (outlineBean.parentId == id) {
                stories.add(new Story(outlineBean));
                break;
            }
        }

        return stories;
    }

    /**
     * Stops at the first entry on the level, so the list holds at most one story.
     */
    private List<Story> findByLevel(int level,
            List<StoryDynamicResp.ObjectBean.StoryOutlineBean> outlineBeans) {
        List<Story> stories = new ArrayList<>();

        for (StoryDynamicResp.ObjectBean.StoryOutlineBean outlineBean : outlineBeans) {
            if (outlineBean.levelNum == level) {
                stories.add(new Story(outlineBean));
                break;
            }
        }

        return stories;
    }

    public Observable<BaseResponse> like(LikeRequest request) {
        return ApiClient.getService().like(request)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse baseResponse) throws Exception {
                        // Code "000024" is accepted just like success. The local like row is still
                        // written, and any other failing code becomes an ApiException.
                        if (!baseResponse.isSuccess()
                                && !baseResponse.getCode().equals("000024")) {

                            throw new ApiException(baseResponse.getCode(), baseResponse.getDesc());
                        }

                        LikeEntity likeEntity = new LikeEntity();
                        likeEntity.setStoryId(request.getStoryId());
                        database.LikeDao().insert(likeEntity);

                        // Rewritten before handleResponse runs, so a "000024" reply also reaches
                        // the caller as a success.
                        baseResponse.setCode(ApiUtils.SUCCESS_CODE);
                        baseResponse.setDesc("OK");

                        return baseResponse;
                    }
                })
                .compose(ResponseHandler.handleResponse())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Follows the same "000024" rule and rewrite as like, but deletes the local like rows for the
     * story id.
     */
    public Observable<BaseResponse> unlike(LikeRequest request) {
        return ApiClient.getService().cancelLike(request)
                .subscribeOn(Schedulers.io())
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse baseResponse) throws Exception {
                        if (!baseResponse.isSuccess()
                                && !baseResponse.getCode().equals("000024")) {

                            throw new ApiException(baseResponse.getCode(), baseResponse.getDesc());
                        }

                        database.LikeDao().delete(request.getStoryId());

                        baseResponse.setCode(ApiUtils.SUCCESS_CODE);
                        baseResponse.setDesc("OK");

                        return baseResponse;
                    }
                })
                .compose(ResponseHandler.handleResponse())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Reads the database on the calling thread; true when any like row exists for the story.
     */
    public boolean isLiked(long storyId) {
        List<LikeEntity> list = database.LikeDao().query(storyId);

        return list != null && !list.isEmpty();
    }

    /**
     * Sends the id from UserSession.getUserId2(). The local favorite row is written only once the
     * server reply passes the "000024" rule.
     */
    public Observable<BaseResponse> addFavorite(long storyId) {
        AddFavoriteRequest request = new AddFavoriteRequest();
        request.setStoryId(storyId);
        request.setUserId(UserSession.getUserId2());

        return ApiClient.getService().addFavorite(request)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse baseResponse) throws Exception {
                        // As with like, "000024" is accepted and the response is rewritten to
                        // "000000" and "OK".
                        if (!baseResponse.isSuccess()
                                && !baseResponse.getCode().equals("000024")) {

                            throw new ApiException(baseResponse.getCode(), baseResponse.getDesc());
                        }

                        FavoriteEntity favoriteEntity = new FavoriteEntity();
                        favoriteEntity.setStoryId(request.getStoryId());
                        database.favoriteDao().insert(favoriteEntity);

                        baseResponse.setCode(ApiUtils.SUCCESS_CODE);
                        baseResponse.setDesc("OK");

                        return baseResponse;
                    }
                })
                .compose(ResponseHandler.handleResponse())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Reuses AddFavoriteRequest for removal, with the same "000024" rule, and deletes the local
     * favorite rows.
     */
    public Observable<BaseResponse> removeFavorite(long storyId) {
        AddFavoriteRequest request = new AddFavoriteRequest();
        request.setStoryId(storyId);
        request.setUserId(UserSession.getUserId2());

        return ApiClient.getService().cancelFavorite(request)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse baseResponse) throws Exception {
                        if (!baseResponse.isSuccess()
                                && !baseResponse.getCode().equals("000024")) {

                            throw new ApiException(baseResponse.getCode(), baseResponse.getDesc());
                        }

                        database.favoriteDao().delete(request.getStoryId());

                        baseResponse.setCode(ApiUtils.SUCCESS_CODE);
                        baseResponse.setDesc("OK");

                        return baseResponse;
                    }
                })
                .compose(ResponseHandler.handleResponse())
                .subscribeOn(Schedulers.io());
    }

    /**
     * This lookup and the two after it read the database on the calling thread; a null result from
     * the DAO counts as none.
     */
    public boolean isFavorited(long storyId) {
        List<FavoriteEntity> list = database.favoriteDao().query(storyId);

        return list != null && !list.isEmpty();
    }

    public boolean hasCopyRight(long storyId) {
        List<CopyRightEntity> list = database.copyRightDao().query(storyId);

        return list != null && !list.isEmpty();
    }

    /**
     * Number of local reward rows for the story; a null result gives 0.
     */
    public int getRewardCount(long storyId) {
        List<RewardEntity> list = database.rewardDao().query(storyId);

        return list != null ? list.size() : 0;
    }

    /**
     * Refreshing to the top, recommending and hiding rely on handleResponse alone and write no
     * local record.
     */
    public Observable<BaseResponse> refreshTop(long id) {
        StoryIdRequest request = new StoryIdRequest();
        request.id = id;

        return ApiClient.getService().refreshTop(request)
                .compose(ResponseHandler.handleResponse())
                .subscribeOn(Schedulers.io());
    }

    public Observable<BaseResponse> recommend(long id) {
        StoryIdRequest request = new StoryIdRequest();
        request.id = id;

        return ApiClient.getService().recommend(request)
                .compose(ResponseHandler.handleResponse())
                .subscribeOn(Schedulers.io());
    }

    public Observable<BaseResponse> hideStory(long id) {
        StoryIdRequest request = new StoryIdRequest();
        request.id = id;

        return ApiClient.getService().hideStory(request)
                .compose(ResponseHandler.handleResponse())
                .subscribeOn(Schedulers.io());
    }

    public Observable<BonusDetailResp> fetchBonusDetail(long storyId) {
        StoryIdRequest2 request = new StoryIdRequest2();
        request.storyId = storyId;

        return ApiClient.getService().getSolitaireDetail(request)
                .compose(ResponseHandler.handleResponse())
                .subscribeOn(Schedulers.io());
    }

    public Observable<BaseResponse> addVideo(long storyId, String videoUrl) {
        AddVideoRequest request = new AddVideoRequest(storyId, videoUrl);

        return ApiClient.getService().addVideo(request)
                .compose(ResponseHandler.handleResponse())
                .subscribeOn(Schedulers.io());
    }

    public Observable<BaseResponse> setCopyRightPrice(long storyId, long price) {
        AddCopyRightPriceRequest request = new AddCopyRightPriceRequest();
        request.copyRightAmount = price;
        request.id = storyId;
        request.userId = UserSession.getUserId2();

        return ApiClient.getService().addCopyRight(request)
                .compose(ResponseHandler.handleResponse())
                .subscribeOn(Schedulers.io());
    }
}

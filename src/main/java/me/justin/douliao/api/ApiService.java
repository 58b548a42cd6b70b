/*
 * Declares the app's server endpoints as a Retrofit interface, one method per request. Most
 * methods return an RxJava Observable, which sends its request only when subscribed. The two
 * methods that return Call are run explicitly with execute or enqueue. POST methods send their
 * argument as the request body through the configured converter, and GET methods fill query or
 * path parameters. Every path begins with a slash, so Retrofit resolves it from the host root and
 * ignores any path in the base URL.
 */
package me.justin.douliao.api;

import io.reactivex.Observable;

import java.util.List;

import me.justin.douliao.api.bean.AddCopyRightPriceRequest;
import me.justin.douliao.api.bean.AddFavoriteRequest;
import me.justin.douliao.api.bean.AddVideoRequest;
import me.justin.douliao.api.bean.ApproveStory;
import me.justin.douliao.api.bean.AttentionListRequest;
import me.justin.douliao.api.bean.AttentionListResp;
import me.justin.douliao.api.bean.AttentionRequest;
import me.justin.douliao.api.bean.AttentionUserStoryListResp;
import me.justin.douliao.api.bean.BaseResponse;
import me.justin.douliao.api.bean.BonusDetailResp;
import me.justin.douliao.api.bean.BuyCopyRightListRequest;
import me.justin.douliao.api.bean.ChangeJoinedClassReq;
import me.justin.douliao.api.bean.ChannelList;
import me.justin.douliao.api.bean.CheckVersionRequest;
import me.justin.douliao.api.bean.CheckVersionResp;
import me.justin.douliao.api.bean.ChooseClassResp;
import me.justin.douliao.api.bean.ChooseClasssReq;
import me.justin.douliao.api.bean.ConfigResp;
import me.justin.douliao.api.bean.ConfirmBonusRequest;
import me.justin.douliao.api.bean.FansListRequest;
import me.justin.douliao.api.bean.FavoriteListIdResponse;
import me.justin.douliao.api.bean.FavoriteListRequest;
import me.justin.douliao.api.bean.FavoriteListResponse;
import me.justin.douliao.api.bean.GetStoryListRequest;
import me.justin.douliao.api.bean.InsertFormReq;
import me.justin.douliao.api.bean.InsertFormResp;
import me.justin.douliao.api.bean.LikeListRequest;
import me.justin.douliao.api.bean.LikeListResponse;
import me.justin.douliao.api.bean.LikeRequest;
import me.justin.douliao.api.bean.LoginRequest;
import me.justin.douliao.api.bean.LoginResp;
import me.justin.douliao.api.bean.PendingListRequest;
import me.justin.douliao.api.bean.PendingListResp;
import me.justin.douliao.api.bean.RefreshTokenReq;
import me.justin.douliao.api.bean.RefreshTokenResp;
import me.justin.douliao.api.bean.ShowChildRequest;
import me.justin.douliao.api.bean.StaticsChannelsReq;
import me.justin.douliao.api.bean.StaticsChannelsResp;
import me.justin.douliao.api.bean.StoryDynamicRequest;
import me.justin.douliao.api.bean.StoryDynamicResp;
import me.justin.douliao.api.bean.StoryIdListResponse;
import me.justin.douliao.api.bean.StoryIdRequest;
import me.justin.douliao.api.bean.StoryIdRequest2;
import me.justin.douliao.api.bean.StoryInfoResp;
import me.justin.douliao.api.bean.StoryList;
import me.justin.douliao.api.bean.SubmitStory;
import me.justin.douliao.api.bean.TransactionRecordRequest;
import me.justin.douliao.api.bean.TransactionRecordResp;
import me.justin.douliao.api.bean.UnattentionRequest;
import me.justin.douliao.api.bean.UpdateChannelsReqest;
import me.justin.douliao.api.bean.UpdateClassNameReq;
import me.justin.douliao.api.bean.UpdateMyChannels;
import me.justin.douliao.api.bean.UpdateUserInfoReq;
import me.justin.douliao.api.bean.UserId;
import me.justin.douliao.api.bean.UserIncomeListResp;
import me.justin.douliao.api.bean.UserInfoResp;
import me.justin.douliao.api.bean.WithDrawApproveReq;
import me.justin.douliao.api.bean.WithdrawListRequest;
import me.justin.douliao.api.bean.WithdrawListResp;
import me.justin.douliao.api.bean.WxPreOrderReq;
import me.justin.douliao.api.bean.WxPreOrderResp;
import me.justin.douliao.db.entity.ReadCountEntity;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * The three arguments become query parameters; channelCode "a", nowPage 2 and pageSize 10 give
     * ?channelCode=a&nowPage=2&pageSize=10. The Cache-Control request header lets a configured
     * HTTP cache answer with a response up to 30 seconds old.
     */
    @GET("/douliao-app/storyChannel/listByPage")
    @Headers("Cache-Control:public,max-age=30")
    Observable<StoryList> listStoryChannels2(@Query("channelCode") String channelCode, @Query("nowPage") int nowPage, @Query("pageSize") int pageSize);

    /**
     * The ids fill the path segments in order, so id 5 and rootId 1 request .../5/1. A cached
     * response may be up to 120 seconds old.
     */
    @GET("/douliao-app/story/storyContentDyanmic/{id}/{rootId}")
    @Headers("Cache-Control:public,max-age=120")
    Observable<StoryDynamicResp> getStoryDynamic(@Path("id") long id, @Path("rootId") long rootId);

    @POST("/douliao-app/user/login")
    Observable<LoginResp> login(@Body LoginRequest request);

    /**
     * Posts the request to the story checkList path. The withdraw section has a different
     * checkList path with its own body type.
     */
    @POST("/douliao-app/story/checkList")
    Observable<PendingListResp> getCheckList(@Body PendingListRequest request);

    /**
     * Uses the same StoryIdRequest2 body type as getSolitaireDetail but a different path and
     * response type.
     */
    @POST("/douliao-app/order/solitaireList")
    Observable<StoryList> getSolitaireList(@Body StoryIdRequest2 storyIdRequest);

    @POST("/douliao-app/order/channelSolitaireList")
    Observable<StoryList> getChannelSolitaireList(@Body GetStoryListRequest request);

    @POST("/douliao-app/order/preOrder")
    Observable<WxPreOrderResp> preOrder(@Body WxPreOrderReq request);

    @POST("/douliao-app/order/insert")
    Observable<InsertFormResp> insertOrder(@Body InsertFormReq request);

    /**
     * Sends the whole list of read-count entities as one body, when subscribed.
     */
    @POST("/douliao-app/story/updateReadCount")
    Observable<BaseResponse> updateReadCount(@Body List<ReadCountEntity> request);

    /**
     * Same path and body as updateReadCount, but returned as a Call for callers that run it
     * synchronously or enqueue it without RxJava.
     */
    @POST("/douliao-app/story/updateReadCount")
    Call<BaseResponse> updateReadCountCall(@Body List<ReadCountEntity> request);

    /**
     * like and cancelLike share the LikeRequest body; only the path differs.
     */
    @POST("/douliao-app/user/like")
    Observable<BaseResponse> like(@Body LikeRequest request);

    @POST("/douliao-app/user/cancelLike")
    Observable<BaseResponse> cancelLike(@Body LikeRequest request);

    /**
     * addFavorite and cancelFavorite share one body type and differ only in path.
     */
    @POST("/douliao-app/user/collection")
    Observable<BaseResponse> addFavorite(@Body AddFavoriteRequest addFavoriteRequest);

    @POST("/douliao-app/user/cancelCollection")
    Observable<BaseResponse> cancelFavorite(@Body AddFavoriteRequest addFavoriteRequest);

    /**
     * Returns favorite ids. getUserFavorites posts the same request type to another path to get
     * full favorite entries.
     */
    @POST("/douliao-app/user/collectionList")
    Observable<FavoriteListIdResponse> getFavoriteIds(@Body FavoriteListRequest favoriteListRequest);

    @POST("/douliao-app/user/userCollectionList")
    Observable<FavoriteListResponse> getUserFavorites(@Body FavoriteListRequest request);

    @POST("/douliao-app/user/likeList")
    Observable<LikeListResponse> getLikeList(@Body LikeListRequest request);

    @POST("/douliao-app/user/refreshToken")
    Observable<RefreshTokenResp> refreshToken(@Body RefreshTokenReq request);

    /**
     * A cached response may be up to 10 seconds old.
     */
    @POST("/douliao-app/channel/userChannel")
    @Headers("Cache-Control:public,max-age=10")
    Observable<ChannelList> getUserChannels(@Body UserId userId);

    /**
     * Has no body parameter, so Retrofit posts an empty body. A cached copy up to 3600 seconds
     * (one hour) old may be used.
     */
    @POST("/douliao-app/channel/defaultChannel")
    @Headers("Cache-Control:public,max-age=3600")
    Observable<ChannelList> getDefaultChannels();

    /**
     * Same path as getDefaultChannels, but without the Cache-Control header and returned as a
     * Call.
     */
    @POST("/douliao-app/channel/defaultChannel")
    Call<ChannelList> getDefaultChannelsCall();

    @POST("/douliao-app/channel/insertChannel")
    Observable<BaseResponse> insertChannel(@Body UpdateMyChannels reqest);

    @POST("/douliao-app/story/updateStoryChannel")
    Observable<BaseResponse> updateStoryChannel(@Body UpdateChannelsReqest reqest);

    /**
     * The unchecked, failed and successful lists all take a UserId and return a StoryList; only
     * the path differs.
     */
    @POST("/douliao-app/user/unCheckList")
    Observable<StoryList> getUncheckedList(@Body UserId request);

    @POST("/douliao-app/user/checkFailList")
    Observable<StoryList> getCheckFailList(@Body UserId request);

    @POST("/douliao-app/user/checkSuccessList")
    Observable<StoryList> getCheckSuccessList(@Body UserId request);

    /**
     * Posts an empty body; a cached copy up to one hour old may be used.
     */
    @POST("/douliao-app/channel/fullChannel")
    @Headers("Cache-Control:public,max-age=3600")
    Observable<ChannelList> getFullChannels();

    @POST("/douliao-app/userAccount/transactionRecord")
    Observable<TransactionRecordResp> getTransactionRecords(@Body TransactionRecordRequest request);

    @POST("/douliao-app/story/storyContent")
    Observable<StoryInfoResp> getStoryContent(@Body StoryDynamicRequest request);

    @POST("/douliao-app/user/attention")
    Observable<BaseResponse> attend(@Body AttentionRequest request);

    @POST("/douliao-app/user/cancelAttention")
    Observable<BaseResponse> cancelAttention(@Body UnattentionRequest request);

    @POST("/douliao-app/user/updateInfo")
    Observable<BaseResponse> updateUserInfo(@Body UpdateUserInfoReq request);

    @POST("/douliao-app/user/userInfo")
    Observable<UserInfoResp> getUserInfo(@Body UserId userId);

    @POST("/douliao-app/user/attentionList")
    Observable<AttentionListResp> getAttentionUsers(@Body UserId userId);

    /**
     * Posts an empty body, since no parameter is declared.
     */
    @POST("/douliao-app/system/config")
    Observable<ConfigResp> getConfig();

    @POST("/douliao-app/story/insertStory")
    Observable<BaseResponse> insertStory(@Body SubmitStory submitStoryRequest);

    @POST("/douliao-app/story/copyRightList")
    Observable<StoryIdListResponse> getCopyRightList(@Body UserId userId);

    @POST("/douliao-app/order/solitaire")
    Observable<BaseResponse> solitaire(@Body ConfirmBonusRequest request);

    /**
     * Posts the request and returns the children as a StoryList, the same response type as the
     * other story lists.
     */
    @POST("/douliao-app/order/childList")
    Observable<StoryList> getChildOrders(@Body ShowChildRequest request);

    @POST("/douliao-app/story/recommend")
    Observable<BaseResponse> recommend(@Body StoryIdRequest request);

    @POST("/douliao-app/order/userSolitaireDetailList")
    Observable<UserIncomeListResp> getUserSolitaireDetails(@Body UserId request);

    @POST("/douliao-app/story/refreshTop")
    Observable<BaseResponse> refreshTop(@Body StoryIdRequest request);

    @POST("/douliao-app/story/hideStory")
    Observable<BaseResponse> hideStory(@Body StoryIdRequest request);

    @POST("/douliao-app/withdraw/checkList")
    Observable<WithdrawListResp> getWithdrawList(@Body WithdrawListRequest request);

    @POST("/douliao-app/story/buyCopyRightList")
    Observable<StoryList> getBuyCopyRightList(@Body BuyCopyRightListRequest request);

    @POST("/douliao-app/user/fansList")
    Observable<AttentionListResp> getFansList(@Body FansListRequest request);

    /**
     * Posts to the same path as updateClassName, but with a ChangeJoinedClassReq body and a
     * ChooseClassResp response.
     */
    @POST("/douliao-app/class/updateClass")
    Observable<ChooseClassResp> updateClass(@Body ChangeJoinedClassReq changeJoinedClassReq);

    /**
     * Same path as updateClass, with a different body type, and read back only as a BaseResponse.
     */
    @POST("/douliao-app/class/updateClass")
    Observable<BaseResponse> updateClassName(@Body UpdateClassNameReq updateClassNameReq);

    @POST("/douliao-app/class/chooseRole")
    Observable<ChooseClassResp> chooseRole(@Body ChooseClasssReq chooseClasssReq);

    @POST("/douliao-app/system/checkVersion")
    Observable<CheckVersionResp> checkVersion(@Body CheckVersionRequest request);

    @POST("/douliao-app/story/addVideo")
    Observable<BaseResponse> addVideo(@Body AddVideoRequest request);

    @POST("/douliao-app/story/copyRight")
    Observable<BaseResponse> addCopyRight(@Body AddCopyRightPriceRequest request);

    @POST("/douliao-app/story/checkStory")
    Observable<BaseResponse> checkStory(@Body ApproveStory reqeust);

    @POST("/douliao-app/withdraw/check")
    Observable<BaseResponse> checkWithdraw(@Body WithDrawApproveReq request);

    /**
     * A cached response may be up to 10 seconds old.
     */
    @POST("/douliao-app/story/attentionList")
    @Headers("Cache-Control:public,max-age=10")
    Observable<AttentionUserStoryListResp> getAttentionList(@Body AttentionListRequest request);

    @POST("/douliao-app/storyChannel/statistics")
    Observable<StaticsChannelsResp> getChannelStatistics(@Body StaticsChannelsReq request);

    /**
     * Posts the same body type as getSolitaireList but reads a BonusDetailResp.
     */
    @POST("/douliao-app/order/solitaireDetail")
    Observable<BonusDetailResp> getSolitaireDetail(@Body StoryIdRequest2 request);

}

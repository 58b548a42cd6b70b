package me.justin.douliao.api;

import a.a.y;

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

    @GET("/douliao-app/storyChannel/listByPage")
    @Headers("Cache-Control:public,max-age=30")
    y<StoryList> listStoryChannels2(@Query("channelCode") String channelCode, @Query("nowPage") int nowPage, @Query("pageSize") int pageSize);

    @GET("/douliao-app/story/storyContentDyanmic/{id}/{rootId}")
    @Headers("Cache-Control:public,max-age=120")
    y<StoryDynamicResp> getStoryDynamic(@Path("id") long id, @Path("rootId") long rootId);

    @POST("/douliao-app/user/login")
    y<LoginResp> login(@Body LoginRequest request);

    @POST("/douliao-app/story/checkList")
    y<PendingListResp> getCheckList(@Body PendingListRequest request);

    @POST("/douliao-app/order/solitaireList")
    y<StoryList> getSolitaireList(@Body StoryIdRequest2 storyIdRequest);

    @POST("/douliao-app/order/channelSolitaireList")
    y<StoryList> getChannelSolitaireList(@Body GetStoryListRequest request);

    @POST("/douliao-app/order/preOrder")
    y<WxPreOrderResp> preOrder(@Body WxPreOrderReq request);

    @POST("/douliao-app/order/insert")
    y<InsertFormResp> insertOrder(@Body InsertFormReq request);

    @POST("/douliao-app/story/updateReadCount")
    y<BaseResponse> updateReadCount(@Body List<ReadCountEntity> request);

    @POST("/douliao-app/story/updateReadCount")
    Call<BaseResponse> updateReadCountCall(@Body List<ReadCountEntity> request);

    @POST("/douliao-app/user/like")
    y<BaseResponse> like(@Body LikeRequest request);

    @POST("/douliao-app/user/cancelLike")
    y<BaseResponse> cancelLike(@Body LikeRequest request);

    @POST("/douliao-app/user/collection")
    y<BaseResponse> addFavorite(@Body AddFavoriteRequest addFavoriteRequest);

    @POST("/douliao-app/user/cancelCollection")
    y<BaseResponse> cancelFavorite(@Body AddFavoriteRequest addFavoriteRequest);

    @POST("/douliao-app/user/collectionList")
    y<FavoriteListIdResponse> getFavoriteIds(@Body FavoriteListRequest favoriteListRequest);

    @POST("/douliao-app/user/userCollectionList")
    y<FavoriteListResponse> getUserFavorites(@Body FavoriteListRequest request);

    @POST("/douliao-app/user/likeList")
    y<LikeListResponse> getLikeList(@Body LikeListRequest request);

    @POST("/douliao-app/user/refreshToken")
    y<RefreshTokenResp> refreshToken(@Body RefreshTokenReq request);

    @POST("/douliao-app/channel/userChannel")
    @Headers("Cache-Control:public,max-age=10")
    y<ChannelList> getUserChannels(@Body UserId userId);

    @POST("/douliao-app/channel/defaultChannel")
    @Headers("Cache-Control:public,max-age=3600")
    y<ChannelList> getDefaultChannels();

    @POST("/douliao-app/channel/defaultChannel")
    Call<ChannelList> getDefaultChannelsCall();

    @POST("/douliao-app/channel/insertChannel")
    y<BaseResponse> insertChannel(@Body UpdateMyChannels reqest);

    @POST("/douliao-app/story/updateStoryChannel")
    y<BaseResponse> updateStoryChannel(@Body UpdateChannelsReqest reqest);

    @POST("/douliao-app/user/unCheckList")
    y<StoryList> getUncheckedList(@Body UserId request);

    @POST("/douliao-app/user/checkFailList")
    y<StoryList> getCheckFailList(@Body UserId request);

    @POST("/douliao-app/user/checkSuccessList")
    y<StoryList> getCheckSuccessList(@Body UserId request);

    @POST("/douliao-app/channel/fullChannel")
    @Headers("Cache-Control:public,max-age=3600")
    y<ChannelList> getFullChannels();

    @POST("/douliao-app/userAccount/transactionRecord")
    y<TransactionRecordResp> getTransactionRecords(@Body TransactionRecordRequest request);

    @POST("/douliao-app/story/storyContent")
    y<StoryInfoResp> getStoryContent(@Body StoryDynamicRequest request);

    @POST("/douliao-app/user/attention")
    y<BaseResponse> attend(@Body AttentionRequest request);

    @POST("/douliao-app/user/cancelAttention")
    y<BaseResponse> cancelAttention(@Body UnattentionRequest request);

    @POST("/douliao-app/user/updateInfo")
    y<BaseResponse> updateUserInfo(@Body UpdateUserInfoReq request);

    @POST("/douliao-app/user/userInfo")
    y<UserInfoResp> getUserInfo(@Body UserId userId);

    @POST("/douliao-app/user/attentionList")
    y<AttentionListResp> getAttentionUsers(@Body UserId userId);

    @POST("/douliao-app/system/config")
    y<ConfigResp> getConfig();

    @POST("/douliao-app/story/insertStory")
    y<BaseResponse> insertStory(@Body SubmitStory submitStoryRequest);

    @POST("/douliao-app/story/copyRightList")
    y<StoryIdListResponse> getCopyRightList(@Body UserId userId);

    @POST("/douliao-app/order/solitaire")
    y<BaseResponse> solitaire(@Body ConfirmBonusRequest request);

    @POST("/douliao-app/order/childList")
    y<StoryList> getChildOrders(@Body ShowChildRequest request);

    @POST("/douliao-app/story/recommend")
    y<BaseResponse> recommend(@Body StoryIdRequest request);

    @POST("/douliao-app/order/userSolitaireDetailList")
    y<UserIncomeListResp> getUserSolitaireDetails(@Body UserId request);

    @POST("/douliao-app/story/refreshTop")
    y<BaseResponse> refreshTop(@Body StoryIdRequest request);

    @POST("/douliao-app/story/hideStory")
    y<BaseResponse> hideStory(@Body StoryIdRequest request);

    @POST("/douliao-app/withdraw/checkList")
    y<WithdrawListResp> getWithdrawList(@Body WithdrawListRequest request);

    @POST("/douliao-app/story/buyCopyRightList")
    y<StoryList> getBuyCopyRightList(@Body BuyCopyRightListRequest request);

    @POST("/douliao-app/user/fansList")
    y<AttentionListResp> getFansList(@Body FansListRequest request);

    @POST("/douliao-app/class/updateClass")
    y<ChooseClassResp> updateClass(@Body ChangeJoinedClassReq changeJoinedClassReq);

    @POST("/douliao-app/class/updateClass")
    y<BaseResponse> updateClassName(@Body UpdateClassNameReq updateClassNameReq);

    @POST("/douliao-app/class/chooseRole")
    y<ChooseClassResp> chooseRole(@Body ChooseClasssReq chooseClasssReq);

    @POST("/douliao-app/system/checkVersion")
    y<CheckVersionResp> checkVersion(@Body CheckVersionRequest request);

    @POST("/douliao-app/story/addVideo")
    y<BaseResponse> addVideo(@Body AddVideoRequest request);

    @POST("/douliao-app/story/copyRight")
    y<BaseResponse> addCopyRight(@Body AddCopyRightPriceRequest request);

    @POST("/douliao-app/story/checkStory")
    y<BaseResponse> checkStory(@Body ApproveStory reqeust);

    @POST("/douliao-app/withdraw/check")
    y<BaseResponse> checkWithdraw(@Body WithDrawApproveReq request);

    @POST("/douliao-app/story/attentionList")
    @Headers("Cache-Control:public,max-age=10")
    y<AttentionUserStoryListResp> getAttentionList(@Body AttentionListRequest request);

    @POST("/douliao-app/storyChannel/statistics")
    y<StaticsChannelsResp> getChannelStatistics(@Body StaticsChannelsReq request);

    @POST("/douliao-app/order/solitaireDetail")
    y<BonusDetailResp> getSolitaireDetail(@Body StoryIdRequest2 request);

}

/*
 * Builds request bodies for the follow list, the fan list and a story id list, calls the shared
 * API service, and returns cold observables that subscribe on the IO scheduler. The two list calls
 * turn an unsuccessful response into an ApiException error, so subscribers see a failure through
 * onError and not as a value. The story id call hands that checking to ResponseHandler instead.
 */
package me.justin.douliao.mine.attention;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import me.justin.douliao.api.ApiClient;
import me.justin.douliao.api.ApiException;
import me.justin.douliao.api.ResponseHandler;
import me.justin.douliao.api.bean.AttentionListResp;
import me.justin.douliao.api.bean.FansListRequest;
import me.justin.douliao.api.bean.StoryIdListResponse;
import me.justin.douliao.api.bean.UserId;

public class AttentionRemoteDataSource {

    public Observable<AttentionListResp> fetchAttentionList(String userId) {
        UserId userIdBody = new UserId();
        userIdBody.setUserId(userId);
        return ApiClient.getService().getAttentionUsers(userIdBody)
                .doOnNext(attentionListResp -> {
                    // Throwing inside doOnNext ends the stream with that error, so no step further
                    // down ever receives the failed response.
                    if (!attentionListResp.isSuccess()) {
                        throw new ApiException(attentionListResp.getCode(), attentionListResp.getDesc());
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    public Observable<AttentionListResp> fetchFansList(String attentionId) {
        FansListRequest request = new FansListRequest();
        request.setAttentionId(attentionId);
        return ApiClient.getService().getFansList(request)
                .doOnNext(attentionListResp -> {
                    if (!attentionListResp.isSuccess()) {
                        throw new ApiException(attentionListResp.getCode(), attentionListResp.getDesc());
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    public Observable<StoryIdListResponse> fetchStoryIdList(String userId) {
        UserId userIdBody = new UserId();
        userIdBody.setUserId(userId);
        // Unlike the two list calls, result checking here goes through the shared response
        // transformer rather than an inline doOnNext.
        return ApiClient.getService().getCopyRightList(userIdBody)
                .compose(ResponseHandler.<StoryIdListResponse>handleResponse())
                .subscribeOn(Schedulers.io());
    }
}

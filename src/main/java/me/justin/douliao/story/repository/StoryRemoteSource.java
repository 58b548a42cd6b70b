package me.justin.douliao.story.repository;

import a.a.f.g;
import a.a.y;

import me.justin.douliao.api.ApiClient;
import me.justin.douliao.api.ApiException;
import me.justin.douliao.api.ApiUtils;
import me.justin.douliao.api.ResponseHandler;
import me.justin.douliao.api.bean.AttentionRequest;
import me.justin.douliao.api.bean.BaseResponse;
import me.justin.douliao.api.bean.StoryDynamicRequest;
import me.justin.douliao.api.bean.StoryDynamicResp;
import me.justin.douliao.api.bean.StoryInfoResp;
import me.justin.douliao.api.bean.UnattentionRequest;

/**
 * Builds the story calls to the API service; each one is set to subscribe on a.a.m.a_2.b().
 */
public class StoryRemoteSource {

    /**
     * After ResponseHandler.handleResponse, any response whose code ApiUtils.isSuccessCode rejects
     * becomes an ApiException with that code and desc. Callers then get an error, not a value.
     */
    public y<StoryDynamicResp> fetchStoryDynamic(StoryDynamicRequest request) {

        return ApiClient.getService()
                .getStoryDynamic(request.id, request.rootId)
                .compose(ResponseHandler.handleResponse())
                .doOnNext(new g() {
                    @Override
                    public void accept(Object o) throws Exception {
                        checkResult((StoryDynamicResp) o);
                    }

                    public void checkResult(StoryDynamicResp resp) throws Exception {
                        if (!ApiUtils.isSuccessCode(resp.getCode())) {
                            throw new ApiException(resp.getCode(), resp.getDesc());
                        }
                    }
                })
                .subscribeOn(a.a.m.a_2.b());
    }

    /**
     * This call and the two after it pass the response through without checking its code; callers
     * must check success themselves.
     */
    public y<BaseResponse> attentionStory(AttentionRequest request) {
        return ApiClient.getService().attention(request)
                .subscribeOn(a.a.m.a_2.b());
    }

    public y<BaseResponse> unattentionStory(UnattentionRequest request) {
        return ApiClient.getService().unattention(request)
                .subscribeOn(a.a.m.a_2.b());
    }

    public y<StoryInfoResp> fetchStoryInfo(StoryDynamicRequest request) {

        return ApiClient.getService()
                .getStoryInfo(request)
                .subscribeOn(a.a.m.a_2.b());
    }
}

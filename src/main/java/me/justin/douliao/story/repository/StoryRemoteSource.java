/*
 * Builds observables for story API calls. Only fetchStoryDynamic validates the response: it
 * applies the shared response handler and then fails the stream when the code is not a success
 * code. attend, cancelAttention and fetchStoryInfo return the raw response and leave its code to
 * the caller.
 */
package me.justin.douliao.story.repository;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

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
import io.reactivex.schedulers.Schedulers;

/**
 * Builds the story calls to the API service; each one is set to subscribe on Schedulers.io().
 */
public class StoryRemoteSource {

    /**
     * After handleResponse, doOnNext turns any non-success code into an ApiException carrying the
     * code and description. The stream then ends with onError instead of emitting the response.
     */
    public Observable<StoryDynamicResp> fetchStoryDynamic(StoryDynamicRequest request) {

        return ApiClient.getService()
                .getStoryDynamic(request.id, request.rootId)
                .compose(ResponseHandler.handleResponse())
                .doOnNext(new Consumer<StoryDynamicResp>() {
                    @Override
                    public void accept(StoryDynamicResp o) throws Exception {
                        checkResult(o);
                    }

                    public void checkResult(StoryDynamicResp resp) throws Exception {
                        if (!ApiUtils.isSuccessCode(resp.getCode())) {
                            throw new ApiException(resp.getCode(), resp.getDesc());
                        }
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * The BaseResponse is returned unchecked; the caller must inspect its code.
     */
    public Observable<BaseResponse> attend(AttentionRequest request) {
        return ApiClient.getService().attend(request)
                .subscribeOn(Schedulers.io());
    }

    public Observable<BaseResponse> cancelAttention(UnattentionRequest request) {
        return ApiClient.getService().cancelAttention(request)
                .subscribeOn(Schedulers.io());
    }

    /**
     * No success check happens here; StoryRepository.fetchStoryInfo checks isSuccess on the
     * response.
     */
    public Observable<StoryInfoResp> fetchStoryInfo(StoryDynamicRequest request) {

        return ApiClient.getService()
                .getStoryContent(request)
                .subscribeOn(Schedulers.io());
    }
}

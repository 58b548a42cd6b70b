/*
 * Fetches a user's story lists from three API endpoints as RxJava Observables. Each method wraps
 * userId in a UserId request, calls the service, and checks every response in doOnNext, turning a
 * non-success code into an ApiException so subscribers get onError instead of the list. Work
 * starts on the io scheduler, and no observeOn is applied, so callers that touch views must switch
 * threads themselves.
 */
package me.justin.douliao.mine;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import me.justin.douliao.api.ApiClient;
import me.justin.douliao.api.ApiException;
import me.justin.douliao.api.ApiUtils;
import me.justin.douliao.api.bean.BaseResponse;
import me.justin.douliao.api.bean.StoryList;
import me.justin.douliao.api.bean.UserId;
import io.reactivex.schedulers.Schedulers;

/**
 * Each loader sends a UserId request built from userId and subscribes through Schedulers.io().
 */
public class MineRepository {

    public Observable<StoryList> loadWorks(String userId){
        UserId request = new UserId();
        request.setUserId(userId);
        // doOnNext runs before the value reaches subscribers, so throwing here ends the stream
        // with an error carrying the response's code and desc. A Consumer of BaseResponse fits
        // because StoryList must be a BaseResponse subtype.
        return ApiClient.getService().getCheckSuccessList(request).doOnNext(new Consumer<BaseResponse>() {
            @Override
            public void accept(BaseResponse o) throws Exception {
                checkResponse(o);
            }

            public void checkResponse(BaseResponse response) throws Exception {
                if(!ApiUtils.isSuccessCode(response.getCode())){
                    throw new ApiException(response.getCode(), response.getDesc());
                }
            }
        })
                .subscribeOn(Schedulers.io());
    }



    public Observable<StoryList> loadPendingStories(String userId){
        UserId request = new UserId();
        request.setUserId(userId);

        // Same request and success check as loadWorks, sent to the unchecked-list endpoint.
        return ApiClient.getService().getUncheckedList(request).doOnNext(new Consumer<BaseResponse>() {
            @Override
            public void accept(BaseResponse o) throws Exception {
                checkResponse(o);
            }

            public void checkResponse(BaseResponse response) throws Exception {
                if(!ApiUtils.isSuccessCode(response.getCode())){
                    throw new ApiException(response.getCode(), response.getDesc());
                }
            }
        })
                .subscribeOn(Schedulers.io());
    }

    public Observable<StoryList> loadRejectedStories(String userId){
        UserId request = new UserId();
        request.setUserId(userId);

        // Same request and success check as loadWorks, sent to the check-fail endpoint.
        return ApiClient.getService().getCheckFailList(request).doOnNext(new Consumer<BaseResponse>() {
            @Override
            public void accept(BaseResponse o) throws Exception {
                checkResponse(o);
            }

            public void checkResponse(BaseResponse response) throws Exception {
                if(!ApiUtils.isSuccessCode(response.getCode())){
                    throw new ApiException(response.getCode(), response.getDesc());
                }
            }
        })
                .subscribeOn(Schedulers.io());
    }

}

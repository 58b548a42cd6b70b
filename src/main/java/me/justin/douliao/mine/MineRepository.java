package me.justin.douliao.mine;

import a.a.f.g;
import a.a.y;

import me.justin.douliao.api.ApiClient;
import me.justin.douliao.api.ApiException;
import me.justin.douliao.api.ApiUtils;
import me.justin.douliao.api.bean.BaseResponse;
import me.justin.douliao.api.bean.StoryList;
import me.justin.douliao.api.bean.UserId;

/**
 * Each loader sends a UserId request built from userId and subscribes through a.a.m.a_2.b().
 */
public class MineRepository {

    public y<StoryList> loadWorks(String userId){
        UserId request = new UserId();
        request.setUserId(userId);
        // A response whose code ApiUtils.isSuccessCode rejects is thrown as an ApiException
        // carrying the response's code and desc, so callers receive an error instead of the failed
        // StoryList.
        return ApiClient.getService().d(request).doOnNext(new g() {
            @Override
            public void accept(Object o) throws Exception {
                checkResponse((BaseResponse) o);
            }

            public void checkResponse(BaseResponse response) throws Exception {
                if(!ApiUtils.isSuccessCode(response.getCode())){
                    throw new ApiException(response.getCode(), response.getDesc());
                }
            }
        })
                .subscribeOn(a.a.m.a_2.b());
    }



    public y<StoryList> loadCollections(String userId){
        UserId request = new UserId();
        request.setUserId(userId);

        return ApiClient.getService().e(request).doOnNext(new g() {
            @Override
            public void accept(Object o) throws Exception {
                checkResponse((BaseResponse) o);
            }

            public void checkResponse(BaseResponse response) throws Exception {
                if(!ApiUtils.isSuccessCode(response.getCode())){
                    throw new ApiException(response.getCode(), response.getDesc());
                }
            }
        })
                .subscribeOn(a.a.m.a_2.b());
    }

    public y<StoryList> loadPurchases(String userId){
        UserId request = new UserId();
        request.setUserId(userId);

        return ApiClient.getService().f(request).doOnNext(new g() {
            @Override
            public void accept(Object o) throws Exception {
                checkResponse((BaseResponse) o);
            }

            public void checkResponse(BaseResponse response) throws Exception {
                if(!ApiUtils.isSuccessCode(response.getCode())){
                    throw new ApiException(response.getCode(), response.getDesc());
                }
            }
        })
                .subscribeOn(a.a.m.a_2.b());
    }

}

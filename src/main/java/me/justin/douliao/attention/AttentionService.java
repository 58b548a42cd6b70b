/*
 * Wraps AttentionRepository so results arrive on the Android main thread, and adds
 * toggleAttention, which picks follow or unfollow from the current state and maps the server reply
 * to the new state. The repository's side effects still run on its own threads before delivery. In
 * the toggle, a failed reply with any code other than "000024" becomes an ApiException in the
 * stream, while "000024" is handled like success.
 */
package me.justin.douliao.attention;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import android.content.Context;
import android.support.annotation.NonNull;

import me.justin.douliao.api.ApiException;
import me.justin.douliao.api.bean.BaseResponse;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 关注服务，提供统一的关注接口供别处引用
 */
public class AttentionService {

    AttentionRepository repository;

    public AttentionService(@NonNull Context context) {
        repository = new AttentionRepository();
    }

    // 关注
    public Observable<BaseResponse> attend(String userId) {
        return repository.attend(userId)
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 取关
    public Observable<BaseResponse> unattend(String userId) {
        return repository.unattend(userId)
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 切换关注状态，结果true表示已关注，false表示已取关
    public Observable<Boolean> toggleAttention(boolean isAttention, final String userId) {

        // isAttention false means not yet followed, so this follows; for example
        // toggleAttention(false, id) emits true for a successful reply and also for a failed reply
        // carrying "000024".
        if(!isAttention) {
            // 关注
            return attend(userId)
                    .doOnNext(new Consumer<BaseResponse>() {
                        @Override
                        public void accept(BaseResponse baseResponse) throws Exception {
                            // Turns a rejected reply into an ApiException carrying the server code
                            // and description, which ends the stream with onError instead of
                            // emitting a value.
                            if(!baseResponse.isSuccess()
                                    && !baseResponse.getCode().equals("000024")) {
                                throw new ApiException(baseResponse.getCode(), baseResponse.getDesc());
                            }
                        }
                    })
                    .map(new Function<BaseResponse, Boolean>() {
                        @Override
                        public Boolean apply(BaseResponse baseResponse) throws Exception {
                            // Replies reaching this point are successes or carry "000024", and
                            // both map to true, meaning followed.
                            if(baseResponse.isSuccess()
                                    || baseResponse.getCode().equals("000024")) {
                                return true;
                            }

                            return false;
                        }
                    });
        } else {
            // 取关
            return unattend(userId)
                    .doOnNext(new Consumer<BaseResponse>() {
                        @Override
                        public void accept(BaseResponse baseResponse) throws Exception {
                            // Same rule as for following: a failed unfollow with any other code
                            // surfaces as onError.
                            if(!baseResponse.isSuccess()
                                    && !baseResponse.getCode().equals("000024")) {
                                throw new ApiException(baseResponse.getCode(), baseResponse.getDesc());
                            }
                        }
                    })
                    .map(new Function<BaseResponse, Boolean>() {
                        @Override
                        public Boolean apply(BaseResponse baseResponse) throws Exception {
                            // Inverse mapping: an accepted unfollow reply yields false, meaning no
                            // longer followed.
                            if(baseResponse.isSuccess()
                                    || baseResponse.getCode().equals("000024")) {
                                return false;
                            }

                            return true;
                        }
                    });
        }

    }


}

/*
 * Supplies the callbacks that turn BaseResponse results into RxJava streams and handle their
 * errors, plus a helper that separates expected failures from all others. Successful bodies pass
 * through, unsuccessful ones become ApiException errors, and other throwables are logged and
 * re-emitted.
 */
package me.justin.douliao.api;

import io.reactivex.Observable;

import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.net.ConnectException;

import me.justin.douliao.api.bean.BaseResponse;
import me.justin.douliao.app.MyApp;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * ResponseHandler
 */

public class ResponseHandler {

    private static final int UNAUTHORIZED = 401;

    public static <T extends BaseResponse> com.a.a.a.a_2<T> handleResponse() {
        return new com.a.a.a.a_2<T>(Schedulers::io, Schedulers::io,
                new Function<T, Observable<T>>() {
                    @Override
                    public Observable<T> apply(T t) throws Exception {
                        // Failure is decided by BaseResponse.isSuccess. A failed body's code and
                        // desc move into an ApiException, so subscribers see it on the error path
                        // instead of in onNext.
                        return t.isSuccess() ? Observable.just(t) : Observable.<T>error(new ApiException(t.getCode(), t.getDesc()));
                    }
                }, new Function<Throwable, Observable<T>>() {
            @Override
            public Observable<T> apply(Throwable throwable) throws Exception {

                // Logs the current thread's name, then re-emits the same throwable unchanged.
                Log.e("shijian", "ID-1 - error:" + Thread.currentThread().getName());

                return Observable.<T>error(throwable);
            }
        }, new Function<Throwable, com.a.a.c.c_2>() {
            @Override
            public com.a.a.c.c_2 apply(Throwable throwable) throws Exception {
                // Every throwable, whatever its type, maps to a fresh c_2 instance.
                return new com.a.a.c.c_2();
            }
        }, new Consumer<Throwable>() {

            @Override
            public void accept(Throwable throwable) throws Exception {
                if(!(throwable instanceof ConnectException) && throwable instanceof ApiException) {
                }
                // Every error is reported to Umeng analytics
                MobclickAgent.reportError(MyApp.getInstance(), throwable);
            }
        });
    }

    /**
     * ApiException and ConnectException return quietly. Anything else, for example a
     * NullPointerException, is rethrown wrapped in a RuntimeException with the original as its
     * cause.
     */
    public static void throwIfUnexpected(Throwable throwable) {
        if(!(throwable instanceof ApiException) && !(throwable instanceof ConnectException)) {
            throw new RuntimeException(throwable);
        }
    }
}

package me.justin.douliao.api;

import a.a.y;

import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.net.ConnectException;

import me.justin.douliao.api.bean.BaseResponse;
import me.justin.douliao.app.MyApp;

/**
 * ResponseHandler
 */

public class ResponseHandler {

    private static final int UNAUTHORIZED = 401;

    /**
     * Responses that report success pass through; failed ones become an ApiException, and every
     * error is reported to Umeng.
     */
    public static <T extends BaseResponse> com.a.a.a.a_2<T> handleResponse() {
        return new com.a.a.a.a_2<T>(a.a.m.a_2::b, a.a.m.a_2::b,
                new a.a.f.h<T, y<T>>() {
                    @Override
                    public y<T> a(T t) throws Exception {
                        // The ApiException carries the response's code and desc.
                        return t.isSuccess() ? y.just(t) : y.<T>error(new ApiException(t.getCode(), t.getDesc()));
                    }
                }, new a.a.f.h<Throwable, y<T>>() {
            @Override
            public y<T> a(Throwable throwable) throws Exception {

                Log.e("shijian", "ID-1 - error:" + Thread.currentThread().getName());

                // Logs the current thread name and re-emits the same throwable unchanged.
                return y.<T>error(throwable);
            }
        }, new a.a.f.h<Throwable, com.a.a.c.c_2>() {
            @Override
            public com.a.a.c.c_2 a(Throwable throwable) throws Exception {
                // Every throwable maps to a fresh com.a.a.c.c_2.
                return new com.a.a.c.c_2();
            }
        }, new a.a.f.g() {

            @Override
            public void accept(Object o) throws Exception {
                // A non-Throwable argument throws ClassCastException here.
                Throwable throwable = (Throwable) o;
                if(!(throwable instanceof ConnectException) && throwable instanceof ApiException) {
                }
                // Every error is reported to Umeng analytics
                MobclickAgent.reportError(MyApp.getInstance(), throwable);
            }
        });
    }

    /**
     * ApiException and ConnectException return quietly; anything else is rethrown wrapped in
     * RuntimeException.
     */
    public static void throwIfUnexpected(Throwable throwable) {
        if(!(throwable instanceof ApiException) && !(throwable instanceof ConnectException)) {
            throw new RuntimeException(throwable);
        }
    }
}

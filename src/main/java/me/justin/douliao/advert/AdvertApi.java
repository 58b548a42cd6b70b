/*
 * Retrofit declaration of the single GET request that loads advert info.
 */
package me.justin.douliao.advert;

import io.reactivex.Observable;

import me.justin.douliao.advert.bean.AdvertResp;

import retrofit2.http.GET;

public interface AdvertApi {

    @GET("/douliao-app/advert/advertInfo")
    Observable<AdvertResp> loadAdvert();

}

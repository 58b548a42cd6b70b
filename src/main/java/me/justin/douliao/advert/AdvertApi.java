package me.justin.douliao.advert;

import a.a.y;

import me.justin.douliao.advert.bean.AdvertResp;

import retrofit2.http.GET;

public interface AdvertApi {

    @GET("/douliao-app/advert/advertInfo")
    y<AdvertResp> loadAdvert();

}

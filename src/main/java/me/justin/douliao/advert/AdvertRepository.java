package me.justin.douliao.advert;

import a.a.y;

import me.justin.douliao.advert.bean.AdvertResp;
import me.justin.douliao.api.ResponseHandler;
import me.justin.douliao.base.ApiClient;

public class AdvertRepository extends ApiClient {

    private static AdvertRepository instance;

    private AdvertApi api = createApi(AdvertApi.class);

    private AdvertRepository() {
        super();
    }

    public static AdvertRepository getInstance() {
        if(instance == null) {
            synchronized (AdvertRepository.class) {
                if(instance == null) {
                    instance = new AdvertRepository();
                }
            }
        }
        return instance;
    }

    public y<AdvertResp> requestAdvert() {
        return api.loadAdvert()
                .compose(ResponseHandler.handleResponse())
                .subscribeOn(a.a.m.a_2.b());
    }

}

/*
 * Singleton that owns the advert endpoint proxy and exposes the advert request as an Observable
 * subscribed on the IO scheduler.
 */
package me.justin.douliao.advert;

import io.reactivex.Observable;

import me.justin.douliao.advert.bean.AdvertResp;
import me.justin.douliao.api.ResponseHandler;
import me.justin.douliao.base.ApiClient;
import io.reactivex.schedulers.Schedulers;

public class AdvertRepository extends ApiClient {

    private static AdvertRepository instance;

    /**
     * Created through ApiClient.createApi when the single instance is built.
     */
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

    public Observable<AdvertResp> requestAdvert() {
        // Cold Observable: no request is sent until it is subscribed, and each subscription sends
        // a new one. Responses pass through ResponseHandler.handleResponse before reaching the
        // subscriber.
        return api.loadAdvert()
                .compose(ResponseHandler.handleResponse())
                .subscribeOn(Schedulers.io());
    }

}

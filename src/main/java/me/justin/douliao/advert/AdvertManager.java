/*
 * Keeps one process-wide list of adverts fetched through AdvertRepository and hands them out one
 * at a time in rotation. loadAdverts starts the request and returns at once. The list is filled
 * only when a successful response arrives and is set to null on an unsuccessful response or an
 * error, so nextAdvert returns null until a load succeeds.
 */
package me.justin.douliao.advert;

import io.reactivex.functions.Consumer;

import java.util.List;

import me.justin.douliao.advert.bean.AdvertResp;
import me.justin.douliao.advert.bean.AdvertResp.Adversting;

public class AdvertManager {

    private List<Adversting> adverts;
    /**
     * Next position to hand out; nextAdvert keeps it between 0 and size minus 1 once a list is
     * loaded.
     */
    private int index = 0;
    private static AdvertManager instance;

    public static AdvertManager getInstance() {
        if(instance == null) {
            synchronized (AdvertManager.class) {
                if(instance == null) {
                    instance = new AdvertManager();
                }
            }
        }
        return instance;
    }

    public void loadAdverts() {
        // Reset here as well as on success, so rotation restarts from the first advert even if the
        // old list is still held.
        index = 0;
        AdvertRepository.getInstance().requestAdvert().subscribe(new Consumer<AdvertResp>() {
            @Override
            public void accept(AdvertResp o) throws Exception {
                onAdvertLoaded(o);
            }

            public void onAdvertLoaded(AdvertResp response) throws Exception {
                if(response.isSuccess()) {
                    adverts = response.getData();
                    index = 0;
                } else {
                    adverts = null;
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable o) throws Exception {
                onAdvertError(o);
            }

            public void onAdvertError(Throwable throwable) throws Exception {
                adverts = null;
            }
        });
    }

    public List<Adversting> getAdverts() {
        return adverts;
    }

    /**
     * Round robin: with three adverts, calls return items 0, 1, 2, then 0 again. An empty list
     * also returns null, because index 0 is not less than size 0.
     */
    public Adversting nextAdvert() {
        if(adverts == null || index >= adverts.size()) return null;
        Adversting current = adverts.get(index);
        index++;
        index = index % adverts.size();
        return current;
    }

}

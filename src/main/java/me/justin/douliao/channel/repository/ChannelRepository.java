/*
 * Supplies channel lists as RxJava streams drawn from the local database, the network service and
 * a static in-memory cache. loadChannels reads stored channels and, on error, falls back to
 * fetchRemoteChannels, which picks a personal or default request, numbers sort by position and
 * writes the list back through saveChannelsToDb. getChannels serves the cache until it is two
 * hours old and otherwise refills it through fetchAndCacheChannels. Each network path turns a
 * failing response code into an ApiException error before mapping, and updateMyChannels sends a
 * reordered list to the server.
 */
package me.justin.douliao.channel.repository;

import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.CompletableObserver;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import me.justin.commonlib.logger.Logger;
import me.justin.douliao.api.ApiClient;
import me.justin.douliao.api.ApiException;
import me.justin.douliao.api.ApiUtils;
import me.justin.douliao.api.bean.BaseResponse;
import me.justin.douliao.api.bean.ChannelList;
import me.justin.douliao.api.bean.UpdateMyChannels;
import me.justin.douliao.api.bean.UserId;
import me.justin.douliao.db.entity.ChannelEntity;
import me.justin.douliao.db.repo.LocalDataSource;
import me.justin.douliao.user.UserSession;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ChannelRepository {

    /**
     * Static, so one cache is shared by every instance; written only by fetchAndCacheChannels.
     */
    static List<ChannelEntity> cachedChannels;
    /**
     * Milliseconds at which the cache was stored; the default 0 means it was never filled.
     */
    static long cacheTimestamp;

    public ChannelRepository() {

    }

    /**
     * Only an error from the local source switches to the network list; an empty local result is
     * passed on unchanged.
     */
    public Observable<List<ChannelEntity>> loadChannels() {
        return LocalDataSource.getInstance()
                .getMyChannels()
                .onErrorResumeNext(fetchRemoteChannels())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Logged-in users get their own list, requested with their id wrapped in a UserId body;
     * everyone else gets the default list.
     */
    private Observable<ChannelList> requestChannelList() {
        if(UserSession.isLoggedIn()) {
            UserId userId = new UserId();
            userId.setUserId(UserSession.getUserId2());
            return ApiClient.getService().getUserChannels(userId);
        } else {
            return ApiClient.getService().getDefaultChannels();
        }
    }

    public Observable<List<ChannelEntity>> fetchRemoteChannels() {
        return requestChannelList() //from net
                .doOnNext(new Consumer<ChannelList>() {
                    @Override
                    public void accept(ChannelList channelsResponse) throws Exception {
                        checkResponse(channelsResponse);
                    }

                    // A code that isSuccessCode rejects becomes an ApiException with the server's
                    // code and description; thrown inside doOnNext it ends the stream with
                    // onError, so the map step never runs.
                    void checkResponse(ChannelList response) throws Exception {
                        if (!ApiUtils.isSuccessCode(response.getCode())) {
                            throw new ApiException(response.getCode(), response.getDesc());
                        }
                    }
                })
                .map(new Function<ChannelList, List<ChannelEntity>>() {
                    @Override
                    public List<ChannelEntity> apply(ChannelList channelsResponse) throws Exception {
                        // from net
                        List<ChannelEntity> channels = new ArrayList<>();
                        // sort follows server order: three returned channels get sort 0, 1 and 2.
                        int index = 0;
                        for(ChannelList.ObjectBean object : channelsResponse.getObject()) {
                            ChannelEntity channelEntity = new ChannelEntity(object.getChannelCode(), object.getChannelName());
                            channelEntity.sort = index++;
                            channels.add(channelEntity);
                        }
                        //to db
                        saveChannelsToDb(channels);

                        // Returned even if storing fails, because saveChannelsToDb only logs
                        // errors.
                        return channels;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Emits the server channels whose channelCode is absent from entityList, in server order: a
     * full list A, B, C against an entityList holding B yields A and C. No scheduler is set, so it
     * runs where the caller subscribes, and sort is not set here.
     */
    public Observable<List<ChannelEntity>> fetchNewChannels(List<ChannelEntity> entityList) {
        return ApiClient.getService().getFullChannels()
                .doOnNext(new Consumer<ChannelList>() {
                    @Override
                    public void accept(ChannelList channelsResponse) throws Exception {
                        checkResponse(channelsResponse);
                    }

                    void checkResponse(ChannelList response) throws Exception {
                        if (!ApiUtils.isSuccessCode(response.getCode())) {
                            throw new ApiException(response.getCode(), response.getDesc());
                        }
                    }
                })
                .map(new Function<ChannelList, List<ChannelEntity>>() {
                    @Override
                    public List<ChannelEntity> apply(ChannelList channelsResponse) throws Exception {
                        List<ChannelEntity> channels = new ArrayList<>();
                        for(ChannelList.ObjectBean object : channelsResponse.getObject()) {
                            // match stays true only if no entry in entityList has the same code;
                            // the first equal code clears it and stops the inner scan.
                            boolean match = true;
                            // 如果之前没有就是新的
                            for(ChannelEntity channel : entityList) {
                                if(object.getChannelCode().equals(channel.channelCode)) {
                                    match = false;
                                    break;
                                }
                            }
                            if(match) {
                                channels.add(new ChannelEntity(object.getChannelCode(), object.getChannelName()));
                            }
                        }
                        return channels;
                    }
                });
    }

    public Observable<List<ChannelEntity>> getChannels() {
        return Observable.just(cacheTimestamp)
                .flatMap(new Function<Long, ObservableSource<List<ChannelEntity>>>() {
                    @Override
                    public ObservableSource<List<ChannelEntity>> apply(Long timestamp) throws Exception {
                        // cache timeout
                        if(timestamp == 0 || (System.currentTimeMillis() - cacheTimestamp > 2 * 60 * 60 * 1000)) {
                            // timestamp is the value read when getChannels was called, but the age
                            // test reads cacheTimestamp afresh; the limit 2 * 60 * 60 * 1000 is
                            // 7,200,000 ms, so a list stored 7,200,001 ms ago is refetched while
                            // one stored exactly 7,200,000 ms ago is still served.
                            return fetchAndCacheChannels();
                        } else {
                            // from cache
                            return Observable.just(cachedChannels);
                        }
                    }
                });
    }

    /**
     * Keeps server order without setting sort, stores the list as the cache on the io thread, then
     * delivers it on the main thread; a failed request leaves the old cache in place because
     * storing comes after the code check.
     */
    public Observable<List<ChannelEntity>> fetchAndCacheChannels() {
        return ApiClient.getService().getFullChannels()
                .doOnNext(new Consumer<ChannelList>() {
                    @Override
                    public void accept(ChannelList channelsResponse) throws Exception {
                        checkResponse(channelsResponse);
                    }

                    void checkResponse(ChannelList response) throws Exception {
                        if (!ApiUtils.isSuccessCode(response.getCode())) {
                            throw new ApiException(response.getCode(), response.getDesc());
                        }
                    }
                })
                .map(new Function<ChannelList, List<ChannelEntity>>() {
                    @Override
                    public List<ChannelEntity> apply(ChannelList channelsResponse) throws Exception {
                        List<ChannelEntity> channels = new ArrayList<>();
                        for(ChannelList.ObjectBean object : channelsResponse.getObject()) {
                            channels.add(new ChannelEntity(object.getChannelCode(), object.getChannelName()));
                        }
                        return channels;
                    }
                })
                .doOnNext(new Consumer<List<ChannelEntity>>() {
                    @Override
                    public void accept(List<ChannelEntity> channels) throws Exception {
                        storeCache(channels);
                    }

                    void storeCache(List<ChannelEntity> channels) throws Exception {
                        cachedChannels = channels;
                        cacheTimestamp = System.currentTimeMillis();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Emits the raw response after checking it with BaseResponse.isSuccess instead of
     * ApiUtils.isSuccessCode; the Consumer<BaseResponse> fits because ChannelList is a
     * BaseResponse.
     */
    public Observable<ChannelList> fetchChannelResponse() {
        return ApiClient.getService().getFullChannels()
                .doOnNext(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse channelsResponse) throws Exception {
                        checkResponse(channelsResponse);
                    }

                    void checkResponse(BaseResponse response) throws Exception {
                        if (!response.isSuccess()) {
                            throw new ApiException(response.getCode(), response.getDesc());
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Subscribes at once and gives the caller no completion signal; an error from updateChannels
     * is only logged.
     */
    public void saveChannelsToDb(List<ChannelEntity> channels) {
        LocalDataSource.getInstance()
                .updateChannels(channels)
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e("save to db" + e.getMessage());
                    }
                });
    }

    /**
     * Rewrites each entity's sort to its list index, changing the caller's objects, so for X, Y
     * the request sends X with 0 and Y with 1. The body is built on the calling thread and only
     * the call runs on io; an empty list sends an empty channel list.
     */
    public Observable<BaseResponse> updateMyChannels(List<ChannelEntity> channels) {
        UpdateMyChannels updateMyChannels = new UpdateMyChannels();
        updateMyChannels.setUserId(UserSession.getUserId2());
        List<UpdateMyChannels.ChannelListBean> channelListBeans = new ArrayList<>();

        for(int i = 0; i < channels.size(); i++) {
            ChannelEntity channel = channels.get(i);
            channel.sort = i;
            channelListBeans.add(new UpdateMyChannels.ChannelListBean(channel.getChannelCode(), channel.sort));
        }

        updateMyChannels.setChannelList(channelListBeans);

        return ApiClient.getService().insertChannel(updateMyChannels).subscribeOn(Schedulers.io());
    }
}

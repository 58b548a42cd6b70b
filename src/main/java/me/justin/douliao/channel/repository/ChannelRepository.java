package me.justin.douliao.channel.repository;

import a.a.ac;
import a.a.c.c_2;
import a.a.e_2;
import a.a.f.g;
import a.a.f.h;
import a.a.y;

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

/**
 * Supplies channel lists from the local store, the server, or an in-memory cache kept in static
 * fields.
 */
public class ChannelRepository {

    /**
     * These fields are static, so every ChannelRepository instance shares the cache and its
     * timestamp. A timestamp of 0 means nothing has been cached yet.
     */
    static List<ChannelEntity> cachedChannels;
    static long cacheTimestamp;

    public ChannelRepository() {

    }

    /**
     * Reads the saved channels first. If that read errors, it falls back to the server list, which
     * is also written to the database. fetchRemoteChannels() is called while this chain is built,
     * so its pipeline is assembled on every call.
     */
    public y<List<ChannelEntity>> loadChannels() {
        return LocalDataSource.getInstance()
                .getMyChannels()
                .onErrorResumeNext(fetchRemoteChannels())
                .subscribeOn(a.a.m.a_2.b());
    }

    /**
     * Logged-in users get their own channel list, keyed by getUserId2(). Everyone else gets the
     * guest list.
     */
    private y<ChannelList> requestChannelList() {
        if(UserSession.isLoggedIn()) {
            UserId userId = new UserId();
            userId.setUserId(UserSession.getUserId2());
            return ApiClient.getService().getUserChannels(userId);
        } else {
            return ApiClient.getService().getGuestChannels();
        }
    }

    public y<List<ChannelEntity>> fetchRemoteChannels() {
        return requestChannelList() //from net
                .doOnNext(new g<ChannelList>() {
                    @Override
                    public void accept(ChannelList channelsResponse) throws Exception {
                        // The code check runs before the mapping step. A non-success response ends
                        // the stream with ApiException, and nothing is saved.
                        checkResponse(channelsResponse);
                    }

                    void checkResponse(ChannelList response) throws Exception {
                        if (!ApiUtils.isSuccessCode(response.getCode())) {
                            throw new ApiException(response.getCode(), response.getDesc());
                        }
                    }
                })
                .map(new h<ChannelList, List<ChannelEntity>>() {
                    @Override
                    public List<ChannelEntity> a(ChannelList channelsResponse) throws Exception {
                        // from net
                        List<ChannelEntity> channels = new ArrayList<>();
                        // sort follows the server order starting at 0. For example, three channels
                        // get 0, 1 and 2.
                        int index = 0;
                        for(ChannelList.ObjectBean object : channelsResponse.getObject()) {
                            ChannelEntity channelEntity = new ChannelEntity(object.getChannelCode(), object.getChannelName());
                            channelEntity.sort = index++;
                            channels.add(channelEntity);
                        }
                        //to db
                        saveChannelsToDb(channels);

                        return channels;
                    }
                })
                .subscribeOn(a.a.m.a_2.b());
    }

    /**
     * Returns the channels from the full list whose code is not in entityList. With an empty
     * entityList, every channel counts as new. The new entities keep their default sort.
     */
    public y<List<ChannelEntity>> fetchNewChannels(List<ChannelEntity> entityList) {
        return ApiClient.getService().getAllChannels()
                .doOnNext(new g<ChannelList>() {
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
                .map(new h<ChannelList, List<ChannelEntity>>() {
                    @Override
                    public List<ChannelEntity> a(ChannelList channelsResponse) throws Exception {
                        List<ChannelEntity> channels = new ArrayList<>();
                        for(ChannelList.ObjectBean object : channelsResponse.getObject()) {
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

    /**
     * Serves the cached list for up to 2 hours (2 * 60 * 60 * 1000 = 7,200,000 ms) after the last
     * successful fetch. After that, or when nothing is cached, it refetches.
     */
    public y<List<ChannelEntity>> getChannels() {
        return y.just(cacheTimestamp)
                .flatMap(new h<Long, ac<List<ChannelEntity>>>() {
                    @Override
                    public ac<List<ChannelEntity>> a(Long timestamp) throws Exception {
                        // cache timeout
                        if(timestamp == 0 || (System.currentTimeMillis() - cacheTimestamp > 2 * 60 * 60 * 1000)) {
                            return fetchAndCacheChannels();
                        } else {
                            // from cache
                            return y.just(cachedChannels);
                        }
                    }
                });
    }

    /**
     * Fetches the full channel list in server order, without sort values. The cache is replaced
     * only after the response passes the code check. A failure keeps the previous cache and
     * timestamp, so the next getChannels() call tries again.
     */
    public y<List<ChannelEntity>> fetchAndCacheChannels() {
        return ApiClient.getService().getAllChannels()
                .doOnNext(new g<ChannelList>() {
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
                .map(new h<ChannelList, List<ChannelEntity>>() {
                    @Override
                    public List<ChannelEntity> a(ChannelList channelsResponse) throws Exception {
                        List<ChannelEntity> channels = new ArrayList<>();
                        for(ChannelList.ObjectBean object : channelsResponse.getObject()) {
                            channels.add(new ChannelEntity(object.getChannelCode(), object.getChannelName()));
                        }
                        return channels;
                    }
                })
                .doOnNext(new g<List<ChannelEntity>>() {
                    @Override
                    public void accept(List<ChannelEntity> channels) throws Exception {
                        storeCache(channels);
                    }

                    // The cache and timestamp are written together, so the 2-hour window counts
                    // from this fetch.
                    void storeCache(List<ChannelEntity> channels) throws Exception {
                        cachedChannels = channels;
                        cacheTimestamp = System.currentTimeMillis();
                    }
                })
                .subscribeOn(a.a.m.a_2.b())
                .observeOn(a.a.a.b.a_2.a());
    }

    /**
     * Returns the raw response without mapping or caching. Success is checked with
     * BaseResponse.isSuccess() rather than ApiUtils.
     */
    public y<ChannelList> fetchChannelResponse() {
        return ApiClient.getService().getAllChannels()
                .doOnNext(new g<BaseResponse>() {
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
                .subscribeOn(a.a.m.a_2.b())
                .observeOn(a.a.a.b.a_2.a());
    }

    public void saveChannelsToDb(List<ChannelEntity> channels) {
        LocalDataSource.getInstance()
                .updateChannels(channels)
                .a(new e_2() {
                    @Override
                    public void onSubscribe(c_2 disposable) {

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
     * Overwrites each entity's sort with its list index before sending. The caller's objects
     * therefore end up matching the order sent to the server. An empty list sends an empty channel
     * list.
     */
    public y<BaseResponse> updateMyChannels(List<ChannelEntity> channels) {
        UpdateMyChannels updateMyChannels = new UpdateMyChannels();
        updateMyChannels.setUserId(UserSession.getUserId2());
        List<UpdateMyChannels.ChannelListBean> channelListBeans = new ArrayList<>();

        for(int i = 0; i < channels.size(); i++) {
            ChannelEntity channel = channels.get(i);
            channel.sort = i;
            channelListBeans.add(new UpdateMyChannels.ChannelListBean(channel.getChannelCode(), channel.sort));
        }

        updateMyChannels.setChannelList(channelListBeans);

        return ApiClient.getService().updateMyChannels(updateMyChannels).subscribeOn(a.a.m.a_2.b());
    }
}

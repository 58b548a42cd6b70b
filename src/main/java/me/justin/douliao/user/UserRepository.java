package me.justin.douliao.user;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.justin.commonlib.utils.MD5Util;
import me.justin.douliao.api.ApiClient;
import me.justin.douliao.api.ApiException;
import me.justin.douliao.api.ApiUtils;
import me.justin.douliao.api.ResponseHandler;
import me.justin.douliao.api.bean.AttentionListResp;
import me.justin.douliao.api.bean.BaseResponse;
import me.justin.douliao.api.bean.FavoriteListIdResponse;
import me.justin.douliao.api.bean.FavoriteListRequest;
import me.justin.douliao.api.bean.LikeListRequest;
import me.justin.douliao.api.bean.LikeListResponse;
import me.justin.douliao.api.bean.LoginRequest;
import me.justin.douliao.api.bean.LoginResp;
import me.justin.douliao.api.bean.RefreshTokenReq;
import me.justin.douliao.api.bean.RefreshTokenResp;
import me.justin.douliao.api.bean.StoryIdListResponse;
import me.justin.douliao.api.bean.UpdateUserInfoReq;
import me.justin.douliao.app.MyApp;
import me.justin.douliao.db.AppDatabase;
import me.justin.douliao.db.entity.AttentionUserEntity;
import me.justin.douliao.db.entity.CopyRightEntity;
import me.justin.douliao.db.entity.FavoriteEntity;
import me.justin.douliao.db.entity.LikeEntity;
import me.justin.douliao.mine.attention.AttentionRemoteDataSource;
import me.justin.douliao.user.bean.User;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class UserRepository {
    /**
     * The salt is mixed into the login password hash built in login.
     */
    public static final String SALT = "YOUR_PASSWORD_SALT";

    /**
     * The database handle is taken from the app-wide instance when the repository is built; every
     * fetch method writes through it.
     */
    AppDatabase database = AppDatabase.getInstance(MyApp.getInstance());

    /**
     * Supplies the attention list and the story id list used by fetchAttentionList and
     * fetchCopyRightList.
     */
    private AttentionRemoteDataSource attentionApi = new AttentionRemoteDataSource();

    /**
     * The user name must have at least one character, or substring(1) throws before any request is
     * made. The passed request object is changed in place: its password and timestamp are
     * overwritten.
     */
    public Observable<User> login(LoginRequest loginRequest) {
        String phone = loginRequest.getUserName();
        long timestamp = System.currentTimeMillis();
        // The password field carries a salted hash of the user name (without its first char) and the timestamp
        String pwd = MD5Util.string2MD5(phone.substring(1) + timestamp, SALT);
        loginRequest.setPasswd(pwd);
        // The timestamp sent is the same value that went into the hash, so the two always match.
        loginRequest.setTimestamp(timestamp);
        return ApiClient.getService().login(loginRequest)
                .doOnNext(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse o) throws Exception {
                        checkResponse(o);
                    }

                    public void checkResponse(BaseResponse response) throws Exception {
                        if (!ApiUtils.isSuccessCode(response.getCode())) {
                            throw new ApiException(response.getCode(), response.getDesc());
                        }
                    }
                })
                .map(new Function<LoginResp, User>() {
                    @Override
                    public User apply(LoginResp loginResp) throws Exception {
                        // The session is saved on the background thread before the switch to the
                        // main thread, so it is updated before any subscriber sees the user.
                        User user = new User(loginResp);
                        UserSession.saveUser(MyApp.getInstance(), user);
                        return user;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 刷新token,更新缓存中的Token
     */
    public Observable<User> refreshToken(RefreshTokenReq refreshTokenReq) {
        // Same shape as login, but the request is sent as given; on success the new User replaces
        // the saved session in map.
        return ApiClient.getService().refreshToken(refreshTokenReq)
                .doOnNext(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse o) throws Exception {
                        checkResponse(o);
                    }

                    public void checkResponse(BaseResponse response) throws Exception {
                        if (!ApiUtils.isSuccessCode(response.getCode())) {
                            // For code 200005, an analytics event is logged and the session is
                            // ended before the error is thrown, so the subscriber's onError runs
                            // with the user already logged out.
                            if(response.getCode().equals("200005")){
                                HashMap<String, String> params = new HashMap<>();
                                params.put("reason", "refreshToken异常");
                                MobclickAgent.onEvent(MyApp.getInstance(), "logout_problem",params);
                                UserSession.logout();
                            }
                            throw new ApiException(response.getCode(), response.getDesc());
                        }
                    }
                })
                .map(new Function<RefreshTokenResp, User>() {
                    @Override
                    public User apply(RefreshTokenResp loginResp) throws Exception {
                        User user = new User(loginResp);
                        UserSession.saveUser(MyApp.getInstance(), user);
                        return user;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Copies the id, avatar URL, nick name, token and signature from the given User into the
     * request. After the code check the raw response is passed through unchanged, and the saved
     * session is not updated here.
     */
    public Observable<BaseResponse> updateUserInfo(User user) {
        UpdateUserInfoReq updateUserInfoReq = new UpdateUserInfoReq();
        updateUserInfoReq.setId(user.getUserId());
        updateUserInfoReq.setImgUrl(user.getAvatarUrl());
        updateUserInfoReq.setNickName(user.getNickName());
        updateUserInfoReq.setToken(user.getToken());
        updateUserInfoReq.setRemark(user.getSignature());
        return ApiClient.getService().updateUserInfo(updateUserInfoReq)
                .doOnNext(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse o) throws Exception {
                        checkResponse(o);
                    }

                    public void checkResponse(BaseResponse response) throws Exception {
                        if (!ApiUtils.isSuccessCode(response.getCode())) {
                            // Same logout handling as refreshToken, with its own reason text for
                            // the analytics event.
                            if(response.getCode().equals("200005")){
                                HashMap<String, String> params = new HashMap<>();
                                params.put("reason", "更新用户信息异常");
                                MobclickAgent.onEvent(MyApp.getInstance(), "logout_problem",params);
                                UserSession.logout();
                            }
                            throw new ApiException(response.getCode(), response.getDesc());
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Adds each liked story id from one page to the like table. Earlier rows are not cleared, so
     * paging through the list adds up ids. No observeOn is applied, so subscribers get the Boolean
     * on whichever thread the upstream emits on.
     */
    public Observable<Boolean> fetchLikeList(String userId, int nowPage, int pageSize) {
        LikeListRequest likeListRequest = new LikeListRequest();
        likeListRequest.setUserId(userId);
        likeListRequest.setNowPage(nowPage);
        likeListRequest.setPageSize(pageSize);
        return ApiClient.getService().getLikeList(likeListRequest).compose(ResponseHandler.handleResponse())
                .subscribeOn(Schedulers.io())
                .map(new Function<LikeListResponse, Boolean>() {
                    @Override
                    public Boolean apply(LikeListResponse response) throws Exception {
                        // A null or empty id list still counts as success and returns true; only a
                        // response whose isSuccess is false gives false.
                        if (response.isSuccess()) {
                            List<Long> object = response.getObject();
                            if (object != null && !object.isEmpty()) {
                                for (Long id :
                                        object) {
                                    LikeEntity likeEntity = new LikeEntity();
                                    likeEntity.setStoryId(id);
                                    // One insert runs per id; for example, a page of 20 ids means
                                    // 20 separate insert calls.
                                    database.LikeDao().insert(likeEntity);
                                }
                            }
                            return true;
                        }
                        return false;
                    }
                });
    }

    /**
     * Works like fetchLikeList for favorites: the same paging fields, the same per-id inserts
     * (here into the favorite table) and the same true or false rule.
     */
    public Observable<Boolean> fetchFavoriteList(String userId, int nowPage, int pageSize) {
        FavoriteListRequest request = new FavoriteListRequest();
        request.setUserId(userId);
        request.setNowPage(nowPage);
        request.setPageSize(pageSize);
        return ApiClient.getService().getFavoriteIds(request).compose(ResponseHandler.handleResponse())
                .subscribeOn(Schedulers.io())
                .map(new Function<FavoriteListIdResponse, Boolean>() {
                    @Override
                    public Boolean apply(FavoriteListIdResponse listIdResponse) throws Exception {
                        if (listIdResponse.isSuccess()) {
                            List<Long> object = listIdResponse.getObject();
                            if (object != null && !object.isEmpty()) {
                                for (Long id :
                                        object) {
                                    FavoriteEntity favoriteEntity = new FavoriteEntity();
                                    favoriteEntity.setStoryId(id);
                                    database.favoriteDao().insert(favoriteEntity);
                                }
                            }
                            return true;
                        }
                        return false;
                    }
                });
    }

    /**
     * The list is cached only when the logged-in user asks for their own id. For other ids, or
     * when logged out, a successful response still returns true but writes nothing.
     */
    public Observable<Boolean> fetchAttentionList(final String userId) {
        return attentionApi.fetchAttentionList(userId).map(new Function<AttentionListResp, Boolean>() {
            @Override
            public Boolean apply(AttentionListResp response) throws Exception {
                if (!response.isSuccess()) {
                    return false;
                }
                // Only the logged-in user's own attention list is cached locally
                if (!UserSession.isLoggedIn() || !UserSession.getUserId2().equals(userId)) {
                    return true;
                }
                List<AttentionListResp.ObjectBean> object = response.getObject();
                // The table is wiped before inserting, so for the user's own list it matches the
                // latest successful response. For example, an empty list leaves the table empty,
                // while three returned users replace whatever was there with those three.
                database.attentionUserDao().deleteAll();
                if (object != null && object.size() > 0) {
                    List<AttentionUserEntity> entityList = new ArrayList<>();
                    for (AttentionListResp.ObjectBean bean :
                            object) {
                        AttentionUserEntity attentionUserEntity = new AttentionUserEntity();
                        attentionUserEntity.userId = bean.getUserId();
                        attentionUserEntity.avatarUrl = bean.getImgUrl();
                        attentionUserEntity.nickName = bean.getNickName();
                        attentionUserEntity.signature = bean.getRemark();
                        entityList.add(attentionUserEntity);
                    }
                    // All entities go in one batch insert rather than one call per user.
                    database.attentionUserDao().insert(entityList);
                }
                return true;
            }
        }).subscribeOn(Schedulers.io());
    }

    public Observable<Boolean> fetchCopyRightList(String userId) {
        return attentionApi.fetchStoryIdList(userId).map(new Function<StoryIdListResponse, Boolean>() {
            @Override
            public Boolean apply(StoryIdListResponse response) throws Exception {
                // Only a response whose isSuccess is false returns false; a null or empty list
                // writes nothing and still returns true.
                if (!response.isSuccess()) {
                    return false;
                }
                List<Long> object = response.getObject();
                if (object != null && !object.isEmpty()) {
                    for (Long id :
                            object) {
                        CopyRightEntity copyRightEntity = new CopyRightEntity();
                        copyRightEntity.setStoryId(id);
                        database.copyRightDao().insert(copyRightEntity);
                    }
                }
                return true;
            }
        }).subscribeOn(Schedulers.io());
    }
}

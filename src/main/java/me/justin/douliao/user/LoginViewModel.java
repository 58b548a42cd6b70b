/*
 * Runs third-party login through UMShareAPI, sends the returned profile to the server through
 * UserRepository, then starts four follow-up list fetches. A counter shared by those fetches posts
 * UserLoginEvent once all four have finished, whether each succeeded or failed. loginState carries
 * RUNNING, SUCCESS, CANCELLED and failure results to the observing activity. Every subscription is
 * handed to addDisposable from BaseViewModel.
 */
package me.justin.douliao.user;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import me.justin.commonlib.logger.Logger;
import me.justin.douliao.api.ApiResult;
import me.justin.douliao.api.bean.LoginRequest;
import me.justin.douliao.app.MyApp;
import me.justin.douliao.base.BaseViewModel;
import me.justin.douliao.event.UserLoginEvent;
import me.justin.douliao.user.bean.User;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginViewModel extends BaseViewModel {
    /**
     * Always set with postValue, which works from any thread and delivers to observers on the main
     * thread.
     */
    public MutableLiveData<ApiResult> loginState = new MutableLiveData<>();
    UserRepository repository;
    UMShareAPI shareApi;
    /**
     * Counts finished follow-up fetches; each fetch adds one on success or on error.
     */
    private int stepCount = 0;
    /**
     * Set in onComplete and passed to MobclickAgent.onProfileSignIn after the server login.
     */
    private String platformName = "";
    /**
     * Synchronized so the increment and the check are atomic; for example likes, favorites and
     * follows succeeding and the last list failing still reaches 4 and posts the event.
     */
    private synchronized void onStepDone() {
        ++stepCount;
        if (stepCount == 4) {
            // 四个列表请求都结束后才发送登录事件
            EventBus.getDefault().post(new UserLoginEvent(UserSession.getCurrentUser()));
        }
    }

    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            // Puts the activity into its loading state while the platform authorizes.
            loginState.postValue(ApiResult.RUNNING_RESULT);
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Success is posted once here for the platform step and again after the server login
            // in login.
            loginState.postValue(ApiResult.SUCCESS_RESULT);
            Logger.e(platform.getName() + "成功了");
            LoginRequest loginRequest = new LoginRequest();
            // Values come from the SDK's profile map by key; a key the platform omits gives null,
            // which is passed on as is.
            String userName = data.get("uid");
            String nickname = data.get("name");
            String gender = data.get("gender");
            String iconurl = data.get("iconurl");
            String openid = data.get("openid");
            loginRequest.setImgUrl(iconurl);
            loginRequest.setNickName(nickname);
            loginRequest.setSex(gender);
            loginRequest.setUserName(userName);
            loginRequest.setOpenId(openid);
            // Defaults to 3; QQ maps to 3, WEIXIN to 4 and SINA to 5, and any other platform keeps
            // 3.
            int type = 3;
            if (platform == SHARE_MEDIA.QQ) {
                type = 3;
                platformName = "QQ";
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                type = 4;
                platformName = "WEIXIN";
            } else if (platform == SHARE_MEDIA.SINA) {
                type = 5;
                platformName = "SINA";
            }
            loginRequest.setLoginType(type);
            login(loginRequest);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // The failure carries the platform name and the throwable's message for the activity's
            // toast.
            loginState.postValue(ApiResult.failure(platform.getName() + "失败：" + t.getMessage()));
            Logger.e(platform.getName() + "失败：" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            // A cancel result clears the activity's loading flag.
            loginState.postValue(ApiResult.CANCELLED_RESULT);
            Logger.e(platform.getName() + "取消了");
        }
    };

    public LoginViewModel(@NonNull Application application) {
        super(application);
        shareApi = UMShareAPI.get(application);
        repository = new UserRepository();
    }

    public void login(LoginRequest loginRequest) {
        // doOnNext sits before observeOn, so the success post runs on the io thread and the
        // follow-up fetches start on the main thread.
        addDisposable(repository.login(loginRequest)
                .doOnNext(new Consumer<User>() {
                    @Override
                    public void accept(User o) throws Exception {
                        onUserSaved(o);
                    }

                    public void onUserSaved(User u) throws Exception {
                        loginState.postValue(ApiResult.SUCCESS_RESULT);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<User>() {
                    @Override
                    public void accept(User o) throws Exception {
                        onUserLoggedIn(o);
                    }

                    public void onUserLoggedIn(User user) throws Exception {
                        // The four fetches run at once, and each calls onStepDone when it ends.
                        syncLikes(user.getUserId());

                        syncFavorites(user.getUserId());

                        syncFollows(user.getUserId());

                        resendCode(user.getUserId());

                        // Reports the sign-in with the platform recorded in onComplete.
                        MobclickAgent.onProfileSignIn(platformName, user.getUserId());


                        // A JSONException here is only printed, and the properties are registered
                        // with whatever was put.
                        JSONObject superProperty = new JSONObject();
                        try {
                            superProperty.put("pre-userId", user.getUserId());
                            superProperty.put("pre-nickName", user.getNickName());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        MobclickAgent.registerPreProperties(MyApp.getInstance(), superProperty);

                    }
                }, error -> onLoginError(error)));
    }

    /**
     * A server login error posts a failure, so the follow-up fetches never start and no login
     * event is posted.
     */
    private void onLoginError(Throwable throwable) throws Exception {
        loginState.postValue(ApiResult.failure(throwable.getMessage()));
    }

    void syncLikes(String userId) {
        // The Boolean result is ignored; success and error both count as one finished step.
        addDisposable(repository.fetchLikeList(userId, 0, 100)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean o) throws Exception {
                        onResult(o);
                    }

                    public void onResult(Boolean b) throws Exception {
                        onStepDone();
                    }
                }, error -> onSyncLikesError(error)));
    }

    private void onSyncLikesError(Throwable throwable) throws Exception {
        onStepDone();
    }

    void syncFavorites(String userId) {
        addDisposable(repository.fetchFavoriteList(userId, 0, 100)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean o) throws Exception {
                        onResult(o);
                    }

                    public void onResult(Boolean b) throws Exception {
                        onStepDone();
                    }
                }, error -> onSyncFavoritesError(error)));
    }

    private void onSyncFavoritesError(Throwable throwable) throws Exception {
        onStepDone();
    }

    void syncFollows(String userId) {
        addDisposable(repository.fetchAttentionList(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean o) throws Exception {
                        onResult(o);
                    }

                    public void onResult(Boolean b) throws Exception {
                        onStepDone();
                    }
                }, error -> onSyncFollowsError(error)));
    }

    private void onSyncFollowsError(Throwable throwable) throws Exception {
        onStepDone();
    }

    void resendCode(String userId) {
        // There is no subscribeOn here, so the fetch is subscribed on the calling main thread
        // unless the repository switches threads.
        addDisposable(repository.fetchCopyRightList(userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean o) throws Exception {
                        onResult(o);
                    }

                    public void onResult(Boolean b) throws Exception {
                        onStepDone();
                    }
                }, error -> onResendCodeError(error)));
    }

    private void onResendCodeError(Throwable throwable) throws Exception {
        onStepDone();
    }

    public void loginWeixin(FragmentActivity activity) {
        // getPlatformInfo starts authorization, and the result comes back through authListener
        // once the activity forwards onActivityResult.
        shareApi.getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, authListener);
    }

    public void loginQQ(FragmentActivity activity) {
        shareApi.getPlatformInfo(activity, SHARE_MEDIA.QQ, authListener);
    }
}

/*
 * Application subclass that starts the app's process-wide services once, in onCreate. It publishes
 * itself through a static accessor, sets up crash reporting and installs a global RxJava error
 * policy. It then configures analytics, push and the social-sharing keys before starting the
 * remote config and advert fetches. The crash callback adds the signed-in user's ID and nickname
 * to each report.
 */
package me.justin.douliao.app;

import android.support.multidex.MultiDexApplication;
import android.support.v7.app.AppCompatDelegate;

import cn.jpush.android.api.JPushInterface;

import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import me.justin.douliao.advert.AdvertManager;
import me.justin.douliao.home.HomeActivity;
import me.justin.douliao.user.UserSession;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;

public class MyApp extends MultiDexApplication {

    /**
     * Null until onCreate runs, so getInstance returns null to any code that calls it earlier.
     */
    private static MyApp instance;

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Lets AppCompat use vector drawables loaded from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        instance = this;
        // Crash reporting is set up before the other services, so a failure while they start is
        // already recorded.
        initCrashReport();
        // Without this handler, RxJava sends errors that cannot be delivered to the thread's
        // uncaught-exception handler, which crashes the app.
        initRxErrorHandler();

        //先调用init初始化，再配置后续项
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_APP_KEY");
        UMConfigure.setLogEnabled(false);
        // In manual mode, page views are recorded only where code reports them.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
        //判断是否开启极光推送调试模式
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);//初始化
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "http://sns.whalecloud.com");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

        // Runs on every process start, after the services above are configured.
        AppConfigStore.getInstance().fetchConfig();
        //查询广告配置
        AdvertManager.getInstance().loadAdverts();
    }

    private void initRxErrorHandler() {
        RxJavaPlugins.setErrorHandler((throwable) -> handleRxError(throwable));
    }


    /**
     * Every error is printed first. UndeliverableException is unwrapped once to its cause. IO and interrupt
     * errors then stop here. NullPointerException, IllegalArgumentException and
     * IllegalStateException go to the thread's uncaught-exception handler, and any other type is
     * only printed.
     */
    private static void handleRxError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        //包装的异常，取其cause处理
        if (throwable instanceof UndeliverableException) {
            // Only one layer is removed. For example, an UndeliverableException wrapping a
            // SocketTimeoutException becomes that IOException and is ignored below.
            throwable = throwable.getCause();
        }
        //网络问题忽略
        if (throwable instanceof IOException) {
            return;
        }
        //线程被打断，可忽略
        if (throwable instanceof InterruptedException) {
            return;
        }
        //空指针和非法参数视为程序错误，交给线程的异常处理器
        if (throwable instanceof NullPointerException || throwable instanceof IllegalArgumentException) {
            // The handler is called directly rather than through a throw, so control returns here
            // afterwards.
            Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        } else if (throwable instanceof IllegalStateException) {
            //同样交给线程的异常处理器
            Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }

    private void initCrashReport() {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        // Runs while a crash is being handled; the map it returns is added to the report.
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
                                            @Override
                                            public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                                                LinkedHashMap<String, String> info = new LinkedHashMap<>();
                                                // When no user is signed in, the map stays empty and
                                                // the report has no user fields.
                                                if (UserSession.getCurrentUser() != null) {
                                                    info.put("userId", UserSession.getCurrentUser().getUserId());
                                                    info.put("nickName", UserSession.getCurrentUser().getNickName());
                                                }
                                                return info;
                                            }

                                            @Override
                                            public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
                                                // No extra binary data is attached to the report.
                                                return null;
                                            }
                                        }
        );
        // Marks this device as a non-development device in reports.
        CrashReport.setIsDevelopmentDevice(this, false);


        // Upgrade prompts may show only on this activity.
        Beta.canShowUpgradeActs.add(HomeActivity.class);
        // 这里实现SDK初始化，appId替换成你的在Bugly平台申请的appId
        // 调试时，将第三个参数改为true
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false, strategy);
    }


}

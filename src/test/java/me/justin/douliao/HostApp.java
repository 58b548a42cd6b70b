package me.justin.douliao;

import org.robolectric.Robolectric;
import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import androidx.startup.InitializationProvider;

import me.justin.commonlib.utils.PreferencesUtils;
import me.justin.douliao.api.ApiClient;
import me.justin.douliao.app.MyApp;
import me.justin.douliao.stubserver.StubServer;

/**
 * The host's part (robolectric.properties names it): each test gets a fresh stub server and fresh
 * app singletons, host_ip points at the server, then MyApp starts as Android starts it.
 */
public class HostApp extends MyApp implements TestLifecycleApplication {

    public static StubServer server;

    @Override
    public void onCreate() {
        try {
            if (server != null) {
                server.stop();
            }
            server = StubServer.start(0);
            for (String name : new String[]{"me.justin.douliao.db.AppDatabase.sInstance",
                    "me.justin.douliao.db.repo.LocalDataSource.instance",
                    "me.justin.douliao.db.repo.LocalDataRepository.instance",
                    "me.justin.douliao.user.UserSession.currentUser",
                    "me.justin.douliao.app.AppConfigStore.instance",
                    "me.justin.douliao.advert.AdvertManager.instance",
                    "me.justin.douliao.advert.AdvertRepository.instance",
                    "me.justin.douliao.report.Reporter.instance",
                    "me.justin.douliao.channel.repository.ChannelRepository.cachedChannels",
                    "me.justin.douliao.data.RepositoryProvider.homeRepository",
                    "org.greenrobot.eventbus.EventBus.defaultInstance",
                    "androidx.startup.AppInitializer.sInstance",
                    "androidx.work.impl.WorkManagerImpl.sDefaultInstance",
                    "androidx.work.impl.WorkManagerImpl.sDelegatedInstance"}) {
                int dot = name.lastIndexOf('.');
                Field field = Class.forName(name.substring(0, dot)).getDeclaredField(name.substring(dot + 1));
                field.setAccessible(true);
                field.set(null, null);
            }
            // The channel cache's time (a long) goes with the list above: "never fetched".
            Field channelsTime = Class.forName("me.justin.douliao.channel.repository.ChannelRepository")
                    .getDeclaredField("cacheTimestamp");
            channelsTime.setAccessible(true);
            channelsTime.setLong(null, 0);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Android creates the manifest's providers before onCreate; Robolectric leaves them out, so
        // androidx.startup's provider (it starts WorkManager) is created here. WorkManager runs work
        // only in the app's main process, which Android names after the package (Robolectric: null).
        getApplicationInfo().processName = getPackageName();
        Robolectric.setupContentProvider(InitializationProvider.class, getPackageName() + ".androidx-startup");
        PreferencesUtils.putString(this, "host_ip", server.getBaseUrl() + "/");
        ApiClient.setBaseUrl(server.getBaseUrl() + "/");
        super.onCreate();
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    /**
     * Lets answers still on their way arrive in the test that asked for them, not in the next one
     * (whose fresh singletons the old screens would read).
     */
    @Override
    public void afterTest(Method method) {
        try {
            for (int i = 0; i < 25; i++) {
                Ui.waitFor(() -> true);
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}

package me.justin.douliao;

import java.lang.reflect.Field;

import me.justin.commonlib.utils.PreferencesUtils;
import me.justin.douliao.api.ApiClient;
import me.justin.douliao.app.MyApp;
import me.justin.douliao.stubserver.StubServer;

/**
 * The host's part (robolectric.properties names it): each test gets a fresh stub server and fresh
 * app singletons, host_ip points at the server, then MyApp starts as Android starts it.
 */
public class HostApp extends MyApp {

    public static StubServer server;

    @Override
    public void onCreate() {
        try {
            if (server != null) {
                server.stop();
            }
            server = StubServer.start(0);
            for (String name : new String[]{"db.AppDatabase.sInstance", "db.repo.LocalDataSource.instance",
                    "db.repo.LocalDataRepository.instance", "user.UserSession.currentUser",
                    "app.AppConfigStore.instance", "advert.AdvertManager.instance",
                    "advert.AdvertRepository.instance", "report.Reporter.instance",
                    "channel.repository.ChannelRepository.cachedChannels", "data.RepositoryProvider.homeRepository"}) {
                int dot = name.lastIndexOf('.');
                Field field = Class.forName("me.justin.douliao." + name.substring(0, dot))
                        .getDeclaredField(name.substring(dot + 1));
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        PreferencesUtils.putString(this, "host_ip", server.getBaseUrl() + "/");
        ApiClient.setBaseUrl(server.getBaseUrl() + "/");
        super.onCreate();
    }
}

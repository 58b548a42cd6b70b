/*
 * Builds and caches one Retrofit ApiService and composes story share links. getService refreshes
 * the static baseUrl from the host_ip preference on every call, but it builds a client only while
 * service is null. A new host therefore applies only after setBaseUrl clears the cached service.
 * Each build joins a per-request header interceptor and a disk cache in one OkHttp client, with
 * RxJava2 call adapters and Gson conversion.
 */
package me.justin.douliao.api;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Set;

import me.justin.commonlib.utils.PreferencesUtils;
import me.justin.douliao.app.MyApp;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * ApiClient
 */

public class ApiClient {
    public static String baseUrl = "http://203.0.113.10:8080";
    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes, the size limit handed to the OkHttp disk cache.
     */
    static final int CACHE_SIZE = 50 * 1024 * 1024;
    private static ApiService service;

    public static String getShareUrl(long storyId) {
        // As a side effect this overwrites the shared baseUrl, replacing whatever setBaseUrl
        // stored.
        baseUrl = PreferencesUtils.getString(MyApp.getInstance(), "host_ip", "");
        // This is a substring test: a stored host containing the local address gives a link on
        // that address and port, and any other value gives the public share host.
        if (baseUrl.contains("203.0.113.10"))
            return "http://203.0.113.10:8080" + "/douliao-share/share/story?id=" + storyId;
        else
            return "https://www.app-host.example" + "/douliao-share/share/story?id=" + storyId;
    }

    public static ApiService getService() {
        // The host is the host_ip setting (SettingsActivity writes it before setBaseUrl), this
        // host when none is set.
        baseUrl = PreferencesUtils.getString(MyApp.getInstance(), "host_ip", "https://www.app-host.example/douliao-app/");
        if (service != null) return service;

        new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY);
        // Adds the common headers to every request and forces caching headers on the response
        Interceptor interceptor = chain -> {
            Request.Builder builder = chain.request().newBuilder();
            // Headers are rebuilt for every request, and addHeader appends to, rather than
            // replaces, any same-named header already on the request.
            Set<Map.Entry<String, String>> entries = ApiUtils.buildHeaders(MyApp.getInstance()).entrySet();
            for (Map.Entry<String, String> entry : entries) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
            Response originalResponse = chain.proceed(builder.build());
            // header() replaces earlier values and addHeader() appends, so the response keeps both
            // "max-age=120" and "max-stale=120".
            return originalResponse.newBuilder()
                    .removeHeader("pragma")
                    .header("Cache-Control", "max-age=120")
                    .addHeader("Cache-Control", "max-stale=120")
                    .build();
        };
        // The cache lives in the app's private cache directory.
        File cacheFile = new File(MyApp.getInstance().getCacheDir(), "my_network_cache");
        Cache cache = new Cache(cacheFile, CACHE_SIZE);
        OkHttpClient client = new OkHttpClient.Builder()
                .cache(cache)
                .addInterceptor(interceptor).build();
        // Retrofit throws IllegalArgumentException when baseUrl is not a valid HTTP URL or its
        // path does not end in '/', so a malformed host_ip fails here.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        service = retrofit.create(ApiService.class);
        return service;
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
        // Nulling the cache forces the next getService to rebuild, but that call re-reads host_ip
        // first, so the stored preference rather than url becomes the client's base.
        service = null;
    }
}

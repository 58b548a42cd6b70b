/*
 * Builds a Retrofit service for any interface, reading the server root from the host_ip preference
 * on every call, so a changed setting applies to the next service created. Each request passes
 * through an interceptor that adds the headers ApiUtils.buildHeaders returns and rewrites the
 * response's caching headers. Bodies are parsed with Gson, and service methods can return RxJava 2
 * types.
 */
package me.justin.douliao.base;

import java.io.IOException;
import java.util.Map;

import me.justin.commonlib.utils.PreferencesUtils;
import me.justin.douliao.api.ApiUtils;
import me.justin.douliao.app.MyApp;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * Holds the host read by the latest createApi call; each call overwrites it.
     */
    private static String baseUrl;

    public static <T> T createApi(Class<T> clazz){

        // The host is the host_ip setting, this host when none is set.
        baseUrl = PreferencesUtils.getString(MyApp.getInstance(), "host_ip", "https://www.app-server.example/mobile-app/");
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder builder = chain.request().newBuilder();
                Map<String,String> headers = ApiUtils.buildHeaders(MyApp.getInstance());
                for (Map.Entry<String,String> entry:headers.entrySet()){
                    builder.addHeader(entry.getKey(),entry.getValue());
                }
                Response org = chain.proceed(builder.build());
                return org.newBuilder().removeHeader("pragma").header("Cache-Control", "max-age=" + 120)
                        .addHeader("Cache-Control", "max-stale=" + 120).build();
            }
        };

        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptor).build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl).addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).client(client).build();

        return retrofit.create(clazz);
    }
}

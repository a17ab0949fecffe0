/*
 * Builds, once per process, the Retrofit proxy for RetrofitApi over an OkHttp client with
 * 10-second connect, read and write timeouts and a logging interceptor. getIntence hands out one
 * shared HttpUtil, and create builds the proxy on its first call. BASE_URL must therefore be set
 * before that call; later changes have no effect.
 */
package com.garvonor.homestay.http;

import android.util.Log;

import com.garvonor.homestay.BuildConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 后台接口的 Retrofit 客户端；第一次 create 时按 BASE_URL 建立，之后一直用这一个。
 */
public class HttpUtil {

    public static String BASE_URL = "http://127.0.0.1:18080/";//后台地址，必须以 / 结尾
    private static HttpUtil mHttpUtil;
    private RetrofitApi retrofitApi;

    //单例
    public static HttpUtil getIntence() {
        if (mHttpUtil == null)
            mHttpUtil = new HttpUtil();
        return mHttpUtil;
    }

    //获取接口对象
    public RetrofitApi create() {
        // The null check makes every later call return the same proxy, and so the same OkHttp
        // client.
        if (retrofitApi == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS);

            // 请求头里带有令牌，只在调试日志打开时记录请求内容
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    Log.d("zcb", "OkHttp====Messages:" + message);
                }
            });
            // Level BODY logs the headers and full bodies of each request and response; NONE makes
            // the interceptor pass everything through.
            interceptor.setLevel(BuildConfig.LOG_DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
            builder.addInterceptor(interceptor);

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(builder.build())
                    .build();
            retrofitApi = retrofit.create(RetrofitApi.class);
        }
        return retrofitApi;
    }
}

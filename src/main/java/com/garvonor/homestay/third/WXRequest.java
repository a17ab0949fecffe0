/*
 * Builds one shared Retrofit instance over an OkHttp client and exposes the IWX interface, whose
 * methods return raw ResponseBody calls for OAuth token exchange and user-profile lookups on
 * WeChat, QQ and Weibo. create() builds the instance on first use with the given base URL, and
 * getRetrofitAPI() hands out the generated IWX proxy; callers then enqueue or execute the returned
 * Call themselves. The WXurl, QQurl and WBurl constants are the base URLs that the relative paths
 * in IWX are resolved against.
 */
package com.garvonor.homestay.third;

import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class WXRequest {

    public static String WXurl = "https://api.weixin.qq.com/sns/";
    public static String QQurl = "https://graph.qq.com/user/";
    public static String WBurl = "https://api.weibo.com/2/";//新浪
    private Retrofit retrofit;
    private static WXRequest mInstance;
    private WXRequest.IWX iwx;

    //单例
    public static WXRequest create(String url) {
        // Double-checked locking: the unsynchronized check skips the lock once an instance exists,
        // and the second check inside the lock keeps two racing threads from both constructing
        // one.
        if (null == mInstance) {
            synchronized (WXRequest.class) {
                if (null == mInstance) {
                    mInstance = new WXRequest(url);
                }
            }
        }
        return mInstance;
    }


    private WXRequest(String url) {
        // Connect, read and write each time out after 10 seconds.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS);

        // 请求中带有密钥和access_token，不记录请求内容
        HttpLoggingInterceptor.Level logLevel = HttpLoggingInterceptor.Level.NONE;
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.d("zcb", "OkHttp====Messages:" + message);
            }
        });
        interceptor.setLevel(logLevel);
        builder.addInterceptor(interceptor);
        OkHttpClient client = builder.build();

        // Retrofit requires the base URL to end in a slash, which all three constants do, so a
        // path such as oauth2/access_token is appended after the sns/ segment of WXurl.
        retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        // Every IWX method returns Call<ResponseBody>, so the body is handed over unparsed and the
        // Gson converter is not used by them.
        iwx = retrofit.create(IWX.class);
    }

    public interface IWX {

        /**
         * 获取微信access_token
         * @parm appid 第三方用户唯一凭证
         * @parm secret 第三方用户唯一凭证密钥
         * @parm code 换取access_token 的 code 参数
         * @parm grant_type 授权类型，默认authorization_code
         */
        @GET("oauth2/access_token")//【自定义API】方法名自定义
        Call<ResponseBody> accessToken ( @Query("appid") String appid,
                                         @Query("secret") String secret,
                                         @Query("code") String code,
                                         @Query("grant_type") String grant_type);

        /**
         * 获取微信用户信息
         * @parm access_token 接口调用凭证
         * @parm openid 用户的唯一标识
         */
        @GET("userinfo")//【自定义API】方法名自定义
        Call<ResponseBody> userInfo ( @Query("access_token") String access_token,
                                      @Query("openid") String openid);


        /**
         * 获取QQ用户信息
         * @parm access_token 接口调用凭证
         * @parm openid 用户的唯一标识
         * @parm oauth_consumer_key appId
         * @parm format json,xml
         */
        @GET("get_simple_userinfo")//【自定义API】方法名自定义
        Call<ResponseBody> getQQinfo ( @Query("access_token") String access_token,
                                      @Query("openid") String openid,
                                       @Query("oauth_consumer_key") String oauth_consumer_key,
                                      @Query("format") String format);

        /**
         * 获取用户在新浪微博的信息
         * @parm access_token 接口调用凭证
         * @parm uid 用户UID
         */
        @GET("users/show.json")//【自定义API】方法名自定义
        Call<ResponseBody> getWBinfo ( @Query("access_token") String access_token,
                                      @Query("uid") String uid);
    }

    //获取接口对象
    public WXRequest.IWX getRetrofitAPI() {
        return iwx;
    }
}

/*
 * Activity that receives WeChat SDK callbacks. onCreate and onNewIntent pass the intent to
 * App.api, which calls onResp. A successful login authorisation starts two chained requests: the
 * code is exchanged for an access token and openid, and those fetch the user info, which is posted
 * on EventBus when it carries an openid. The activity finishes at once after onResp, and the
 * requests finish in their callbacks without touching its views.
 */
package com.garvonor.homestay.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.garvonor.homestay.App;
import com.garvonor.homestay.third.ThrParment;
import com.garvonor.homestay.third.WXRequest;
import com.garvonor.homestay.third.WXUserInfo;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 微信回调页：登录授权成功后用 code 换 access_token，再取用户信息，通过 EventBus 发给绑定微信的界面。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent parses the SDK's result out of the intent and dispatches it to onReq or
        // onResp on this handler.
        App.api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent rather than the launch one.
        setIntent(intent);
        App.api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        //授权成功才去换取用户信息，取消或拒绝直接关闭
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // The authorisation code is only present on a successful SendAuth response.
            getAccessToken(((SendAuth.Resp) resp).code);
        }
        // Runs in every case, so the activity closes right after dispatch, whether the login
        // succeeded, was cancelled or was denied.
        finish();
    }

    //用 code 换取 access_token 和 openid
    private void getAccessToken(String code) {
        // Standard OAuth code exchange: the app id, app secret and code are sent with grant type
        // "authorization_code".
        WXRequest.create(WXRequest.WXurl).getRetrofitAPI()
                .accessToken(ThrParment.mAppId, ThrParment.mAppSecret, code, "authorization_code")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // For an unsuccessful HTTP status, Retrofit's body() is null, and
                            // reading it throws into the catch below, so nothing is posted.
                            JSONObject json = new JSONObject(response.body().string());
                            // optString returns "" when a key is missing, so an error reply still
                            // reaches getUserInfo with empty values.
                            getUserInfo(json.optString("access_token"), json.optString("openid"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        t.printStackTrace();
                    }
                });
    }

    //获取微信用户信息并发出去
    private void getUserInfo(String accessToken, String openid) {
        WXRequest.create(WXRequest.WXurl).getRetrofitAPI()
                .userInfo(accessToken, openid)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // Gson maps the JSON fields onto WXUserInfo; a body that does not
                            // parse ends in the catch below.
                            WXUserInfo info = new Gson().fromJson(response.body().string(), WXUserInfo.class);
                            //微信返回错误时没有 openid，不发出
                            if (!TextUtils.isEmpty(info.getOpenid())) {
                                EventBus.getDefault().post(info);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        t.printStackTrace();
                    }
                });
    }
}

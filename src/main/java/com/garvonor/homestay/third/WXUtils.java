/*
 * Wraps two WeChat open SDK requests sent through App.api: a payment request built from a ThrPay,
 * and an OAuth login request. Both first check that the WeChat client is installed, and if it is
 * not they show a toast and return without sending.
 */
package com.garvonor.homestay.third;

import android.app.Activity;
import android.widget.Toast;

import com.garvonor.homestay.App;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;

public class WXUtils {

    private static WXUtils mWXUtils = null;

    public static WXUtils getInstance() {
        if (mWXUtils == null)
            mWXUtils = new WXUtils();
        return mWXUtils;
    }

    public void pay(Activity context, ThrPay pay) {
        if (!App.api.isWXAppInstalled()) {
            Toast.makeText(context.getApplicationContext(), "您还未安装微信客户端！",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        PayReq req = new PayReq();
        // The app ID comes from ThrParment, while the partner, prepay, nonce, timestamp and
        // signature come from the ThrPay; packageValue is a fixed string.
        req.appId = ThrParment.mAppId;
        req.partnerId = pay.getPartnerId();
        req.prepayId = pay.getPrepayid();
        req.nonceStr = pay.getNonceStr();
        req.timeStamp = pay.getTimeStamp();
        req.packageValue = "Sign=WXPay";
        req.sign = pay.getSign();
        App.api.sendReq(req);


    }

    //微信第三方登陆
    public void loginWeixin(Activity context) {

        if (!App.api.isWXAppInstalled()) {
            Toast.makeText(context, "您还未安装微信客户端！",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(context, "正在登录微信",
                Toast.LENGTH_LONG).show();
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state value comes back with the login response, which lets the receiving side match
        // it to this request.
        req.state = "app_wechat";
        App.api.sendReq(req);
    }

}

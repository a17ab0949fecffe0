/*
 * Receives the WeChat SDK's callbacks for payments. App.api parses each launching intent and calls
 * back into onResp, which broadcasts the payment's error code through MyBroadcastReceiver with
 * ACTION_PAY_CODE and then closes the activity.
 */
package com.garvonor.homestay.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garvonor.homestay.App;
import com.garvonor.homestay.receiver.MyBroadcastReceiver;
import com.garvonor.homestay.utils.ContantParmer;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信支付回调页：把支付结果码(0 成功，-1 失败，-2 取消)广播给支付页面。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent that created the activity carries the SDK response, so it has to be handed to
        // the SDK handler here before anything else happens.
        App.api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent calls see this delivery rather than the
        // one that first created the activity.
        setIntent(intent);
        App.api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Only payment responses are broadcast; any other response type is dropped, though the
        // activity still closes.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Bundle bundle = new Bundle();
            bundle.putInt(ContantParmer.CODE, resp.errCode);
            MyBroadcastReceiver.sendActionUpData(this, MyBroadcastReceiver.ACTION_PAY_CODE, bundle);
        }
        // Runs for every response, so the activity never stays visible after handling a callback.
        finish();
    }
}

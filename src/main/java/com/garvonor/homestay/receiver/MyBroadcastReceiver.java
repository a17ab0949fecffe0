/*
 * Sends broadcasts whose payload is a Bundle stored under EXTRA_BUNDLE. On receipt, it hands each
 * non-null Intent to the OnReceiverListener given to the constructor; the remaining constants are
 * strings defined for callers.
 */
package com.garvonor.homestay.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class MyBroadcastReceiver extends BroadcastReceiver {

    public static final String EXTRA_BUNDLE ="extra_bundle";
    public static final String LOGIN ="LOGIN";
    public static final String OUT_LOGIN ="OUT_LOGIN";
    public static final String ACTION_UPDATA_USER ="action_updata_user";//更新用户信息的Action
    public static final String ACTION_PAY_CODE ="action_pay_code";//更新支付方式
    public static final String PERSSION_PHOTO ="perssion_photo";
    public static final String MAP_LOCATION ="map_location";//地图定位

    private OnReceiverListener listener;

    public  MyBroadcastReceiver(OnReceiverListener listener){
        this.listener = listener;
    }

    /**
     *  发送广播
     * */
    public static void  sendActionUpData(Context context,String action,Bundle bundle){
        // The action becomes the Intent action, so only receivers registered for that action get
        // the broadcast.
        Intent intent = new Intent(action);
        intent.putExtra(EXTRA_BUNDLE,bundle);
        context.sendBroadcast(intent);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or a null listener turns the broadcast into a no-op.
        if(intent != null){
            if(listener != null){
                listener.onReceiverData(intent);
            }
        }
    }
}

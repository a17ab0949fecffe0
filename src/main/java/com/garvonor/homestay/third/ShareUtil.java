/*
 * Sends a Share as a web-page message to a single WeChat chat through the shared App.api handle,
 * after checking that the WeChat app is installed.
 */
package com.garvonor.homestay.third;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.garvonor.homestay.App;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

/**
 * 分享到微信好友。
 */
public class ShareUtil {

    //以网页形式分享给微信好友
    public static void shareWX(Activity activity, Share share) {
        // Without the app there is nothing to hand the request to, so the user gets a toast and
        // nothing is sent.
        if (!App.api.isWXAppInstalled()) {
            Toast.makeText(activity.getApplicationContext(), "您还未安装微信客户端！",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = share.getUrl();
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = share.getTitle();
            msg.description = share.getContant();
            Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(), share.getPic());
            msg.setThumbImage(thumb);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Appending the current time in milliseconds keeps two requests apart unless they are
            // sent within the same millisecond.
            req.transaction = "webpage" + System.currentTimeMillis();
            req.message = msg;
            // WXSceneSession sends to one chat, not to the timeline or favourites.
            req.scene = SendMessageToWX.Req.WXSceneSession;
            App.api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Holds app-wide string keys, permission arrays, a CSS block, a help text, and cached session,
 * user and history state. getSessionId prefers the in-memory value and falls back to stored
 * settings. getHistBean and setHistBean keep search history in memory and in a file under the
 * directory set by initPath, so initPath must run first. The user bean, location bean and WeChat
 * info live only in memory and are lost when the process ends.
 */
package com.garvonor.homestay.utils;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;

import com.garvonor.homestay.App;
import com.garvonor.homestay.bean.AreList;
import com.garvonor.homestay.bean.HistBean;
import com.garvonor.homestay.bean.MapLocationBean;
import com.garvonor.homestay.bean.UserBean;
import com.garvonor.homestay.third.WXUserInfo;

import java.util.ArrayList;

public class Constant {
    public static boolean isLocation = true;
    public static String LIST = "list";
    public static String INDEX = "index";
    public static int PHOTO_CODE = 1010;
    public static String POSITION = "position";
    public static String NAME = "name";
    public static String PHONE = "phone";
    public static String CARD = "card";

    public static String[] PERSSION_PHOTO = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};
    public static String[] PERSSION_RECORD = {Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static String DATA = "data";

    /**
     * setSessionId only updates memory, so a null or empty in-memory value falls back to the
     * stored value under "sessionId".
     */
    public static String getSessionId() {
        if (TextUtils.isEmpty(sessionId)) {
            return StorageUtil.getSetting(App.mContext, SESSIONID);
        }
        return sessionId;
    }

    public static String SESSIONID = "sessionId";
    public static String OFFICEID = "officeId";
    public static String ROLENAME = "roleName";
    public static String NICKNAME = "nickName";
    public static String PHOTO = "photo";
    public static String DATA_BEAN = "data_bean";
    public static String USER_TYPE = "user_type";
    public static String ID = "id";
    public static String STATE = "state";


    /**
     * The style caps img width at 100% with automatic height, and gives the body 15px side
     * margins, a 10px top margin and 14px text.
     */
    public static String css = "<style type=\"text/css\"> img {max-width: 100% !important;height:auto !important;}body {margin-right:15px;margin-left:15px;margin-top:10px;font-size:14px;word-wrap:break-word;}</style>";
    /**
     * The 20-photo limit stated here matches ContantParmer.MAX_GUIJI_PIC_NUM.
     */
    public static String hint="1.轨迹记录过程中可以“轨迹保存” 、暂停与停止记录;\n" +
            "2.点击“轨迹保存”按钮则保存开始记录到当前的轨迹与照片，再次点击“轨迹保存”仍是保存开始到点击时间的轨迹与照片，即记录过程中可以保存多条自开始位置的轨迹;\n" +
            "3.一条轨迹限最多20张照片;\n" +
            "4.注意轨迹记录的精度受可能的手机信号、GPS信号、以及遮挡物的影响(待在室内，静止不动时位置点也难以固定不动，而有可能跳来跳去。)\n" +
            "5.为了提高打点采集经纬度坐标的精度，停顿几秒或十几秒再点击保存坐标按钮更佳。";


    private static UserBean mUserBean;
    /**
     * Stays empty until initPath is called, so file reads and writes before that use an empty
     * directory path.
     */
    private static String mSettingPath = "";
    private static HistBean mHistBean;
    private static MapLocationBean locationBean;

    private static String sessionId;


    public static void initPath(Context context) {
        mSettingPath = context.getFilesDir().getPath();
    }

    /**
     * Reads from stored settings on every call, with no in-memory cache.
     */
    public static String getOfficeId() {
        return StorageUtil.getSetting(App.mContext, OFFICEID);
    }

    public static String getRoleName() {
        return StorageUtil.getSetting(App.mContext, ROLENAME);
    }

    public static String getNickName() {
        return StorageUtil.getSetting(App.mContext, NICKNAME);
    }

    public static String getPhoto() {
        return StorageUtil.getSetting(App.mContext, PHOTO);
    }

    public static void setSessionId(String sessionId) {
        Constant.sessionId = sessionId;
    }

    /**
     * The fallback HistBean is not cached, so edits to it are lost unless the caller passes it to
     * setHistBean.
     */
    public static HistBean getHistBean() {
        if (mHistBean != null) {
            return mHistBean;
        }
        Object saved = FileUtil.getObjectFromFile(mSettingPath, "search");
        if (saved == null) {
            return new HistBean();
        }
        mHistBean = (HistBean) saved;
        return mHistBean;
    }

    /**
     * Passing null clears the cache and deletes the "search" file; any other value is cached and
     * written to that file.
     */
    public static void setHistBean(HistBean histBean) {
        Constant.mHistBean = histBean;
        if (histBean == null) {
            FileUtil.deleteFile(mSettingPath, "search");
        } else {
            FileUtil.saveObjectToFile(mSettingPath, "search", histBean);
        }
    }

    /**
     * Returns null until setmUserBean is called, and is never persisted.
     */
    public static UserBean getmUserBean() {
        return mUserBean;
    }

    public static void setmUserBean(UserBean bean) {
        Constant.mUserBean = bean;
    }

    public static MapLocationBean getLocationBean() {
        return locationBean;
    }

    public static void setLocationBean(MapLocationBean locationBean) {
        Constant.locationBean = locationBean;
    }

    private static WXUserInfo info;

    public static WXUserInfo getInfo() {
        return info;
    }

    public static void setInfo(WXUserInfo info) {
        Constant.info = info;
    }

    /**
     * The three lists are nested to depths one, two and three, and start empty.
     */
    public static ArrayList<AreList> options1Items = new ArrayList<>();
    public static ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    public static ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
}

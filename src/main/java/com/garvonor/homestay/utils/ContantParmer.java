/*
 * Holds string keys, request codes, limits and permission arrays shared across screens. Its two
 * methods read the session id and user id from stored settings on every call. SESSIONID has the
 * same value as Constant.SESSIONID, so both classes read the same stored entry, but this
 * getSessionId ignores Constant's in-memory session value.
 */
package com.garvonor.homestay.utils;

import android.Manifest;

import com.garvonor.homestay.App;

public class ContantParmer {
    /**
     * Five labels, at indexes 0 through 4.
     */
    public static String[] COMMENT_LIST = {"简单", "一般", "难", "非常难", "专家"};
    public static int price;

    /**
     * Referencing SESSIONID, declared further down, works because the lookup runs at call time,
     * after static initialization has finished.
     */
    public static String getSessionId() {
        return StorageUtil.getSetting(App.mContext, SESSIONID);
    }

    public static String getUserId() {
        return StorageUtil.getSetting(App.mContext, USERID);
    }

    /**
     * Photo limits per type: 9 and 20.
     */
    public static int MAX_DADIAN_PIC_NUM = 9;
    public static int MAX_GUIJI_PIC_NUM = 20;
    public static String SETTING_MESSAGE = "setting_message";
    public static String SETTING_VOICE = "setting_voice";
    public static String SETTING_NETWORK = "setting_network";

    public static String LIST = "list";
    public static String CHILDINDEX = "childindex";
    public static String INDEX = "index";
    public static String POSITION = "position";
    public static int MAX_IMAGE_NUM = 5;
    public static String NAME = "name";
    public static String CODE = "code";

    public static String PHONE = "phone";
    public static String CARD = "card";

    /**
     * These request codes are final ints, so they can serve as switch case labels.
     */
    public static final int LOGIN = 1000;
    public static final int LOGOUT = 1001;
    public static final int UPDATA = 1002;
    public static final int FINISH = 1003;
    public static final int PHOTO_CODE = 1010;
    public static String[] PERSSION_LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    public static String[] PERSSION_PHOTO = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};
    public static String[] DOWN_RESOURCES = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Combines the location, storage read/write and camera permissions into one request.
     */
    public static String[] ALL = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};
    public static String[] PERSSION_RECORD = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static String DATA = "data";
    public static String DATAS = "datas";
    public static String LOGIN_DATA = "login_data";
    public static String PIC_DATA = "pic_data";
    public static String PIC_SELECT_DATA = "pic_select_data";

    public static String TRACK_POINTS = "trackPoints";
    public static String SESSIONID = "sessionId";
    public static String USERID = "userId";
    public static String ISFIRST = "isFirst";
    public static String ISFINISH = "isFinish";

    public static String MAP_TYPE = "map_type";
    public static String AREANAME = "areaname";
    public static String LATITUDE = "latitude";
    public static String LONGITUDE = "longitude";

    public static String BUNDLE = "bundle";
    public static String DATA_BEAN = "data_bean";
    public static String USER_TYPE = "user_type";
    public static String ID = "id";
    public static String CLASS_ID = "classId";
    public static String ISENROLL = "isenroll";
    public static String STATE = "state";
    public static String TYPE = "type";
    public static String STARTTYPE = "startType";


    /**
     * This is a separate flag from Constant.isLocation, which starts as true.
     */
    public static boolean isLocation = false;
}

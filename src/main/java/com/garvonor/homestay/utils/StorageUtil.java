/*
 * Reads and writes string settings in one private SharedPreferences file named by SETTING, so a
 * value stored with saveSetting under a key is read back by getSetting with the same key.
 */
package com.garvonor.homestay.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储(SharedPreferences)
 */
public class StorageUtil {
    public static String SETTING = "setting";

    //读取，没有保存过返回null
    public static String getSetting(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
        return sp.getString(key, null);
    }

    //保存
    public static void saveSetting(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a getSetting call right after this already sees the new value.
        sp.edit().putString(key, value).apply();
    }
}

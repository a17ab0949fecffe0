/*
 * Thin wrappers that start PictureSelector's gallery or camera screen for a result under the given
 * request code; failures are printed and swallowed, so the caller simply gets no result.
 */
package com.garvonor.homestay.utils;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;

/**
 * 相册、拍照(PictureSelector)，结果在onActivityResult里用PictureSelector.obtainMultipleResult读取
 */
public class PhotoUtils {

    /**
     * 打开相册
     *
     * @param maxSelectNum 最多选择几张
     * @param requestCode  请求码
     */
    public static void openPhoto(Activity activity, int maxSelectNum, int requestCode) {
        try {
            // maxSelectNum caps how many images the gallery lets the user pick.
            PictureSelector.create(activity).openGallery(maxSelectNum).forResult(requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拍照(每次一张)
     */
    public static void openCamera(Activity activity, int num, int requestCode) {
        try {
            PictureSelector.create(activity).openCamera().forResult(requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

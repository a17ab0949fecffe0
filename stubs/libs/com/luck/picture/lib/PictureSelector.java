package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 替身：代替本应用所用的 PictureSelector（com.luck.picture.lib，改过的 2.0.x 副本）的入口类。
 * 按本应用的调用方（PublishPicActivity、PublishPicUpActivity、MineEditActivity 和 utils/PhotoUtils）
 * 写成，不是该库的源码。
 * 用法：PictureSelector.create(activity).openGallery(maxSelectNum).forResult(requestCode) 打开相册，
 * PictureSelector.create(activity).openCamera().forResult(requestCode) 打开相机；
 * 在 onActivityResult 里用 obtainMultipleResult(data) 取回选中的图片。
 */
public class PictureSelector {

    static final String EXTRA_MAX_SELECT_NUM = "picture_max_select_num";
    static final String EXTRA_RESULT_SELECTION = "picture_result_selection";
    static final String EXTRA_POSITION = "picture_position";
    static final String EXTRA_PREVIEW_LIST = "picture_preview_list";

    private Activity activity;
    private Intent intent;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    // 相册：最多选 maxSelectNum 张
    public PictureSelector openGallery(int maxSelectNum) {
        intent = new Intent(activity, PictureSelectorActivity.class)
                .putExtra(EXTRA_MAX_SELECT_NUM, maxSelectNum);
        return this;
    }

    // 相机：这里没有相机设备，打开后直接返回 RESULT_CANCELED
    public PictureSelector openCamera() {
        intent = new Intent(activity, PictureCameraActivity.class);
        return this;
    }

    public void forResult(int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    // 从第 position 张开始全屏预览；directory_path 是原库保存图片用的目录名，这里不下载图片
    public void externalPicturePreview(int position, String directory_path, List<LocalMedia> medias) {
        activity.startActivity(new Intent(activity, PictureExternalPreviewActivity.class)
                .putExtra(EXTRA_POSITION, position)
                .putExtra(EXTRA_PREVIEW_LIST, (Serializable) new ArrayList<>(medias)));
    }

    // 相册返回的 Intent 里取出选中的图片
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = (List<LocalMedia>) data.getSerializableExtra(EXTRA_RESULT_SELECTION);
        if (result == null) {
            return new ArrayList<>();
        }
        return result;
    }
}

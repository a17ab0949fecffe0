package com.luck.picture.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

/**
 * 替身：代替 PictureSelector（com.luck.picture.lib）打开相机拍照的页面。按 utils/PhotoUtils 的
 * openCamera 的需要写成，不是该库的源码。相机是设备，这里没有：提示一下，返回 RESULT_CANCELED。
 */
public class PictureCameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
        setResult(RESULT_CANCELED);
        finish();
    }
}

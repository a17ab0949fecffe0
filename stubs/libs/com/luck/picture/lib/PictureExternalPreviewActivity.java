package com.luck.picture.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 替身：代替 PictureSelector（com.luck.picture.lib）的 externalPicturePreview 打开的全屏预览页。
 * 按本应用的调用方（PublishPicActivity、PublishPicUpActivity）写成，不是该库的源码。
 * 黑底显示第 position 张图片和 "序号/总数"，点一下关闭。
 */
public class PictureExternalPreviewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int position = getIntent().getIntExtra(PictureSelector.EXTRA_POSITION, 0);
        List<LocalMedia> medias = (List<LocalMedia>) getIntent().getSerializableExtra(PictureSelector.EXTRA_PREVIEW_LIST);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        TextView tv_index = new TextView(this);
        tv_index.setTextColor(Color.WHITE);
        tv_index.setTextSize(16);
        tv_index.setPadding(0, 40, 0, 0);
        tv_index.setText((position + 1) + "/" + medias.size());
        root.addView(tv_index, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        setContentView(root);

        Glide.with(this).load(medias.get(position).getPath()).into(imageView);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

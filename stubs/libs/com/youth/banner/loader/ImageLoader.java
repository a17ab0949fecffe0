package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * 替身：代替 com.youth.banner:banner:1.4.9 的 ImageLoader（轮播图的图片加载器）。
 * 按本应用的调用方（HomeFragment、DetailsActivity、GlideImageLoader）写成，不是该库的源码。
 * 每页的 ImageView 由 Banner 自己创建，再交给 displayImage 加载。
 */
public abstract class ImageLoader {

    // 把 path（图片地址）加载到轮播页的 ImageView
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}

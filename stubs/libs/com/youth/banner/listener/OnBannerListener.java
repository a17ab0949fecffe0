package com.youth.banner.listener;

/**
 * 替身：代替 com.youth.banner:banner:1.4.9 的 OnBannerListener（轮播图点击回调）。
 * 按本应用的调用方（HomeFragment、FindFragment）写成，不是该库的源码。
 */
public interface OnBannerListener {

    // position 是被点击图片在 setImages 列表里的下标，从 0 开始
    void OnBannerClick(int position);
}

package com.luck.picture.lib.entity;

import java.io.Serializable;

/**
 * 替身：代替本应用所用的 PictureSelector（com.luck.picture.lib，改过的 2.0.x 副本）的 LocalMedia
 * （一张选中的图片）。按本应用的调用方（PublishPicActivity、PublishPicUpActivity、PublishFourActivity、
 * MineEditActivity、ImageSelsctAdapter、PictureAdapter）写成，不是该库的源码。
 * Serializable：列表要放进 Intent 传递；picId 是应用给图片标的分类。
 */
public class LocalMedia implements Serializable {

    private String path;
    private long picId;
    private boolean checked;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getPicId() {
        return picId;
    }

    public void setPicId(long picId) {
        this.picId = picId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

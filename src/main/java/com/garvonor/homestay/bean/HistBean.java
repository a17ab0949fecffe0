package com.garvonor.homestay.bean;

import java.io.Serializable;

/**
 * 搜索历史，以对象流存进文件，所以可序列化。
 */
public class HistBean implements Serializable {

}

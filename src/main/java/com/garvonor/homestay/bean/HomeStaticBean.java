/*
 * Holds one static page, article or activity: id, type, title, remark, picture, rich-text content
 * and an activity time window, all as strings.
 */
package com.garvonor.homestay.bean;

import java.io.Serializable;

/**
 * 静态页、文章和活动；id 是字符串，按 getStringExtra 读回。
 */
public class HomeStaticBean implements Serializable {

    /**
     * Because it is a String, reading it back with getLongExtra or getIntExtra returns the default
     * value instead of the id.
     */
    private String id;
    private String type;
    private String title;
    private String remark;
    private String pic;
    private String content;//富文本内容
    /**
     * Both times are raw strings; nothing checks that the end comes after the start, or that
     * either is set for types that are not activities.
     */
    private String activityTime;//活动开始时间
    private String activityEndTime;//活动结束时间

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getActivityTime() {
        return activityTime;
    }

    public void setActivityTime(String activityTime) {
        this.activityTime = activityTime;
    }

    public String getActivityEndTime() {
        return activityEndTime;
    }

    public void setActivityEndTime(String activityEndTime) {
        this.activityEndTime = activityEndTime;
    }
}

/*
 * Carries the answers of the house-publishing wizard from step to step: address parts, map pick,
 * coordinates, and the chosen house and space types with their display names. It is Serializable,
 * so each step can hand the same object on in an Intent; fields not yet filled by earlier steps
 * stay null, and the coordinates stay 0.0.
 */
package com.garvonor.homestay.bean;

import java.io.Serializable;

/**
 * 发布房源向导在各步之间传递的数据。
 */
public class PubHouseBody implements Serializable {

    /**
     * province, city and county, together with address and houseNum, form the written address;
     * nothing here joins or checks them.
     */
    private String province;
    private String city;
    private String county;
    private String address;
    private String houseNum;//门牌号
    private String location;//所在地区
    private String amap;//地图选的地址
    /**
     * 0.0 for both means no map point has been chosen yet, though it is also a real point at the
     * equator.
     */
    private double latitude;
    private double longitude;
    /**
     * Each type code is paired with a name for display; the two are set separately, so a step that
     * changes one must change the other.
     */
    private String houseSourceType;
    private String houseSourceName;
    private String spaceType;
    private String spaceName;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHouseNum() {
        return houseNum;
    }

    public void setHouseNum(String houseNum) {
        this.houseNum = houseNum;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getAmap() {
        return amap;
    }

    public void setAmap(String amap) {
        this.amap = amap;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getHouseSourceType() {
        return houseSourceType;
    }

    public void setHouseSourceType(String houseSourceType) {
        this.houseSourceType = houseSourceType;
    }

    public String getHouseSourceName() {
        return houseSourceName;
    }

    public void setHouseSourceName(String houseSourceName) {
        this.houseSourceName = houseSourceName;
    }

    public String getSpaceType() {
        return spaceType;
    }

    public void setSpaceType(String spaceType) {
        this.spaceType = spaceType;
    }

    public String getSpaceName() {
        return spaceName;
    }

    public void setSpaceName(String spaceName) {
        this.spaceName = spaceName;
    }
}

/*
 * Holds a full house listing: price, location, contact, landlord id, address parts and review
 * note, plus nested parts for the description, base facts, beds and facilities, and a list of
 * pictures. Every nested type, and the top-level PicListBean used by picList, implements
 * Serializable, so the whole graph can be written into an Intent. The lists are declared as List,
 * so serialization works only when the runtime list object is itself serializable, as ArrayList
 * is. Nested objects and lists stay null until set.
 */
package com.garvonor.homestay.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 房源详情；跳转预订页时放进 Intent，所以它和内部类都可序列化。
 */
public class HomeDetailsBean implements Serializable {

    /**
     * The listing id is a long, while the landlord id in userId is an int, so the two must not be
     * copied into each other's field.
     */
    private long id;
    /**
     * Stored as a double with no unit fixed here; OrderBean states its price in fen, but this
     * class does not.
     */
    private double price;
    /**
     * Latitude and longitude default to 0.0, a real point on the equator at the prime meridian, so
     * an unset location can't be told from a set one.
     */
    private double latitude;
    private double longitude;
    private String spaceType;
    private String houseSourceType;
    private String address;
    /**
     * picList separately carries structured PicListBean entries, each with a type; nothing here
     * keeps this string and that list in step.
     */
    private String pic;//多张图片以 # 分隔
    private String tel;
    private int userId;//房东 id
    /**
     * province, city and county are separate strings; address and houseNum add street detail, and
     * none of them is checked or joined here.
     */
    private String province;
    private String city;
    private String county;
    private String houseNum;
    private String position;//地图选的地址
    /**
     * Distinct from county despite the similar name; mixing the two swaps the area text with the
     * district.
     */
    private String country;//所在地区
    /**
     * Only meaningful for a listing that failed review; otherwise it may stay null.
     */
    private String nopassReason;//审核未通过原因
    /**
     * Null until set, so reading the title or any text through it needs a null check first.
     */
    private DescribeBean describe;
    private HouseSourceBaseBean houseSourceBase;
    /**
     * bedList, supportingList and picList may each be null or empty; code looping over them has to
     * handle both cases.
     */
    private List<BedListBean> bedList;
    private List<SupportingListBean> supportingList;
    private List<PicListBean> picList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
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

    public String getSpaceType() {
        return spaceType;
    }

    public void setSpaceType(String spaceType) {
        this.spaceType = spaceType;
    }

    public String getHouseSourceType() {
        return houseSourceType;
    }

    public void setHouseSourceType(String houseSourceType) {
        this.houseSourceType = houseSourceType;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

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

    public String getHouseNum() {
        return houseNum;
    }

    public void setHouseNum(String houseNum) {
        this.houseNum = houseNum;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getNopassReason() {
        return nopassReason;
    }

    public void setNopassReason(String nopassReason) {
        this.nopassReason = nopassReason;
    }

    public DescribeBean getDescribe() {
        return describe;
    }

    public void setDescribe(DescribeBean describe) {
        this.describe = describe;
    }

    public HouseSourceBaseBean getHouseSourceBase() {
        return houseSourceBase;
    }

    public void setHouseSourceBase(HouseSourceBaseBean houseSourceBase) {
        this.houseSourceBase = houseSourceBase;
    }

    public List<BedListBean> getBedList() {
        return bedList;
    }

    public void setBedList(List<BedListBean> bedList) {
        this.bedList = bedList;
    }

    public List<SupportingListBean> getSupportingList() {
        return supportingList;
    }

    public void setSupportingList(List<SupportingListBean> supportingList) {
        this.supportingList = supportingList;
    }

    public List<PicListBean> getPicList() {
        return picList;
    }

    public void setPicList(List<PicListBean> picList) {
        this.picList = picList;
    }

    /**
     * 房源描述
     */
    public static class DescribeBean implements Serializable {

        /**
         * Its own id, separate from the listing id, followed by five free-text fields for title,
         * description, interior, traffic and surroundings.
         */
        private long id;
        private String houseSourceTitle;
        private String houseDescribe;
        private String internalSituation;
        /**
         * The getter and setter keep the exact name trafficeCondition, which any name-based
         * mapping has to match.
         */
        private String trafficeCondition;
        private String peripheralCondition;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getHouseSourceTitle() {
            return houseSourceTitle;
        }

        public void setHouseSourceTitle(String houseSourceTitle) {
            this.houseSourceTitle = houseSourceTitle;
        }

        public String getHouseDescribe() {
            return houseDescribe;
        }

        public void setHouseDescribe(String houseDescribe) {
            this.houseDescribe = houseDescribe;
        }

        public String getInternalSituation() {
            return internalSituation;
        }

        public void setInternalSituation(String internalSituation) {
            this.internalSituation = internalSituation;
        }

        public String getTrafficeCondition() {
            return trafficeCondition;
        }

        public void setTrafficeCondition(String trafficeCondition) {
            this.trafficeCondition = trafficeCondition;
        }

        public String getPeripheralCondition() {
            return peripheralCondition;
        }

        public void setPeripheralCondition(String peripheralCondition) {
            this.peripheralCondition = peripheralCondition;
        }
    }

    /**
     * 房源基本情况
     */
    public static class HouseSourceBaseBean implements Serializable {

        /**
         * The room counts are ints defaulting to 0, so a room type left unset reads as none rather
         * than unknown.
         */
        private long id;
        /**
         * Whole units only: an int drops any fraction, so an area of 35.5 cannot be stored.
         */
        private int leaseArea;//面积
        private int count;//可住人数
        /**
         * A String rather than a boolean, so yes and no are whatever text the source sends;
         * compare it with equals, never with ==.
         */
        private String isWithHoster;//是否与房东同住
        private int bedroomNum;
        private int alivingroomNum;
        private int balconyNum;
        private int toiletNum;
        private int kitchenNum;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getLeaseArea() {
            return leaseArea;
        }

        public void setLeaseArea(int leaseArea) {
            this.leaseArea = leaseArea;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getIsWithHoster() {
            return isWithHoster;
        }

        public void setIsWithHoster(String isWithHoster) {
            this.isWithHoster = isWithHoster;
        }

        public int getBedroomNum() {
            return bedroomNum;
        }

        public void setBedroomNum(int bedroomNum) {
            this.bedroomNum = bedroomNum;
        }

        public int getAlivingroomNum() {
            return alivingroomNum;
        }

        public void setAlivingroomNum(int alivingroomNum) {
            this.alivingroomNum = alivingroomNum;
        }

        public int getBalconyNum() {
            return balconyNum;
        }

        public void setBalconyNum(int balconyNum) {
            this.balconyNum = balconyNum;
        }

        public int getToiletNum() {
            return toiletNum;
        }

        public void setToiletNum(int toiletNum) {
            this.toiletNum = toiletNum;
        }

        public int getKitchenNum() {
            return kitchenNum;
        }

        public void setKitchenNum(int kitchenNum) {
            this.kitchenNum = kitchenNum;
        }
    }

    /**
     * 床铺
     */
    public static class BedListBean implements Serializable {

        /**
         * Length and width are strings, so a value like 1.8 is kept as text with no unit and no
         * numeric check.
         */
        private String bedType;
        private String bedLong;
        private String wide;

        public String getBedType() {
            return bedType;
        }

        public void setBedType(String bedType) {
            this.bedType = bedType;
        }

        public String getBedLong() {
            return bedLong;
        }

        public void setBedLong(String bedLong) {
            this.bedLong = bedLong;
        }

        public String getWide() {
            return wide;
        }

        public void setWide(String wide) {
            this.wide = wide;
        }
    }

    /**
     * 配套设施
     */
    public static class SupportingListBean implements Serializable {

        /**
         * Same id and name shape as SupportBean, but Serializable and without select or a nested
         * list, so it can ride in an Intent with the listing.
         */
        private String id;
        private String facilitiesName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFacilitiesName() {
            return facilitiesName;
        }

        public void setFacilitiesName(String facilitiesName) {
            this.facilitiesName = facilitiesName;
        }
    }
}

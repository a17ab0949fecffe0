/*
 * Plain data holder for one house listing: region codes, address and coordinates, price and room
 * counts, bed sizes, review status and audit fields. Every field has a plain getter and setter
 * with no checks or conversion. Unlike BedInfoBean and HouseReserveBean in the same package, the
 * class is not Serializable.
 */
package com.garvonor.homestay.bean;

public class HomeBean  {

    /**
     * id is a long while userId is an int, so moving a value between them needs a cast that may
     * truncate.
     */
    private long id;
    private String pic;
    /**
     * Province, city and county are int codes, not names; an unset code reads as 0, which a caller
     * cannot tell apart from a real 0.
     */
    private int city;
    private String address;
    /**
     * This price is a double, while HouseReserveBean.price is an int, so copying between them
     * needs an explicit cast that drops the fraction, e.g. 199.5 becomes 199.
     */
    private double price;
    private String istatus;
    private String beds;
    /**
     * Room counts typed int default to 0 when never set, whereas toiletNum and kitchenNum are
     * Object and default to null.
     */
    private int balconynum;
    private int bedroomNum;
    private int alivingroomNum;
    private int county;//区县
    private int province;//省
    private int userId;
    private int count;
    private String username;
    private String houseSourceType;
    private String spaceType;
    /**
     * Kept as text, so any numeric comparison of it needs parsing first.
     */
    private String juli;
    private String tel;
    /**
     * Untyped Object fields such as this one take whatever value is assigned; getters hand it back
     * unchanged, so callers must check its runtime type before casting.
     */
    private Object priceMin;
    private Object priceMax;
    private Object commitTime;
    private String delFlag;
    private Object updateTime;
    private Object supportingList;
    private Object describe;
    private Object updateBy;
    private Object liveTime;
    private Object updateTimeMin;
    private String houseNum;
    private Object passTime;
    /**
     * Coordinates are strings; map or distance code must parse them and handle null or non-numeric
     * text.
     */
    private String longitude;
    private String latitude;
    private Object bedList;
    private String houseSourceTitle;
    private Object updateTimeMax;
    /**
     * Stored as an int, so a fractional area cannot be stored.
     */
    private int leaseArea;
    /**
     * Defaults to false; its getter follows the isX naming, so bean tools see a property named
     * newRecord.
     */
    private boolean newRecord;
    private Object bedString;
    private Object createTime;
    /**
     * Sizes are kept as text, like beds above, so they must be parsed before arithmetic.
     */
    private String longs;
    private String widths;
    private Object toiletNum;
    private Object houseSourceBase;
    private String nopassReason;
    private Object kitchenNum;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getProvince() {
        return province;
    }

    public void setProvince(int province) {
        this.province = province;
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public int getCounty() {
        return county;
    }

    public void setCounty(int county) {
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

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getHouseSourceType() {
        return houseSourceType;
    }

    public void setHouseSourceType(String houseSourceType) {
        this.houseSourceType = houseSourceType;
    }

    public String getSpaceType() {
        return spaceType;
    }

    public void setSpaceType(String spaceType) {
        this.spaceType = spaceType;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getIstatus() {
        return istatus;
    }

    public void setIstatus(String istatus) {
        this.istatus = istatus;
    }

    /**
     * Times are returned exactly as stored, with no parsing or formatting.
     */
    public Object getCommitTime() {
        return commitTime;
    }

    public void setCommitTime(Object commitTime) {
        this.commitTime = commitTime;
    }

    public Object getPassTime() {
        return passTime;
    }

    public void setPassTime(Object passTime) {
        this.passTime = passTime;
    }

    public Object getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(Object updateBy) {
        this.updateBy = updateBy;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public Object getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Object updateTime) {
        this.updateTime = updateTime;
    }

    public Object getUpdateTimeMin() {
        return updateTimeMin;
    }

    public void setUpdateTimeMin(Object updateTimeMin) {
        this.updateTimeMin = updateTimeMin;
    }

    public Object getHouseSourceBase() {
        return houseSourceBase;
    }

    public void setHouseSourceBase(Object houseSourceBase) {
        this.houseSourceBase = houseSourceBase;
    }

    public int getLeaseArea() {
        return leaseArea;
    }

    public void setLeaseArea(int leaseArea) {
        this.leaseArea = leaseArea;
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

    /**
     * Returns Object, not int; unboxing it without a null and type check can throw.
     */
    public Object getToiletNum() {
        return toiletNum;
    }

    public void setToiletNum(Object toiletNum) {
        this.toiletNum = toiletNum;
    }

    public Object getKitchenNum() {
        return kitchenNum;
    }

    public void setKitchenNum(Object kitchenNum) {
        this.kitchenNum = kitchenNum;
    }

    public int getBalconynum() {
        return balconynum;
    }

    public void setBalconynum(int balconynum) {
        this.balconynum = balconynum;
    }

    public String getBeds() {
        return beds;
    }

    public void setBeds(String beds) {
        this.beds = beds;
    }

    public String getLongs() {
        return longs;
    }

    public void setLongs(String longs) {
        this.longs = longs;
    }

    public String getWidths() {
        return widths;
    }

    public void setWidths(String widths) {
        this.widths = widths;
    }

    public String getJuli() {
        return juli;
    }

    public void setJuli(String juli) {
        this.juli = juli;
    }

    /**
     * Nothing here updates count except setCount; it has no link to the other fields.
     */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Nothing here checks that priceMin is not above priceMax; each setter stores its value alone.
     */
    public Object getPriceMin() {
        return priceMin;
    }

    public void setPriceMin(Object priceMin) {
        this.priceMin = priceMin;
    }

    public Object getPriceMax() {
        return priceMax;
    }

    public void setPriceMax(Object priceMax) {
        this.priceMax = priceMax;
    }

    public Object getLiveTime() {
        return liveTime;
    }

    public void setLiveTime(Object liveTime) {
        this.liveTime = liveTime;
    }

    public Object getDescribe() {
        return describe;
    }

    public void setDescribe(Object describe) {
        this.describe = describe;
    }

    public String getNopassReason() {
        return nopassReason;
    }

    public void setNopassReason(String nopassReason) {
        this.nopassReason = nopassReason;
    }

    public Object getUpdateTimeMax() {
        return updateTimeMax;
    }

    public void setUpdateTimeMax(Object updateTimeMax) {
        this.updateTimeMax = updateTimeMax;
    }

    /**
     * bedList is untyped, and nothing here ties it to BedInfoBean, so its element type depends on
     * whoever sets it.
     */
    public Object getBedList() {
        return bedList;
    }

    public void setBedList(Object bedList) {
        this.bedList = bedList;
    }

    public Object getBedString() {
        return bedString;
    }

    public void setBedString(Object bedString) {
        this.bedString = bedString;
    }

    public Object getSupportingList() {
        return supportingList;
    }

    public void setSupportingList(Object supportingList) {
        this.supportingList = supportingList;
    }

    public Object getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    /**
     * Returned as the raw double; rounding for display is left to callers.
     */
    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Stored as text, which keeps any leading zeros or plus sign intact.
     */
    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getHouseSourceTitle() {
        return houseSourceTitle;
    }

    public void setHouseSourceTitle(String houseSourceTitle) {
        this.houseSourceTitle = houseSourceTitle;
    }

    /**
     * Reports false until setNewRecord(true) is called.
     */
    public boolean isNewRecord() {
        return newRecord;
    }

    public void setNewRecord(boolean newRecord) {
        this.newRecord = newRecord;
    }
}

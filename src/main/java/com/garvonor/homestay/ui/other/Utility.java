/*
 * Turns numeric code strings into Chinese display labels. Both methods return an empty string for
 * null, empty or unknown codes, so the result is never null.
 */
package com.garvonor.homestay.ui.other;

import android.text.TextUtils;

public class Utility {

    /**
     * 空间类型：1，整套出租，2，独立房间，3，合租
     */
    public static String getSpaceTypeText(String strType) {
        String result = "";

        // The guard is needed because a switch on a null String throws NullPointerException; with
        // it, both null and "" return "".
        if (!TextUtils.isEmpty(strType)) {
            // Matching is on exact text, so " 1" or "01" fall through and give "", while "2" gives
            // 独立房间.
            switch (strType) {
                case "1":
                    result = "整套出租";
                    break;
                case "2":
                    result = "独立房间";
                    break;
                case "3":
                    result = "合租";
                    break;
            }
        }
        return result;
    }

    /**
     * 房源名称：1.民宅；2.普通公寓；3.酒店式公寓；4.精品客栈；5.乡村民宿；6.四合院；7.老洋房；8.别墅;9.轰趴房；10.房车；11.蒙古包；12.游艇；13.木屋；14.冰屋；15.城堡；16.集装箱；17.窑洞；18.吊脚楼；
     */
    public static String getHouseSourceName(String houseSourceType) {
        // Starts empty and is replaced only when a case matches.
        String name = "";

        // Same null guard as getSpaceTypeText. Codes 1 to 18 map to the names in the Javadoc, so
        // "10" gives 房车, while "19" or "0" leave the result empty.
        if (!TextUtils.isEmpty(houseSourceType)) {

            switch (houseSourceType) {
                case "1":
                    name = "民宅";
                    break;
                case "2":
                    name = "普通公寓";
                    break;
                case "3":
                    name = "酒店式公寓";
                    break;
                case "4":
                    name = "精品客栈";
                    break;
                case "5":
                    name = "乡村民宿";
                    break;
                case "6":
                    name = "四合院";
                    break;
                case "7":
                    name = "老洋房";
                    break;
                case "8":
                    name = "别墅";
                    break;
                case "9":
                    name = "轰趴房";
                    break;
                case "10":
                    name = "房车";
                    break;
                case "11":
                    name = "蒙古包";
                    break;
                case "12":
                    name = "游艇";
                    break;
                case "13":
                    name = "木屋";
                    break;
                case "14":
                    name = "冰屋";
                    break;
                case "15":
                    name = "城堡";
                    break;
                case "16":
                    name = "集装箱";
                    break;
                case "17":
                    name = "窑洞";
                    break;
                case "18":
                    name = "吊脚楼";
                    break;
            }
        }

        return name;
    }
}

/*
 * Holds static helpers used across the app: null-tolerant string and number conversion, money
 * formatting, image URL building, map setup, keyboard and dialer actions, and input filtering. It
 * also holds fixed option lists of CommonType pairs with a label and an id for search and form
 * pickers. None of the helpers share mutable state, and most catch their own exceptions and fall
 * back to a default.
 */
package com.garvonor.homestay.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.UiSettings;
import com.garvonor.homestay.bean.CommonType;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 通用工具类
 */
public class ToolUtils {
    //图片地址前缀
    public static String IMAGE_URL = "https://images.example/wp-content/uploads";
    //高德地图包名
    public static String GAODE_PACKAGE = "com.autonavi.minimap";

    /**
     * null返回""
     */
    public static String getString(Object s) {
        // Both null and the literal value of toString() pass through, so getString(5) returns "5".
        return s == null ? "" : s.toString();
    }

    /**
     * null或空返回默认值
     */
    public static String getString(Object s, String def) {
        // Only null and a zero-length string fall back to def, so getString("", "-") gives "-" but
        // a single space is returned as it is.
        return s == null || TextUtils.isEmpty(s.toString()) ? def : s.toString();
    }

    public static boolean isList(List<?> list) {
        // True only for a non-null list with at least one element, so callers can use it both for
        // null checks and for empty checks.
        return list != null && list.size() > 0;
    }

    /**
     * 金额保留两位小数，如 123.45
     */
    public static String getDouble(double d) {
        try {
            // valueOf goes through the double's shortest decimal text, so 2.345 rounds HALF_UP to
            // "2.35"; toPlainString keeps large values free of exponent form, so 1.0E7 gives
            // "10000000.00".
            return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (Exception e) {
            e.printStackTrace();
            return "0.00";
        }
    }

    public static int showColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * 转int，失败返回0(也能读"123.0")
     */
    public static int getIntValue(String s) {
        try {
            // BigDecimal accepts "123.0" and "1.2345678E7", and intValue drops any fraction, so
            // "12.9" gives 12; a null string fails at trim and, like any unparsable text, ends in
            // the catch and returns 0.
            return new BigDecimal(s.trim()).intValue();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 转long，失败返回0；Gson把数字解析成Double，toString后是"123.0"或"1.2345678E7"
     */
    public static long getLongValue(String s) {
        try {
            // For example, "1.2345678E7" parses to 12345678, and "abc" or null returns 0.
            return new BigDecimal(s.trim()).longValue();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 图片字段(多张用#隔开)取第一张的完整地址
     */
    public static String getImage(String pic) {
        // Null and empty both give "", so callers never get a bare prefix.
        if (TextUtils.isEmpty(pic)) {
            return "";
        }
        // Only the part before the first '#' is used: "a.jpg#b.jpg" gives IMAGE_URL + "a.jpg", and
        // a value without '#' is appended whole.
        return IMAGE_URL + pic.split("#")[0];
    }

    /**
     * 地图初始设置
     */
    public static void setMap(AMap aMap) {
        try {
            // Sets zoom level 15, hides the +/- zoom buttons and shows the scale bar.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setScaleControlsEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭软键盘
     */
    public static void closeSoft(Activity activity) {
        try {
            View view = activity.getCurrentFocus();
            // The keyboard is hidden through the focused view's window token, so with no focused
            // view there is nothing to hide and the call does nothing.
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拨打电话(跳到拨号界面)
     */
    public static void callPhone(Activity activity, String phone) {
        try {
            // ACTION_DIAL only opens the dialer with the number filled in; the user still has to
            // press call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 过滤特殊字符
     */
    public static String stringFilter(String str) {
        // The character class lists ASCII and full-width punctuation, and every match is removed,
        // so "a&b，c" becomes "abc"; letters, digits, spaces, hyphens and underscores are kept.
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        return Pattern.compile(regEx).matcher(str).replaceAll("");
    }

    /**
     * 输入框不可编辑
     */
    public static void setNoFocusable(EditText... editTexts) {
        for (EditText editText : editTexts) {
            // Turning off focus in both modes plus the cursor leaves the field readable but stops
            // the keyboard from opening on tap; passing no views does nothing.
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
            editText.setCursorVisible(false);
        }
    }

    /**
     * 高德地图导航，未安装时提示
     */
    public static void goToGaodeMap(Activity activity, double lat, double lon) {
        try {
            // getPackageInfo throws when the package is not installed, so this call serves as the
            // install check, and the method stops after the toast.
            activity.getPackageManager().getPackageInfo(GAODE_PACKAGE, 0);
        } catch (Exception e) {
            ToastUtils.showShort(activity, "请先安装高德地图");
            return;
        }
        try {
            // The coordinates and this app's package name are passed in the URI query.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://navi?sourceApplication="
                    + activity.getPackageName() + "&lat=" + lat + "&lon=" + lon + "&dev=0&style=2"));
            // Binding the intent to GAODE_PACKAGE keeps the system from offering other apps that
            // handle the same scheme.
            intent.setPackage(GAODE_PACKAGE);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否与房东共居：是1 否2
     */
    public static List<CommonType> getWetherList() {
        // Labels are yes and no, with ids "1" and "2".
        List<CommonType> list = new ArrayList<>();
        list.add(new CommonType("是", "1"));
        list.add(new CommonType("否", "2"));
        return list;
    }

    /**
     * 搜索价格区间，id为"最低-最高"，最高1000表示不限
     */
    public static List<CommonType> getSearchPriceDataList() {
        List<CommonType> list = new ArrayList<>();
        list.add(new CommonType("0-150", "0-150"));
        list.add(new CommonType("150-300", "150-300"));
        list.add(new CommonType("300-500", "300-500"));
        list.add(new CommonType("500-800", "500-800"));
        // The open-ended top range uses 1000 as its upper bound in the id, so every id can be
        // split on '-' into two numbers.
        list.add(new CommonType("800以上", "800-1000"));
        return list;
    }

    /**
     * 搜索入住人数，-1为不限
     */
    public static List<CommonType> getSearchDataList() {
        List<CommonType> list = new ArrayList<>();
        // "-1" (no limit) comes first, followed by ten entries "1人" to "10人" with ids "1" to "10",
        // eleven items in all.
        list.add(new CommonType("不限", "-1"));
        for (int i = 1; i <= 10; i++) {
            list.add(new CommonType(i + "人", "" + i));
        }
        return list;
    }

    /**
     * 搜索房型(空间类型)，-1为不限
     */
    public static List<CommonType> getFangTypeDataList() {
        List<CommonType> list = new ArrayList<>();
        // Ids "1" to "3" stand for the three space types, and "-1" means no filter.
        list.add(new CommonType("不限", "-1"));
        list.add(new CommonType("整套出租", "1"));
        list.add(new CommonType("独立房间", "2"));
        list.add(new CommonType("合租", "3"));
        return list;
    }

    /**
     * 房源详情"更多"：删除
     */
    public static List<CommonType> getDelList() {
        List<CommonType> list = new ArrayList<>();
        // A single-item menu, so the only id it can return is "1".
        list.add(new CommonType("删除", "1"));
        return list;
    }
}

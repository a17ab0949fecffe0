/*
 * Exercises the home flow end to end: banner, two featured strips, the nearby-listing feed with
 * refresh and paging, city choice, search filters, listing details, and booking with Alipay or
 * WeChat. A @Before places the location client in Hangzhou and signs in as guest user 2, so every
 * test starts from the same place and account. Static helpers read row text, synthesize drags and
 * taps, find a view by class, tap a calendar day by computing its grid cell, and call the backend
 * directly to publish and approve Beijing listings or book nights. reserveReady walks the
 * reservation form through each missing-step prompt and is shared by both payment tests.
 */
package com.garvonor.homestay.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapView;
import com.garvonor.homestay.AppTest;
import com.garvonor.homestay.MainActivity;
import com.garvonor.homestay.R;
import com.garvonor.homestay.bean.AreaBean;
import com.garvonor.homestay.ui.base.BaseRecyclerAdapter;
import com.garvonor.homestay.http.HttpUtil;
import com.garvonor.homestay.ui.find.activity.FindDetailsActivity;
import com.garvonor.homestay.ui.find.activity.FindMoreActivity;
import com.garvonor.homestay.ui.home.activity.AreaActivity;
import com.garvonor.homestay.ui.home.activity.DetailsActivity;
import com.garvonor.homestay.ui.home.activity.ReserveActivity;
import com.garvonor.homestay.ui.home.activity.SearchActivity;
import com.garvonor.homestay.ui.mine.activity.MyOrderActivity;
import com.garvonor.homestay.ui.mine.activity.MyOrderDetailsActivity;
import com.garvonor.homestay.ui.mine.activity.PaySuccessActivity;
import com.garvonor.homestay.ui.other.AgreementActivity;
import com.garvonor.homestay.utils.ContantParmer;
import com.garvonor.homestay.utils.StorageUtil;
import com.garvonor.homestay.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.RangeMonthView;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 首页、选城市、搜索、房源详情、预订与支付的工作
 */
public class HomeJobsTest extends AppTest {

    @Before
    public void guestInHangzhou() throws Exception {
        // These are static fields, set before any screen opens, so each test begins from the same
        // values.
        ContantParmer.isLocation = false;
        // The location client reports these settings as its fix: Hangzhou's coordinates and city
        // name.
        AMapLocationClient.settingLatitude = 30.2741;
        AMapLocationClient.settingLongitude = 120.1551;
        AMapLocationClient.settingCity = "杭州市";
        signIn("13800000002", "123456");
    }

    // ---------------- 小工具 ----------------

    /** 列表各行某个文字 */
    static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** 房源列表的标题（去掉“|地址”） */
    static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (String t : texts(list, R.id.tv_title)) {
            // The bar is escaped because split takes a regex. Only the part before the first "|"
            // is kept; a title with no bar is kept whole.
            out.add(t.split("\\|")[0]);
        }
        return out;
    }

    static void clickRow(RecyclerView list, int i) {
        click(list.getChildAt(i));
    }

    /** 手指从 fromY 拖到 toY */
    static void drag(View v, float fromY, float toY) {
        // Same gesture as the Find tests' swipe: ten equal moves 10 ms apart, then up at t + 120.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, toY, 0));
        settle();
    }

    /**
     * Down and up at one point 50 ms apart, short enough to count as a click.
     */
    static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /**
     * Depth-first, parent before children, so the first match in layout order wins. The root
     * itself is returned if it matches, and null if nothing does.
     */
    static View find(View root, Class<?> type) {
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), type);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** 在日历弹窗里点某天（点在该天的格子中间） */
    static void tapDay(View calendar, LocalDate day) throws Exception {
        // Each pager child is a month view. Its private mItems list is read by reflection, and the
        // month whose first item has the day's year and month is chosen.
        ViewPager pager = (ViewPager) find(calendar, ViewPager.class);
        for (int i = 0; i < pager.getChildCount(); i++) {
            RangeMonthView month = (RangeMonthView) pager.getChildAt(i);
            java.lang.reflect.Field items = RangeMonthView.class.getDeclaredField("mItems");
            items.setAccessible(true);
            Calendar first = ((List<Calendar>) items.get(month)).get(0);
            if (first.getYear() == day.getYear() && first.getMonth() == day.getMonthValue()) {
                // Cell index in a Sunday-first grid: DayOfWeek runs Monday 1 to Sunday 7, so % 7
                // makes Sunday 0. For a month starting on Wednesday (3), day 10 is cell 3 + 9 =
                // 12: row 1, column 5.
                int cell = day.withDayOfMonth(1).getDayOfWeek().getValue() % 7 + day.getDayOfMonth() - 1;
                // The month view is divided into 7 columns and 6 rows, and the tap lands in the
                // middle of the cell.
                float w = month.getWidth() / 7f, h = month.getHeight() / 6f;
                tap(month, cell % 7 * w + w / 2, cell / 7 * h + h / 2);
                return;
            }
        }
        // Reached when no loaded month page shows that month.
        throw new AssertionError("日历里没有 " + day);
    }

    /**
     * The highest id is taken as the newest order; null when the table is empty.
     */
    static JsonObject newestOrder() {
        JsonObject order = null;
        for (JsonObject o : server.rows("order")) {
            if (order == null || o.get("id").getAsLong() > order.get("id").getAsLong()) {
                order = o;
            }
        }
        return order;
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static PopupWindow popup() {
        // Robolectric keeps the most recently shown PopupWindow on the application's shadow.
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** 房东 1 上架一套北京的房源 */
    static void publishInBeijing(String token, String title, double longitude, int price) throws Exception {
        // Fields of the publish request for landlord 1 in Beijing's province, city and county
        // codes, with one bed and one amenity.
        Map<String, Object> m = new HashMap<>();
        m.put("userId", "1");
        m.put("province", "110000");
        m.put("city", "110100");
        m.put("county", "110101");
        m.put("address", "北京市东城区" + title);
        m.put("houseNum", "1号");
        m.put("longitude", longitude);
        m.put("latitude", 39.90);
        m.put("houseSourceType", "6");
        m.put("spaceType", "1");
        m.put("istatus", 5);
        m.put("price", price);
        m.put("leaseArea", "50");
        m.put("count", "2");
        m.put("houseSourceTitle", title);
        m.put("bedJson", "[{\"id\":0,\"bed_type\":\"2\",\"bed_long\":\"1.8\",\"wide\":\"1.5\"}]");
        m.put("supportingJson", "[{\"supportingId\":\"15\"}]");
        // The call runs synchronously and must report code 200 in its body.
        assertEquals(200, HttpUtil.getIntence().create().getPublishHouse(token, m).execute().body().getCode());
        // Every house with istatus "5" is approved, including any left from earlier publishes.
        for (JsonObject h : server.rows("house")) {
            if ("5".equals(h.get("istatus").getAsString())) {
                server.approveListing(h.get("id").getAsLong());
            }
        }
    }

    /** 房东上架并通过北京的 5 套胡同四合院（单价 600），再以房客 2 登录，房源共 11 套、两页 */
    void fiveHutongsInBeijing() throws Exception {
        // The landlord's authorization token is used for the publish calls.
        String host = signIn("13800000001", "123456").getAuthorization();
        for (int k = 0; k < 5; k++) {
            // Longitudes 116.40 to 116.44 keep the five houses at distinct points.
            publishInBeijing(host, "胡同四合院" + k, 116.40 + k * 0.01, 600);
        }
        // Signs back in as guest 2, the account the tests act as.
        signIn("13800000002", "123456");
    }

    MainActivity home() {
        return open(MainActivity.class);
    }

    // ---------------- 工作 ----------------

    /** 1 轮播图按时翻页，点一张打开它的详情页 */
    @Test
    public void bannerTurnsAndOpensItsPage() throws Exception {
        MainActivity main = home();
        ViewPager pager = (ViewPager) find(main.findViewById(R.id.banner), ViewPager.class);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Five seconds of main-looper time let the banner's timer advance one page.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(2, pager.getCurrentItem());

        // The banner's private imageViews list is indexed like the pager, so the view at
        // currentItem is the page on screen.
        java.lang.reflect.Field pages = com.youth.banner.Banner.class.getDeclaredField("imageViews");
        pages.setAccessible(true);
        click(((List<View>) pages.get(main.findViewById(R.id.banner))).get(pager.getCurrentItem()));
        Activity page = next(main);
        assertTrue(page instanceof AgreementActivity);
        // The HTML is read at once, without the wait used in the Find tests.
        String html = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("洱海之夏"));
    }

    /** 2 两个专题切换，点一项打开文章，“更多”打开该类列表 */
    @Test
    public void featuredStripsSwitchAndOpen() throws Exception {
        MainActivity main = home();
        RecyclerView strip = main.findViewById(R.id.recycle_horizontal);
        assertEquals("[杭帮菜馆推荐, 成都小吃地图]", texts(strip, R.id.tv_name).toString());
        // ll_two switches the strip to the second feature.
        click(main, R.id.ll_two);
        assertEquals("[乌镇两日游, 大理古城慢生活]", texts(strip, R.id.tv_name).toString());
        drag(main.findViewById(R.id.refreshLayout), 20, 420);//下拉刷新后仍是所选的专题
        assertEquals("[乌镇两日游, 大理古城慢生活]", texts(strip, R.id.tv_name).toString());

        clickRow(strip, 1);
        Activity article = next(main);
        assertTrue(article instanceof FindDetailsActivity);
        // Row 1 of the second strip opens article "4".
        assertEquals("4", article.getIntent().getStringExtra(ContantParmer.ID));

        click(main, R.id.tv_more);
        Activity more = next(main);
        assertTrue(more instanceof FindMoreActivity);
        // tv_more carries the selected strip's type "2" and its name.
        assertEquals("2", more.getIntent().getStringExtra(ContantParmer.TYPE));
        assertEquals("小镇之旅", more.getIntent().getStringExtra(ContantParmer.DATA));
    }

    /** 3 定位后附近房源由近到远；下拉刷新；上推加载下一页；最后一页后提示没有更多 */
    @Test
    public void nearbyListingsRefreshAndPage() throws Exception {
        // Moving the fix to Shanghai before home opens makes the first list start with the
        // Shanghai house.
        AMapLocationClient.settingLatitude = 31.2304;
        AMapLocationClient.settingLongitude = 121.4737;
        MainActivity main = home();
        RecyclerView list = main.findViewById(R.id.recycle);
        assertEquals("[外滩老洋房, 河坊街老宅客栈, 西湖边湖景两居, 西溪湿地木屋, 宽窄巷子川西小院, 洱海边白族小院]",
                titles(list).toString());

        // With the five hutong houses there are 11 listings, so after the refresh page 1 holds 10.
        fiveHutongsInBeijing();
        View refresh = main.findViewById(R.id.refreshLayout);
        drag(refresh, 20, 420);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("胡同四合院4", titles(list).get(4));

        // The list sits inside a NestedScrollView. Scrolling that to its content height puts the
        // refresh layout at the bottom, so the upward drag loads more.
        NestedScrollView scroll = (NestedScrollView) find(refresh, NestedScrollView.class);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        drag(refresh, 420, 20);
        // Page 2 adds the one remaining listing.
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals("洱海边白族小院", titles(list).get(10));

        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        // A third page has nothing, so the count stays 11 and the no-more toast shows.
        drag(refresh, 420, 20);
        assertEquals("没有更多数据了", toast());
        assertEquals(11, list.getAdapter().getItemCount());

        // 翻页后点“定位”：从第 1 页重排在定位城市周围
        click(main, R.id.tv_getLocation);
        // The location button drops the paging and reloads from page 1, 10 rows.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("西湖边湖景两居", titles(list).get(0));
    }

    /** 4 在城市页按字母索引选城市：地理编码、保存，首页按它重新排列；或选定位城市 */
    @Test
    public void chooseCityReloadsHomeAroundIt() throws Exception {
        MainActivity main = home();
        click(main, R.id.tv_area);
        // Taking the request intent lets the test open AreaActivity with it and later feed the
        // result back under the same request.
        Intent ask = nextIntent(main);
        AreaActivity area = (AreaActivity) open(AreaActivity.class, ask);
        assertEquals("当前：杭州市", text(area, R.id.tv_city));
        RecyclerView cities = area.findViewById(R.id.recycleArea);
        StringBuilder order = new StringBuilder();
        // The adapter's data is in display order; joining the first letters shows the alphabetical
        // sort.
        for (Object city : ((BaseRecyclerAdapter) cities.getAdapter()).getData()) {
            order.append(((AreaBean) city).getFriendFirstLetter());
        }
        assertEquals("BCDGHLNSSSSX", order.toString());  // 厦门按 TinyPinyin 读作 SHA
        assertEquals("北京市", texts(cities, R.id.tv_name).get(0));
        View index = area.findViewById(R.id.indexBar);
        // The bar is treated as 27 equal slots; 18.5/27 of its height is the middle of the 19th
        // slot.
        tap(index, index.getWidth() / 2f, index.getHeight() * 18.5f / 27);  // S
        List<String> names = texts(cities, R.id.tv_name);
        // After the jump the rows start in the S section, so Beijing is no longer laid out.
        assertTrue(names.toString(), !names.contains("北京市") && names.contains("上海市"));

        clickRow(cities, names.indexOf("上海市"));
        assertTrue(area.isFinishing());
        // Robolectric does not return results on its own, so the finished screen's result code and
        // intent are delivered to main by hand.
        shadowOf(main).receiveResult(ask, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
        settle();
        // The choice is saved under the "area" setting, and home relists around Shanghai.
        assertEquals("上海市", StorageUtil.getSetting(main, "area"));
        assertEquals("上海市", text(main, R.id.tv_area));
        assertEquals("外滩老洋房", titles((RecyclerView) main.findViewById(R.id.recycle)).get(0));

        // 选定位的城市
        click(main, R.id.tv_area);
        ask = nextIntent(main);
        area = (AreaActivity) open(AreaActivity.class, ask);
        // getCity returns the located city, Hangzhou, from the @Before settings.
        click(area, R.id.getCity);
        shadowOf(main).receiveResult(ask, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
        settle();
        assertEquals("杭州市", StorageUtil.getSetting(main, "area"));
        assertEquals("杭州市", text(main, R.id.tv_area));
        assertEquals("西湖边湖景两居", titles((RecyclerView) main.findViewById(R.id.recycle)).get(0));
    }

    /** 5 搜索：翻页后的关键字（空关键字回车提示）、城市、入住日期、价格、人数、房型各自改变列表 */
    @Test
    public void searchFiltersChangeTheList() throws Exception {
        fiveHutongsInBeijing();
        MainActivity main = home();
        click(main, R.id.tv_search);
        SearchActivity search = (SearchActivity) next(main);
        RecyclerView list = search.findViewById(R.id.recycle);
        // The search list shows page 1 of the 11 listings; the drag below loads the eleventh.
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollToPosition(9);
        settle();
        drag(search.findViewById(R.id.refreshLayout), 420, 20);
        assertEquals(11, list.getAdapter().getItemCount());

        TextView keyword = search.findViewById(R.id.ed_search);
        // Only the key-down event is sent. With an empty keyword it gives the prompt and leaves
        // the list alone.
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("请输入想要搜索的内容", toast());
        type(search, R.id.ed_search, "西湖");
        // settle lets the keyword search run; it reloads from page 1 although page 2 had been
        // loaded.
        settle();
        assertEquals("[西湖边湖景两居]", titles(list).toString());  // 翻页后也从第 1 页查
        // Clearing the keyword restores the unfiltered first page of 10.
        click(search, R.id.iv_close);
        assertEquals(10, list.getAdapter().getItemCount());

        // 城市：成都，最近的在前
        click(search, R.id.tv_area);
        RecyclerView cities = search.findViewById(R.id.recycleArea);
        // Position of Chengdu among the laid-out city rows; -1 if it is not among them.
        int chengdu = texts(cities, R.id.tv_name).indexOf("成都市");
        clickRow(cities, chengdu);
        assertEquals("成都市", text(search, R.id.tv_area));
        assertEquals("宽窄巷子川西小院", titles(list).get(0));

        // 入住日期：宽窄巷子那晚已被订出
        LocalDate night = LocalDate.now().plusDays(3);
        book(105, night, night.plusDays(1));
        // DatePicker months are zero-based, hence getMonthValue() - 1 in the update.
        click(search, R.id.ll_search_one);
        ((DatePicker) dialog().findViewById(R.id.datePicker)).updateDate(night.getYear(), night.getMonthValue() - 1, night.getDayOfMonth());
        click(dialog().findViewById(R.id.tv_config));
        // With that date, 10 listings remain and house 105 is left out.
        assertEquals(10, list.getAdapter().getItemCount());
        assertTrue(!titles(list).contains("宽窄巷子川西小院"));

        // 价格 150-300
        click(search, R.id.ll_search_two);
        RecyclerView prices = popup().getContentView().findViewById(R.id.recycle);
        // The price list's row 1 is the 150-300 range.
        click(prices.getChildAt(1).findViewById(R.id.set_num_text));
        click(popup().getContentView().findViewById(R.id.tv_config));
        assertEquals("[河坊街老宅客栈]", titles(list).toString());

        // 人数：不限价格后可住 4 人的
        click(search, R.id.ll_search_two);
        // tv_reset clears the price range before the guest count is set.
        click(popup().getContentView().findViewById(R.id.tv_reset));
        click(popup().getContentView().findViewById(R.id.tv_config));
        click(search, R.id.ll_search_thr);
        // Row 4 of the guest list means 4 people.
        clickRow((RecyclerView) popup().getContentView().findViewById(R.id.recycle), 4);
        assertEquals("4人", text(search, R.id.tv_search_thrText));
        assertEquals("[洱海边白族小院, 西湖边湖景两居, 外滩老洋房]", titles(list).toString());

        // 房型：人数不限，独立房间
        click(search, R.id.ll_search_thr);
        // Row 0 returns the guest count to unlimited; row 2 of the room-type list is a private
        // room.
        clickRow((RecyclerView) popup().getContentView().findViewById(R.id.recycle), 0);
        click(search, R.id.ll_search_for);
        clickRow((RecyclerView) popup().getContentView().findViewById(R.id.recycle), 2);
        assertEquals("独立房间", text(search, R.id.tv_search_forText));
        assertEquals("[河坊街老宅客栈]", titles(list).toString());
    }

    /** 房客 2 直接向后台订下 [start, end) */
    static long book(long house, LocalDate start, LocalDate end) throws Exception {
        // The booking request carries house, user, dates and price in the query, and the guest
        // list under checkInUser in the body.
        Map<String, Object> q = new HashMap<>();
        q.put("houseSourceId", house);
        q.put("userId", "2");
        q.put("startTime", start.toString());
        q.put("endTime", end.toString());
        q.put("price", 100);
        q.put("prices", "1");
        Map<String, Object> body = new HashMap<>();
        List<Map<String, Object>> persons = new ArrayList<>();
        Map<String, Object> p = new HashMap<>();
        p.put("id", 201);
        p.put("realName", "张伟");
        persons.add(p);
        body.put("checkInUser", persons);
        // The session id stored at sign-in authorizes the call as the signed-in guest.
        String token = StorageUtil.getSetting(org.robolectric.RuntimeEnvironment.getApplication(), ContantParmer.SESSIONID);
        // The response's data field is parsed as the new order's id.
        return Long.parseLong(HttpUtil.getIntence().create().orderInsert(q, body, token).execute().body().getData().toString());
    }

    /** 首页第一套房源（西湖边湖景两居）的详情 */
    static DetailsActivity details(MainActivity main) throws Exception {
        // Row 0 is the Hangzhou house, since the fix from @Before is in Hangzhou.
        clickRow((RecyclerView) main.findViewById(R.id.recycle), 0);
        return (DetailsActivity) next(main);
    }

    /** 6 详情：标题、价格、概要、描述展开、设施、图片、地图标记和信息窗；打电话、导航、分享 */
    @Test
    public void detailsShowTheListing() throws Exception {
        MainActivity main = home();
        DetailsActivity d = details(main);
        assertEquals("西湖边湖景两居", text(d, R.id.tv_houseSourceTitle));
        assertEquals("￥388.00", text(d, R.id.tv_price));
        assertEquals("整套出租·80平米2室1厅1阳台·可住4人·双人床(长1.8m宽1.5m)", text(d, R.id.tv_content));
        assertEquals("推窗见湖，步行五分钟到断桥。", text(d, R.id.tv_houseDescribe));
        assertEquals("浙江省杭州市西湖区北山街", text(d, R.id.tv_address));
        click(d, R.id.tv_houseDescribeBtn);
        assertEquals("收起", text(d, R.id.tv_houseDescribeBtn));
        // Expanding lifts maxLines to 10000; collapsing sets it back to 3.
        assertEquals(10000, ((TextView) d.findViewById(R.id.tv_houseDescribe)).getMaxLines());
        click(d, R.id.tv_houseDescribeBtn);
        assertEquals(3, ((TextView) d.findViewById(R.id.tv_houseDescribe)).getMaxLines());
        assertEquals("[热水, 毛巾, 空调, 电视, 无线网络, 允许做饭]",
                texts((RecyclerView) d.findViewById(R.id.recycle), R.id.tv_name).toString());
        // The image counter starts at the first of two images.
        assertEquals("1/2", text(d, R.id.tv_image_index));

        // 点地图中间的标记，信息窗显示地址
        MapView map = d.findViewById(R.id.mapView);
        // The info window is added as the map view's last child, so it is read from there.
        tap(map, map.getWidth() / 2f, map.getHeight() / 2f - 5);
        TextView info = (TextView) map.getChildAt(map.getChildCount() - 1).findViewById(R.id.tv_title);
        assertEquals("浙江省杭州市西湖区北山街", info.getText().toString());

        click(d, R.id.tv_call);
        // getNextStartedActivity takes the dial intent that was started.
        Intent call = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:13800000001", call.getData().toString());

        // Without the Amap package, navigation only toasts. A PackageInfo with that package name,
        // added to the shadow package manager, makes the next tap pass the check.
        click(d, R.id.ll_location);
        assertEquals("请先安装高德地图", toast());
        android.content.pm.PackageInfo gaode = new android.content.pm.PackageInfo();
        gaode.packageName = "com.autonavi.minimap";
        shadowOf(d.getPackageManager()).installPackage(gaode);
        click(d, R.id.ll_location);
        String navi = shadowOf(d).getNextStartedActivity().getData().toString();
        // The navigation URI carries the listing's coordinates.
        assertTrue(navi, navi.startsWith("androidamap://navi?") && navi.contains("lat=30.2596&lon=120.1482"));

        click(d, R.id.ll_share);
        // Sharing needs the WeChat client, which is not installed here.
        assertEquals("您还未安装微信客户端！", toast());
    }

    /** 预订页：选日期、选入住人、勾规则（缺一步各有提示），返回订单提交前的预订页 */
    ReserveActivity reserveReady(LocalDate in, LocalDate out) throws Exception {
        MainActivity main = home();
        DetailsActivity d = details(main);
        click(d, R.id.tv_reserve);
        ReserveActivity r = (ReserveActivity) next(d);
        assertEquals("西湖边湖景两居", text(r, R.id.tv_houseSourceTitle));

        // Each press of tv_reserve before a step is done names that step: dates first, then
        // guests, then the rules.
        click(r, R.id.tv_reserve);
        assertEquals("请选择入住日期", toast());
        click(r, R.id.ll_calendar);
        View cal = popup().getContentView();
        // Two taps mark the start and end of the range; with out = in + 2 that is 2 nights.
        tapDay(cal, in);
        tapDay(cal, out);
        click(cal.findViewById(R.id.tv_config));
        assertTrue(text(r, R.id.tv_time).endsWith("，共2晚"));
        // 2 nights × 388.00 = 776.00.
        assertEquals("￥776.00", text(r, R.id.tv_price));

        click(r, R.id.tv_reserve);
        assertEquals("请添加入住人信息", toast());
        click(r, R.id.tv_add);
        RecyclerView persons = dialog().findViewById(R.id.recycle);
        // iv_icon selects the first saved person; tv_config adds them to the reservation.
        click(persons.getChildAt(0).findViewById(R.id.iv_icon));
        click(dialog().findViewById(R.id.tv_config));
        assertEquals("[张伟]", texts((RecyclerView) r.findViewById(R.id.recycle), R.id.tv_name).toString());

        click(r, R.id.tv_reserve);
        assertEquals("请阅读并同意房客规则", toast());
        click(r, R.id.iv_agreement);
        // With the rules accepted, the next tv_reserve press submits the order.
        return r;
    }

    /** 7 预订：提交后后台存下订单、占用日期；支付宝未付款提示失败并打开我的订单，订单待支付 */
    @Test
    public void bookAndPayWithAlipay() throws Exception {
        LocalDate in = LocalDate.now().plusDays(2);
        ReserveActivity r = reserveReady(in, in.plusDays(2));
        click(r, R.id.tv_reserve);
        // The payment dialog offers Alipay (ll_zfb) and WeChat (ll_wx); tv_pay starts the chosen
        // one.
        click(dialog().findViewById(R.id.ll_zfb));
        click(dialog().findViewById(R.id.tv_pay));
        // The failure toast arrives asynchronously, so the test waits for it.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "支付失败".equals(toast());
            }
        });
        JsonObject order = newestOrder();
        assertEquals(101, order.get("houseSourceId").getAsLong());
        assertEquals(in + " 00:00:00", order.get("startTime").getAsString());
        // The order stores 77600, that is 776.00 × 100.
        assertEquals(77600, order.get("price").getAsLong());
        assertEquals("1", order.get("istatus").getAsString());
        assertTrue(order.get("checkInUser").getAsString().contains("张伟"));
        int nights = 0;
        // The reserve table holds one row per booked night, so a 2-night stay gives 2 rows for
        // this order.
        for (JsonObject day : server.rows("reserve")) {
            if (day.get("orderId").getAsLong() == order.get("id").getAsLong()) {
                nights++;
            }
        }
        assertEquals(2, nights);

        // After the failed payment the order list opens.
        MyOrderActivity orderList = (MyOrderActivity) next(r);
        settle();
        // The first RecyclerView in the order pager is the unpaid tab.
        RecyclerView unpaid = (RecyclerView) find(orderList.findViewById(R.id.id_viewPager), RecyclerView.class);
        assertEquals("西湖边湖景两居", texts(unpaid, R.id.tv_title).get(0));
    }

    /** 8 微信：未安装有提示；微信回来的支付成功（code 0）打开支付成功页，显示金额，通往订单或首页 */
    @Test
    public void wechatPaySuccessLandsOnPaySuccess() throws Exception {
        LocalDate in = LocalDate.now().plusDays(5);
        ReserveActivity r = reserveReady(in, in.plusDays(2));
        click(r, R.id.tv_reserve);
        click(dialog().findViewById(R.id.ll_wx));
        click(dialog().findViewById(R.id.tv_pay));
        // The order is already stored although WeChat is missing; its id is kept for the check
        // below.
        assertEquals("您还未安装微信客户端！", toast());
        long orderId = newestOrder().get("id").getAsLong();

        // 微信把支付结果交给 WXPayEntryActivity
        PayResp resp = new PayResp();
        resp.errCode = 0;
        Bundle b = new Bundle();
        resp.toBundle(b);
        // The same version value goes into the sdkVersion extra and into the checksum, which the
        // SDK's own function computes over the content, version and package.
        String content = "weixin://sendresp?appid=" + com.garvonor.homestay.third.ThrParment.mAppId;
        Intent wx = new Intent(app, WXPayEntryActivity.class).putExtras(b)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 0x27000D41)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0x27000D41, "com.tencent.mm"));
        open(WXPayEntryActivity.class, wx);

        // The success page is started on top of the reservation page, which is finished.
        PaySuccessActivity success = (PaySuccessActivity) next(r);
        assertTrue(r.isFinishing());
        assertEquals("已成功支付¥776.00", text(success, R.id.tv_title));
        click(success, R.id.tv_order);
        Intent toOrder = nextIntent(success);
        assertEquals(MyOrderDetailsActivity.class.getName(), toOrder.getComponent().getClassName());
        // -1 is the default, so a missing id extra fails the comparison.
        assertEquals(orderId, toOrder.getLongExtra(ContantParmer.ID, -1));

        // Reopening the success page from the same intent gives a fresh screen on which to check
        // the home button.
        success = open(PaySuccessActivity.class, success.getIntent());
        click(success, R.id.tv_home);
        assertEquals(MainActivity.class.getName(), nextIntent(success).getComponent().getClassName());
    }
}

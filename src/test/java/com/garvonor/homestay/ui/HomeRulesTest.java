/*
 * Checks, through the app's screens, the rules the home workflows rely on: which calendar days can
 * be picked and how far the leave day may reach, the nights and per-night prices stored with an
 * order, what each search price tier matches, and the restored city. Each test starts as the guest
 * in Hangzhou set up by the before-method. It drives activities, popups and dialogs with the
 * AppTest helpers and the static helpers shared from HomeJobsTest, then reads labels, toasts or
 * the newest stored order.
 */
package com.garvonor.homestay.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.amap.api.location.AMapLocationClient;
import com.garvonor.homestay.AppTest;
import com.garvonor.homestay.MainActivity;
import com.garvonor.homestay.R;
import com.garvonor.homestay.ui.home.activity.DetailsActivity;
import com.garvonor.homestay.ui.home.activity.ReserveActivity;
import com.garvonor.homestay.ui.home.activity.SearchActivity;
import com.garvonor.homestay.utils.ContantParmer;
import com.garvonor.homestay.utils.StorageUtil;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;

import java.time.LocalDate;

import static com.garvonor.homestay.ui.HomeJobsTest.book;
import static com.garvonor.homestay.ui.HomeJobsTest.details;
import static com.garvonor.homestay.ui.HomeJobsTest.dialog;
import static com.garvonor.homestay.ui.HomeJobsTest.popup;
import static com.garvonor.homestay.ui.HomeJobsTest.publishInBeijing;
import static com.garvonor.homestay.ui.HomeJobsTest.tapDay;
import static com.garvonor.homestay.ui.HomeJobsTest.titles;
import static org.junit.Assert.assertEquals;

/**
 * 首页这些工作依靠的规则：日历的不可选日期和离开日上限、随订单发送的晚数和金额、
 * 搜索各筛选发出的条件、保存的城市
 */
public class HomeRulesTest extends AppTest {

    /**
     * Runs before every test. It turns off live location and fixes the map client's reported
     * position and city to Hangzhou so lists and searches start from the same place, then signs in
     * as the guest.
     */
    @Before
    public void guestInHangzhou() throws Exception {
        ContantParmer.isLocation = false;
        AMapLocationClient.settingLatitude = 30.2741;
        AMapLocationClient.settingLongitude = 120.1551;
        AMapLocationClient.settingCity = "杭州市";
        signIn("13800000002", "123456");
    }

    /** 过去的和已订的日子不能选；离开日最晚到入住后第一个已订日；订单带上晚数和按晚计的金额 */
    @Test
    public void calendarBlocksDaysCapsTheRangeAndOrderCarriesNightsAndPrice() throws Exception {
        LocalDate today = LocalDate.now();
        // The booked days today+5 to today+7 are the ones the calendar below must refuse.
        book(101, today.plusDays(5), today.plusDays(7));
        DetailsActivity d = details(open(MainActivity.class));
        click(d, R.id.tv_reserve);
        ReserveActivity r = (ReserveActivity) next(d);
        click(r, R.id.ll_calendar);
        View cal = popup().getContentView();

        // Confirming with nothing picked only raises a toast asking for the check-in day.
        click(cal.findViewById(R.id.tv_config));
        assertEquals("请选择入住时间", toast());
        // Yesterday is past and today+5 is booked, so neither tap sets the check-in label.
        tapDay(cal, today.minusDays(1));
        tapDay(cal, today.plusDays(5));
        assertEquals("", label(cal, R.id.tv_check));
        tapDay(cal, today.plusDays(2));
        assertEquals(today.plusDays(2).toString(), label(cal, R.id.tv_check));
        click(cal.findViewById(R.id.tv_config));
        assertEquals("请选择离开时间", toast());
        // With check-in at today+2 the first booked day is today+5. So today+8 and today+6 lie
        // beyond the cap and are ignored, while today+5 itself is accepted as the leave day.
        tapDay(cal, today.plusDays(8));
        tapDay(cal, today.plusDays(6));
        assertEquals("", label(cal, R.id.tv_leave));
        tapDay(cal, today.plusDays(5));
        assertEquals(today.plusDays(5).toString(), label(cal, R.id.tv_leave));
        // 选好一段后,上限不再挡住已订日之后的新开始
        tapDay(cal, today.plusDays(8));
        assertEquals(today.plusDays(8).toString(), label(cal, R.id.tv_check));

        // Cancel clears both labels, so the next taps start a fresh range.
        click(cal.findViewById(R.id.tv_cancel));
        assertEquals("", label(cal, R.id.tv_check) + label(cal, R.id.tv_leave));
        // 最后一个已订日之后不设上限
        tapDay(cal, today.plusDays(8));
        tapDay(cal, today.plusDays(12));
        click(cal.findViewById(R.id.tv_config));
        assertEquals("￥1552.00", text(r, R.id.tv_price));

        // Picks the first guest in the dialog and ticks the agreement before reserving and paying,
        // so an order is written to the server.
        click(r, R.id.tv_add);
        click(((RecyclerView) dialog().findViewById(R.id.recycle)).getChildAt(0).findViewById(R.id.iv_icon));
        click(dialog().findViewById(R.id.tv_config));
        click(r, R.id.iv_agreement);
        click(r, R.id.tv_reserve);
        click(dialog().findViewById(R.id.tv_pay));
        JsonObject order = HomeJobsTest.newestOrder();
        // The stored order holds the leave day at midnight and the 4 nights. Its total is 155200,
        // which is 1552.00 times 100, and it lists one 388 entry per night.
        assertEquals(today.plusDays(12) + " 00:00:00", order.get("endTime").getAsString());
        assertEquals(4, order.get("day").getAsInt());
        assertEquals(155200, order.get("price").getAsLong());
        assertEquals("388,388,388,388", order.get("prices").getAsString());
    }

    /**
     * Reads the TextView's text under root; an empty string means the tap did not set that day.
     */
    static String label(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }

    /** 价格档“800以上”不设上限，“500-800”有上限；最低价总是发出 */
    @Test
    public void priceRangesBoundTheSearch() throws Exception {
        // A host publishes a Beijing listing priced 1500 so the top tier has a match. Signing back
        // in as the guest makes the search run with the guest's session.
        publishInBeijing(signIn("13800000001", "123456").getAuthorization(), "王府井公寓", 116.41, 1500);
        signIn("13800000002", "123456");
        MainActivity main = open(MainActivity.class);
        click(main, R.id.tv_search);
        SearchActivity search = (SearchActivity) next(main);
        RecyclerView list = search.findViewById(R.id.recycle);

        click(search, R.id.ll_search_two);
        // The fifth price entry, the tier without an upper bound, lists only the 1500 listing.
        click(((RecyclerView) popup().getContentView().findViewById(R.id.recycle)).getChildAt(4).findViewById(R.id.set_num_text));
        click(popup().getContentView().findViewById(R.id.tv_config));
        assertEquals("[王府井公寓]", titles(list).toString());

        click(search, R.id.ll_search_two);
        // The fourth entry has an upper bound, so the 1500 listing drops out and only the other
        // match remains.
        click(((RecyclerView) popup().getContentView().findViewById(R.id.recycle)).getChildAt(3).findViewById(R.id.set_num_text));
        click(popup().getContentView().findViewById(R.id.tv_config));
        assertEquals("[外滩老洋房]", titles(list).toString());
    }

    /** 保存过的城市在打开首页时先编码，列表围绕它 */
    @Test
    public void savedCityIsRestoredOnStart() throws Exception {
        // The saved area is read when MainActivity opens, so the area label and the first listed
        // house follow it rather than the fixed Hangzhou position.
        StorageUtil.saveSetting(app, "area", "成都市");
        MainActivity main = open(MainActivity.class);
        assertEquals("成都市", text(main, R.id.tv_area));
        assertEquals("宽窄巷子川西小院", titles((RecyclerView) main.findViewById(R.id.recycle)).get(0));
    }
}

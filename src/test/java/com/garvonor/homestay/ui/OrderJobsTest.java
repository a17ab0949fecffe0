package com.garvonor.homestay.ui;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.garvonor.homestay.AppTest;
import com.garvonor.homestay.MainActivity;
import com.garvonor.homestay.R;
import com.garvonor.homestay.bean.BaseModel;
import com.garvonor.homestay.http.HttpUtil;
import com.garvonor.homestay.ui.mine.activity.MyOrderActivity;
import com.garvonor.homestay.ui.mine.activity.MyOrderDetailsActivity;
import com.garvonor.homestay.utils.ContantParmer;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 订单相关的工作:房客的订单(分栏、取消、支付、详情、退款),房东的房源订单与确认入住,钱包与提现
 */
public class OrderJobsTest extends AppTest {

    @Test
    public void myOrdersByTabWithPullToRefreshAndPaging() throws Exception {
        signIn("13800000002", "123456");
        // Eleven orders is one more than a page of 10, so the second page holds exactly one.
        for (int k = 0; k < 11; k++) {
            // Each booking is on a different day so none blocks the next.
            book(101, 30 + k);
        }
        final Activity orders = myOrders(R.id.youke_dzf);
        assertEquals(0, ((ViewPager) orders.findViewById(R.id.id_viewPager)).getCurrentItem());
        final Fragment unpaid = page(orders, "0");
        shows("10", () -> titles(unpaid).size() + "");
        pull(unpaid, -1000, () -> titles(unpaid).size() == 11);//上推加载下一页
        backToOrders(() -> titles(unpaid).size() == 10);//回来时从第一页重新加载,不重复
        pull(unpaid, -1000, () -> titles(unpaid).size() == 11);
        pull(unpaid, -1000, () -> "没有更多数据了".equals(toast()));
        tap(row(unpaid, 0).findViewById(R.id.tv_one), () -> titles(unpaid).size() == 10);//到底后取消的订单离开列表

        book(102, 30);
        // House 102 on day 30 does not clash with the house 101 bookings, and refresh brings back
        // only the first page.
        pull(unpaid, 1000, () -> "河坊街老宅客栈".equals(titles(unpaid).get(0)));//下拉刷新:新订单在最前
        assertEquals(10, titles(unpaid).size());
        shows("[西湖边湖景两居]", () -> titles(page(orders, "2")).toString());
    }

    @Test
    public void cancelAndPayFromTheUnpaidTab() throws Exception {
        signIn("13800000002", "123456");
        // The newest order is listed first, so row 0 below is "cancelled" (day 32).
        final long kept = book(101, 30), cancelled = book(101, 32);
        final Fragment unpaid = page(myOrders(R.id.youke_dzf), "0");
        shows("2", () -> titles(unpaid).size() + "");

        click(row(unpaid, 0).findViewById(R.id.tv_two));//去支付:默认微信
        assertEquals("￥388.00", payDialogPrice());
        // WeChat is preselected; without its client the payment stops at a toast.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay), () -> "您还未安装微信客户端！".equals(toast()));
        click(row(unpaid, 0).findViewById(R.id.tv_two));//改用支付宝
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_zfb));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay), () -> "支付失败".equals(toast()));
        // A failed Alipay payment leaves the order unpaid (status 1).
        assertEquals("1", server.row("order", cancelled).get("istatus").getAsString());

        tap(row(unpaid, 0).findViewById(R.id.tv_one), () -> titles(unpaid).size() == 1);//取消订单,列表重新加载
        assertEquals("5", server.row("order", cancelled).get("istatus").getAsString());
        // Cancelling removes only that order's reserve rows; the other order keeps its one.
        assertEquals(0, reserved(cancelled));
        assertEquals(1, reserved(kept));
    }

    @Test
    public void orderDetailsOfUnpaidAndCheckedInOrders() throws Exception {
        signIn("13800000002", "123456");
        // 订单还没答回(网络不通)时点按钮不崩溃
        server.stop();
        Activity offline = open(MyOrderDetailsActivity.class, new Intent(app, MyOrderDetailsActivity.class).putExtra(ContantParmer.TYPE, "0").putExtra(ContantParmer.ID, 101L));
        click(offline, R.id.tv_call);
        click(offline, R.id.tv_one);
        click(offline, R.id.tv_two);
        restartBackend();
        // Signs in again on the restarted backend before booking.
        signIn("13800000002", "123456");
        final long id = book(101, 30);
        final Activity orders = myOrders(R.id.youke_dzf);
        shows("1", () -> titles(page(orders, "0")).size() + "");
        click(row(page(orders, "0"), 0));
        final Activity details = next(orders);
        // The address waits on both answers, so once it shows, every field below can be read
        // directly.
        shows("浙江省杭州市西湖区北山街", () -> text(details, R.id.tv_address));//订单和房源都已答复
        assertEquals("待付款", text(details, R.id.tv_type));
        assertEquals("订单编号 " + server.row("order", id).get("orderNo").getAsString(), text(details, R.id.tv_orderNo));
        assertEquals("西湖边湖景两居", text(details, R.id.tv_houseSourceTitle));
        assertEquals("￥388.00", text(details, R.id.tv_price));
        View person = ((RecyclerView) details.findViewById(R.id.recycle)).getLayoutManager().findViewByPosition(0);
        assertEquals("张伟", ((TextView) person.findViewById(R.id.tv_name)).getText().toString());
        Marker marker = ((MapView) details.findViewById(R.id.mapView)).getMap().getMapScreenMarkers().get(0);
        assertEquals(30.2596, marker.getPosition().latitude, 1e-6);

        click(details, R.id.tv_call);//拨房东电话
        Intent dial = shadowOf(details).getNextStartedActivity();
        // Only a dial screen with the host's number is started, never a call.
        assertEquals(Intent.ACTION_DIAL + " tel:13800000001", dial.getAction() + " " + dial.getData());
        click(details, R.id.tv_two);//支付宝支付
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_zfb));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay), () -> "支付失败".equals(toast()));
        tap(details.findViewById(R.id.tv_one), details::isFinishing);//取消订单
        assertEquals("订单已取消", toast());
        assertEquals("5", server.row("order", id).get("istatus").getAsString());

        // Order 301 is already in the data as checked in; deleting removes its row.
        click(row(page(orders, "2"), 0));//已入住的订单 301:删除
        final Activity checkedIn = next(orders);
        assertEquals("已入住", text(checkedIn, R.id.tv_type));
        shows("￥776.00", () -> text(checkedIn, R.id.tv_price));
        tap(checkedIn.findViewById(R.id.tv_one), checkedIn::isFinishing);
        assertEquals("订单已删除", toast());
        assertEquals(null, server.row("order", 301));
    }

    @Test
    public void refundRequestedRefusedAppliedAgainApprovedAndDeleted() throws Exception {
        signIn("13800000002", "123456");
        final long id = book(101, 30);
        // Paid on the backend side, so the order moves to the paid tab (type "1").
        server.markPaid(id);
        final Activity orders = myOrders(R.id.youke_yzf);
        shows("1", () -> titles(page(orders, "1")).size() + "");
        click(row(page(orders, "1"), 0));
        final Activity paid = next(orders);
        shows("￥388.00", () -> text(paid, R.id.tv_price));
        Activity details = paid;
        assertEquals("支付成功", text(details, R.id.tv_type));
        assertEquals("申请退款", text(details, R.id.tv_one));
        click(details, R.id.tv_one);
        Activity refund = next(details);
        assertEquals("￥388.00", text(refund, R.id.tv_price));
        // Checks run in this order: reason, account, then method; each toast stops the submit.
        click(refund, R.id.tv_config);
        assertEquals("输入退款理由", toast());
        type(refund, R.id.ed_content, "行程有变");
        click(refund, R.id.tv_config);
        assertEquals("输入退款账号", toast());
        type(refund, R.id.ed_number, "13800000002");
        click(refund, R.id.tv_config);
        assertEquals("选择退款方式", toast());
        click(refund, R.id.iv_icon_zfb);
        submit(details, refund);
        JsonObject o = server.row("order", id);
        // refundType 2 follows the Alipay choice; refundPrice is in fen, 388.00 × 100 = 38800.
        assertEquals("4 6 行程有变 2 13800000002 38800", o.get("istatus").getAsString() + " " + o.get("refundIstatus").getAsString()
                + " " + o.get("refundRemark").getAsString() + " " + o.get("refundType").getAsString() + " "
                + o.get("userAccount").getAsString() + " " + o.get("refundPrice").getAsString());
        final Fragment refunds = page(orders, "3");
        // The refund tab's first button shows the refund state, so it is polled after each change.
        backToOrders(() -> "退款中".equals(button(refunds)));

        server.refuseRefund(id, "已过退款期限");
        backToOrders(() -> "退款失败".equals(button(refunds)));
        click(row(refunds, 0));
        final Activity refused = next(orders);
        shows("退款失败 已过退款期限 再次申请", () -> text(refused, R.id.tv_type) + " " + text(refused, R.id.tv_cause)
                + " " + text(refused, R.id.tv_two));
        details = refused;
        click(details, R.id.tv_two);//再次申请
        refund = next(details);
        type(refund, R.id.ed_content, "行程有变");
        type(refund, R.id.ed_number, "13800000002");
        click(refund, R.id.iv_icon_wx);
        submit(details, refund);
        // A second request returns the refund state to 6, the same as the first request.
        assertEquals("6", server.row("order", id).get("refundIstatus").getAsString());

        server.approveRefund(id);
        backToOrders(() -> "退款成功".equals(button(refunds)));
        click(row(refunds, 0));
        final Activity done = next(orders);
        shows("退款成功 删除订单", () -> text(done, R.id.tv_type) + " " + text(done, R.id.tv_one));
        tap(done.findViewById(R.id.tv_one), done::isFinishing);
        assertEquals(null, server.row("order", id));
    }

    @Test
    public void hostConfirmsTheGuestsCheckInOnAPaidOrder() throws Exception {
        signIn("13800000002", "123456");
        final long id = book(101, 30);
        server.markPaid(id);
        signIn("13800000001", "123456");
        Activity hostOrders = next(landlordEntry(R.id.fangdong_dingdan));
        final Fragment notIn = page(hostOrders, "1");
        shows("西湖边湖景两居 入住人：张伟 13800000002", () -> titles(notIn).isEmpty() ? "" : ((TextView) row(notIn, 0)
                .findViewById(R.id.tv_title)).getText() + " " + ((TextView) row(notIn, 0).findViewById(R.id.tv_name)).getText());
        click(row(notIn, 0));
        final Activity details = next(hostOrders);
        shows("租客未入住 ¥388.00 西湖边湖景两居 确认租客入住", () -> text(details, R.id.tv_type) + " " + text(details, R.id.tv_price)
                + " " + text(details, R.id.tv_name) + " " + text(details, R.id.tv_two));
        assertEquals(1, ((RecyclerView) details.findViewById(R.id.recycle)).getAdapter().getItemCount());
        click(details, R.id.ll_call);//联系租客:第一位入住人
        Intent dial = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:13800000002", dial.getAction() + " " + dial.getData());
        tap(details.findViewById(R.id.tv_two), details::isFinishing);
        assertEquals("已确认入住", toast());
        assertEquals("3", server.row("order", id).get("istatus").getAsString());
        final Fragment checkedIn = page(hostOrders, "2");
        // Two orders: the existing checked-in order 301 plus the one just confirmed.
        pull(checkedIn, 1000, () -> titles(checkedIn).size() == 2);
        pull(notIn, 1000, () -> titles(notIn).isEmpty());

        signIn("13800000002", "123456");//房客那边也在已入住一栏
        final Fragment guestCheckedIn = page(myOrders(R.id.youke_yrz), "2");
        shows("2", () -> titles(guestCheckedIn).size() + "");
    }

    @Test
    public void walletShowsBalanceProfitsAndRecords() throws Exception {
        signIn("13800000002", "123456");
        // Paid today, so it counts as today's income as well as total: 776 + 388 = 1164.
        server.markPaid(book(101, 30));//今天的收入
        signIn("13800000001", "123456");
        final Activity wallet = next(landlordEntry(R.id.fangdong_yuer));
        waitUntil(() -> "1164.00".equals(text(wallet, R.id.tv_balance)) && records(wallet).size() == 2);
        assertEquals("总收益：¥1164.00 今日收益：¥388.00", text(wallet, R.id.tv_profit) + " " + text(wallet, R.id.tv_todayProfit));
        List<String> records = records(wallet);
        assertTrue(records.get(0), records.get(0).matches("订单收入：西湖边湖景两居 " + LocalDate.now() + " \\d\\d:\\d\\d \\+388.00"));
        assertEquals("订单收入：西湖边湖景两居 2025-04-20 10:05 +776.00", records.get(1));
    }

    @Test
    public void withdrawChecksAmountAndMethodThenLowersTheBalance() throws Exception {
        signIn("13800000001", "123456");
        // Withdraws 13235 fen through the interface: 77600 − 13235 = 64365, so 643.65 remains.
        HttpUtil.getIntence().create().withdraw(2, 13235, ContantParmer.getSessionId()).execute();//余额剩 643.65
        final Activity wallet = next(landlordEntry(R.id.fangdong_yuer));
        click(wallet, R.id.tv_tixian);
        final Activity withdraw = next(wallet);
        Thread.sleep(300);//等余额答复到达(界面上看不出)
        settle();
        click(withdraw, R.id.tv_config);
        assertEquals("请输入金额", toast());
        type(withdraw, R.id.ed_money, "100");
        click(withdraw, R.id.tv_config);
        assertEquals("选择提现方式", toast());
        click(withdraw, R.id.iv_icon_wx);
        type(withdraw, R.id.ed_money, "643.66");//多一分
        click(withdraw, R.id.tv_config);
        assertEquals("超出当前余额金额", toast());
        type(withdraw, R.id.ed_money, "643.65");//余额连分
        tap(withdraw.findViewById(R.id.tv_config), withdraw::isFinishing);
        assertEquals("提现申请已提交", toast());
        // The full balance was withdrawn, so nothing is left in the stored balance.
        assertEquals(0, server.row("user", 1).get("balance").getAsInt());

        // Hands the withdraw result back to the wallet, which reloads and adds the new record on
        // top.
        shadowOf(wallet).receiveResult(withdraw.getIntent(), shadowOf(withdraw).getResultCode(), shadowOf(withdraw).getResultIntent());
        waitUntil(() -> "0.00".equals(text(wallet, R.id.tv_balance)) && records(wallet).size() == 3);
        assertTrue(records(wallet).get(0), records(wallet).get(0).matches("提现到微信 " + LocalDate.now() + " \\d\\d:\\d\\d -643.65"));
    }

    // ---------------- 小工具 ----------------

    /** 房客用应用的接口下单:房源 house 从今天起 inDays 天后住一晚,返回订单 id */
    static long book(long house, int inDays) throws Exception {
        // Price and title come from the stored house row so the order matches what the app would
        // send.
        JsonObject h = server.row("house", house);
        LocalDate start = LocalDate.now().plusDays(inDays);
        Map<String, Object> query = new HashMap<>();
        query.put("houseSourceId", house);
        query.put("userId", ContantParmer.getUserId());
        query.put("houseInfo", h.get("houseSourceTitle").getAsString());
        query.put("hosterUserId", h.get("userId").getAsLong());
        query.put("startTime", start.toString());
        query.put("endTime", start.plusDays(1).toString());
        // "price" is in fen for one night; "prices" is the single nightly price in yuan.
        query.put("price", h.get("price").getAsInt() * 100);
        query.put("prices", h.get("price").getAsInt() + "");
        Map<String, Object> guest = new HashMap<>();
        guest.put("id", 201);
        guest.put("realName", "张伟");
        guest.put("idCard", "110101199001011234");
        guest.put("tel", "13800000002");
        Map<String, Object> body = new HashMap<>();
        body.put("checkInUser", Collections.singletonList(guest));
        BaseModel answer = HttpUtil.getIntence().create().orderInsert(query, body, ContantParmer.getSessionId()).execute().body();
        // Shows the server's message if the order is refused.
        assertEquals(answer.getMessage(), 200, answer.getCode());
        return Long.parseLong(String.valueOf(answer.getData()));
    }

    private static int reserved(long order) {
        int n = 0;
        for (JsonObject r : server.rows("reserve")) {
            n += r.get("orderId").getAsLong() == order ? 1 : 0;
        }
        return n;
    }

    /**
     * Kept so backToOrders can pause and resume the same screen instead of opening a new one.
     */
    private ActivityController<MyOrderActivity> orders;

    /** 从"我的"栏的入口打开我的订单 */
    private Activity myOrders(int entry) throws Exception {
        Activity main = open(MainActivity.class);
        click(main, R.id.ll_thr);
        click(main, entry);
        // Built from the intent the main screen tried to start; setup runs it up to resumed.
        orders = Robolectric.buildActivity(MyOrderActivity.class, nextIntent(main)).setup();
        settle();
        return orders.get();
    }

    /** 房东的"我的"栏:等房东一栏显示后点 entry */
    private Activity landlordEntry(int entry) {
        final Activity main = open(MainActivity.class);
        click(main, R.id.ll_thr);
        // The landlord section appears only after the account details arrive; clicking earlier
        // would hit a hidden entry.
        waitUntil(() -> main.findViewById(R.id.ll_fangdong).getVisibility() == View.VISIBLE);
        click(main, entry);
        return main;
    }

    /** 从别的界面回到我的订单(各栏在 onResume 重新加载) */
    private void backToOrders(Callable<Boolean> until) {
        // The tabs reload in onResume, so a pause and resume stands in for returning from another
        // screen.
        orders.pause().resume();
        waitUntil(until);
    }

    /** 提交退款申请:退款页带结果关闭,详情页随之关闭 */
    private static void submit(Activity details, final Activity refund) {
        tap(refund.findViewById(R.id.tv_config), refund::isFinishing);
        assertEquals("退款申请已提交", toast());
        // The result is passed to the details page by hand; that page closes on receiving it.
        shadowOf(details).receiveResult(refund.getIntent(), shadowOf(refund).getResultCode(), shadowOf(refund).getResultIntent());
        assertTrue(details.isFinishing());
    }

    /** 列表第一行的按钮文字 */
    private static String button(Fragment page) {
        // Null while the list is empty, so a polling check keeps waiting instead of failing on a
        // missing row.
        return titles(page).isEmpty() ? null : ((TextView) row(page, 0).findViewById(R.id.tv_one)).getText().toString();
    }

    /** 等到界面显示 expected(请求在后台线程,答复何时落到界面看不出);等不到时报实际显示的 */
    static void shows(final String expected, final Callable<String> actual) throws Exception {
        try {
            waitUntil(() -> expected.equals(actual.call()));
        } catch (AssertionError e) {
            // Runs once more after the timeout so the failure shows the actual text, not just a
            // timeout.
            assertEquals(expected, actual.call());
        }
    }

    /** 点一下,等到 until 成立(请求未必已到后端,settle 看不出来) */
    static void tap(View view, Callable<Boolean> until) {
        // performClick is false when the view has no click listener, which would make the wait
        // below pointless.
        assertTrue("点不到", view.performClick());
        waitUntil(until);
        // Settles after the condition so UI work queued by the answer also finishes.
        settle();
    }

    private static String payDialogPrice() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_price)).getText().toString();
    }

    /** 在列表上竖直拖动 dy 像素后松手:正为下拉刷新,负为上推加载 */
    static void pull(Fragment page, int dy, Callable<Boolean> until) {
        View refresh = page.getView().findViewById(R.id.refreshLayout);
        long t = SystemClock.uptimeMillis();
        // Pull-down starts at the top, pull-up at y 1000; for dy −1000 the finger goes from 1000
        // to 0.
        int y = dy > 0 ? 0 : 1000;
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        // A short first step lets the layout see the drag begin before the long move.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, y + Integer.signum(dy) * 40, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, y + dy, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, y + dy, 0));
        waitUntil(until);
    }

    /** 订单界面里 type 那一栏的列表 */
    static Fragment page(Activity activity, String type) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            // Tabs are found by their "type" argument; fragments without arguments are skipped.
            if (f.getArguments() != null && type.equals(f.getArguments().getString("type"))) {
                return f;
            }
        }
        throw new AssertionError("没有这一栏：" + type);
    }

    /** 把列表排开,返回第 pos 行 */
    static View row(Fragment page, int pos) {
        return row((RecyclerView) page.getView().findViewById(R.id.recycle), pos);
    }

    private static View row(RecyclerView list, int pos) {
        // A 20000 px tall layout makes every row exist, since findViewHolderForAdapterPosition is
        // null for rows not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** 余额明细各行:说明 时间 金额 */
    private static List<String> records(Activity wallet) {
        RecyclerView list = wallet.findViewById(R.id.recycle);
        List<String> out = new ArrayList<>();
        for (int k = 0; k < list.getAdapter().getItemCount(); k++) {
            View row = row(list, k);
            out.add(((TextView) row.findViewById(R.id.tv_title)).getText() + " " + ((TextView) row.findViewById(R.id.tv_time)).getText()
                    + " " + ((TextView) row.findViewById(R.id.tv_money)).getText());
        }
        return out;
    }

    static List<String> titles(Fragment page) {
        RecyclerView list = page.getView().findViewById(R.id.recycle);
        List<String> out = new ArrayList<>();
        for (int k = 0; k < list.getAdapter().getItemCount(); k++) {
            // Each row is laid out again before reading, so rows that were never on screen are
            // read too.
            out.add(((TextView) row(page, k).findViewById(R.id.tv_title)).getText().toString());
        }
        return out;
    }
}

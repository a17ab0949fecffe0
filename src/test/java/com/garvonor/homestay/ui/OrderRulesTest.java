/*
 * Checks which order tab each entry of the Mine section opens, which orders each tab shows to
 * guest and host, and how refund states appear on lists and details. Orders are created through
 * the app's HTTP interface and moved along by the test server with markPaid, refuseRefund and
 * approveRefund. The tests then open the order screens and wait, with shows or pull, until the tab
 * fragments display the expected text. Switching accounts with signIn changes whose session the
 * following calls and screens use.
 */
package com.garvonor.homestay.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.garvonor.homestay.AppTest;
import com.garvonor.homestay.MainActivity;
import com.garvonor.homestay.R;
import com.garvonor.homestay.http.HttpUtil;
import com.garvonor.homestay.ui.mine.activity.CustomerOrderActivity;
import com.garvonor.homestay.ui.mine.activity.MyOrderActivity;
import com.garvonor.homestay.utils.ContantParmer;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static com.garvonor.homestay.ui.OrderJobsTest.book;
import static com.garvonor.homestay.ui.OrderJobsTest.page;
import static com.garvonor.homestay.ui.OrderJobsTest.pull;
import static com.garvonor.homestay.ui.OrderJobsTest.row;
import static com.garvonor.homestay.ui.OrderJobsTest.shows;
import static com.garvonor.homestay.ui.OrderJobsTest.titles;
import static org.junit.Assert.assertEquals;

/**
 * 订单工作所依的规则:"我的"栏入口对应的分栏、各栏对应的订单状态(房客与房东),退款各状态的显示
 */
public class OrderRulesTest extends AppTest {

    @Test
    public void eachTabListsTheOrdersOfItsStatusForGuestAndHost() throws Exception {
        signIn("13800000002", "123456");
        // Builds orders in different states: 102 awaits payment, 103 is paid, 104 is paid and then
        // in refund, and 101 is cancelled so it should appear in no tab.
        book(102, 30);//待支付
        server.markPaid(book(103, 30));//已支付
        refund(paid(104));//退款中
        HttpUtil.getIntence().create().orderCancel(book(101, 30), ContantParmer.getSessionId()).execute();//已取消:哪栏都不在
        Activity main = open(MainActivity.class);
        click(main, R.id.ll_thr);
        int[] entries = {R.id.youke_my_order, R.id.youke_dzf, R.id.youke_yzf, R.id.youke_yrz, R.id.youke_tk};
        StringBuilder tabs = new StringBuilder();
        Intent intent = null;
        // Clicks each of the five entries and records the type extra of the intent it starts. The
        // all-orders and awaiting-payment entries both give 0, which yields 00123.
        for (int entry : entries) {
            click(main, entry);
            intent = nextIntent(main);
            tabs.append(intent.getIntExtra(ContantParmer.TYPE, -1));
        }
        assertEquals("00123", tabs.toString());
        String expected = "[河坊街老宅客栈][西溪湿地木屋][西湖边湖景两居][外滩老洋房]";
        // Opens the order list with the last captured intent, type 3, and joins the titles of all
        // four tabs; the cancelled 101 is absent.
        final Activity orders = open(MyOrderActivity.class, intent);
        shows(expected, () -> listed(orders));

        // The host account sees the same four orders in the same tabs.
        signIn("13800000001", "123456");
        main = open(MainActivity.class);
        click(main, R.id.ll_thr);
        click(main, R.id.fangdong_dingdan);
        final Activity hostOrders = next(main);
        shows(expected, () -> listed(hostOrders));
    }

    @Test
    public void refundStatesShownToGuestAndHost() throws Exception {
        signIn("13800000002", "123456");
        // A paid order with a refund request lands in tab 3.
        long id = paid(101);
        refund(id);
        final Activity orders = open(MyOrderActivity.class, new Intent(app, MyOrderActivity.class).putExtra(ContantParmer.TYPE, 3));
        shows("[西湖边湖景两居]", () -> titles(page(orders, "3")).toString());
        // While the refund is pending, the detail page shows the state and hides both the tv_one
        // and tv_two views.
        click(row(page(orders, "3"), 0));
        final Activity details = next(orders);
        shows("退款中 false false", () -> text(details, R.id.tv_type) + " " + details.findViewById(R.id.tv_one).isShown() + " "
                + details.findViewById(R.id.tv_two).isShown());

        signIn("13800000001", "123456");
        final Activity hostOrders = open(CustomerOrderActivity.class);
        final Fragment refunds = page(hostOrders, "3");
        shows("行程有变 退款中", () -> state(refunds));
        click(row(refunds, 0));
        final Activity hostDetails = next(hostOrders);
        shows("退款中 退款原因：行程有变 false false", () -> text(hostDetails, R.id.tv_type) + " " + text(hostDetails, R.id.tv_cause)
                + " " + hostDetails.findViewById(R.id.tv_one).isShown() + " " + hostDetails.findViewById(R.id.tv_two).isShown());

        // After the server refuses the refund, pull refreshes the host's refund tab until the
        // first row shows the refusal reason and the failed state.
        server.refuseRefund(id, "已过退款期限");
        pull(refunds, 1000, () -> "已过退款期限 退款失败".equals(state(refunds)));
        signIn("13800000002", "123456");
        // The guest applies again and the host's server approves it, so the row turns to the
        // success state and shows the guest's own reason again.
        refund(id);//房客再次申请后同意
        signIn("13800000001", "123456");
        server.approveRefund(id);
        pull(refunds, 1000, () -> "行程有变 退款成功".equals(state(refunds)));
        click(row(refunds, 0));
        final Activity done = next(hostOrders);
        shows("退款成功", () -> text(done, R.id.tv_type));
    }

    /**
     * Books the house through book with 30 as its argument, marks the order paid on the server and
     * returns the order id.
     */
    private static long paid(long house) throws Exception {
        long id = book(house, 30);
        server.markPaid(id);
        return id;
    }

    /** 房客用应用的接口申请全额退款 */
    private static void refund(long id) throws Exception {
        // Sends the stored order price as refundPrice so the refund covers the full amount. The
        // call uses the session of whoever is signed in and must return code 200.
        Map<String, Object> map = new HashMap<>();
        map.put("refundRemark", "行程有变");
        map.put("type", 2);
        map.put("refundPrice", server.row("order", id).get("price").getAsInt());
        map.put("userAccount", "13800000002");
        map.put("orderId", id);
        assertEquals(200, HttpUtil.getIntence().create().orderRefund(map, ContantParmer.getSessionId()).execute().body().getCode());
    }

    /** 四栏各自列出的房源 */
    private static String listed(Activity orders) {
        StringBuilder out = new StringBuilder();
        // Reads tab types 0 to 3 in order, so the joined string lists each tab's titles in tab
        // order.
        for (String type : new String[]{"0", "1", "2", "3"}) {
            out.append(titles(page(orders, type)));
        }
        return out.toString();
    }

    /** 房东退款栏第一行:原因 退款状态 */
    private static String state(Fragment page) {
        // An empty tab returns null, which never equals an expected string, so shows and pull keep
        // waiting.
        if (titles(page).isEmpty()) {
            return null;
        }
        View row = row(page, 0);
        // Joins the first row's tv_state text, the refund reason, and its tv_one text, the refund
        // state.
        return ((TextView) row.findViewById(R.id.tv_state)).getText() + " " + ((TextView) row.findViewById(R.id.tv_one)).getText();
    }
}

package com.garvonor.homestay.ui;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garvonor.homestay.AppTest;
import com.garvonor.homestay.MainActivity;
import com.garvonor.homestay.R;
import com.garvonor.homestay.bean.BaseModel;
import com.garvonor.homestay.http.HttpUtil;
import com.garvonor.homestay.ui.mine.activity.MyOrderActivity;
import com.garvonor.homestay.utils.ContantParmer;

import org.junit.Test;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 订单相关的工作:房客的订单(分栏、取消、支付、详情、退款),房东的房源订单与确认入住,钱包与提现
 */
public class OrderJobsTest extends AppTest {

    @Test
    public void myOrdersOpenOnTheTabTheMineEntryNames() throws Exception {
        Activity main = mine("13800000002");
        Activity orders = next(clickIn(main, R.id.youke_yrz));
        assertTrue(orders instanceof MyOrderActivity);
        assertEquals(2, ((ViewPager) orders.findViewById(R.id.id_viewPager)).getCurrentItem());
        assertEquals("[西湖边湖景两居]", titles(page(orders, "2")).toString());
    }

    // ---------------- 小工具 ----------------

    /** 登录后打开主界面的"我的"栏 */
    private Activity mine(String phone) throws Exception {
        signIn(phone, "123456");
        Activity main = open(MainActivity.class);
        click(main, R.id.ll_thr);
        return main;
    }

    private static Activity clickIn(Activity activity, int id) {
        click(activity, id);
        return activity;
    }

    /** 订单界面里 type 那一栏的列表 */
    private static Fragment page(Activity activity, String type) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && type.equals(f.getArguments().getString("type"))) {
                return f;
            }
        }
        throw new AssertionError("没有这一栏：" + type);
    }

    /** 把列表排开,返回第 pos 行 */
    private static View row(Fragment page, int pos) {
        RecyclerView list = page.getView().findViewById(R.id.recycle);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static List<String> titles(Fragment page) {
        RecyclerView list = page.getView().findViewById(R.id.recycle);
        List<String> out = new ArrayList<>();
        for (int k = 0; k < list.getAdapter().getItemCount(); k++) {
            out.add(((TextView) row(page, k).findViewById(R.id.tv_title)).getText().toString());
        }
        return out;
    }
}

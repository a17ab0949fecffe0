/*
 * Drives the homestay app under Robolectric to check publishing a listing and the host's "my
 * listings" screens against the backend's stored rows. The static helpers wrap the waits the
 * screens need. Each one hands waitUntil a condition, so the next step runs only after the network
 * answer it depends on. item lays a RecyclerView out before a row is read. Tests move between
 * activities with next and back, then check both the views and server.rows/server.row. The
 * assertions expect six house rows before a test adds its own, so get(6) is the first new one.
 */
package com.garvonor.homestay.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.garvonor.homestay.AppTest;
import com.garvonor.homestay.R;
import com.garvonor.homestay.ui.mine.activity.HousingReleaseActivity;
import com.google.gson.JsonObject;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.amap.api.maps.model.Marker;
import com.garvonor.homestay.MainActivity;
import com.garvonor.homestay.http.HttpUtil;
import com.garvonor.homestay.ui.home.HomeFragment;
import com.garvonor.homestay.ui.mine.activity.MyFaBuDetailsActivity;
import com.garvonor.homestay.utils.AliMapLocation;
import com.garvonor.homestay.utils.ContantParmer;
import com.garvonor.homestay.view.AreaPopWindow;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 发布房源与管理我的房源：发布的每一步、草稿、按状态的列表、上架下架编辑删除、房源详情、出租日期
 */
public class PublishJobsTest extends AppTest {

    /** 点按钮并看提示 */
    static void toastOn(Activity a, int id, String expected) {
        // Clicks, then waits for the toast rather than reading it at once, because many of these
        // messages come from a network callback.
        click(a, id);
        shows(expected);
    }

    /** 等到提示 expected(网络回调的提示要等应答) */
    static void shows(final String expected) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // expected is the receiver, so a null toast text counts as "not yet" instead of
                // throwing.
                return expected.equals(toast());
            }
        });
    }

    /** 等到列表第一行的标题是 title */
    static void first(final RecyclerView rv, final String title) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The count check comes first so item is never asked for a row the adapter does
                // not have yet.
                return rv.getAdapter().getItemCount() > 0 && title.equals(((android.widget.TextView) item(rv, 0).findViewById(R.id.tv_name)).getText().toString());
            }
        });
    }

    /** 等到界面上 id 的文字是 expected */
    static void until(final Activity a, final int id, final String expected) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Same pattern as shows: comparing from expected keeps a null text in the waiting
                // state.
                return expected.equals(text(a, id));
            }
        });
    }

    /** 等 from 启动了下一个界面(在网络应答之后启动的) */
    static Activity started(final Activity from) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Peeking does not consume the started intent, which leaves it for next(from)
                // after the wait.
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        return next(from);
    }

    /** 等列表答到第 pos 行再取它 */
    static View pick(final RecyclerView rv, final int pos) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Needs more than pos rows: pos 3 waits for a count of at least 4.
                return rv.getAdapter().getItemCount() > pos;
            }
        });
        return item(rv, pos);
    }

    /** 在地区弹窗里逐级点选省、市、区(每级等下一级的列表答回) */
    static PopupWindow area(Activity one, int... picks) {
        // The popup is read from the activity's private areaPopWindow field and must already be
        // open from a tv_area click, as the assertion requires.
        final AreaPopWindow pop = ReflectionHelpers.getField(one, "areaPopWindow");
        assertTrue(pop.isShowing());
        RecyclerView areas = pop.getContentView().findViewById(R.id.rv_list);
        for (int k = 0; k < picks.length; k++) {
            // Pick k may only be clicked once the popup shows level k+1 ("1", "2", then "3"), so a
            // click never lands on the previous level's list. area(one, 2, 0, 1) clicks row 2 at
            // level 1, row 0 at level 2 and row 1 at level 3.
            final String level = String.valueOf(k + 1);
            waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return pop.getAreaType().equals(level);
                }
            });
            click(pick(areas, picks[k]));
        }
        // Returned so callers can assert that the popup closed after the last pick.
        return pop;
    }

    /** 等到列表有 n 行 */
    static void rows(final RecyclerView rv, final int n) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Exact equality, so the wait also continues while the list holds more than n
                // rows.
                return rv.getAdapter().getItemCount() == n;
            }
        });
    }

    /** 列表第 pos 行(先排好版) */
    static View item(RecyclerView rv, int pos) {
        // A fixed 1080-pixel width, an unspecified height and a layout at the full measured height
        // give every row a bound view holder. Without a layout pass,
        // findViewHolderForAdapterPosition finds nothing and .itemView would throw.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /**
     * Searches only the most recent dialog Robolectric recorded, after asserting that it is still
     * showing; an id not in that dialog yields whatever findViewById returns.
     */
    static View dialog(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("对话框没开", d.isShowing());
        return d.findViewById(id);
    }

    /** 把 sub 的结果交回启动它的 from */
    static void back(Activity from, Activity sub) {
        assertTrue("没有关闭", sub.isFinishing());
        // receiveResult matches sub's launch intent to from's earlier request, so from's
        // onActivityResult gets sub's result code and data; settle() runs before the caller checks
        // from.
        shadowOf(from).receiveResult(sub.getIntent(), shadowOf(sub).getResultCode(), shadowOf(sub).getResultIntent());
        settle();
    }

    /** 房源列表页某个标签("0".."3")的页面 */
    static Fragment page(Activity release, String type) {
        for (Fragment f : ((AppCompatActivity) release).getSupportFragmentManager().getFragments()) {
            // Each tab fragment carries its tab in the "type" argument. By what the tests check,
            // "0" holds drafts (istatus 4), "1" listings under review (istatus 5), "2" listed ones
            // and "3" the rejected tab.
            if (type.equals(f.getArguments().getString("type"))) {
                return f;
            }
        }
        throw new AssertionError("没有标签" + type);
    }

    static RecyclerView tab(Activity release, String type) {
        // The fragment must already have created its view, since the list is looked up inside it.
        return page(release, type).getView().findViewById(R.id.recycle);
    }

    /** 下拉刷新或上拉加载更多 */
    static void pull(Activity release, String type, boolean more) {
        TwinklingRefreshLayout layout = page(release, type).getView().findViewById(R.id.refreshLayout);
        if (more) {
            // Loading more goes through startLoadingMore by reflection, while a refresh uses the
            // public startRefresh; settle() follows either way.
            ReflectionHelpers.callInstanceMethod(layout, "startLoadingMore");
        } else {
            layout.startRefresh();
        }
        settle();
    }

    static void png(String name) throws Exception {
        // mkdirs returns false when Pictures already exists, which is fine because only the
        // folder's presence matters. The 4x4 PNG gives the gallery screen a file to show.
        File dir = new File(Environment.getExternalStorageDirectory(), "Pictures");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Signs in as the host and walks every step of a new listing. Each validation toast is checked
     * in order before the field it names is filled. Then the stored house row and the under-review
     * tab are checked.
     */
    @Test
    public void publishNewListingThroughEveryStep() throws Exception {
        signIn("13800000001", "123456");
        Activity release = open(HousingReleaseActivity.class);
        click(release, R.id.rightText);
        // 第一步:地区、地址、门牌号、地图上的位置
        Activity one = next(release);
        toastOn(one, R.id.tv_next, "请选择地区");
        click(one, R.id.tv_area);
        assertFalse(area(one, 2, 0, 1).isShowing());//浙江省 杭州市 西湖区,选完就关
        assertEquals("浙江省杭州市西湖区", text(one, R.id.tv_area));
        // 改选省份后从“区”标签点一个区:旧省的市不算进所选,拼不出错配的地区
        click(one, R.id.tv_area);
        View tabs = ((AreaPopWindow) ReflectionHelpers.getField(one, "areaPopWindow")).getContentView();
        click(tabs.findViewById(R.id.tv_prv));
        click(pick((RecyclerView) tabs.findViewById(R.id.rv_list), 0));
        click(tabs.findViewById(R.id.tv_area));
        click(pick((RecyclerView) tabs.findViewById(R.id.rv_list), 0));
        assertEquals("", text(one, R.id.tv_area));
        click(one, R.id.tv_area);
        // Starting again from the province tab restores the full three-level choice.
        click(tabs.findViewById(R.id.tv_prv));
        assertFalse(area(one, 2, 0, 1).isShowing());
        assertEquals("浙江省杭州市西湖区", text(one, R.id.tv_area));
        toastOn(one, R.id.tv_next, "请输入详情地址");
        type(one, R.id.ed_areaDetail, "北山街");
        toastOn(one, R.id.tv_next, "请输入门牌号");
        type(one, R.id.ed_areaNum, "9号");
        toastOn(one, R.id.tv_next, "请选择地图上的位置");
        click(one, R.id.tv_amap);
        Activity map = next(one);
        ((MapView) map.findViewById(R.id.mapView)).getMap().moveCamera(CameraUpdateFactory.newLatLng(new LatLng(30.26, 120.15)));
        // The camera was moved to 30.26, 120.15 before confirming; after back, tv_amap reads 杭州市.
        click(map, R.id.tv_config);
        back(one, map);
        assertEquals("杭州市", text(one, R.id.tv_amap));
        click(one, R.id.tv_next);
        // 第二、三步:建筑类型、空间类型
        Activity two = next(one);
        toastOn(two, R.id.tv_next, "请选择房源所属的建筑类型");
        // Building row 3 is stored below as houseSourceType "4", one more than the row index.
        click(pick((RecyclerView) two.findViewById(R.id.recycle), 3).findViewById(R.id.ll_lin));//精品客栈
        click(two, R.id.tv_next);
        Activity three = next(two);
        toastOn(three, R.id.tv_next, "请选择房客入住的空间类型");
        // Space row 1 is stored as spaceType "2".
        click(pick((RecyclerView) three.findViewById(R.id.recycle), 1).findViewById(R.id.ll_lin));//独立房间
        click(three, R.id.tv_next);
        Activity four = next(three);
        assertEquals("精品客栈", text(four, R.id.tv_fylx));
        assertEquals("独立房间", text(four, R.id.tv_czlx));

        // 基本信息
        toastOn(four, R.id.tv_config, "请填写基本信息");
        click(four, R.id.ll_one);
        Activity info = next(four);
        toastOn(info, R.id.tv_next, "请选择房屋类型");
        click(info, R.id.tv_huType);
        // Confirming the room dialog untouched gives the default layout checked next.
        click(dialog(R.id.tv_config));
        assertEquals("1室1厅1卫0厨0阳台", text(info, R.id.tv_huType));
        toastOn(info, R.id.tv_next, "请输入出租面积");
        // The trailing dot is deliberate: the stored leaseArea below is "45".
        type(info, R.id.ed_mianNum, "45.");
        toastOn(info, R.id.tv_next, "请输入宜居人数");
        type(info, R.id.ed_manNum, "3");
        toastOn(info, R.id.tv_next, "请选择是否与房东共居");
        click(info, R.id.tv_isWeter);
        // Row 0 of the cohabiting dialog is stored as isWithHoster "1".
        click(item((RecyclerView) dialog(R.id.recycle), 0));
        click(info, R.id.tv_next);
        back(four, info);
        assertEquals("已填写", text(four, R.id.tv_jbxx));

        // 床铺:加两张,改第一张,删第二张
        toastOn(four, R.id.tv_config, "请填写床铺信息");
        click(four, R.id.ll_two);
        Activity beds = next(four);
        toastOn(beds, R.id.tv_config, "请添加床铺");
        RecyclerView bedList = beds.findViewById(R.id.recycle);
        // Adds two beds, 2.0 and 1.9 long, both 1.5 wide.
        for (String len : new String[]{"2.0", "1.9"}) {
            click(beds, R.id.tv_add);
            ((android.widget.TextView) dialog(R.id.ed_long)).setText(len);
            ((android.widget.TextView) dialog(R.id.ed_wide)).setText("1.5");
            click(dialog(R.id.tv_config));
        }
        // Row 0 becomes a single bed 1.2 wide and row 1 is deleted. The one bed left is stored as
        // bed_type "1", bed_long "2.0", wide "1.2".
        click(item(bedList, 0));
        dialog(R.id.rb_single).performClick();
        ((android.widget.TextView) dialog(R.id.ed_wide)).setText("1.2");
        click(dialog(R.id.tv_config));
        click(item(bedList, 1));
        click(dialog(R.id.tv_del));
        assertEquals(1, bedList.getAdapter().getItemCount());
        click(beds, R.id.tv_config);
        back(four, beds);

        // 描述:标题最多20字,其余最多150字
        toastOn(four, R.id.tv_config, "请填写房源描述");
        click(four, R.id.ll_three);
        Activity describe = next(four);
        toastOn(describe, R.id.tv_config, "请完善房源标题");
        click(describe, R.id.tv_fybt);
        ((android.widget.TextView) dialog(R.id.ed_content)).setText("湖边的安静小院，推窗见山，步行到西湖只要五分钟");
        click(dialog(R.id.tv_config));
        // The typed title has 23 characters; only the first 20 are kept, ending at 只要, which is
        // the text the review tab shows at the end.
        assertEquals(20, text(describe, R.id.tv_fybt).length());
        toastOn(describe, R.id.tv_config, "请完善内部情况");
        click(describe, R.id.tv_nbqk);
        ((android.widget.TextView) dialog(R.id.ed_content)).setText(new String(new char[200]).replace('\0', '房'));
        click(dialog(R.id.tv_config));
        // 200 characters typed, 150 kept.
        assertEquals(150, text(describe, R.id.tv_nbqk).length());
        click(describe, R.id.tv_config);
        back(four, describe);

        // 配套设施:第一组的热水和第三组的无线网络
        toastOn(four, R.id.tv_config, "请选择配套设施");
        click(four, R.id.ll_four);
        Activity mating = next(four);
        toastOn(mating, R.id.tv_config, "请选择配套设施");
        RecyclerView groups = mating.findViewById(R.id.recycle);
        // All six facility groups must be present before the first item of group 0 and of group 2
        // is tapped; these are stored as supportingId 6 and 21.
        rows(groups, 6);
        click(item((RecyclerView) item(groups, 0).findViewById(R.id.rv_list), 0).findViewById(R.id.iv_type));
        click(item((RecyclerView) item(groups, 2).findViewById(R.id.rv_list), 0).findViewById(R.id.iv_type));
        click(mating, R.id.tv_config);
        back(four, mating);

        // 照片:五组各从相册选一张,选后即上传
        for (int k = 1; k <= 5; k++) {
            // One file per photo group.
            png("room" + k + ".png");
        }
        click(four, R.id.ll_six);
        Activity pics = next(four);
        int[] grids = {R.id.one_recycle, R.id.two_recycle, R.id.three_recycle, R.id.four_recycle, R.id.five_recycle};
        for (int k = 0; k < 5; k++) {
            // Each group's grid has its add cell at position 0.
            click(item((RecyclerView) pics.findViewById(grids[k]), 0).findViewById(R.id.ll_add));
            click(dialog(R.id.tv_photo));
            Activity gallery = next(pics);
            GridView grid = findGrid(gallery.getWindow().getDecorView());
            // Gallery image k goes to group k.
            grid.performItemClick(null, k, k);
            click(((ViewGroup) ((ViewGroup) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0)).getChildAt(2));//完成
            if (k == 0) {
                // 第 1 组的上传还没答回就去加第 2 组:答回仍记在第 1 组
                shadowOf(pics).receiveResult(gallery.getIntent(), shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
                continue;
            }
            back(pics, gallery);
            // The field names follow the same order as grids.
            final List<?> uploaded = ReflectionHelpers.getField(pics, new String[]{"oneImageList", "twoImageList", "thrImageList", "forImageList", "fivImageList"}[k]);
            waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return uploaded.size() == 1;
                }
            });
            // After one upload the grid holds two items: the photo plus one more.
            assertEquals(2, ((RecyclerView) pics.findViewById(grids[k])).getAdapter().getItemCount());
        }
        assertEquals(1, ((List<?>) ReflectionHelpers.getField(pics, "oneImageList")).size());
        click(pics, R.id.tv_next);
        back(four, pics);
        assertEquals("已填写", text(four, R.id.tv_fyzp));

        // 价格、规则
        toastOn(four, R.id.tv_config, "请输入价格");
        type(four, R.id.ed_money, "299");
        toastOn(four, R.id.tv_config, "请阅读并同意《房客规则》《房源上线标准》");
        ((CheckBox) four.findViewById(R.id.cb_check)).setChecked(true);
        toastOn(four, R.id.tv_config, "已提交审核");
        // The final submit closes the hub and all three earlier steps.
        assertTrue(four.isFinishing() && one.isFinishing() && two.isFinishing() && three.isFinishing());

        // istatus "5" is the under-review status that tab "1" lists below.
        JsonObject h = server.rows("house").get(6);
        assertEquals("5", h.get("istatus").getAsString());
        assertEquals("330106", h.get("county").getAsString());
        assertEquals("北山街", h.get("address").getAsString());
        assertEquals("杭州市", h.get("position").getAsString());
        assertEquals("4", h.get("houseSourceType").getAsString());
        assertEquals("2", h.get("spaceType").getAsString());
        assertEquals("45", h.get("leaseArea").getAsString());
        assertEquals("1", h.get("isWithHoster").getAsString());//是
        assertEquals("[{\"id\":0,\"bed_type\":\"1\",\"bed_long\":\"2.0\",\"wide\":\"1.2\"}]", h.get("bedJson").toString());
        assertEquals("[{\"supportingId\":\"6\"},{\"supportingId\":\"21\"}]", h.get("supportingJson").toString());
        assertEquals(5, h.getAsJsonArray("picJson").size());
        assertEquals(299, h.get("price").getAsInt());
        // 审核中的标签里有它
        release = open(HousingReleaseActivity.class);
        RecyclerView review = tab(release, "1");
        rows(review, 1);
        // The 23-character title appears cut to its first 20 characters.
        assertEquals("湖边的安静小院，推窗见山，步行到西湖只要", ((android.widget.TextView) item(review, 0).findViewById(R.id.tv_name)).getText().toString());
    }

    /** 从房源发布页走完前三步,到达汇总页;返回 {发布页, 第一步, 第二步, 第三步, 汇总页} */
    Activity[] toHub() throws Exception {
        // Uses the first province, city and county rows (stored as county 310101, as
        // hubReopensEarlierStepsToEditThem checks). It confirms the map without moving it and
        // takes row 0 of both type lists. Callers index the result, with [4] being the hub.
        Activity release = open(HousingReleaseActivity.class);
        click(release, R.id.rightText);
        Activity one = next(release);
        click(one, R.id.tv_area);
        area(one, 1, 0, 0);
        type(one, R.id.ed_areaDetail, "中山东一路");
        type(one, R.id.ed_areaNum, "3号");
        click(one, R.id.tv_amap);
        Activity map = next(one);
        click(map, R.id.tv_config);
        back(one, map);
        click(one, R.id.tv_next);
        Activity two = next(one);
        click(pick((RecyclerView) two.findViewById(R.id.recycle), 0).findViewById(R.id.ll_lin));
        click(two, R.id.tv_next);
        Activity three = next(two);
        click(pick((RecyclerView) three.findViewById(R.id.recycle), 0).findViewById(R.id.ll_lin));
        click(three, R.id.tv_next);
        return new Activity[]{release, one, two, three, next(three)};
    }

    /**
     * Back press plus "save" keeps a draft with istatus "4" and the typed price; topBack plus
     * "cancel" drops the listing.
     */
    @Test
    public void leavingTheHubSavesADraftOrDropsTheListing() throws Exception {
        signIn("13800000001", "123456");
        Activity[] flow = toHub();
        type(flow[4], R.id.ed_money, "199");
        flow[4].onBackPressed();
        assertEquals("是否保存为草稿", ((android.widget.TextView) dialog(R.id.tv_content)).getText().toString());
        click(dialog(R.id.tv_config));
        shows("已保存为草稿");
        assertTrue(flow[1].isFinishing() && flow[2].isFinishing() && flow[3].isFinishing() && flow[4].isFinishing());
        JsonObject h = server.rows("house").get(6);
        assertEquals("4", h.get("istatus").getAsString());
        assertEquals("中山东一路", h.get("address").getAsString());
        assertEquals(199, h.get("price").getAsInt());
        rows(tab(open(HousingReleaseActivity.class), "0"), 1);

        flow = toHub();
        click(flow[4], R.id.topBack);
        click(dialog(R.id.tv_cancel));
        assertTrue(flow[1].isFinishing() && flow[4].isFinishing());
        // Seven rows: the six from before plus the draft saved above, so the dropped flow added
        // none.
        assertEquals(7, server.rows("house").size());
    }

    @Test
    public void hubReopensEarlierStepsToEditThem() throws Exception {
        signIn("13800000001", "123456");
        Activity four = toHub()[4];
        click(four, R.id.ll_seven);
        Activity two = next(four);
        assertEquals("确定", text(two, R.id.tv_next));
        click(pick((RecyclerView) two.findViewById(R.id.recycle), 2).findViewById(R.id.ll_lin));
        click(two, R.id.tv_next);
        back(four, two);
        assertEquals("酒店式公寓", text(four, R.id.tv_fylx));
        click(four, R.id.ll_location);
        Activity one = next(four);
        assertEquals("中山东一路", text(one, R.id.ed_areaDetail));
        type(one, R.id.ed_areaNum, "5号");
        click(one, R.id.tv_next);
        back(four, one);
        four.onBackPressed();
        click(dialog(R.id.tv_config));
        shows("已保存为草稿");
        JsonObject h = server.rows("house").get(6);
        assertEquals("3", h.get("houseSourceType").getAsString());
        assertEquals("5号", h.get("houseNum").getAsString());
        assertEquals("310101", h.get("county").getAsString());
    }

    /** 经应用的接口客户端以房东身份发布一套完整房源,返回它的 id */
    static long publishByApi(String token, String istatus, String title, String describe) throws Exception {
        // Skips the screens and sends one publish call with fixed details; only status, title and
        // description vary, and describe may be empty.
        Map<String, Object> map = new HashMap<>();
        map.put("istatus", istatus);
        map.put("houseSourceTitle", title);
        map.put("houseDescribe", describe);
        map.put("internalSituation", "两室一厅");
        map.put("leaseArea", "60");
        map.put("count", "2");
        map.put("bedroomNum", 2);
        map.put("price", 260);
        map.put("latitude", 30.27);
        map.put("longitude", 120.15);
        map.put("spaceType", "1");
        map.put("bedJson", Collections.singletonList(Collections.singletonMap("bed_type", "2")));
        map.put("supportingJson", Arrays.asList(Collections.singletonMap("supportingId", "6"), Collections.singletonMap("supportingId", "15")));
        map.put("picJson", Arrays.asList(Collections.singletonMap("picUrl", "/a.jpg"), Collections.singletonMap("picUrl", "/b.jpg"), Collections.singletonMap("picUrl", "/c.jpg")));
        // execute() runs the call synchronously, so the stored row exists once code 200 is
        // checked.
        assertEquals(200, HttpUtil.getIntence().create().getPublishHouse(token, map).execute().body().getCode());
        List<JsonObject> rows = server.rows("house");
        // Takes the id from the last house row, which relies on the backend appending the new
        // listing at the end.
        return rows.get(rows.size() - 1).get("id").getAsLong();
    }

    @Test
    public void myListingsByTabWithPagingAndTheirActions() throws Exception {
        String token = signIn("13800000001", "123456").getAuthorization();
        // Thirteen drafts. Tab "0" shows the first ten with the newest, 草稿13, on top, and tab "2"
        // starts with four rows.
        for (int k = 1; k <= 13; k++) {
            publishByApi(token, "4", "草稿" + k, "");
        }
        Activity release = open(HousingReleaseActivity.class);
        RecyclerView drafts = tab(release, "0");
        rows(drafts, 10);
        assertEquals("草稿13", ((android.widget.TextView) item(drafts, 0).findViewById(R.id.tv_name)).getText().toString());
        rows(tab(release, "2"), 4);

        // 提交上架(确认)
        click(item(drafts, 0).findViewById(R.id.tv_thr));
        assertEquals("提交上架后将不可修改，确定提交吗？", ((android.widget.TextView) dialog(R.id.tv_content)).getText().toString());
        click(dialog(R.id.tv_config));
        shows("已提交审核");
        assertEquals("5", server.row("house", 1012).get("istatus").getAsString());
        first(drafts, "草稿12");

        // 从详情删除(确认),列表随之刷新
        click(item(drafts, 0));
        final Activity details = next(release);
        click(details, R.id.iv_more);
        click(item((RecyclerView) dialog(R.id.recycle), 0));
        // The details screen finishes itself once the deletion answers, so the backend row is
        // already gone when checked.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return details.isFinishing();
            }
        });
        assertEquals(null, server.row("house", 1011));
        back(release, details);
        first(drafts, "草稿11");

        // 下架(确认)
        RecyclerView listed = tab(release, "2");
        // Tab "2" drops to three rows and house 104 gets istatus "2", so row 0 there was house
        // 104.
        click(item(listed, 0).findViewById(R.id.tv_one));
        click(dialog(R.id.tv_config));
        rows(listed, 3);
        assertEquals("2", server.row("house", 104).get("istatus").getAsString());

        // 编辑未通过的:汇总页从后台填好,改价格再提交
        pull(release, "3", false);
        RecyclerView rejected = tab(release, "3");
        rows(rejected, 1);
        click(item(rejected, 0).findViewById(R.id.tv_thr));
        final Activity four = next(release);
        // The hub fills from the backend, so the test waits for tv_jbxx before reading the other
        // fields.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(four, R.id.tv_jbxx).equals("已填写");
            }
        });
        assertEquals("已填写", text(four, R.id.tv_fyzp));
        assertEquals("老洋房", text(four, R.id.tv_fylx));
        assertEquals("588", text(four, R.id.ed_money));
        type(four, R.id.ed_money, "618");
        ((CheckBox) four.findViewById(R.id.cb_check)).setChecked(true);
        toastOn(four, R.id.tv_config, "已提交审核");
        JsonObject h = server.row("house", 104);
        assertEquals("5", h.get("istatus").getAsString());
        assertEquals(618, h.get("price").getAsInt());
        // Title and the two beds are unchanged, so the edit keeps the fields not touched on
        // screen.
        assertEquals("外滩老洋房", h.get("houseSourceTitle").getAsString());
        assertEquals(2, h.getAsJsonArray("bedJson").size());

        // 从详情下架(确认),已通过一栏随之刷新
        String title = ((android.widget.TextView) item(listed, 0).findViewById(R.id.tv_name)).getText().toString();
        click(item(listed, 0).findViewById(R.id.tv_two));//查看详情
        final Activity listedDetails = next(release);
        until(listedDetails, R.id.tv_houseSourceTitle, title);
        click(listedDetails, R.id.tv_one);
        click(dialog(R.id.tv_config));
        waitUntil(listedDetails::isFinishing);
        assertEquals("房源已下架", toast());
        back(release, listedDetails);
        rows(listed, 2);

        // 分页:11 个草稿,第二页加上最后一个,再往后没有了
        pull(release, "0", true);
        rows(drafts, 11);
        pull(release, "0", true);
        shows("没有更多数据了");
        // Ten drafts are left after this submit, and a reload from page one shows all ten.
        click(item(drafts, 0).findViewById(R.id.tv_thr));//到底后提交上架:从第一页重新加载
        click(dialog(R.id.tv_config));
        rows(drafts, 10);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)//按真实字宽排版,长文字才有多行
    public void listingDetailsAndApproval() throws Exception {
        // 详情还没答回(网络不通)时点“查看原因”不崩溃
        server.stop();
        // With the server stopped, the details of house 104 never load, and tapping tv_message2
        // must not crash.
        click(open(MyFaBuDetailsActivity.class, new Intent(app, MyFaBuDetailsActivity.class).putExtra(ContantParmer.TYPE, "3").putExtra(ContantParmer.ID, 104L)), R.id.tv_message2);
        restartBackend();
        String token = signIn("13800000001", "123456").getAuthorization();
        // 150 characters, long enough for the description to fold.
        String longText = new String(new char[150]).replace('\0', '静');
        long id = publishByApi(token, "5", "断桥边的小楼", longText);
        // The reason is shown with a 原因： prefix in the rejected tab and bare in the dialog.
        server.rejectListing(id, "照片不清晰");
        Activity release = open(HousingReleaseActivity.class);
        RecyclerView rejected = tab(release, "3");
        rows(rejected, 1);
        assertEquals("原因：照片不清晰", ((android.widget.TextView) item(rejected, 0).findViewById(R.id.tv_content)).getText().toString());
        click(item(rejected, 0));
        Activity details = next(release);
        until(details, R.id.tv_houseSourceTitle, "断桥边的小楼");
        click(details, R.id.tv_message2);
        assertEquals("照片不清晰", ((android.widget.TextView) dialog(R.id.tv_content)).getText().toString());
        // 图片和计数
        assertEquals("3", text(details, R.id.tv_image_count));
        ((ViewPager) details.findViewById(R.id.viewpager)).setCurrentItem(2);
        assertEquals("3", text(details, R.id.tv_image_index));
        // 长文字折起,点开展开
        assertEquals(View.VISIBLE, details.findViewById(R.id.tv_houseDescribeBtn).getVisibility());
        click(details, R.id.tv_houseDescribeBtn);
        assertEquals("收起", text(details, R.id.tv_houseDescribeBtn));
        assertEquals(10000, ((android.widget.TextView) details.findViewById(R.id.tv_houseDescribe)).getMaxLines());
        // 配套设施、地图标记
        assertEquals(2, ((RecyclerView) details.findViewById(R.id.recycle)).getAdapter().getItemCount());
        List<Marker> markers = ((MapView) details.findViewById(R.id.mapView)).getMap().getMapScreenMarkers();
        assertEquals(1, markers.size());
        assertEquals(30.27, markers.get(0).getPosition().latitude, 1e-6);

        // 另一套审核通过后在已通过标签和首页列表里
        server.approveListing(publishByApi(token, "5", "湖畔新居", ""));
        release = open(HousingReleaseActivity.class);
        rows(tab(release, "2"), 5);
        // Sets the static location to publishByApi's coordinates before the main screen opens.
        AliMapLocation.latitude = 30.27;
        AliMapLocation.longitude = 120.15;
        Activity main = open(MainActivity.class);
        for (Fragment f : ((AppCompatActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                final RecyclerView homeList = f.getView().findViewById(R.id.recycle);
                waitUntil(new Callable<Boolean>() {
                    @Override
                    public Boolean call() {
                        return homeList.getAdapter().getItemCount() > 0;
                    }
                });
                // The expected title carries a trailing "|".
                assertEquals("湖畔新居|", ((android.widget.TextView) item(homeList, 0).findViewById(R.id.tv_title)).getText().toString());
                return;
            }
        }
        // Reached only when no HomeFragment is among the main screen's fragments.
        throw new AssertionError("没有首页");
    }

    @Test
    public void bookedDatesShowAsTaken() throws Exception {
        // A guest books house 101 by API for the nights of today+3 and today+4. The host then
        // opens 101 as a listed house, and tv_thr starts the dates screen, which itself implements
        // the intercept listener; true means the day cannot be chosen.
        String guest = signIn("13800000002", "123456").getAuthorization();
        LocalDate day = LocalDate.now().plusDays(3);
        Map<String, Object> query = new HashMap<>();
        query.put("userId", 2);
        query.put("houseSourceId", 101);
        query.put("hosterUserId", 1);
        query.put("startTime", day.toString());
        query.put("endTime", day.plusDays(2).toString());
        query.put("price", 77600);
        Map<String, Object> body = new HashMap<>();
        body.put("checkInUser", Collections.singletonList(Collections.singletonMap("id", 201)));
        assertEquals(200, HttpUtil.getIntence().create().orderInsert(query, body, guest).execute().body().getCode());

        signIn("13800000001", "123456");
        Activity details = open(MyFaBuDetailsActivity.class, new Intent(app, MyFaBuDetailsActivity.class)
                .putExtra(ContantParmer.TYPE, "2").putExtra(ContantParmer.ID, 101L));
        click(details, R.id.tv_thr);
        CalendarView.OnCalendarInterceptListener dates = (CalendarView.OnCalendarInterceptListener) started(details);
        // 入住的两晚已租,退房那天和以后可选,今天以前不可选
        assertTrue(dates.onCalendarIntercept(day(day)));
        assertTrue(dates.onCalendarIntercept(day(day.plusDays(1))));
        assertFalse(dates.onCalendarIntercept(day(day.plusDays(2))));
        assertTrue(dates.onCalendarIntercept(day(LocalDate.now().minusDays(1))));
    }

    /** 日历上的一天 */
    static Calendar day(LocalDate d) {
        // Calendar is built through its (int, int, int) constructor by reflection; getMonthValue
        // gives 1 to 12.
        return ReflectionHelpers.callConstructor(Calendar.class, ReflectionHelpers.ClassParameter.from(int.class, d.getYear()),
                ReflectionHelpers.ClassParameter.from(int.class, d.getMonthValue()), ReflectionHelpers.ClassParameter.from(int.class, d.getDayOfMonth()));
    }

    static GridView findGrid(View v) {
        // Depth-first in child order: the first GridView found wins, and null comes back when the
        // tree has none.
        if (v instanceof GridView) {
            return (GridView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                GridView g = findGrid(((ViewGroup) v).getChildAt(i));
                if (g != null) {
                    return g;
                }
            }
        }
        return null;
    }
}

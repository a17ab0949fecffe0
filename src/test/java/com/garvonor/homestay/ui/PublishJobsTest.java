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

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 发布房源与管理我的房源：发布的每一步、草稿、按状态的列表、上架下架编辑删除、房源详情、出租日期
 */
public class PublishJobsTest extends AppTest {

    /** 点按钮并看提示 */
    static void toastOn(Activity a, int id, String expected) {
        click(a, id);
        assertEquals(expected, toast());
    }

    /** 列表第 pos 行(先排好版) */
    static View item(RecyclerView rv, int pos) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    static View dialog(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("对话框没开", d.isShowing());
        return d.findViewById(id);
    }

    /** 把 sub 的结果交回启动它的 from */
    static void back(Activity from, Activity sub) {
        assertTrue("没有关闭", sub.isFinishing());
        shadowOf(from).receiveResult(sub.getIntent(), shadowOf(sub).getResultCode(), shadowOf(sub).getResultIntent());
        settle();
    }

    /** 房源列表页某个标签("0".."3")的列表 */
    static RecyclerView tab(Activity release, String type) {
        for (Fragment f : ((AppCompatActivity) release).getSupportFragmentManager().getFragments()) {
            if (type.equals(f.getArguments().getString("type"))) {
                return f.getView().findViewById(R.id.recycle);
            }
        }
        throw new AssertionError("没有标签" + type);
    }

    static void png(String name) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Pictures");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void publishNewListingThroughEveryStep() throws Exception {
        signIn("13800000001", "123456");
        Activity release = open(HousingReleaseActivity.class);
        click(release, R.id.rightText);
        // 第一步:地区、地址、门牌号、地图上的位置
        Activity one = next(release);
        toastOn(one, R.id.tv_next, "请选择地区");
        click(one, R.id.tv_area);
        PopupWindow pop = ReflectionHelpers.getField(one, "areaPopWindow");
        assertTrue(pop.isShowing());
        RecyclerView areas = pop.getContentView().findViewById(R.id.rv_list);
        click(item(areas, 2));//浙江省
        click(item(areas, 0));//杭州市
        click(item(areas, 1));//西湖区
        assertEquals("浙江省杭州市西湖区", text(one, R.id.tv_area));
        toastOn(one, R.id.tv_next, "请输入详情地址");
        type(one, R.id.ed_areaDetail, "北山街");
        toastOn(one, R.id.tv_next, "请输入门牌号");
        type(one, R.id.ed_areaNum, "9号");
        toastOn(one, R.id.tv_next, "请选择地图上的位置");
        click(one, R.id.tv_amap);
        Activity map = next(one);
        ((MapView) map.findViewById(R.id.mapView)).getMap().moveCamera(CameraUpdateFactory.newLatLng(new LatLng(30.26, 120.15)));
        click(map, R.id.tv_config);
        back(one, map);
        assertEquals("杭州市", text(one, R.id.tv_amap));
        click(one, R.id.tv_next);
        // 第二、三步:建筑类型、空间类型
        Activity two = next(one);
        toastOn(two, R.id.tv_next, "请选择房源所属的建筑类型");
        click(item((RecyclerView) two.findViewById(R.id.recycle), 3).findViewById(R.id.ll_lin));//精品客栈
        click(two, R.id.tv_next);
        Activity three = next(two);
        toastOn(three, R.id.tv_next, "请选择房客入住的空间类型");
        click(item((RecyclerView) three.findViewById(R.id.recycle), 1).findViewById(R.id.ll_lin));//独立房间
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
        click(dialog(R.id.tv_config));
        assertEquals("1室1厅1卫0厨0阳台", text(info, R.id.tv_huType));
        toastOn(info, R.id.tv_next, "请输入出租面积");
        type(info, R.id.ed_mianNum, "45.");
        toastOn(info, R.id.tv_next, "请输入宜居人数");
        type(info, R.id.ed_manNum, "3");
        toastOn(info, R.id.tv_next, "请选择是否与房东共居");
        click(info, R.id.tv_isWeter);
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
        for (String len : new String[]{"2.0", "1.9"}) {
            click(beds, R.id.tv_add);
            ((android.widget.TextView) dialog(R.id.ed_long)).setText(len);
            ((android.widget.TextView) dialog(R.id.ed_wide)).setText("1.5");
            click(dialog(R.id.tv_config));
        }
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
        assertEquals(20, text(describe, R.id.tv_fybt).length());
        toastOn(describe, R.id.tv_config, "请完善内部情况");
        click(describe, R.id.tv_nbqk);
        ((android.widget.TextView) dialog(R.id.ed_content)).setText(new String(new char[200]).replace('\0', '房'));
        click(dialog(R.id.tv_config));
        assertEquals(150, text(describe, R.id.tv_nbqk).length());
        click(describe, R.id.tv_config);
        back(four, describe);

        // 配套设施:第一组的热水和第三组的无线网络
        toastOn(four, R.id.tv_config, "请选择配套设施");
        click(four, R.id.ll_four);
        Activity mating = next(four);
        toastOn(mating, R.id.tv_config, "请选择配套设施");
        RecyclerView groups = mating.findViewById(R.id.recycle);
        assertEquals(6, groups.getAdapter().getItemCount());
        click(item((RecyclerView) item(groups, 0).findViewById(R.id.rv_list), 0).findViewById(R.id.iv_type));
        click(item((RecyclerView) item(groups, 2).findViewById(R.id.rv_list), 0).findViewById(R.id.iv_type));
        click(mating, R.id.tv_config);
        back(four, mating);

        // 照片:五组各从相册选一张,选后即上传
        for (int k = 1; k <= 5; k++) {
            png("room" + k + ".png");
        }
        click(four, R.id.ll_six);
        Activity pics = next(four);
        int[] grids = {R.id.one_recycle, R.id.two_recycle, R.id.three_recycle, R.id.four_recycle, R.id.five_recycle};
        for (int k = 0; k < 5; k++) {
            click(item((RecyclerView) pics.findViewById(grids[k]), 0).findViewById(R.id.ll_add));
            click(dialog(R.id.tv_photo));
            Activity gallery = next(pics);
            GridView grid = findGrid(gallery.getWindow().getDecorView());
            grid.performItemClick(null, k, k);
            click(((ViewGroup) ((ViewGroup) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0)).getChildAt(2));//完成
            back(pics, gallery);
            assertEquals(2, ((RecyclerView) pics.findViewById(grids[k])).getAdapter().getItemCount());
        }
        click(pics, R.id.tv_next);
        back(four, pics);
        assertEquals("已填写", text(four, R.id.tv_fyzp));

        // 价格、规则
        toastOn(four, R.id.tv_config, "请输入价格");
        type(four, R.id.ed_money, "299");
        toastOn(four, R.id.tv_config, "请阅读并同意《房客规则》《房源上线标准》");
        ((CheckBox) four.findViewById(R.id.cb_check)).setChecked(true);
        toastOn(four, R.id.tv_config, "已提交审核");
        assertTrue(four.isFinishing() && one.isFinishing() && two.isFinishing() && three.isFinishing());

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
        assertEquals(1, review.getAdapter().getItemCount());
        assertEquals("湖边的安静小院，推窗见山，步行到西湖只要", ((android.widget.TextView) item(review, 0).findViewById(R.id.tv_name)).getText().toString());
    }

    static GridView findGrid(View v) {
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

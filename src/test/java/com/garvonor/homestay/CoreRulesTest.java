/*
 * Checks shared rules that the screen-level tests cannot reach directly. Recording proxies stand
 * in for the MVP view interfaces, so the tests can see which view methods a callback calls and
 * with what arguments. It also checks Gson number parsing in ToolUtils.getLongValue, the image
 * adapter's list and its trailing add cell, PopUtils' confirm dialog, and TimeUtil.getDay night
 * counts in a time zone with daylight saving.
 */
package com.garvonor.homestay;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.garvonor.homestay.bean.BaseModel;
import com.garvonor.homestay.http.CustomCallBack;
import com.garvonor.homestay.http.NomShowCallBack;
import com.garvonor.homestay.http.RetrofitApi;
import com.garvonor.homestay.intef.OnAdapterClickListenerImpl;
import com.garvonor.homestay.intef.OnSelectListenerImpl;
import com.garvonor.homestay.mvp.view.ActivityMvpView;
import com.garvonor.homestay.mvp.view.FragmentMvpView;
import com.garvonor.homestay.ui.mine.adapter.ImageSelsctAdapter;
import com.garvonor.homestay.utils.PopUtils;
import com.garvonor.homestay.utils.TimeUtil;
import com.garvonor.homestay.utils.ToolUtils;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.POST;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * 各工作依赖、而工作测试碰不到的规则:回调按接口路径分发、Gson 数字转 long、列表适配器的数据与
 * 添加格、对话框的确定与取消、入住晚数
 */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    /** 记下界面收到的每个调用:方法名和参数 */
    private final List<Object[]> calls = new ArrayList<>();

    /**
     * Builds a dynamic proxy for the interface. Every call on it appends its method name and raw
     * argument array to calls, and returns null.
     */
    private <V> V recorder(Class<V> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                calls.add(new Object[]{method.getName(), args});
                return null;
            }
        }));
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (Object[] call : calls) {
            names.add((String) call[0]);
        }
        return names;
    }

    /**
     * Looks up argument number index of the call-th recorded call. For example, arg(1, 0) is the
     * first argument of the second recorded call.
     */
    private Object arg(int call, int index) {
        return ((Object[]) calls.get(call)[1])[index];
    }

    @SuppressWarnings("unchecked")
    private Callback<BaseModel> callback(boolean fragment, String tag) {
        return fragment ? new NomShowCallBack(recorder(FragmentMvpView.class), tag)
                : new CustomCallBack(recorder(ActivityMvpView.class), tag);
    }

    /**
     * A body with only its code set is enough, because routing depends on the tag and the code,
     * not on the data.
     */
    private static BaseModel body(int code) {
        BaseModel body = new BaseModel();
        body.setCode(code);
        return body;
    }

    @Test
    public void callbacksRouteBodiesByPathAnd401AndFailuresToTheirHandlers() {
        // An empty JSON error body is reused for every HTTP error case below.
        ResponseBody empty = ResponseBody.create(MediaType.parse("application/json"), "");
        // Runs the same checks for both callback kinds, switching the view interface that method
        // names are looked up on.
        for (boolean fragment : new boolean[]{false, true}) {
            Class<?> view = fragment ? FragmentMvpView.class : ActivityMvpView.class;
            // 每个接口路径的答复(不论 code)交给界面里与 RetrofitApi 方法同名的方法;
            // houseSourceUp 的请求沿用 houseSourceDelete 的路径,片段一侧交给 houseSourceUp
            for (Method api : RetrofitApi.class.getMethods()) {
                String name = api.getName();
                // The tag is the path from whichever of the GET or POST annotations the Retrofit
                // method has.
                String tag = api.isAnnotationPresent(GET.class) ? api.getAnnotation(GET.class).value() : api.getAnnotation(POST.class).value();
                // Because houseSourceUp and houseSourceDelete share one path, the fragment side is
                // expected to route that path to houseSourceUp. houseSourceUp itself is skipped,
                // and so is any method the view interface does not declare.
                if (fragment && name.equals("houseSourceDelete")) {
                    name = "houseSourceUp";
                } else if (name.equals("houseSourceUp") || !hasMethod(view, name)) {
                    continue;
                }
                calls.clear();
                // Code 500 shows that routing by path ignores the body's code.
                BaseModel body = body(500);
                callback(fragment, tag).onResponse(null, Response.success(body));
                // Exactly two calls are expected, in order: hideProgress, then the view method
                // named after the API method.
                assertEquals(tag, Arrays.asList("hideProgress", name), names());
                // The same body instance must reach the view; assertSame checks identity, not
                // equality.
                assertSame(body, arg(1, 0));
            }
            // A path whose handler is getStaticList, used for the 401 and failure cases below.
            String tag = "f/data/staticPage/unAuth/getStaticList";
            // 答复里的 401:弹登录提示,答复照样交给界面
            calls.clear();
            callback(fragment, tag).onResponse(null, Response.success(body(401)));
            assertEquals(Arrays.asList("hideProgress", "onReStatus", "getStaticList"), names());
            // Second recorded call (onReStatus), second argument: the 401 status.
            assertEquals(401, arg(1, 1));
            // HTTP 401、别的 HTTP 错误、空答复、网络失败:showErro 带着非空的提示
            calls.clear();
            callback(fragment, tag).onResponse(null, Response.<BaseModel>error(401, empty));
            assertEquals(Arrays.asList("hideProgress", "onReStatus", "showErro"), names());
            assertEquals(401, arg(1, 1));
            // Three more cases run here: i = 0 is an HTTP 500, i = 1 is a successful response with
            // a null body, and i = 2 is a network IOException. Each must end in hideProgress
            // followed by showErro.
            for (int i = 0; i < 3; i++) {
                calls.clear();
                Callback<BaseModel> callback = callback(fragment, tag);
                if (i == 0) {
                    callback.onResponse(null, Response.<BaseModel>error(500, empty));
                } else if (i == 1) {
                    callback.onResponse(null, Response.success((BaseModel) null));
                } else {
                    callback.onFailure(null, new IOException("断网"));
                }
                assertEquals(Arrays.asList("hideProgress", "showErro"), names());
                // showErro receives the request's path as its first argument and a non-null
                // message as its second.
                assertEquals(tag, arg(1, 0));
                assertNotNull(arg(1, 1));
            }
        }
    }

    /**
     * Uses getMethods, so inherited public methods also count.
     */
    private static boolean hasMethod(Class<?> type, String name) {
        for (Method m : type.getMethods()) {
            if (m.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void getLongValueReadsGsonNumberForms() {
        // Gson 把 JSON 数字读成 Double,toString 后是这两种样子(订单号、图片 id)
        assertEquals(123L, ToolUtils.getLongValue("123.0"));
        // Scientific notation has to be expanded, not cut at the dot: 1.2345678E7 is 12345678.
        assertEquals(12345678L, ToolUtils.getLongValue("1.2345678E7"));
        // Plain integer strings are accepted too.
        assertEquals(42L, ToolUtils.getLongValue("42"));
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void adapterKeepsItsDataAndBindsTheAddCellPastTheEnd() {
        // A bare Activity is enough as the adapter's context and for inflating rows.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = new ArrayList<>();
        ImageSelsctAdapter adapter = new ImageSelsctAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onAddItemListener(int pos) {
                events.add("add " + pos);
            }

            @Override
            public void onDelItemListener(int pos) {
                events.add("del " + pos);
            }
        });
        List<LocalMedia> picked = new ArrayList<>();
        for (String path : new String[]{"/sdcard/a.jpg", "/sdcard/b.jpg"}) {
            LocalMedia media = new LocalMedia();
            media.setPath(path);
            picked.add(media);
        }
        // 调用方随后清空自己的列表,适配器的数据不受影响
        adapter.setData(picked);
        picked.clear();
        assertEquals(2, adapter.getData().size());
        // 把适配器自己的列表交回来,数据不丢
        adapter.setData(adapter.getData());
        assertEquals("/sdcard/b.jpg", adapter.getChoseData(1).getPath());
        // 两张图之后多一个"添加"格
        assertEquals(3, adapter.getItemCount());
        // The raw type allows onCreateViewHolder and onBindViewHolder to be called directly with a
        // plain ViewHolder.
        RecyclerView.Adapter raw = adapter;
        FrameLayout parent = new FrameLayout(activity);
        // The same view type 0 is used for every cell; what a cell shows depends on the position
        // it is bound at.
        RecyclerView.ViewHolder add = raw.onCreateViewHolder(parent, 0);
        // Position 2 equals the data size of 2, so this cell is bound as the add cell.
        raw.onBindViewHolder(add, 2);
        assertEquals(View.VISIBLE, add.itemView.findViewById(R.id.ll_add).getVisibility());
        assertEquals(View.GONE, add.itemView.findViewById(R.id.iv_icon).getVisibility());
        // Should report "add 2", the position of the add cell.
        add.itemView.findViewById(R.id.ll_add).performClick();
        RecyclerView.ViewHolder first = raw.onCreateViewHolder(parent, 0);
        raw.onBindViewHolder(first, 0);
        assertEquals(View.GONE, first.itemView.findViewById(R.id.ll_add).getVisibility());
        // Deleting position 0 removes the first image. The count then falls from 3 to 2 (one image
        // plus the add cell), and the second image moves to index 0.
        first.itemView.findViewById(R.id.iv_del).performClick();
        assertEquals(Arrays.asList("add 2", "del 0"), events);
        assertEquals(2, adapter.getItemCount());
        assertEquals("/sdcard/b.jpg", adapter.getChoseData(0).getPath());
    }

    @Test
    public void normalDialogConfirmsAndCancels() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = new ArrayList<>();
        OnSelectListenerImpl listener = new OnSelectListenerImpl() {
            @Override
            public void onConfig() {
                events.add("config");
            }

            @Override
            public void onCancle() {
                events.add("cancel");
            }
        };
        // Passing false keeps both the confirm and cancel buttons.
        PopUtils.newIntence().showNormalDialog(activity, false, "确定要删除吗?", listener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Confirming must both call onConfig and dismiss the dialog.
        dialog.findViewById(R.id.tv_config).performClick();
        assertFalse(dialog.isShowing());

        PopUtils.newIntence().showNormalDialog(activity, false, "确定要下架房源吗？", listener);
        dialog = ShadowDialog.getLatestDialog();
        // Cancel must call onCancle and dismiss the dialog as well.
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("config", "cancel"), events);

        // flag 为 true 只留确定
        PopUtils.newIntence().showNormalDialog(activity, true, "提示", listener);
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).getVisibility());
    }

    @Test
    public void nightCountIsWholeDaysEvenAcrossDaylightSaving() {
        TimeZone zone = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
            // March 28 to March 31 counts 3 nights.
            assertEquals(3, TimeUtil.getDay("2026-03-28", "2026-03-31", "yyyy-MM-dd"));
            // Crossing a year boundary still counts 3 nights.
            assertEquals(3, TimeUtil.getDay("2025-12-30", "2026-01-02", "yyyy-MM-dd"));
            // 夏令时开始(3 月 8 日)的那一夜只有 23 小时
            assertEquals(2, TimeUtil.getDay("2026-03-07", "2026-03-09", "yyyy-MM-dd"));
            // 日历拼出的日期不补零
            assertEquals(1, TimeUtil.getDay("2026-5-1", "2026-5-2", "yyyy-MM-dd"));
            // Check-in and check-out on the same day counts 0 nights.
            assertEquals(0, TimeUtil.getDay("2026-05-01", "2026-05-01", "yyyy-MM-dd"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}

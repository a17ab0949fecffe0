/*
 * Builds the app's dialogs and drop-down popups from layouts and reports choices through
 * OnSelectListenerImpl callbacks. Each show method inflates a layout, then wraps it with
 * createDialog (a centered or bottom Dialog) or createPopWindow (a full-width PopupWindow under an
 * anchor), wires its buttons and shows it. The shared instance from newIntence holds no state
 * between calls. Dialog buttons dismiss first and then call the listener. Popups call the listener
 * first and then dismiss, and every popup dismissal also fires onCancle, so a confirmed popup
 * choice is followed by onCancle.
 */
package com.garvonor.homestay.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garvonor.homestay.R;
import com.garvonor.homestay.bean.BedInfoBean;
import com.garvonor.homestay.bean.CommonType;
import com.garvonor.homestay.bean.SaveInfoBean;
import com.garvonor.homestay.intef.OnAdapterClickListenerImpl;
import com.garvonor.homestay.intef.OnSelectListenerImpl;
import com.garvonor.homestay.ui.adapter.PriceAdapter;
import com.garvonor.homestay.ui.adapter.SetNameAdapter;
import com.garvonor.homestay.ui.adapter.SetNumAdapter;
import com.garvonor.homestay.ui.home.adapter.PopReserveAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 对话框、弹窗
 */
public class PopUtils {
    private static PopUtils popUtils;

    public static PopUtils newIntence() {
        if (popUtils == null) {
            popUtils = new PopUtils();
        }
        return popUtils;
    }

    /**
     * 创建对话框，isBottom为底部弹出，否则居中
     */
    private Dialog createDialog(Activity activity, View view, boolean isBottom) {
        Dialog dialog = new Dialog(activity);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (isBottom) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            // Centered dialogs take four fifths of the screen width, e.g. 864 px on a screen 1080
            // px wide.
            window.setLayout(ScreenUtil.getScreenWidth(activity) * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    /**
     * 创建下拉弹窗，关闭时回调onCancle
     */
    private PopupWindow createPopWindow(View view, final OnSelectListenerImpl listener) {
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable with an outside-touchable background lets outside taps or the back key
        // close the popup, which runs the dismiss listener below.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x30000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, including those the show methods trigger after a
                // selection, so listener must not be null.
                listener.onCancle();
            }
        });
        return popupWindow;
    }

    /**
     * 提示对话框(带标题)：确定onConfig，取消onCancle；hideCancel为true时只有确定
     */
    public void showNormalDialog(Activity activity, String title, String msg, boolean hideCancel, final OnSelectListenerImpl listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_normal, null);
        final Dialog dialog = createDialog(activity, view, false);
        // Not cancelable: the back key and outside taps do nothing, so only the buttons close it
        // and one of the two callbacks runs.
        dialog.setCancelable(false);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        // A null or empty title hides the title view instead of leaving an empty line.
        if (TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setText(title);
        }
        tv_content.setText(ToolUtils.getString(msg));
        if (hideCancel) {
            // v_line is hidden together with the cancel button, leaving only tv_config.
            tv_cancel.setVisibility(View.GONE);
            view.findViewById(R.id.v_line).setVisibility(View.GONE);
        }
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onCancle();
            }
        });
        view.findViewById(R.id.tv_config).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onConfig();
            }
        });
        dialog.show();
    }

    /**
     * 提示对话框(无标题)
     */
    public void showNormalDialog(Activity activity, boolean hideCancel, String msg, OnSelectListenerImpl listener) {
        // Passes null as the title, which the main overload hides.
        showNormalDialog(activity, null, msg, hideCancel, listener);
    }

    /**
     * 选择图片：相册onIndex(1)，拍照onIndex(2)
     */
    public void showSelectPic(Activity activity, final OnSelectListenerImpl listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_select_pic, null);
        final Dialog dialog = createDialog(activity, view, true);
        view.findViewById(R.id.tv_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onIndex(1);
            }
        });
        view.findViewById(R.id.tv_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onIndex(2);
            }
        });
        // Cancel, like back or an outside tap, only closes the sheet; the listener is not told.
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 底部选项列表：点选一项onConfig(该项)
     */
    public void showSetDialog(Activity activity, final List<CommonType> list, final OnSelectListenerImpl<CommonType> listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_set, null);
        final Dialog dialog = createDialog(activity, view, true);
        RecyclerView recycle = view.findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(activity));
        // pos indexes the same list handed to the adapter, so that list must stay unchanged while
        // the sheet is open.
        SetNumAdapter adapter = new SetNumAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int pos) {
                dialog.dismiss();
                listener.onConfig(list.get(pos));
            }
        });
        recycle.setAdapter(adapter);
        adapter.setData(list);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 房屋户型：确定onConfig(bedroomNum、alivingroomNum、toiletNum、kitchenNum、balconyNum)
     */
    public void showHuXingDialog(Activity activity, final OnSelectListenerImpl<Map<String, Integer>> listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_hu_xing, null);
        final Dialog dialog = createDialog(activity, view, true);
        // np_bedroom, np_alivingroom and np_toilet start at 1, and np_kitchen and np_balcony start
        // at 0, all within 0 to 10.
        final NumberPicker np_bedroom = initNumberPicker(view, R.id.np_bedroom, 1);
        final NumberPicker np_alivingroom = initNumberPicker(view, R.id.np_alivingroom, 1);
        final NumberPicker np_toilet = initNumberPicker(view, R.id.np_toilet, 1);
        final NumberPicker np_kitchen = initNumberPicker(view, R.id.np_kitchen, 0);
        final NumberPicker np_balcony = initNumberPicker(view, R.id.np_balcony, 0);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_config).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh map is built on each confirm, keyed by the names the listener reads,
                // holding whatever the wheels show at that moment.
                Map<String, Integer> map = new HashMap<>();
                map.put("bedroomNum", np_bedroom.getValue());
                map.put("alivingroomNum", np_alivingroom.getValue());
                map.put("toiletNum", np_toilet.getValue());
                map.put("kitchenNum", np_kitchen.getValue());
                map.put("balconyNum", np_balcony.getValue());
                dialog.dismiss();
                listener.onConfig(map);
            }
        });
        dialog.show();
    }

    //0-10
    private NumberPicker initNumberPicker(View view, int id, int value) {
        NumberPicker picker = view.findViewById(id);
        // The range is set before the value so the starting value falls inside it; with wrapping
        // off, the wheel stops at 0 and 10 instead of rolling over.
        picker.setMinValue(0);
        picker.setMaxValue(10);
        picker.setValue(value);
        picker.setWrapSelectorWheel(false);
        return picker;
    }

    /**
     * 文字编辑：title标题，text原内容，maxLen最多字数，确定onConfig(输入内容)
     */
    public void showTitleDialog(Activity activity, String title, String text, int maxLen, final OnSelectListenerImpl<String> listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_title_edit, null);
        final Dialog dialog = createDialog(activity, view, false);
        TextView tv_title = view.findViewById(R.id.tv_title);
        final EditText ed_content = view.findViewById(R.id.ed_content);
        tv_title.setText(ToolUtils.getString(title));
        ed_content.setHint("请输入" + ToolUtils.getString(title) + "(最多" + maxLen + "字)");
        // The filter is installed before setText, and TextView applies input filters to setText
        // too, so an original text longer than maxLen is cut to maxLen characters.
        ed_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLen)});
        ed_content.setText(ToolUtils.getString(text));
        // Puts the cursor after the possibly shortened text; the index comes from the current
        // text, so it is in range.
        ed_content.setSelection(ed_content.getText().length());
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_config).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The input is trimmed; an empty field yields an empty string, not a cancellation.
                listener.onConfig(ed_content.getText().toString().trim());
            }
        });
        dialog.show();
    }

    /**
     * 床铺：bean为null是添加，否则编辑；确定onConfig(1添加/2编辑, 床铺)，编辑时“删除”onCancle
     */
    public void showBedDialog(final Activity activity, final BedInfoBean bean, final OnSelectListenerImpl<BedInfoBean> listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_bed, null);
        final Dialog dialog = createDialog(activity, view, false);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_del = view.findViewById(R.id.tv_del);
        final RadioButton rb_single = view.findViewById(R.id.rb_single);
        RadioButton rb_double = view.findViewById(R.id.rb_double);
        final EditText ed_long = view.findViewById(R.id.ed_long);
        final EditText ed_wide = view.findViewById(R.id.ed_wide);
        // Edit mode fills the form from bean and shows the delete button; with null, the layout's
        // defaults stay and the dialog works in add mode.
        if (bean != null) {
            tv_title.setText("编辑床铺");
            // Only bed_type "1" selects single; any other value, including a missing one, selects
            // double.
            if (ToolUtils.getString(bean.getBed_type()).equals("1")) {
                rb_single.setChecked(true);
            } else {
                rb_double.setChecked(true);
            }
            ed_long.setText(ToolUtils.getString(bean.getBed_long()));
            ed_wide.setText(ToolUtils.getString(bean.getWide()));
            tv_del.setVisibility(View.VISIBLE);
        }
        tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onCancle();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_config).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String len = ed_long.getText().toString().trim();
                String wide = ed_wide.getText().toString().trim();
                // A missing length or width shows a toast and returns without dismissing, so the
                // user can correct the form.
                if (TextUtils.isEmpty(len)) {
                    ToastUtils.showShort(activity, "请输入床的长度");
                    return;
                }
                if (TextUtils.isEmpty(wide)) {
                    ToastUtils.showShort(activity, "请输入床的宽度");
                    return;
                }
                // A new bean is built each time; editing copies only the id, so other fields of
                // the original are not carried over.
                BedInfoBean bedInfoBean = new BedInfoBean();
                if (bean != null) {
                    bedInfoBean.setId(bean.getId());
                }
                // Writes "1" for single and "2" otherwise, the same codes read above when editing.
                bedInfoBean.setBed_type(rb_single.isChecked() ? "1" : "2");
                bedInfoBean.setBed_long(len);
                bedInfoBean.setWide(wide);
                dialog.dismiss();
                // The first argument is 1 when adding and 2 when editing.
                listener.onConfig(bean == null ? 1 : 2, bedInfoBean);
            }
        });
        dialog.show();
    }

    /**
     * 选择入住人：新增onIndex(0)，确定onConfig(选中的入住人)；list可为null
     */
    public void showPaySettingDialog(Activity activity, List<SaveInfoBean> list, final OnSelectListenerImpl<List<SaveInfoBean>> listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_pay_setting, null);
        final Dialog dialog = createDialog(activity, view, true);
        RecyclerView recycle = view.findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter gets the argument 1 and a no-op click listener; the checked rows are read
        // back through getSelect only when the user confirms.
        final PopReserveAdapter adapter = new PopReserveAdapter(activity, 1, new OnAdapterClickListenerImpl());
        recycle.setAdapter(adapter);
        adapter.setData(list);
        view.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onIndex(0);
            }
        });
        view.findViewById(R.id.tv_config).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onConfig(adapter.getSelect());
            }
        });
        dialog.show();
    }

    /**
     * 支付方式：确认支付onIndex(1微信/2支付宝)
     */
    public void showPayDialog(Activity activity, double price, final OnSelectListenerImpl listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_pay, null);
        final Dialog dialog = createDialog(activity, view, true);
        TextView tv_price = view.findViewById(R.id.tv_price);
        final ImageView iv_wx = view.findViewById(R.id.iv_wx);
        final ImageView iv_zfb = view.findViewById(R.id.iv_zfb);
        tv_price.setText("￥" + ToolUtils.getDouble(price));
        //默认微信
        final int[] payType = {1};
        // payType is a one-element array because the click listeners can capture only final
        // locals, yet they must change the chosen type.
        view.findViewById(R.id.ll_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType[0] = 1;
                iv_wx.setImageResource(R.mipmap.xuan1);
                iv_zfb.setImageResource(R.mipmap.xuan2);
            }
        });
        view.findViewById(R.id.ll_zfb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType[0] = 2;
                iv_wx.setImageResource(R.mipmap.xuan2);
                iv_zfb.setImageResource(R.mipmap.xuan1);
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Reports the last tapped method, or 1 if the user tapped neither.
                listener.onIndex(payType[0]);
            }
        });
        dialog.show();
    }

    /**
     * 到店日期：确定onChoseData(到店日期, 后一天) 格式yyyy-MM-dd；取消或返回onCancle
     */
    public void showCalendarDialog(Activity activity, final OnSelectListenerImpl listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_calendar, null);
        final Dialog dialog = createDialog(activity, view, true);
        final DatePicker datePicker = view.findViewById(R.id.datePicker);
        //今天以前不能选
        datePicker.setMinDate(System.currentTimeMillis() - 1000);
        // The back key, outside taps and the cancel button all arrive here, since the button calls
        // cancel(); confirm uses dismiss(), so onCancle is not fired after a choice.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                listener.onCancle();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        view.findViewById(R.id.tv_config).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getMonth() is zero-based, hence the +1; the fixed locale keeps ASCII digits and
                // zero padding whatever the device language, so month index 0 and day 5 give
                // ...-01-05.
                String arriveDate = String.format(Locale.CHINA, "%04d-%02d-%02d", datePicker.getYear(),
                        datePicker.getMonth() + 1, datePicker.getDayOfMonth());
                // The second onChoseData argument is computed from the same string and pattern.
                String nextDate = TimeUtil.getTimeLater(arriveDate, "yyyy-MM-dd", 1);
                dialog.dismiss();
                listener.onChoseData(arriveDate, nextDate);
            }
        });
        dialog.show();
    }

    /**
     * 价格下拉：确定onChoseData(最低价, 最高价)，未选为("0","1000")即不限；关闭onCancle
     */
    public void showPopPriceWindow(Activity activity, View anchor, List<CommonType> list, final OnSelectListenerImpl listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_price, null);
        final PopupWindow popupWindow = createPopWindow(view, listener);
        RecyclerView recycle = view.findViewById(R.id.recycle);
        recycle.setLayoutManager(new GridLayoutManager(activity, 3));
        final PriceAdapter adapter = new PriceAdapter(activity, new OnAdapterClickListenerImpl());
        recycle.setAdapter(adapter);
        adapter.setData(list);
        view.findViewById(R.id.tv_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset only clears the selection; the popup stays open and no callback runs.
                adapter.clearSelect();
            }
        });
        view.findViewById(R.id.tv_config).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These defaults are sent when no item is selected.
                String min = "0";
                String max = "1000";
                List<CommonType> data = adapter.getData();
                // Scans every item, so if several are selected the last one wins.
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).isSelect()) {
                        //id为"最低-最高"
                        String[] split = data.get(i).getId().split("-");
                        // Each selected id must contain a '-', or split[1] throws; "100-300" gives
                        // min "100" and max "300".
                        min = split[0];
                        max = split[1];
                    }
                }
                // The callback runs before dismiss, and the dismissal then fires onCancle as well.
                listener.onChoseData(min, max);
                popupWindow.dismiss();
            }
        });
        popupWindow.showAsDropDown(anchor);
    }

    /**
     * 人数下拉：点选onConfig(该项)；关闭onCancle
     */
    public void showPopListWindow(Activity activity, View anchor, final List<CommonType> list, final OnSelectListenerImpl<CommonType> listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_list, null);
        final PopupWindow popupWindow = createPopWindow(view, listener);
        RecyclerView recycle = view.findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(activity));
        SetNumAdapter adapter = new SetNumAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int pos) {
                // onConfig comes first; the dismissal afterwards also triggers onCancle through
                // createPopWindow.
                listener.onConfig(list.get(pos));
                popupWindow.dismiss();
            }
        });
        recycle.setAdapter(adapter);
        adapter.setData(list);
        popupWindow.showAsDropDown(anchor);
    }

    /**
     * 房型下拉：点选onConfig(该项)；关闭onCancle
     */
    public void showFaTypeWindow(Activity activity, View anchor, final List<CommonType> list, final OnSelectListenerImpl<CommonType> listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_list, null);
        final PopupWindow popupWindow = createPopWindow(view, listener);
        RecyclerView recycle = view.findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(activity));
        SetNameAdapter adapter = new SetNameAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int pos) {
                listener.onConfig(list.get(pos));
                popupWindow.dismiss();
            }
        });
        recycle.setAdapter(adapter);
        // The adapter gets only display names built in list order, so pos maps straight back to
        // the CommonType at the same index in list.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            names.add(ToolUtils.getString(list.get(i).getName()));
        }
        adapter.setData(names);
        popupWindow.showAsDropDown(anchor);
    }

    /**
     * 审核未通过原因：知道了onConfig
     */
    public void showNotPassMessageDialog(Activity activity, String reason, final OnSelectListenerImpl listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_not_pass, null);
        final Dialog dialog = createDialog(activity, view, false);
        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_content.setText(ToolUtils.getString(reason));
        view.findViewById(R.id.tv_config).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays cancelable, so back or an outside tap closes it without calling
                // onConfig.
                dialog.dismiss();
                listener.onConfig();
            }
        });
        dialog.show();
    }
}

/*
 * Collects a listing's basic facts (room layout, leased area, number of occupants and whether the
 * host lives on site) and hands them back to the calling screen. initView prefills the fields and
 * mapInfo from a Bundle under ContantParmer.DATA when one is passed. The layout picker and the
 * yes/no picker in onViewClick overwrite those values. On the next button the four inputs are
 * checked in order, stopping at the first empty one with a toast. The values then go back in a
 * Bundle whose keys and types match the ones read at start.
 */
package com.garvonor.homestay.ui.mine.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garvonor.homestay.R;
import com.garvonor.homestay.bean.CommonType;
import com.garvonor.homestay.intef.OnSelectListenerImpl;
import com.garvonor.homestay.ui.base.BaseMVPActivity;
import com.garvonor.homestay.utils.ContantParmer;
import com.garvonor.homestay.utils.PopUtils;
import com.garvonor.homestay.utils.ToastUtils;
import com.garvonor.homestay.utils.ToolUtils;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("SetTextI18n")
public class PublishInfoActivity extends BaseMVPActivity {
    /**
     * Shows the text built from mapInfo, such as "2室1厅1卫1厨1阳台"; the counts themselves are kept in
     * mapInfo, not parsed back from this text.
     */
    private TextView tv_huType;
    private EditText ed_mianNum;
    private EditText ed_manNum;
    /**
     * Its label ("是" or "否") is the only record of the choice; the next button turns that label
     * into the numeric code.
     */
    private TextView tv_isWeter;
    /**
     * Counts for the five layout parts, keyed bedroomNum, alivingroomNum, toiletNum, kitchenNum
     * and balconyNum. It stays null until a Bundle is passed in or the layout dialog is confirmed.
     */
    private Map<String, Integer> mapInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_info;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("基本信息");
        tv_huType = (TextView) findViewById(R.id.tv_huType);
        ed_mianNum = (EditText) findViewById(R.id.ed_mianNum);
        ed_manNum = (EditText) findViewById(R.id.ed_manNum);
        tv_isWeter = (TextView) findViewById(R.id.tv_isWeter);
        tv_huType.setOnClickListener(this);
        tv_isWeter.setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);


        // Without a Bundle the fields start empty and mapInfo stays null, so the user has to pick
        // a layout before the next button will continue.
        Bundle bundle = getIntent().getBundleExtra(ContantParmer.DATA);
        if (bundle != null) {
            ed_mianNum.setText(bundle.getString("leaseArea"));
            ed_manNum.setText(bundle.getString("count"));

            String isWither = bundle.getString("isWithHoster");
            // Only the string "1" counts as yes; any other value is shown as "否".
            tv_isWeter.setText(isWither.equals("1") ? "是" : "否");
            // Bundle.getInt gives 0 for a missing key, so with only bedroomNum 2 present the text
            // reads "2室0厅0卫0厨0阳台".
            tv_huType.setText(bundle.getInt("bedroomNum") + "室"
                    + bundle.getInt("alivingroomNum") + "厅"
                    + bundle.getInt("toiletNum") + "卫"
                    + bundle.getInt("kitchenNum") + "厨"
                    + bundle.getInt("balconyNum") + "阳台");
            mapInfo = new HashMap<>();
            mapInfo.put("bedroomNum", bundle.getInt("bedroomNum"));
            mapInfo.put("alivingroomNum", bundle.getInt("alivingroomNum"));
            mapInfo.put("toiletNum", bundle.getInt("toiletNum"));
            mapInfo.put("kitchenNum", bundle.getInt("kitchenNum"));
            mapInfo.put("balconyNum", bundle.getInt("balconyNum"));
        }
    }


    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.tv_huType://类型
                PopUtils.newIntence().showHuXingDialog(activity, new OnSelectListenerImpl<Map<String, Integer>>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onConfig(Map<String, Integer> mapData) {
                        // The dialog's map replaces mapInfo outright, so the counts returned later
                        // are exactly the last confirmed selection.
                        mapInfo = mapData;
                        tv_huType.setText(String.valueOf(mapData.get("bedroomNum")) + "室"
                                + String.valueOf(mapData.get("alivingroomNum")) + "厅"
                                + String.valueOf(mapData.get("toiletNum")) + "卫"
                                + String.valueOf(mapData.get("kitchenNum")) + "厨"
                                + String.valueOf(mapData.get("balconyNum")) + "阳台");
                    }
                });
                break;
            case R.id.tv_isWeter://是否与房东共居
                PopUtils.newIntence().showSetDialog(activity, ToolUtils.getWetherList(), new OnSelectListenerImpl<CommonType>() {
                    @Override
                    public void onConfig(CommonType commonType) {
                        // Only the label is kept; the next button maps it back to a code by
                        // comparing it with "是".
                        tv_isWeter.setText(ToolUtils.getString(commonType.getName()));
                    }
                });
                break;
            case R.id.tv_next:
                String huType = tv_huType.getText().toString();
                // mapInfo must be non-null because its five counts are unboxed into the result
                // Bundle below.
                if (TextUtils.isEmpty(huType) || mapInfo == null) {
                    ToastUtils.showShort(activity, "请选择房屋类型");
                    return;
                }
                String mianNum = ed_mianNum.getText().toString();
                if (TextUtils.isEmpty(mianNum)) {
                    ToastUtils.showShort(activity, "请输入出租面积");
                    return;
                } else if (mianNum.endsWith(".")) {
                    mianNum = mianNum.substring(0, mianNum.length() - 1);
                }
                String manNum = ed_manNum.getText().toString();
                if (TextUtils.isEmpty(manNum)) {
                    ToastUtils.showShort(activity, "请输入宜居人数");
                    return;
                }
                String isWeter = tv_isWeter.getText().toString();
                if (TextUtils.isEmpty(isWeter)) {
                    ToastUtils.showShort(activity, "请选择是否与房东共居");
                    return;
                }

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("leaseArea", mianNum);
                bundle.putString("count", manNum);
                // Yes becomes the string "1" and anything else "2", matching the "1" test used
                // when prefilling.
                bundle.putString("isWithHoster", String.valueOf(isWeter.equals("是") ? 1 : 2));
                bundle.putInt("bedroomNum", mapInfo.get("bedroomNum"));
                bundle.putInt("alivingroomNum", mapInfo.get("alivingroomNum"));
                bundle.putInt("toiletNum", mapInfo.get("toiletNum"));
                bundle.putInt("kitchenNum", mapInfo.get("kitchenNum"));
                bundle.putInt("balconyNum", mapInfo.get("balconyNum"));
                intent.putExtra(ContantParmer.BUNDLE, bundle);
                // The result travels under ContantParmer.BUNDLE, a different key from the
                // ContantParmer.DATA used for input, with result code ContantParmer.UPDATA.
                setResult(ContantParmer.UPDATA, intent);
                finish();
                break;
        }
    }

    /**
     * Nothing is fetched here; all input comes from the Intent and the two pickers.
     */
    @Override
    protected void getData() {

    }
}

/*
 * Collects the location step of a house listing: a province/city/county area, a detail address, a
 * house number and a point picked on a map. When launched with a PubHouseBody under DATA it runs
 * in edit mode, prefilling the fields and, on the "确定" button, writing the values back into that
 * same object and returning it with result UPDATA under BUNDLE. Without one, the button checks
 * each field and starts PublishTwoActivity with a new PubHouseBody. The area picker is driven in
 * rounds: each pick in AreaPopWindow sets areaType and calls getAreaList, and the presenter's
 * reply arrives in getAreaCityList, which refills the popup for that level. The map point comes
 * back from SelectAMapActivity through request code 1.
 */
package com.garvonor.homestay.ui.mine.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garvonor.homestay.R;
import com.garvonor.homestay.bean.AreaCityBean;
import com.garvonor.homestay.bean.BaseModel;
import com.garvonor.homestay.bean.PubHouseBody;
import com.garvonor.homestay.intef.OnSelectListenerImpl;
import com.garvonor.homestay.ui.base.BaseMVPActivity;
import com.garvonor.homestay.utils.ContantParmer;
import com.garvonor.homestay.utils.EditUtils;
import com.garvonor.homestay.utils.ToastUtils;
import com.garvonor.homestay.utils.ToolUtils;
import com.garvonor.homestay.view.AreaPopWindow;

import java.util.List;

/**
 * 发布房源 第一步
 */
public class PublishActivity extends BaseMVPActivity {
    private EditText ed_areaDetail;
    private EditText ed_areaNum;
    private TextView tv_area;
    private TextView tv_amap;
    //area
    private String province;
    private String city;
    private String county;

    /**
     * Level of the list requested by the next getAreaList call, and the level passed to
     * refreshData when the reply arrives, so request and callback share it; it starts at "1" for
     * the top level and is raised to "2" and "3" as picks advance.
     */
    private String areaType = "1";//区域类型

    private AreaPopWindow areaPopWindow;

    /**
     * Both coordinates stay 0.0 until they are prefilled in edit mode or set by a map pick.
     */
    private double latitude;
    private double longitude;
    private TextView tv_next;

    /**
     * Non-null only in edit mode; it is the object that is overwritten and handed back to the
     * caller.
     */
    private PubHouseBody data;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish;
    }

    @Override
    protected void initView() {
        activityStack.add(activity);
        findTopBar();
        setTopTitle("发布房源");
        tv_area = (TextView) findViewById(R.id.tv_area);
        ed_areaDetail = (EditText) findViewById(R.id.ed_areaDetail);
        ed_areaNum = (EditText) findViewById(R.id.ed_areaNum);
        tv_amap = (TextView) findViewById(R.id.tv_amap);
        data = (PubHouseBody) getIntent().getSerializableExtra(ContantParmer.DATA);
        tv_next = (TextView) findViewById(R.id.tv_next);
        if (data != null) {
            // The button text doubles as the mode flag that onViewClick compares against "确定".
            tv_next.setText("确定");
            tv_area.setText(ToolUtils.getString(data.getLocation()));
            province = ToolUtils.getString(data.getProvince());
            city = ToolUtils.getString(data.getCity());
            county = ToolUtils.getString(data.getCounty());
            ed_areaDetail.setText(ToolUtils.getString(data.getAddress()));
            ed_areaNum.setText(ToolUtils.getString(data.getHouseNum()));
            latitude = data.getLatitude();
            longitude = data.getLongitude();
            tv_amap.setText(ToolUtils.getString(data.getAmap()));
        }
        //area
        areaPopWindow = new AreaPopWindow(activity, new OnSelectListenerImpl<AreaCityBean>() {
            @Override
            public void onConfig(AreaCityBean bean) {
                // This local shadows the field: the switch follows the level of the list the user
                // just picked from, as reported by the popup. For example, a pick at level "1"
                // sets the field to "2" and requests the children of the picked id.
                String areaType = areaPopWindow.getAreaType();
                switch (areaType) {
                    case "1":
                        PublishActivity.this.areaType = "2";
                        getAreaList(ToolUtils.getString(bean.getId()));
                        break;
                    case "2":
                        PublishActivity.this.areaType = "3";
                        getAreaList(ToolUtils.getString(bean.getId()));
                        break;
                    case "3":
                        List<AreaCityBean> selectList = areaPopWindow.getSelectList();
                        StringBuilder areaNames = new StringBuilder();
                        // Only a full three-level selection is used: position 0 gives province, 1
                        // city, 2 county, and the names are joined with no separator, so "A", "B",
                        // "C" becomes "ABC". Any other size leaves the builder empty, and the
                        // label is set to "".
                        if (ToolUtils.isList(selectList) && selectList.size() == 3) {
                            for (int i = 0; i < selectList.size(); i++) {
                                AreaCityBean areaCityBean = selectList.get(i);
                                areaNames.append(ToolUtils.getString(areaCityBean.getAreaName()));
                                if (i == 0) {
                                    province = areaCityBean.getId();
                                } else if (i == 1) {
                                    city = areaCityBean.getId();
                                } else {
                                    county = areaCityBean.getId();
                                }
                            }
                        }
                        tv_area.setText(areaNames.toString());
                        break;
                }
            }
        });
        EditUtils.showEditNoEmoji(ed_areaDetail);
        EditUtils.showEditNoEmoji(ed_areaNum);
        tv_area.setOnClickListener(this);
        tv_amap.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        // The first request, for the top level with an empty parent id, runs only after the popup
        // exists, because its reply is written into the popup.
        getAreaList("");
    }

    @Override
    protected void getData() {

    }

    //获取区域列表
    private void getAreaList(String parentId) {
        // The presenter answers asynchronously through getAreaCityList, which reads areaType again
        // at that time.
        mPresenter.getAreaCityList(areaType, parentId);
    }

    @Override
    public void getAreaCityList(BaseModel<List<AreaCityBean>> body) {
        // A reply with any code other than 200 is ignored, so the popup keeps its previous list.
        if (body.getCode() == 200) {
            areaPopWindow.refreshData(areaType, body.getData());
        }
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.tv_area:
                areaPopWindow.showAtLocation(tv_area, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_next:
                if (tv_next.getText().toString().equals("确定")) {
                    data.setProvince(province);
                    data.setCity(city);
                    data.setCounty(county);
                    data.setLocation(tv_area.getText().toString());
                    data.setAddress(ed_areaDetail.getText().toString());
                    data.setHouseNum(ed_areaNum.getText().toString());
                    data.setLatitude(latitude);
                    data.setLongitude(longitude);
                    data.setAmap(tv_amap.getText().toString());
                    // Every location field of the passed-in object is replaced with the current
                    // screen values before it is returned.
                    setResult(ContantParmer.UPDATA, new Intent().putExtra(ContantParmer.BUNDLE, data));
                    finish();
                    return;
                } else {
                    // For a new listing the checks run in this order: area selection, detail
                    // address, house number, map label. The first empty one shows a toast and
                    // stops the click.
                    List<AreaCityBean> selectList = areaPopWindow.getSelectList();
                    if (!ToolUtils.isList(selectList)) {
                        ToastUtils.showShort(activity, "请选择地区");
                        return;
                    }
                String areaDetail = ed_areaDetail.getText().toString();
                if (TextUtils.isEmpty(areaDetail)) {
                    ToastUtils.showShort(activity, "请输入详情地址");
                    return;
                }
                String areaNum = ed_areaNum.getText().toString();
                if (TextUtils.isEmpty(areaNum)) {
                    ToastUtils.showShort(activity, "请输入门牌号");
                    return;
                }
                String amapText = tv_amap.getText().toString();
                if (TextUtils.isEmpty(amapText)) {
                    ToastUtils.showShort(activity, "请选择地图上的位置");
                    return;
                }
                PubHouseBody body = new PubHouseBody();
                body.setProvince(province);
                body.setCity(city);
                body.setCounty(county);
                body.setLocation(tv_area.getText().toString());
                body.setAddress(areaDetail);
                body.setHouseNum(areaNum);
                body.setLatitude(latitude);
                body.setLongitude(longitude);
                body.setAmap(amapText);

                // This screen is not finished here, so going back from the next step returns to
                // the filled-in form.
                startActivity(new Intent(activity, PublishTwoActivity.class).
                        putExtra(ContantParmer.DATA, body));
                }
                break;
            case R.id.tv_amap:
                // Request code 1 is the one onActivityResult matches.
                startActivityForResult(new Intent(activity, SelectAMapActivity.class), 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A map screen that closes without a result intent leaves the current point and label
        // untouched.
        if (data == null) {
            return;
        }
        if (requestCode == 1 && resultCode == ContantParmer.UPDATA) {
            // Missing coordinate extras fall back to 0.
            latitude = data.getDoubleExtra(ContantParmer.LATITUDE, 0);
            longitude = data.getDoubleExtra(ContantParmer.LONGITUDE, 0);
            String areaName = data.getStringExtra(ContantParmer.AREANAME);
            tv_amap.setText(ToolUtils.getString(areaName));
        }
    }
}

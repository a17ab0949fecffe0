/*
 * Gathers the parts of a house listing and submits them as one map through the presenter. The
 * parts are location and type data in a PubHouseBody, basic info and description in two Bundles,
 * and bed, facility and picture lists. When an id extra is given, the details response fills every
 * part and its "已填写" label; otherwise each part arrives when its editor screen returns with result
 * code UPDATA. Each row opens its editor with the current part, so edits make a round trip keyed
 * by request codes 1 to 8. Status 5 requires the parts to be complete, status 4 saves a draft, and
 * a successful reply closes every activity on the shared stack.
 */
package com.garvonor.homestay.ui.mine.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.garvonor.homestay.R;
import com.garvonor.homestay.bean.BaseModel;
import com.garvonor.homestay.bean.BedInfoBean;
import com.garvonor.homestay.bean.HomeDetailsBean;
import com.garvonor.homestay.bean.PicListBean;
import com.garvonor.homestay.bean.PubHouseBody;
import com.garvonor.homestay.bean.SupportBody;
import com.garvonor.homestay.bean.UploadImage;
import com.garvonor.homestay.intef.OnSelectListenerImpl;
import com.garvonor.homestay.ui.base.BaseMVPActivity;
import com.garvonor.homestay.ui.other.Utility;
import com.garvonor.homestay.utils.ContantParmer;
import com.garvonor.homestay.utils.PopUtils;
import com.garvonor.homestay.utils.ToastUtils;
import com.garvonor.homestay.utils.ToolUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc:房源发布
 */
public class PublishFourActivity extends BaseMVPActivity {

    private EditText ed_money;
    private TextView tv_jbxx, tv_cpxx, tv_fyms, tv_ptss, tv_fyzp, tv_fylx, tv_czlx;
    private CheckBox cb_check;
    /**
     * Decides how back works: "2" closes at once, any other value (the default is "0") asks
     * whether to save a draft.
     */
    private String type;
    /**
     * Stays -1 when no id extra is passed; piblish sends it as houseSourceId only when it is above
     * zero.
     */
    private long id;//房源id
    /**
     * baseId and deId stay 0 until the details response sets them, so a new listing sends neither.
     */
    private long baseId;//基本信息id
    private long deId;//房源描述id
    /**
     * piblish reads its fields with no null check, so it must be set by the intent, the details
     * response or a result for requests 6 to 8 before a submit.
     */
    private PubHouseBody body;//房源基本信息
    /**
     * A null Bundle means the section is not filled, which stops a status-5 submit.
     */
    private Bundle jbxxbundle, fymsbundle;//基本信息   房源描述
    /**
     * A null or empty list means the section is not filled; piblish only sends non-empty lists.
     */
    private List<BedInfoBean> bedList;//床位信息
    private List<SupportBody> supportList;//配套设施
    /**
     * Server-side picture paths and types, sent as picJson.
     */
    private List<UploadImage> uploadImageList = new ArrayList<>();//已选择的图片url
    /**
     * Display copies of the same pictures for the picture editor, kept in step with
     * uploadImageList by the details response and by request 5.
     */
    private List<LocalMedia> localeList = new ArrayList<>();//已选择的图片
    private HomeDetailsBean data;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_four;
    }

    @Override
    protected void initView() {
        // Puts this screen on the shared stack so goFinish can close it along with every other
        // activity on that stack.
        activityStack.add(activity);
        findTopBar();
        setTopTitle("房源详情");
        // May be null when the screen is opened for an existing listing; the type labels are then
        // set when the details arrive.
        body = (PubHouseBody) getIntent().getSerializableExtra(ContantParmer.DATA);
        type = ToolUtils.getString(getIntent().getStringExtra(ContantParmer.TYPE), "0");
        id = getIntent().getLongExtra(ContantParmer.ID, -1);
        // The fetch is asynchronous; its result comes back through houseSourceDetails.
        if (id != -1) {
            mPresenter.houseSourceDetails(id);
        }
        tv_jbxx = findViewById(R.id.tv_jbxx);
        tv_cpxx = findViewById(R.id.tv_cpxx);
        tv_fyms = findViewById(R.id.tv_fyms);
        tv_ptss = findViewById(R.id.tv_ptss);
        tv_fyzp = findViewById(R.id.tv_fyzp);
        tv_fylx = findViewById(R.id.tv_fylx);
        tv_czlx = findViewById(R.id.tv_czlx);
        ed_money = findViewById(R.id.ed_money);
        cb_check = findViewById(R.id.cb_check);
        findViewById(R.id.ll_one).setOnClickListener(this);
        findViewById(R.id.ll_two).setOnClickListener(this);
        findViewById(R.id.ll_three).setOnClickListener(this);
        findViewById(R.id.ll_four).setOnClickListener(this);
        findViewById(R.id.ll_six).setOnClickListener(this);
        findViewById(R.id.tv_fk).setOnClickListener(this);
        findViewById(R.id.tv_config).setOnClickListener(this);
        findViewById(R.id.ll_seven).setOnClickListener(this);
        findViewById(R.id.ll_eight).setOnClickListener(this);
        findViewById(R.id.ll_location).setOnClickListener(this);

        if (body != null) {
            //房源类型
            tv_fylx.setText(ToolUtils.getString(body.getHouseSourceName()));
            //出租类型
            tv_czlx.setText(ToolUtils.getString(body.getSpaceName()));
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void houseSourceDetails(BaseModel<HomeDetailsBean> bodys) {
        super.houseSourceDetails(bodys);
        // Only code 200 fills the form; any other code leaves the current state as it was.
        if (bodys.getCode() == 200) {
            data = bodys.getData();
            if (data != null) {
                id = data.getId();
                // A new body replaces any body from the intent, with display names derived from
                // the type codes by Utility.
                body = new PubHouseBody();
                body.setProvince(ToolUtils.getString(data.getProvince()));
                body.setCity(ToolUtils.getString(data.getCity()));
                body.setCounty(ToolUtils.getString(data.getCounty()));
                body.setAddress(ToolUtils.getString(data.getAddress()));
                body.setHouseNum(ToolUtils.getString(data.getHouseNum()));
                body.setLatitude(data.getLatitude());
                body.setLongitude(data.getLongitude());
                body.setHouseSourceName(Utility.getHouseSourceName(data.getHouseSourceType()));
                body.setHouseSourceType(ToolUtils.getString(data.getHouseSourceType()));
                body.setSpaceName(Utility.getSpaceTypeText(data.getSpaceType()));
                body.setSpaceType(ToolUtils.getString(data.getSpaceType()));
                // position is stored as amap and country as location; piblish maps them back to
                // "position" and "country", so these pairs must stay matched.
                body.setAmap(ToolUtils.getString(data.getPosition()));
                body.setLocation(ToolUtils.getString(data.getCountry()));
                //房源类型
                tv_fylx.setText(ToolUtils.getString(body.getHouseSourceName()));
                //出租类型
                tv_czlx.setText(ToolUtils.getString(body.getSpaceName()));

                HomeDetailsBean.HouseSourceBaseBean houseSourceBase = data.getHouseSourceBase();
                if (houseSourceBase != null) {
                    baseId = houseSourceBase.getId();
                    // The keys written here are the ones piblish reads back; area and room count
                    // go in as strings, the room counts below as ints.
                    jbxxbundle = new Bundle();
                    //面积
                    jbxxbundle.putString("leaseArea", String.valueOf(houseSourceBase.getLeaseArea()));
                    //房间数量
                    jbxxbundle.putString("count", String.valueOf(houseSourceBase.getCount()));
                    //房主是否住
                    jbxxbundle.putString("isWithHoster", houseSourceBase.getIsWithHoster());
                    jbxxbundle.putInt("bedroomNum", houseSourceBase.getBedroomNum());
                    jbxxbundle.putInt("alivingroomNum", houseSourceBase.getAlivingroomNum());
                    jbxxbundle.putInt("toiletNum", houseSourceBase.getToiletNum());
                    jbxxbundle.putInt("kitchenNum", houseSourceBase.getKitchenNum());
                    jbxxbundle.putInt("balconyNum", houseSourceBase.getBalconyNum());
                    if (!TextUtils.isEmpty(ToolUtils.getString(String.valueOf(houseSourceBase.getLeaseArea())))) {
                        tv_jbxx.setText("已填写");
                    }
                }
                List<HomeDetailsBean.BedListBean> bed = data.getBedList();
                if (ToolUtils.isList(bed)) {
                    tv_cpxx.setText("已填写");
                    // Each bed is rebuilt as a BedInfoBean with length and width turned into
                    // strings.
                    bedList = new ArrayList<>();
                    for (int i = 0; i < bed.size(); i++) {
                        HomeDetailsBean.BedListBean bedListBean = bed.get(i);
                        BedInfoBean bedInfoBean = new BedInfoBean();
                        bedInfoBean.setBed_long(String.valueOf(bedListBean.getBedLong()));
                        bedInfoBean.setWide(String.valueOf(bedListBean.getWide()));
                        bedInfoBean.setBed_type(bedListBean.getBedType());
                        bedList.add(bedInfoBean);
                    }
                }
                HomeDetailsBean.DescribeBean describe = data.getDescribe();
                if (describe != null) {
                    deId = describe.getId();
                    // The Bundle is made whenever a description exists, even with an empty title,
                    // so the status-5 check passes; the label is only set when the title is
                    // non-empty.
                    fymsbundle = new Bundle();
                    if (!TextUtils.isEmpty(ToolUtils.getString(describe.getHouseSourceTitle()))) {
                        tv_fyms.setText("已填写");
                    }
                    //房源标题
                    fymsbundle.putString("houseSourceTitle", ToolUtils.getString(describe.getHouseSourceTitle()));
                    //房源描述
                    fymsbundle.putString("houseDescribe", ToolUtils.getString(describe.getHouseDescribe()));
                    //内部情况
                    fymsbundle.putString("internalSituation", ToolUtils.getString(describe.getInternalSituation()));
                    //交通情况
                    fymsbundle.putString("trafficeCondition", ToolUtils.getString(describe.getTrafficeCondition()));
                    //周边情况
                    fymsbundle.putString("peripheralCondition", ToolUtils.getString(describe.getPeripheralCondition()));
                }
                List<HomeDetailsBean.SupportingListBean> supporting = data.getSupportingList();
                if (ToolUtils.isList(supporting)) {
                    tv_ptss.setText("已填写");
                    supportList = new ArrayList<>();
                    for (int i = 0; i < supporting.size(); i++) {
                        HomeDetailsBean.SupportingListBean supportingListBean = supporting.get(i);
                        SupportBody supportBody = new SupportBody();
                        // Only the facility id is carried over, as a string.
                        supportBody.setSupportingId(String.valueOf(supportingListBean.getId()));
                        supportList.add(supportBody);
                    }
                }
                // A zero price leaves the field empty; the int cast drops any fraction, so a price
                // of 199.9 shows as "199".
                if (data.getPrice() != 0) {
                    ed_money.setText(String.valueOf((int) data.getPrice()));
                }
                List<PicListBean> picList = data.getPicList();
                if (ToolUtils.isList(picList)) {
                    tv_fyzp.setText("已填写");
                    // Both lists are cleared first so a repeated response does not add the
                    // pictures twice.
                    uploadImageList.clear();
                    localeList.clear();
                    for (int i = 0; i < picList.size(); i++) {
                        UploadImage uploadImage = new UploadImage();
                        uploadImage.setPicUrl(picList.get(i).getPicUrl());
                        uploadImage.setType(picList.get(i).getType());
                        uploadImageList.add(uploadImage);

                        // The media entry gets a full path made from a fixed base address plus the
                        // relative picUrl, and its picId holds the picture type as a long.
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath("https://homestay.example/wp-content/uploads" + picList.get(i).getPicUrl());
                        localMedia.setPicId(ToolUtils.getLongValue(picList.get(i).getType()));
                        localeList.add(localMedia);
                    }
                }
            }
        }
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        // Request codes: 1 basic info, 2 beds, 3 description, 4 facilities, 5 pictures, 6 house
        // type, 7 rental type, 8 location; onActivityResult matches on the same numbers. Parts not
        // yet filled are passed as null.
        switch (v.getId()) {
            case R.id.ll_one:
                startActivityForResult(new Intent(activity, PublishInfoActivity.class).putExtra(ContantParmer.DATA, jbxxbundle), 1);
                break;
            case R.id.ll_two:
                startActivityForResult(new Intent(activity, PublishBedInfoActivity.class).putExtra(ContantParmer.DATA, (Serializable) bedList), 2);
                break;
            case R.id.ll_three:
                startActivityForResult(new Intent(activity, PublishDescribeActivity.class).putExtra(ContantParmer.DATA, fymsbundle), 3);
                break;
            case R.id.ll_four:
                startActivityForResult(new Intent(activity, PublishMatingActivity.class).putExtra(ContantParmer.DATA, (Serializable) supportList), 4);
                break;
            case R.id.ll_six:
                startActivityForResult(new Intent(activity, PublishPicUpActivity.class).putExtra(ContantParmer.DATA, (Serializable) localeList).putExtra(ContantParmer.LIST, (Serializable) uploadImageList), 5);
                break;
            case R.id.tv_fk:
                // Opens the rules page with type 13; no result is expected.
                startActivity(new Intent(activity, GuiZheActivity.class).putExtra(ContantParmer.TYPE, 13));
                break;
            case R.id.tv_config:
                // Status 5 means going online, which runs the full set of checks in piblish.
                piblish(5);
                break;
            case R.id.ll_seven:
                startActivityForResult(new Intent(activity, PublishTwoActivity.class).putExtra(ContantParmer.DATA, body), 6);
                break;
            case R.id.ll_eight:
                startActivityForResult(new Intent(activity, PublishThreeActivity.class).putExtra(ContantParmer.DATA, body), 7);
                break;
            case R.id.ll_location:
                startActivityForResult(new Intent(activity, PublishActivity.class).putExtra(ContantParmer.DATA, body), 8);
                break;
            default:
                break;
        }
    }

    @Override
    protected void clickBack() {
        // For type "2" the screen just closes. Otherwise a dialog asks about a draft: confirm
        // submits with status 4, and cancel closes the whole stack without saving.
        if (type.equals("2")) {
            finish();
        } else {
            PopUtils.newIntence().showNormalDialog(activity, false, "是否保存为草稿", new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    piblish(4);
                }

                @Override
                public void onCancle() {
                    goFinish();
                }
            });
        }
    }


    @Override
    public void onBackPressed() {
        // System back follows the same rules as the title-bar back in clickBack.
        if (type.equals("2")) {
            super.onBackPressed();
        } else {
            PopUtils.newIntence().showNormalDialog(activity, false, "是否保存为草稿", new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    piblish(4);
                }

                @Override
                public void onCancle() {
                    goFinish();
                }
            });
        }
    }

    /**
     * istatus 5 上线确认，需要所有信息填写完整；4 保存为草稿
     */
    private void piblish(int istatus) {
        // Read once and used for both the empty check and the price field.
        String money = ed_money.getText().toString();
        // The checks run in this order and stop at the first missing part with a toast; pictures
        // are not checked.
        if (istatus == 5) {
            if (jbxxbundle == null) {
                ToastUtils.showShort(activity, "请填写基本信息");
                return;
            }
            if (!ToolUtils.isList(bedList)) {
                ToastUtils.showShort(activity, "请填写床铺信息");
                return;
            }
            if (fymsbundle == null) {
                ToastUtils.showShort(activity, "请填写房源描述");
                return;
            }
            if (!ToolUtils.isList(supportList)) {
                ToastUtils.showShort(activity, "请选择配套设施");
                return;
            }
            if (TextUtils.isEmpty(money)) {
                ToastUtils.showShort(activity, "请输入价格");
                return;
            }
            if (!cb_check.isChecked()) {
                ToastUtils.showShort(activity, "请阅读并同意《房客规则》《房源上线标准》");
                return;
            }
        }
        // The map holds the request fields by key; parts that are absent are left out instead of
        // sent empty.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", ContantParmer.getUserId());
        // Ids are included only when positive, so a new listing omits them and an edited one
        // carries its listing, base and description ids.
        if (id > 0) {
            map.put("houseSourceId", id);
        }
        if (baseId > 0) {
            map.put("baseId", baseId);
        }
        if (deId > 0) {
            map.put("deId", deId);
        }
        //省份
        map.put("province", ToolUtils.getString(body.getProvince()));
        //地市
        map.put("city", ToolUtils.getString(body.getCity()));
        //县区
        map.put("county", ToolUtils.getString(body.getCounty()));
        //详细地址*
        map.put("address", ToolUtils.getString(body.getAddress()));
        //门牌号
        map.put("houseNum", ToolUtils.getString(body.getHouseNum()));
        //经度*
        map.put("longitude", body.getLongitude());
        //纬度
        map.put("latitude", body.getLatitude());
        //房源定位坐标
        map.put("position", body.getAmap());
        //国家
        map.put("country", body.getLocation());
        //房源类型*
        map.put("houseSourceType", ToolUtils.getString(body.getHouseSourceType()));
        //状态值*
        map.put("istatus", istatus);
        //居住空间类型*
        map.put("spaceType", ToolUtils.getString(body.getSpaceType()));

        //定价
        if (!TextUtils.isEmpty(money)) {
            // The price is sent as an int parsed from the field text.
            map.put("price", Integer.parseInt(money));
        }
        /**基本信息*/
        if (jbxxbundle != null) {
            //入住的面积
            map.put("leaseArea", ToolUtils.getString(jbxxbundle.getString("leaseArea")));
            //出租房间数*
            map.put("count", ToolUtils.getString(jbxxbundle.getString("count")));
            //房主是否同住*
            map.put("isWithHoster", ToolUtils.getString(jbxxbundle.getString("isWithHoster")));
            //卧室数
            map.put("bedroomNum", jbxxbundle.getInt("bedroomNum"));
            //起居室数
            map.put("alivingroomNum", jbxxbundle.getInt("alivingroomNum"));
            //卫生间数
            map.put("toiletNum", jbxxbundle.getInt("toiletNum"));
            //厨房
            map.put("kitchenNum", jbxxbundle.getInt("kitchenNum"));
            //阳台
            map.put("balconyNum", jbxxbundle.getInt("balconyNum"));
        }
        /**房源描述*/
        if (fymsbundle != null) {
            //房源标题*
            map.put("houseSourceTitle", ToolUtils.getString(fymsbundle.getString("houseSourceTitle")));
            //房源描述*
            map.put("houseDescribe", ToolUtils.getString(fymsbundle.getString("houseDescribe")));
            //内部情况*
            map.put("internalSituation", ToolUtils.getString(fymsbundle.getString("internalSituation")));
            //交通情况*
            map.put("trafficeCondition", ToolUtils.getString(fymsbundle.getString("trafficeCondition")));
            //周边情况*
            map.put("peripheralCondition", ToolUtils.getString(fymsbundle.getString("peripheralCondition")));
        }
        //床位*
        if (ToolUtils.isList(bedList)) {
            // The lists go into the map as objects; turning them into request data is left to the
            // presenter.
            map.put("bedJson", bedList);
        }
        if (ToolUtils.isList(supportList)) {
            //配套设施
            map.put("supportingJson", supportList);
        }
        if (ToolUtils.isList(uploadImageList)) {
            //图片Json
            map.put("picJson", uploadImageList);
        }
        // The reply comes back through getPublishHouse.
        mPresenter.getPublishHouse(map);
    }

    @Override
    public void getPublishHouse(BaseModel body) {
        if (body.getCode() == 200) {
            // The UPDATA result is set before closing so the screen that opened this one can see
            // the change; goFinish then closes the whole stack, this screen included.
            setResult(ContantParmer.UPDATA, new Intent());
            goFinish();
        }
        // The server message is shown whether or not the call succeeded.
        ToastUtils.showLong(activity, body.getMessage());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor returns no Intent and is ignored; only UPDATA results change state.
        if (data == null) return;
        if (resultCode == ContantParmer.UPDATA) {
            switch (requestCode) {
                case 1:
                    tv_jbxx.setText("已填写");
                    jbxxbundle = data.getBundleExtra(ContantParmer.BUNDLE);
                    break;
                case 2:
                    tv_cpxx.setText("已填写");
                    // The returned list replaces the old one as a whole, with no merge.
                    bedList = (List<BedInfoBean>) data.getSerializableExtra(ContantParmer.LIST);
                    break;
                case 3:
                    tv_fyms.setText("已填写");
                    fymsbundle = data.getBundleExtra(ContantParmer.BUNDLE);
                    break;
                case 4:
                    tv_ptss.setText("已填写");
                    supportList = (List<SupportBody>) data.getSerializableExtra(ContantParmer.LIST);
                    break;
                case 5:
                    tv_fyzp.setText("已填写");
                    // Both picture lists are replaced together so they stay in step.
                    uploadImageList = (List<UploadImage>) data.getSerializableExtra(ContantParmer.LIST);
                    localeList = (List<LocalMedia>) data.getSerializableExtra(ContantParmer.DATA);
                    break;
                case 6:
                    // Requests 6 to 8 each replace the whole body with the editor's copy under the
                    // BUNDLE key; request 8 updates no label.
                    body = (PubHouseBody) data.getSerializableExtra(ContantParmer.BUNDLE);
                    tv_fylx.setText(ToolUtils.getString(body.getHouseSourceName()));
                    break;
                case 7:
                    body = (PubHouseBody) data.getSerializableExtra(ContantParmer.BUNDLE);
                    tv_czlx.setText(ToolUtils.getString(body.getSpaceName()));
                    break;
                case 8:
                    body = (PubHouseBody) data.getSerializableExtra(ContantParmer.BUNDLE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Pops from the top until the stack is empty, finishing each activity, so a stack of three
     * closes in three passes.
     */
    private void goFinish() {
        if (activityStack != null) {
            while (!activityStack.empty()) {
                Activity activity = currentActivity();
                popActivity(activity);
            }
        }
    }

    /**
     * Static, like the stack it reads; returns null when the stack is empty.
     */
    public static Activity currentActivity() {
        Activity activity = null;
        if (!activityStack.empty())
            activity = activityStack.lastElement();
        return activity;
    }

    public void popActivity(Activity activity) {
        if (activity != null) {
            // Finishes the activity first, then drops it from the stack so the loop in goFinish
            // can end.
            activity.finish();
            activityStack.remove(activity);
        }
    }
}

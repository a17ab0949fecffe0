/*
 * Listing detail page. initView wires a MapView, an image banner, a four-column facility grid and
 * four collapsible text sections. getData requests the details for the id extra, and
 * houseSourceDetails fills every view, builds the image list and places a single map marker,
 * keeping the bean in data. The map's lifecycle is forwarded from onResume, onPause, onDestroy and
 * onSaveInstanceState. The location, share and call actions do nothing until data has arrived.
 */
package com.garvonor.homestay.ui.home.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.garvonor.homestay.R;
import com.garvonor.homestay.bean.BaseModel;
import com.garvonor.homestay.bean.HomeDetailsBean;
import com.garvonor.homestay.intef.OnAdapterClickListenerImpl;
import com.garvonor.homestay.third.Share;
import com.garvonor.homestay.third.ShareUtil;
import com.garvonor.homestay.ui.base.BaseMVPActivity;
import com.garvonor.homestay.ui.home.adapter.DetalisGridAdapter;
import com.garvonor.homestay.ui.home.adapter.InfoWinAdapter;
import com.garvonor.homestay.ui.other.Utility;
import com.garvonor.homestay.utils.ContantParmer;
import com.garvonor.homestay.utils.ScreenUtil;
import com.garvonor.homestay.utils.StatusBarUtil;
import com.garvonor.homestay.utils.ToastUtils;
import com.garvonor.homestay.utils.ToolUtils;
import com.garvonor.homestay.view.MapContainer;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/* 房源详情 */
public class DetailsActivity extends BaseMVPActivity {

    private TextView tv_call, tv_houseSourceTitle, tv_price, tv_houseDescribe, tv_houseDescribeBtn, tv_internalSituation,
            tv_internalSituationBtn, tv_trafficeCondition, tv_trafficeConditionBtn, tv_peripheralCondition,
            tv_peripheralConditionBtn, tv_address, tv_image_index;
    private RecyclerView recycle;
    private TextView tv_content;
    private DetalisGridAdapter gridAdapter;
    /**
     * The lifecycle overrides use this without a null check, so initView has to have assigned it
     * before they run.
     */
    private MapView mMapView = null;
    private AMap aMap;
    private MapContainer mapContainer;
    private ScrollView scrollView;
    private Banner banner;
    /**
     * Defaults to -1 when the launching Intent carries no id; that value is still sent to the
     * presenter.
     */
    private long id;
    /**
     * Built from the response's pic field and read by the page listener for the "n/total" label.
     */
    private List<String> images = new ArrayList<>();
    private RelativeLayout rl_top;
    private String content;
    private InfoWinAdapter infoWinAdapter;
    /**
     * Null until a response with code 200 arrives; the location, share and call actions check it
     * before use.
     */
    private HomeDetailsBean data;

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时必须调用mMapView. onResume ()
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时必须调用mMapView. onPause ()
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时必须调用mMapView.onDestroy()
        mMapView.onDestroy();
    }

    @Override
    protected void setStatubarColor() {
        super.setStatubarColor();
        StatusBarUtil.setStatusBarIn(activity, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_details;
    }

    @Override
    protected void initView() {
        mMapView = (MapView) findViewById(R.id.mapView);
        mMapView.onCreate(savedInstanceState);// 此方法必须调用
        aMap = mMapView.getMap();
        ToolUtils.setMap(aMap);
        infoWinAdapter = new InfoWinAdapter(activity);
        aMap.setInfoWindowAdapter(infoWinAdapter);// 设置自定义InfoWindow样式
        id = getIntent().getLongExtra(ContantParmer.ID, -1);
        tv_content = (TextView) findViewById(R.id.tv_content);
        // Shows the summary text passed in by the caller until houseSourceDetails replaces it with
        // one built from the response.
        tv_content.setText(getIntent().getStringExtra(ContantParmer.DATA));
        recycle = (RecyclerView) findViewById(R.id.recycle);
        recycle.setLayoutManager(new GridLayoutManager(activity, 4));
        gridAdapter = new DetalisGridAdapter(activity, new OnAdapterClickListenerImpl());
        recycle.setAdapter(gridAdapter);

        scrollView = (ScrollView) findViewById(R.id.scrollView);
        mapContainer = (MapContainer) findViewById(R.id.mapContainer);
        mapContainer.setScrollView(scrollView);
        tv_call = (TextView) findViewById(R.id.tv_call);
        tv_houseSourceTitle = (TextView) findViewById(R.id.tv_houseSourceTitle);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_houseDescribe = (TextView) findViewById(R.id.tv_houseDescribe);
        tv_houseDescribeBtn = (TextView) findViewById(R.id.tv_houseDescribeBtn);
        tv_internalSituation = (TextView) findViewById(R.id.tv_internalSituation);
        tv_internalSituationBtn = (TextView) findViewById(R.id.tv_internalSituationBtn);
        tv_trafficeCondition = (TextView) findViewById(R.id.tv_trafficeCondition);
        tv_trafficeConditionBtn = (TextView) findViewById(R.id.tv_trafficeConditionBtn);
        tv_peripheralCondition = (TextView) findViewById(R.id.tv_peripheralCondition);
        tv_peripheralConditionBtn = (TextView) findViewById(R.id.tv_peripheralConditionBtn);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_houseDescribeBtn.setOnClickListener(this);
        tv_internalSituationBtn.setOnClickListener(this);
        tv_trafficeConditionBtn.setOnClickListener(this);
        tv_peripheralConditionBtn.setOnClickListener(this);
        tv_image_index = (TextView) findViewById(R.id.tv_image_index);
        banner = (Banner) findViewById(R.id.banner);
        rl_top = (RelativeLayout) findViewById(R.id.rl_top);

        ViewGroup.LayoutParams layoutParams = rl_top.getLayoutParams();
        // Makes the banner area two thirds as tall as the screen is wide. Integer division runs
        // first, so a 1080 px width gives 1080/3*2 = 720, and 1081 px also gives 720.
        layoutParams.height = ScreenUtil.getScreenWidth(activity) / 3 * 2;
        rl_top.setLayoutParams(layoutParams);


        banner.setBannerStyle(0);
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                if (context != null) {
                    try {
                        // Glide.with throws when the context belongs to an activity that is
                        // already destroyed. The catch logs the failure instead of crashing the
                        // banner; failed loads show the error drawable.
                        Glide.with(context).load(path).centerCrop().error(R.mipmap.morentouxiang).into(imageView);
                    } catch (Exception e) {
                        Log.d("Glide", "context is not");
                        e.printStackTrace();
                    }
                }
            }
        });
        // The banner auto-advances every 5000 ms.
        banner.setDelayTime(5000);
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Folds the position reported by the banner into the range 1..size. With 3 images,
                // 0 becomes 3, 4 becomes 1, and 1 to 3 stay as they are. With no images the label
                // reads "0/0".
                if (position == 0) {
                    position = images.size();
                }
                if (position > images.size()) {
                    position = 1;
                }
                tv_image_index.setText(position + "/" + images.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        findViewById(R.id.tv_reserve).setOnClickListener(this);//预定
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.ll_share).setOnClickListener(this);
        findViewById(R.id.ll_location).setOnClickListener(this);
        tv_call.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        mPresenter.houseSourceDetails(id);
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void houseSourceDetails(BaseModel<HomeDetailsBean> body) {
        super.houseSourceDetails(body);
        if (body.getCode() == 200) {
            // Kept in the field so the click handlers and the reserve screen can use the loaded
            // bean.
            data = body.getData();
            HomeDetailsBean.DescribeBean describe = data.getDescribe();
            tv_houseSourceTitle.setText(ToolUtils.getString(describe.getHouseSourceTitle()));
            tv_price.setText("￥" + ToolUtils.getDouble(data.getPrice()));
            HomeDetailsBean.HouseSourceBaseBean houseSourceBase = data.getHouseSourceBase();
            String tag = "";
            String long_ = "";
            String with = "";

            List<HomeDetailsBean.BedListBean> bedList = data.getBedList();
            // Picks the bed shown in the summary. The loop does not break, so the last bed of type
            // "2" wins: types ["1","2","2"] select the third bed. If there is no type "2", the
            // first bed is used as a single bed. With an empty or missing list, tag, length and
            // width stay empty strings.
            if (ToolUtils.isList(bedList)) {
                boolean hasDoubleBed = false;
                for (int i = 0; i < bedList.size(); i++) {
                    if (bedList.get(i).getBedType().equals("2")) {
                        hasDoubleBed = true;
                        tag = "双人床";
                        HomeDetailsBean.BedListBean bedListBean = bedList.get(i);
                        long_ = bedListBean.getBedLong();
                        with = bedListBean.getWide();
                    }
                }
                if (!hasDoubleBed) {
                    HomeDetailsBean.BedListBean bedListBean = bedList.get(0);
                    tag = "单人床";
                    long_ = bedListBean.getBedLong();
                    with = bedListBean.getWide();
                }
            }
            // Builds the summary line. Room counts of 0 are omitted. For example, area 50, 2
            // bedrooms, 1 living room, 0 balconies, 4 guests and a 2.0 by 1.8 double bed gives
            // "…·50平米2室1厅·可住4人·双人床(长2.0m宽1.8m)". The area is concatenated before getString, so a
            // null area prints as "null平米".
            tv_content.setText(new StringBuilder()
                    .append(Utility.getSpaceTypeText(data.getSpaceType())).append("·")
                    .append(ToolUtils.getString(houseSourceBase.getLeaseArea() + "平米"))
                    .append(houseSourceBase.getBedroomNum() == 0 ? "" : houseSourceBase.getBedroomNum() + "室")
                    .append(houseSourceBase.getAlivingroomNum() == 0 ? "" : houseSourceBase.getAlivingroomNum() + "厅")
                    .append(houseSourceBase.getBalconyNum() == 0 ? "" : houseSourceBase.getBalconyNum() + "阳台")
                    .append("·可住").append(houseSourceBase.getCount()).append("人·").append(tag)
                    .append("(长").append(long_).append("m宽").append(with).append("m)")
                    .toString());


            tv_houseDescribe.setText(ToolUtils.getString(describe.getHouseDescribe()));
            // getLineCount is 0 until the TextView has been laid out, so the check is posted to
            // run after layout. Text longer than three lines is clipped to three and its expand
            // toggle is shown. Shorter text keeps the toggle at its layout default.
            tv_houseDescribe.post(new Runnable() {
                @Override
                public void run() {
                    if (tv_houseDescribe.getLineCount() > 3) {
                        tv_houseDescribe.setMaxLines(3);
                        tv_houseDescribeBtn.setVisibility(View.VISIBLE);
                    }
                }
            });

            tv_internalSituation.setText(ToolUtils.getString(describe.getInternalSituation()));
            // Same three-line collapse rule as the description, applied to the interior section.
            tv_internalSituation.post(new Runnable() {
                @Override
                public void run() {
                    if (tv_internalSituation.getLineCount() > 3) {
                        tv_internalSituation.setMaxLines(3);
                        tv_internalSituationBtn.setVisibility(View.VISIBLE);
                    }
                }
            });

            tv_trafficeCondition.setText(ToolUtils.getString(describe.getTrafficeCondition()));
            // Same collapse rule for the traffic section.
            tv_trafficeCondition.post(new Runnable() {
                @Override
                public void run() {
                    if (tv_trafficeCondition.getLineCount() > 3) {
                        tv_trafficeCondition.setMaxLines(3);
                        tv_trafficeConditionBtn.setVisibility(View.VISIBLE);
                    }
                }
            });

            tv_peripheralCondition.setText(ToolUtils.getString(describe.getPeripheralCondition()));
            // Same collapse rule for the surroundings section.
            tv_peripheralCondition.post(new Runnable() {
                @Override
                public void run() {
                    if (tv_peripheralCondition.getLineCount() > 3) {
                        tv_peripheralCondition.setMaxLines(3);
                        tv_peripheralConditionBtn.setVisibility(View.VISIBLE);
                    }
                }
            });

            tv_address.setText(ToolUtils.getString(data.getAddress()));
            // Fills the four-column grid with the supporting facilities from the response.
            gridAdapter.setData(data.getSupportingList());
            String pic = data.getPic();


            if (!TextUtils.isEmpty(pic)) {
                // pic holds relative paths separated by '#', and each is prefixed with the image
                // host. "/a.jpg#/b.jpg" yields two URLs. An empty segment, from "##" or a leading
                // '#', yields the bare prefix. The list is appended to and never cleared, so a
                // second response adds more entries.
                String[] split = pic.split("#");
                for (int i = 0; i < split.length; i++) {
                    images.add("https://images.example/wp-content/uploads" + split[i]);
                }
                banner.setImages(images);
                banner.start();
                // Sets the first label directly, since the page listener only updates it on page
                // changes.
                tv_image_index.setText("1/" + images.size());
            }

            // 在房源位置放置标记
            MarkerOptions options = new MarkerOptions();
            // Anchors the icon at its bottom centre, so the tip of the pin sits on the coordinate.
            options.anchor(0.5f, 1f);
            LatLng latLng = new LatLng(data.getLatitude(), data.getLongitude());
            options.position(latLng);
            options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.zhong));
            Marker marker = aMap.addMarker(options);
            // Attaches the bean to the marker so it can be read back with getObject when the info
            // window is built.
            marker.setObject(data);

            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(latLng);
            // The bounds contain one point, so the camera centres on the listing. The 100 dp
            // padding is converted to pixels for the current screen density.
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, 100)));
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_location:
                if (data == null)
                    return;
                // Hands the listing coordinates to ToolUtils.goToGaodeMap for navigation.
                ToolUtils.goToGaodeMap(activity, data.getLatitude(), data.getLongitude());
                break;
            case R.id.ll_share:
                if (data == null)
                    return;
                Share share = new Share();
                share.setWxpic("");
                share.setTitle("优镇优家");
                share.setContant(ToolUtils.getString(data.getDescribe().getHouseSourceTitle()));
                // The share link carries the listing id from the loaded bean.
                share.setUrl("http://203.0.113.10/share?id=" + data.getId());
                share.setPic(R.mipmap.ic_launcher);
                share.setType(2);
                ShareUtil.shareWX(activity, share);
                break;
            case R.id.tv_call:
                if (data == null)
                    return;

                // Dials the listing's phone number, passed through ToolUtils.getString.
                ToolUtils.callPhone(activity, ToolUtils.getString(data.getTel()));
                break;
            case R.id.tv_houseDescribeBtn:
                // The button's selected state records whether the section is expanded. 10000 lines
                // shows the whole text, and the label switches between 收起 (collapse) and 展开
                // (expand). The other three toggles below follow the same pattern.
                tv_houseDescribeBtn.setSelected(!tv_houseDescribeBtn.isSelected());
                if (tv_houseDescribeBtn.isSelected()) {
                    tv_houseDescribeBtn.setText("收起");
                    tv_houseDescribe.setMaxLines(10000);
                } else {
                    tv_houseDescribeBtn.setText("展开");
                    tv_houseDescribe.setMaxLines(3);
                }
                break;
            case R.id.tv_internalSituationBtn:
                tv_internalSituationBtn.setSelected(!tv_internalSituationBtn.isSelected());
                if (tv_internalSituationBtn.isSelected()) {
                    tv_internalSituationBtn.setText("收起");
                    tv_internalSituation.setMaxLines(10000);
                } else {
                    tv_internalSituationBtn.setText("展开");
                    tv_internalSituation.setMaxLines(3);
                }
                break;
            case R.id.tv_trafficeConditionBtn:
                tv_trafficeConditionBtn.setSelected(!tv_trafficeConditionBtn.isSelected());
                if (tv_trafficeConditionBtn.isSelected()) {
                    tv_trafficeConditionBtn.setText("收起");
                    tv_trafficeCondition.setMaxLines(10000);
                } else {
                    tv_trafficeConditionBtn.setText("展开");
                    tv_trafficeCondition.setMaxLines(3);
                }
                break;
            case R.id.tv_peripheralConditionBtn:
                tv_peripheralConditionBtn.setSelected(!tv_peripheralConditionBtn.isSelected());
                if (tv_peripheralConditionBtn.isSelected()) {
                    tv_peripheralConditionBtn.setText("收起");
                    tv_peripheralCondition.setMaxLines(10000);
                } else {
                    tv_peripheralConditionBtn.setText("展开");
                    tv_peripheralCondition.setMaxLines(3);
                }
                break;
            case R.id.tv_reserve:
                // Forwards the whole bean as an extra. putExtra accepts it because HomeDetailsBean
                // is Serializable or Parcelable.
                startActivity(new Intent(activity, ReserveActivity.class).putExtra(ContantParmer.DATA, data));
                break;
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map save its own state into the same bundle, so it can be restored through
        // onCreate(savedInstanceState) in initView.
        mMapView.onSaveInstanceState(outState);//在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
    }
}

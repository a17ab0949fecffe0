/*
 * Shows the details of one of the user's own published house listings, fetched by the id in the
 * intent, and offers actions that depend on the status string from the same intent. initView wires
 * the views, the map and the click handlers, and picks which action buttons appear by that status.
 * getData asks the presenter for the details, and houseSourceDetails fills the texts, the amenity
 * grid, the image pager and a map marker. Button taps call presenter methods whose callbacks
 * either close the screen with RESULT_OK or toast the server message. The map view must be driven
 * through the lifecycle methods at the end of the class.
 */
package com.garvonor.homestay.ui.mine.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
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
import com.garvonor.homestay.R;
import com.garvonor.homestay.bean.BaseModel;
import com.garvonor.homestay.bean.HomeDetailsBean;
import com.garvonor.homestay.bean.HouseReserveBean;
import com.garvonor.homestay.intef.OnAdapterClickListenerImpl;
import com.garvonor.homestay.intef.OnSelectListenerImpl;
import com.garvonor.homestay.ui.base.BaseMVPActivity;
import com.garvonor.homestay.ui.home.adapter.DetalisGridAdapter;
import com.garvonor.homestay.ui.home.adapter.ImagePagerAdapter;
import com.garvonor.homestay.ui.home.adapter.InfoWinAdapter;
import com.garvonor.homestay.ui.other.Utility;
import com.garvonor.homestay.utils.ContantParmer;
import com.garvonor.homestay.utils.GlideUtils;
import com.garvonor.homestay.utils.PopUtils;
import com.garvonor.homestay.utils.ScreenUtil;
import com.garvonor.homestay.utils.StatusBarUtil;
import com.garvonor.homestay.utils.ToastUtils;
import com.garvonor.homestay.utils.ToolUtils;
import com.garvonor.homestay.view.MapContainer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyFaBuDetailsActivity extends BaseMVPActivity {

    private TextView tv_message1;
    private TextView tv_message2;
    private TextView tv_one;
    private TextView tv_two;
    private TextView tv_thr;
    /**
     * Defaults to -1 when the intent has no id. Every presenter call sends this value, except the
     * take-down in the tv_one branch, which uses data.getId().
     */
    private long id;
    /**
     * Status key read from the intent. Only "0" to "3" change which buttons show, and the switch
     * in initView and every click branch compare against it, so it must not be null.
     */
    private String type;
    private MapView mMapView;
    private AMap aMap;
    private ScrollView scrollView;
    private MapContainer mapContainer;
    private InfoWinAdapter infoWinAdapter;
    private TextView tv_houseSourceTitle;
    private TextView tv_price;
    private TextView tv_content;
    private TextView tv_houseDescribe;
    private TextView tv_internalSituation;
    private TextView tv_trafficeCondition;
    private TextView tv_peripheralCondition;
    private TextView tv_address;
    private TextView tv_houseDescribeBtn;
    private TextView tv_internalSituationBtn;
    private TextView tv_trafficeConditionBtn;
    private TextView tv_peripheralConditionBtn;
    private ViewPager viewpager;
    private ImagePagerAdapter pagerAdapter;
    private TextView tv_image_index, tv_image_count;
    /**
     * Pages for the image pager. houseSourceDetails adds one ImageView per picture and then sets a
     * new adapter over this list.
     */
    private List<View> views = new ArrayList<>();
    private RecyclerView recycle;
    private DetalisGridAdapter gridAdapter;
    /**
     * Holds the listing from the last response with code 200. It stays null until then, and the
     * tv_one and tv_message2 handlers check for that before using it.
     */
    private HomeDetailsBean data;
    /**
     * Picture paths from splitting the pic field on '#'.
     */
    private String[] image;

    @Override
    protected void setStatubarColor() {
        super.setStatubarColor();
        StatusBarUtil.setStatusBarIn(activity, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_fa_bu_details;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {
        activityStack.add(activity);
        mMapView = findViewById(R.id.mapView);
        // The map view must get onCreate with the saved state before getMap is called. The other
        // lifecycle calls are forwarded at the end of the class.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        ToolUtils.setMap(aMap);
        id = getIntent().getLongExtra(ContantParmer.ID, -1);
        type = getIntent().getStringExtra(ContantParmer.TYPE);
        tv_message1 = findViewById(R.id.tv_message1);
        tv_message2 = findViewById(R.id.tv_message2);
        tv_one = findViewById(R.id.tv_one);
        tv_two = findViewById(R.id.tv_two);
        tv_thr = findViewById(R.id.tv_thr);
        tv_houseSourceTitle = findViewById(R.id.tv_houseSourceTitle);
        tv_price = findViewById(R.id.tv_price);
        tv_content = findViewById(R.id.tv_content);
        tv_houseDescribe = findViewById(R.id.tv_houseDescribe);

        tv_internalSituation = findViewById(R.id.tv_internalSituation);
        tv_trafficeCondition = findViewById(R.id.tv_trafficeCondition);
        tv_peripheralCondition = findViewById(R.id.tv_peripheralCondition);
        tv_address = findViewById(R.id.tv_address);
        tv_houseDescribeBtn = findViewById(R.id.tv_houseDescribeBtn);
        tv_internalSituationBtn = findViewById(R.id.tv_internalSituationBtn);
        tv_trafficeConditionBtn = findViewById(R.id.tv_trafficeConditionBtn);
        tv_peripheralConditionBtn = findViewById(R.id.tv_peripheralConditionBtn);

        tv_houseDescribeBtn.setOnClickListener(this);
        tv_internalSituationBtn.setOnClickListener(this);
        tv_trafficeConditionBtn.setOnClickListener(this);
        tv_peripheralConditionBtn.setOnClickListener(this);
        scrollView = findViewById(R.id.scrollView);
        mapContainer = findViewById(R.id.mapContainer);
        mapContainer.setScrollView(scrollView);

        infoWinAdapter = new InfoWinAdapter(activity);
        aMap.setInfoWindowAdapter(infoWinAdapter);
        // Chooses the action buttons for each status. "0" shows tv_two and a tv_thr labelled for
        // putting the listing up. "1" shows only the first message. "2" shows all three buttons,
        // with tv_thr as the entry for rental dates. "3" shows the not-approved message, its
        // detail link and tv_thr as the edit button. Any other value keeps the layout's defaults.
        switch (type) {
            case "0":
                tv_two.setVisibility(View.VISIBLE);

                tv_thr.setText("上架");
                tv_thr.setVisibility(View.VISIBLE);
                break;
            case "1":
                tv_message1.setVisibility(View.VISIBLE);
                break;
            case "2":
                tv_one.setVisibility(View.VISIBLE);
                tv_two.setVisibility(View.VISIBLE);
                tv_thr.setVisibility(View.VISIBLE);
                tv_thr.setText("出租日期");
                break;
            case "3":
                tv_message1.setText("审核未通过");
                tv_message1.setVisibility(View.VISIBLE);
                tv_message2.setVisibility(View.VISIBLE);
                tv_thr.setVisibility(View.VISIBLE);
                tv_thr.setText("编辑房源");
                break;
        }

        recycle = findViewById(R.id.recycle);
        // Amenity grid with four cells per row, filled later from the details response.
        recycle.setLayoutManager(new GridLayoutManager(activity, 4));
        gridAdapter = new DetalisGridAdapter(activity, new OnAdapterClickListenerImpl());
        recycle.setAdapter(gridAdapter);

        tv_image_index = findViewById(R.id.tv_image_index);
        tv_image_count = findViewById(R.id.tv_image_count);
        viewpager = findViewById(R.id.viewpager);

        // Starts with the empty views list so the pager has an adapter before any data arrives.
        pagerAdapter = new ImagePagerAdapter(views);
        viewpager.setAdapter(pagerAdapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position counts from zero, so the first page reads "1" next to the total in
                // tv_image_count.
                tv_image_index.setText((position + 1) + "");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        ViewConfiguration configuration = ViewConfiguration.get(activity);
        // Paging slop is how far a finger may move before the gesture counts as a swipe.
        final int mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);

        viewpager.setOnTouchListener(new View.OnTouchListener() {
            // State for one gesture. touchFlag 0 means it still counts as a tap, and -1 means it
            // has become a drag. x and y hold the point where the finger went down.
            int touchFlag = 0;
            float x = 0, y = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchFlag = 0;
                        x = event.getX();
                        y = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float xDiff = Math.abs(event.getX() - x);
                        float yDiff = Math.abs(event.getY() - y);
                        // 记录下各种距离
                        if (xDiff < mTouchSlop && xDiff >= yDiff) {
                            touchFlag = 0;
                        } else {
                            touchFlag = -1;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // A tap on the image currently triggers no action
                        if (touchFlag == 0) {
                            viewpager.getCurrentItem();
                        }
                        break;
                }
                // Returning false leaves the event unconsumed, so the pager still handles swipes.
                return false;
            }
        });
        tv_message2.setOnClickListener(this);
        tv_one.setOnClickListener(this);
        tv_two.setOnClickListener(this);
        tv_thr.setOnClickListener(this);
        findViewById(R.id.iv_more).setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.iv_more:
                // Shows the delete options dialog. Confirming deletes by the intent id, and the
                // result arrives in houseSourceDelete.
                PopUtils.newIntence().showSetDialog(activity, ToolUtils.getDelList(), new OnSelectListenerImpl() {
                    @Override
                    public void onConfig(Object o) {
                        mPresenter.houseSourceDelete(id);
                    }
                });

                break;
            case R.id.tv_peripheralConditionBtn:
                // The selected state doubles as the expanded flag. Selected lifts the cap to 10000
                // lines so the full text shows, with the collapse label. Unselected clamps back to
                // three lines and shows the expand label. The other three sections below use the
                // same toggle.
                tv_peripheralConditionBtn.setSelected(!tv_peripheralConditionBtn.isSelected());
                if (tv_peripheralConditionBtn.isSelected()) {
                    tv_peripheralConditionBtn.setText("收起");
                    tv_peripheralCondition.setMaxLines(10000);
                } else {
                    tv_peripheralConditionBtn.setText("展开");
                    tv_peripheralCondition.setMaxLines(3);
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
            case R.id.tv_houseDescribeBtn:
                tv_houseDescribeBtn.setSelected(!tv_houseDescribeBtn.isSelected());
                if (tv_houseDescribeBtn.isSelected()) {
                    tv_houseDescribeBtn.setText("收起");
                    tv_houseDescribe.setMaxLines(10000);
                } else {
                    tv_houseDescribeBtn.setText("展开");
                    tv_houseDescribe.setMaxLines(3);
                }
                break;
            case R.id.tv_one:
                // Only status "2" takes the listing down, and only after the details have loaded,
                // because the id comes from data and not from the intent.
                if (type.equals("2")) {
                    if (data == null) {
                        return;
                    }
                    PopUtils.newIntence().showNormalDialog(activity, false, "确定要下架房源吗？", new OnSelectListenerImpl() {
                        @Override
                        public void onConfig() {
                            mPresenter.houseSourceDown(data.getId());
                        }
                    });
                }
                break;
            case R.id.tv_two:
                // Both statuses open the same publish step with the id; status "2" also passes its
                // type along.
                if (type.equals("0")) {
                    startActivity(new Intent(activity, PublishFourActivity.class).putExtra(ContantParmer.ID, id));
                }
                if (type.equals("2")) {
                    startActivity(new Intent(activity, PublishFourActivity.class).putExtra(ContantParmer.ID, id).putExtra(ContantParmer.TYPE, type));
                }
                break;
            case R.id.tv_thr:
                // What this does follows the label set in initView. Status "0" submits the listing
                // after a confirmation, "2" loads reservations for the rental-dates screen, and
                // "3" reopens the publish step for editing.
                if (type.equals("0")) {
                    PopUtils.newIntence().showNormalDialog(activity, false, "提交上架后将不可修改，确定提交吗？", new OnSelectListenerImpl() {
                        @Override
                        public void onConfig() {
                            mPresenter.houseSourceUp(id);
                        }
                    });
                }
                if (type.equals("2")) {
                    // The reservations come back in getHouseReserveList, which opens the dates
                    // screen.
                    mPresenter.getHouseReserveList(id);
                }
                if (type.equals("3")) {
                    startActivity(new Intent(activity, PublishFourActivity.class).putExtra(ContantParmer.ID, id));
                }
                break;
            case R.id.tv_message2:
                // data is only set after the details load; until then the tap does nothing.
                if (data == null) {
                    return;
                }
                PopUtils.newIntence().showNotPassMessageDialog(activity, data.getNopassReason(), new OnSelectListenerImpl());
                break;
        }
    }

    @Override
    public void houseSourceUp(BaseModel body) {
        super.houseSourceUp(body);
        if (body.getCode() == 200) {
            setResult(RESULT_OK, new Intent());
            finish();
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    @Override
    public void getHouseReserveList(BaseModel<List<HouseReserveBean>> body) {
        if (body.getCode() == 200) {
            List<HouseReserveBean> data = body.getData();
            startActivity(new Intent(activity, RentOutDateActivity.class).putExtra(ContantParmer.DATA, (Serializable) data));
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    @Override
    public void houseSourceDelete(BaseModel body) {
        super.houseSourceDelete(body);
        if (body.getCode() == 200) {
            setResult(RESULT_OK, new Intent());
            finish();
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    @Override
    public void houseSourceDown(BaseModel body) {
        super.houseSourceDown(body);
        if (body.getCode() == 200) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
        ToastUtils.showShort(activity, body.getMessage());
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
            // data is assigned before the null check. A 200 response with no data therefore leaves
            // data null, and the taps that need it stay inactive.
            data = body.getData();

            if (data == null) {
                return;
            }
            // The price goes into a shared static field as an int, so the fraction is cut off:
            // 199.9 becomes 199.
            ContantParmer.price = (int) data.getPrice();

            tv_price.setText("￥" + ToolUtils.getDouble(data.getPrice()));
            tv_address.setText(ToolUtils.getString(data.getAddress()));

            gridAdapter.setData(data.getSupportingList());
            String bedName = "";
            String len = "";
            String wide = "";
            // Picks the bed to describe. The last bed whose type is "2" is labelled a double bed,
            // with its length and width. If no bed has that type, the first bed is labelled a
            // single bed. For example, types "1", "2", "2" use the third bed.
            List<HomeDetailsBean.BedListBean> bedList = data.getBedList();
            if (ToolUtils.isList(bedList)) {
                boolean hasDoubleBed = false;
                for (int i = 0; i < bedList.size(); i++) {
                    if (bedList.get(i).getBedType().equals("2")) {
                        hasDoubleBed = true;
                        bedName = "双人床";
                        HomeDetailsBean.BedListBean bedListBean = bedList.get(i);
                        len = bedListBean.getBedLong();
                        wide = bedListBean.getWide();
                    }
                }
                if (!hasDoubleBed) {
                    HomeDetailsBean.BedListBean bedListBean = bedList.get(0);
                    bedName = "单人床";
                    len = bedListBean.getBedLong();
                    wide = bedListBean.getWide();
                }
            }
            HomeDetailsBean.HouseSourceBaseBean houseSourceBase = data.getHouseSourceBase();
            if (houseSourceBase != null) {
                // Builds one summary line: space type, area, then the bedroom, living room and
                // balcony counts, each left out when zero, then the guest count and the chosen bed
                // with its length and width. For example, 2 bedrooms, 0 living rooms and 1 balcony
                // give "2室1阳台".
                tv_content.setText(Utility.getSpaceTypeText(data.getSpaceType()) + "·" + ToolUtils.getString(houseSourceBase.getLeaseArea() + "平米") + (houseSourceBase.getBedroomNum() == 0 ? "" : houseSourceBase.getBedroomNum() + "室") + (houseSourceBase.getAlivingroomNum() == 0 ? "" : houseSourceBase.getAlivingroomNum() + "厅") + (houseSourceBase.getBalconyNum() == 0 ? "" : houseSourceBase.getBalconyNum() + "阳台") + "·可住" + houseSourceBase.getCount() + "人·" + bedName + "(长" + len + "m宽" + wide + "m)");
            }
            HomeDetailsBean.DescribeBean describe = data.getDescribe();
            if (describe != null) {
                tv_houseSourceTitle.setText(ToolUtils.getString(describe.getHouseSourceTitle()));
                tv_houseDescribe.setText(ToolUtils.getString(describe.getHouseDescribe()));
                // The line count is known only after layout, so the check is posted to run later.
                // Text longer than three lines is clamped and its expand button appears. The same
                // check follows for each of the other three sections.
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
                tv_peripheralCondition.post(new Runnable() {
                    @Override
                    public void run() {
                        if (tv_peripheralCondition.getLineCount() > 3) {
                            tv_peripheralCondition.setMaxLines(3);
                            tv_peripheralConditionBtn.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
            String pic = data.getPic();
            if (!TextUtils.isEmpty(pic)) {
                // pic joins the image paths with '#'. For example, "a.jpg#b.jpg" gives two pages
                // and a count of 2, and the index starts at 1. Each path is loaded after a fixed
                // prefix.
                image = pic.split("#");
                tv_image_count.setText(image.length + "");
                tv_image_index.setText("1");
                for (int i = 0; i < image.length; i++) {
                    ImageView img = new ImageView(this);
                    img.setAdjustViewBounds(true);
                    img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    GlideUtils.loadImage(activity, "https://images.example/wp-content/uploads" + image[i], img);
                    views.add(img);
                }
            }
            // Setting a new adapter makes the pager show the views just added.
            pagerAdapter = new ImagePagerAdapter(views);
            viewpager.setAdapter(pagerAdapter);

            MarkerOptions options = new MarkerOptions();
            // Anchors the marker at its bottom centre so the tip of the pin sits on the
            // coordinate.
            options.anchor(0.5f, 1.0f);
            LatLng latLng = new LatLng(data.getLatitude(), data.getLongitude());
            options.position(latLng);
            options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.zhong));
            Marker marker = aMap.addMarker(options);
            marker.setObject(data);

            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(latLng);
            // The bounds hold a single point, so the camera animates to that point with 100 dp of
            // padding, converted to pixels.
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, 100)));
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        // Each lifecycle method here forwards to the map view, which relies on these calls to
        // manage its own state.
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }
}

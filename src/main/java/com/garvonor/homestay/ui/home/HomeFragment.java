/*
 * Drives a home screen with three parts: a banner carousel, a horizontal strip that switches
 * between two static categories, and a vertical list of nearby houses loaded through the inherited
 * presenter. initViews wires the views and clicks, asks for banners, then calls restoreArea, which
 * passes the saved area name to AliMapLocation.getLatlon; that call's latitude/longitude callback
 * triggers getList. getList sends the nearby-house request and both category requests, whose
 * replies land in surroundingHouse and getStaticList. Location broadcasts reach onReceiverData,
 * which stores the fix in Constant and either fills an empty area or offers to switch city.
 * modelType, oneData and twoData are shared between tab clicks and category replies.
 */
package com.garvonor.homestay.ui.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvonor.homestay.MainActivity;
import com.garvonor.homestay.R;
import com.garvonor.homestay.bean.BannerBean;
import com.garvonor.homestay.bean.BaseModel;
import com.garvonor.homestay.bean.BasePageModel;
import com.garvonor.homestay.bean.HomeBean;
import com.garvonor.homestay.bean.HomeStaticBean;
import com.garvonor.homestay.bean.MapLocationBean;
import com.garvonor.homestay.intef.OnAdapterClickListenerImpl;
import com.garvonor.homestay.intef.OnSelectListenerImpl;
import com.garvonor.homestay.ui.base.BaseListFragment;
import com.garvonor.homestay.ui.find.activity.FindDetailsActivity;
import com.garvonor.homestay.ui.find.activity.FindMoreActivity;
import com.garvonor.homestay.ui.home.activity.AreaActivity;
import com.garvonor.homestay.ui.home.activity.DetailsActivity;
import com.garvonor.homestay.ui.home.activity.SearchActivity;
import com.garvonor.homestay.ui.home.adapter.HomeHorizontalAdapter;
import com.garvonor.homestay.ui.home.adapter.HomeVerticalAdapter;
import com.garvonor.homestay.ui.other.AgreementActivity;
import com.garvonor.homestay.utils.AliMapLocation;
import com.garvonor.homestay.utils.Constant;
import com.garvonor.homestay.utils.ContantParmer;
import com.garvonor.homestay.utils.PopUtils;
import com.garvonor.homestay.utils.ScreenUtil;
import com.garvonor.homestay.utils.StorageUtil;
import com.garvonor.homestay.utils.ToastUtils;
import com.garvonor.homestay.utils.ToolUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseListFragment {

    private Banner banner;
    /**
     * Banner list from the last successful reply; OnBannerClick indexes it by carousel position,
     * so it must stay in step with images.
     */
    private List<BannerBean> bannerBeans;
    /**
     * Full image addresses built from each banner's pic path, in the same order as bannerBeans.
     */
    private List<String> images = new ArrayList<>();
    /**
     * Items of static category "1"; null until that reply arrives.
     */
    private List<HomeStaticBean> oneData;
    /**
     * Items of the other static category; null until that reply arrives.
     */
    private List<HomeStaticBean> twoData;
    private TextView tv_more;
    private HomeHorizontalAdapter horizontalAdapter;
    /**
     * Selected tab, 1 or 2; it starts at 1 so the first category shows when its data comes in.
     */
    private int modelType = 1;
    private LinearLayout ll_one;
    private TextView one_Text;
    private TextView one_background;
    private LinearLayout ll_two;
    private TextView two_Text;
    private TextView two_background;
    private TextView tv_area;
    /**
     * Area name read from storage in restoreArea; stays empty when none was saved, which
     * onReceiverData checks.
     */
    private String area;
    private HomeVerticalAdapter verticalAdapter;
    private TextView tv_getLocation;
    private RecyclerView recycle_horizontal;
    /**
     * Latest location fix, from Constant or from a broadcast; the switch dialogs read its city
     * when confirmed.
     */
    private MapLocationBean locationBean;

    public static HomeFragment newInstance(Bundle args) {
        HomeFragment fragment = new HomeFragment();
        // Arguments go through setArguments so Android can restore them when it recreates the
        // fragment.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initViews() {
        findRefresh();
        ll_one = findView(R.id.ll_one);
        one_Text = findView(R.id.one_Text);
        one_background = findView(R.id.one_background);

        ll_two = findView(R.id.ll_two);
        two_Text = findView(R.id.two_Text);
        two_background = findView(R.id.two_background);
        tv_area = findView(R.id.tv_area);
        tv_more = findView(R.id.tv_more);
        tv_getLocation = findView(R.id.tv_getLocation);

        recycle_horizontal = findView(R.id.recycle_horizontal);
        // Horizontal, not reversed, for the category strip.
        recycle_horizontal.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        horizontalAdapter = new HomeHorizontalAdapter(activity, new OnAdapterClickListenerImpl(){
            @Override
            public void onItemClickListener(View v, int pos) {
                super.onItemClickListener(v, pos);
                // Opens the detail screen for the tapped category item, passing only its id.
                startActivity(new Intent(activity, FindDetailsActivity.class)
                        .putExtra(ContantParmer.ID,horizontalAdapter.getChoseData(pos).getId()));
            }
        });
        recycle_horizontal.setAdapter(horizontalAdapter);

        // These views are the ids dispatched in onViewClick.
        ll_one.setOnClickListener(this);
        ll_two.setOnClickListener(this);
        tv_area.setOnClickListener(this);
        tv_more.setOnClickListener(this);
        tv_getLocation.setOnClickListener(this);
        findView(R.id.tv_search).setOnClickListener(this);

        banner = findView(R.id.banner);

        // Banner height is two thirds of the screen width
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        // Integer division runs first, so a width of 1080 gives 360 * 2 = 720, while 1000 gives
        // 333 * 2 = 666.
        layoutParams.height = ScreenUtil.getScreenWidth(activity) / 3 * 2;
        banner.setLayoutParams(layoutParams);
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // A null context skips loading; any Glide exception is logged instead of thrown,
                // and a failed load shows the fallback mipmap.
                if (context != null) {
                    try {
                        Glide.with(context).load(path).centerCrop().error(R.mipmap.morentouxiang).into(imageView);
                    } catch (Exception e) {
                        Log.d("Glide", "context is not");
                        e.printStackTrace();
                    }
                }
            }
        });
        // Each slide stays for 5000 ms.
        banner.setDelayTime(5 * 1000);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Opens AgreementActivity with the tapped banner object and type 5.
                startActivity(new Intent(activity, AgreementActivity.class)
                        .putExtra(ContantParmer.DATA, bannerBeans.get(position))
                        .putExtra(ContantParmer.TYPE, 5));
            }
        });
        // The banner reply arrives in rotationPageGet.
        mPresenter.rotationPageGet(PAGE, 100);
        // Runs last so tv_area and the adapters exist before the area is shown and the list is
        // loaded.
        restoreArea();
    }

    public void restoreArea() {
        area = StorageUtil.getSetting(activity, "area");
        // With no saved area no lookup happens, so the list waits for the first location
        // broadcast, where onReceiverData fills it in.
        if (!TextUtils.isEmpty(area)) {
            tv_area.setText(area);
            AliMapLocation.getLatlon(area, true, new OnSelectListenerImpl() {
                @Override
                public void onConfig(double lat, double lon) {
                    getList();
                }
            });
        }
        // The location bean from Constant is null until a fix has come (none yet on a first start,
        // or with location off); area may never have been saved.
        if (MainActivity.type.equals("2") && Constant.getLocationBean() != null) {
            locationBean = Constant.getLocationBean();
            // When the located city differs from the saved area, a dialog naming the city asks to
            // switch; confirming shows the city, looks it up and refreshes, without saving it as
            // the area.
            if (!locationBean.getCity().equals(area)) {
                PopUtils.newIntence().showNormalDialog(activity, false, "检测到您当前位置在" + locationBean.getCity() + "是否切换", new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        tv_area.setText(locationBean.getCity());
                        AliMapLocation.getLatlon(locationBean.getCity(), true, new OnSelectListenerImpl() {
                            @Override
                            public void onConfig(double lat, double lon) {
                                onrefresh();
                            }
                        });
                    }
                });

            }

        }
    }

    @Override
    public void rotationPageGet(BaseModel<BasePageModel<BannerBean>> body) {
        super.rotationPageGet(body);
        // Code 200 means success; any other code shows the server message as a toast.
        if (body.getCode() == 200) {
            bannerBeans = body.getData().getList();
            for (int i = 0; i < bannerBeans.size(); i++) {
                // Each pic path is appended to a fixed upload base address, so a path such as
                // "/a.jpg" becomes the base followed by "/a.jpg".
                images.add("https://homestay.example/wp-content/uploads" + bannerBeans.get(i).getPic());
            }
            banner.setImages(images);
            // Starts only after the images are set, so the carousel has its slides.
            banner.start();
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.ll_one:
                showLay(1);
                break;
            case R.id.ll_two:
                showLay(2);
                break;
            case R.id.tv_area:
                // Request code 1 is the one onActivityResult checks.
                startActivityForResult(new Intent(activity, AreaActivity.class), 1);
                break;
            case R.id.tv_getLocation:
                // Saves the current located city as the area, shows it, then looks it up and
                // refreshes the list once coordinates come back.
                StorageUtil.saveSetting(activity, "area", ToolUtils.getString(AliMapLocation.getCity()));
                tv_area.setText(ToolUtils.getString(AliMapLocation.getCity()));
                AliMapLocation.getLatlon(ToolUtils.getString(AliMapLocation.getCity()), true, new OnSelectListenerImpl() {
                    @Override
                    public void onConfig(double lat, double lon) {
                        onrefresh();
                    }
                });
                break;
            case R.id.tv_more:
                // Passes the selected tab as the string "1" or "2", with a title chosen by the
                // same tab.
                startActivity(new Intent(activity, FindMoreActivity.class)
                        .putExtra(ContantParmer.TYPE, String.valueOf(modelType))
                        .putExtra(ContantParmer.DATA, modelType == 1 ? "美食之都" : "小镇之旅"));
                break;
            case R.id.tv_search:
                startActivity(new Intent(activity, SearchActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent means the area screen returned nothing, so the list is left as it
        // was.
        if (null == data) {
            return;
        }
        if (requestCode == 1) {
            // The new area is read back from storage, not from the result intent.
            String area = StorageUtil.getSetting(activity, "area");
            tv_area.setText(area);
            onrefresh();
        }

    }

    /**
     * Clicking the tab already selected does nothing; otherwise both tabs are reset to the
     * unselected colours and background, then the chosen one is highlighted and its data shown.
     */
    private void showLay(int type) {
        if (modelType == type) {
            return;
        }
        modelType = type;
        one_Text.setTextColor(ToolUtils.showColor(activity, R.color.color_444444));
        one_background.setBackgroundResource(R.drawable.round_f8f8f8);
        two_Text.setTextColor(ToolUtils.showColor(activity, R.color.color_444444));
        two_background.setBackgroundResource(R.drawable.round_f8f8f8);
        switch (modelType) {
            case 1:
                one_Text.setTextColor(ToolUtils.showColor(activity, R.color.color_202020));
                one_background.setBackgroundResource(R.drawable.round_appcolor_2);
                // If category "1" has not replied yet, oneData is still null here.
                horizontalAdapter.setData(oneData);
                break;
            case 2:
                two_Text.setTextColor(ToolUtils.showColor(activity, R.color.color_202020));
                two_background.setBackgroundResource(R.drawable.round_appcolor_2);
                horizontalAdapter.setData(twoData);
                break;
            default:
                break;
        }
    }


    /**
     * Loading starts from initViews and restoreArea instead.
     */
    @Override
    public void initData() {
    }


    @Override
    protected void getList() {
        // Sends the coordinates AliMapLocation currently holds, with page PAGE and page size SIZE.
        Map<String, Object> map = new HashMap<>();
        map.put("Longitude", AliMapLocation.getLongitude());
        map.put("Latitude", AliMapLocation.getLatitude());
        map.put("current", PAGE);
        map.put("size", SIZE);
        mPresenter.surroundingHouse(map);
        // Two separate requests; each reply comes to getStaticList on its own, in no fixed order.
        mPresenter.getStaticList("1");
        mPresenter.getStaticList("2");
    }

    @Override
    public void getStaticList(BaseModel<List<HomeStaticBean>> body) {
        super.getStaticList(body);
        if (body.getCode() == 200) {
            // get(0) below is reached only when ToolUtils.isList accepts the data.
            if (ToolUtils.isList(body.getData())) {
                // The first item's type decides the category: "1" fills oneData, anything else
                // twoData; the strip shows it at once only when its tab is the selected one.
                if (body.getData().get(0).getType().equals("1")) {
                    oneData = body.getData();
                    if (modelType == 1)
                        horizontalAdapter.setData(oneData);
                } else {
                    twoData = body.getData();
                    if (modelType == 2)
                        horizontalAdapter.setData(twoData);
                }
            }
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    @Override
    public void surroundingHouse(BaseModel<BasePageModel<HomeBean>> body) {
        super.surroundingHouse(body);
        // The house page is handed to showListData to fill the vertical list.
        showListData(body);
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        verticalAdapter = new HomeVerticalAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int pos) {
                // Opens the house detail with the tapped house's id and the adapter's getContent
                // value.
                startActivity(new Intent(activity, DetailsActivity.class)
                        .putExtra(ContantParmer.ID, verticalAdapter.getChoseData(pos).getId())
                        .putExtra(ContantParmer.DATA,verticalAdapter.getContent()));
            }
        });
        return verticalAdapter;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Default vertical layout for the nearby-house list.
        return new LinearLayoutManager(activity);
    }

    @Override
    protected void registerMyReceiver(String[] action) {
        // The passed actions are ignored; only "map_location" broadcasts are registered.
        String[] act = {"map_location"};
        super.registerMyReceiver(act);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onReceiverData(Intent intent) {
        super.onReceiverData(intent);
        // A null intent is ignored.
        if (null == intent) {
            return;
        }

        String action = intent.getAction();
        if (ToolUtils.getString(action).equals("map_location")) {
            // The fix travels as a bundle under "extra_bundle" holding the bean under
            // ContantParmer.DATA; either may be missing, and then nothing happens.
            Bundle bundle = intent.getBundleExtra("extra_bundle");
            if (null != bundle) {
                // The located position is stored globally in Constant so restoreArea can compare
                // against it later.
                locationBean = (MapLocationBean) bundle.getSerializable(ContantParmer.DATA);
                if (null != locationBean) {
                    Constant.setLocationBean(locationBean);
                    // With no area, the located city is shown and the list loads without a lookup;
                    // the area field stays empty, so each later broadcast takes this branch again.
                    if (TextUtils.isEmpty(area)) {
                        tv_area.setText(locationBean.getCity());
                        getList();
                    } else if (MainActivity.type.equals("1")) {
                        if (!area.equals(locationBean.getCity())) {
                            PopUtils.newIntence().showNormalDialog(activity, false, "检测到您当前位置在" + locationBean.getCity() + "是否切换", new OnSelectListenerImpl() {
                                @Override
                                public void onConfig() {
                                    tv_area.setText(locationBean.getCity());
                                    AliMapLocation.getLatlon(locationBean.getCity(), true, new OnSelectListenerImpl() {
                                        @Override
                                        public void onConfig(double lat, double lon) {
                                            onrefresh();
                                        }
                                    });
                                }
                            });

                        }
                    }
                }
            }
        }
    }


}

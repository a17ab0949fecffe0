/*
 * Shows the discovery screen: a rotating banner of activities above three category lists, each
 * filled by its own static-list request keyed by a type code ("3", "4" and "5" for the lists, "7"
 * for the banner). All four answers come back through the single getStaticList callback, which
 * routes each one by the type of its first item. Tapping a list item opens the details screen with
 * that item's id, tapping a banner slide opens the agreement screen with the whole bean, and each
 * section header opens the paged list for its type. Pull-to-refresh re-requests only the three
 * lists, not the banner.
 */
package com.garvonor.homestay.ui.find;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garvonor.homestay.R;
import com.garvonor.homestay.bean.BaseModel;
import com.garvonor.homestay.bean.HomeStaticBean;
import com.garvonor.homestay.intef.OnAdapterClickListenerImpl;
import com.garvonor.homestay.ui.base.BaseMVPFragment;
import com.garvonor.homestay.ui.find.activity.FindDetailsActivity;
import com.garvonor.homestay.ui.find.activity.FindMoreActivity;
import com.garvonor.homestay.ui.find.adapter.FindAdapter;
import com.garvonor.homestay.ui.other.AgreementActivity;
import com.garvonor.homestay.utils.ContantParmer;
import com.garvonor.homestay.utils.GlideImageLoader;
import com.garvonor.homestay.utils.TimeUtil;
import com.garvonor.homestay.utils.ToastUtils;
import com.garvonor.homestay.utils.ToolUtils;
import com.garvonor.homestay.view.BannerIndicatorView;
import com.garvonor.homestay.view.LoadMoreView;
import com.garvonor.homestay.view.PullDownView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/*
 *
 * 发现
 */
@SuppressLint("SetTextI18n")
public class FindFragment extends BaseMVPFragment {
    /**
     * Builds the fragment and attaches the given bundle as its arguments before it is shown.
     */
    public static FindFragment newInstance(Bundle bundle) {
        FindFragment fragment = new FindFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_find;
    }

    private Banner banner;
    /**
     * Holds the type "7" answer; its order matches images, so slide i describes bannerBeans[i].
     */
    private List<HomeStaticBean> bannerBeans;
    private BannerIndicatorView bannerIndicatorView;
    private TextView tv_banner_name;
    private TextView tv_banner_time;
    private RecyclerView one_recycle;
    private RecyclerView two_recycle;
    private RecyclerView three_recycle;
    private FindAdapter oneAdapter;
    private FindAdapter twoAdapter;
    private FindAdapter threeAdapter;
    private List<HomeStaticBean> oneData;
    private List<HomeStaticBean> twoData;
    private List<HomeStaticBean> thrData;
    /**
     * Image URLs for the banner, appended in bannerBeans order on each type "7" answer rather than
     * replaced.
     */
    private List<String> images = new ArrayList<>();

    @Override
    public void initViews() {
        // The refresh layout is found before any request goes out, so closeRefresh, run on every
        // answer, can end the pull animation.
        findRefresh();
        bannerIndicatorView = (BannerIndicatorView) findView(R.id.indicator_view);
        tv_banner_name = (TextView) findView(R.id.tv_banner_name);
        tv_banner_time = (TextView) findView(R.id.tv_banner_time);
        one_recycle = (RecyclerView) findView(R.id.one_recycle);
        two_recycle = (RecyclerView) findView(R.id.two_recycle);
        three_recycle = (RecyclerView) findView(R.id.three_recycle);
        one_recycle.setLayoutManager(new LinearLayoutManager(activity));
        two_recycle.setLayoutManager(new LinearLayoutManager(activity));
        three_recycle.setLayoutManager(new LinearLayoutManager(activity));
        // Each of the three adapters reads the item from itself at the clicked position, so the id
        // passed to the details screen belongs to the tapped row of that list.
        oneAdapter = new FindAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int pos) {
                startActivity(new Intent(activity, FindDetailsActivity.class)
                        .putExtra(ContantParmer.ID, oneAdapter.getChoseData(pos).getId()));

            }
        });
        twoAdapter = new FindAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int pos) {
                startActivity(new Intent(activity, FindDetailsActivity.class)
                        .putExtra(ContantParmer.ID, twoAdapter.getChoseData(pos).getId()));

            }
        });
        threeAdapter = new FindAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int pos) {
                startActivity(new Intent(activity, FindDetailsActivity.class)
                        .putExtra(ContantParmer.ID, threeAdapter.getChoseData(pos).getId()));

            }
        });
        one_recycle.setAdapter(oneAdapter);
        two_recycle.setAdapter(twoAdapter);
        three_recycle.setAdapter(threeAdapter);
        // The banner only gets its images later, when the type "7" answer calls setImages and
        // start.
        banner = (Banner) findView(R.id.banner);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置轮播时间
        banner.setDelayTime(5000);
        //设置点击事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Here position indexes bannerBeans directly, and TYPE 4 is passed along with the
                // tapped bean.
                startActivity(new Intent(activity, AgreementActivity.class)
                        .putExtra(ContantParmer.DATA, bannerBeans.get(position))
                        .putExtra(ContantParmer.TYPE, 4));
            }
        });
        //设置banner样式
        banner.setBannerStyle(0);
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Maps the page position to a 1-based slot: 0 wraps to the last image and anything
                // past the end wraps to the first. With 3 images, position 0 becomes 3 and shows
                // bannerBeans[2], position 4 becomes 1 and shows bannerBeans[0], and position 2
                // stays 2 and shows bannerBeans[1].
                if (position == 0) {
                    position = images.size();
                }
                if (position > images.size()) {
                    position = 1;
                }
                HomeStaticBean bannerBean = bannerBeans.get(position - 1);
                tv_banner_name.setText(bannerBean.getTitle());
                // Start and end activity times are both formatted as yyyy.MM.dd and joined with "
                // - ".
                tv_banner_time.setText(TimeUtil.getTime(bannerBean.getActivityTime(),"yyyy.MM.dd") + " - " + TimeUtil.getTime(bannerBean.getActivityEndTime(),"yyyy.MM.dd"));
                // The indicator uses the same 0-based index as the bean lookup above.
                bannerIndicatorView.setCurrentPosition(position - 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The four section headers are handled in onViewClick, with this fragment as the listener.
        findView(R.id.ll_one).setOnClickListener(this);
        findView(R.id.ll_two).setOnClickListener(this);
        findView(R.id.ll_thr).setOnClickListener(this);
        findView(R.id.ll_zero).setOnClickListener(this);
        // The lists go through getList so a refresh can repeat them; the banner is requested only
        // here.
        getList();
        mPresenter.getStaticList("7");
    }

    @Override
    public void initData() {

    }

    /**
     * Sends three independent requests; their answers reach getStaticList one at a time, in
     * whatever order they arrive.
     */
    protected void getList() {
        mPresenter.getStaticList("3");
        mPresenter.getStaticList("4");
        mPresenter.getStaticList("5");
    }

    @Override
    public void getStaticList(BaseModel<List<HomeStaticBean>> body) {
        super.getStaticList(body);
        // Runs once per answer, so a single refresh calls it three times.
        closeRefresh();
        if (body.getCode() == 200) {
            // Routing depends on the first item's type, so an empty or missing list is skipped and
            // the matching section keeps its old data.
            if (ToolUtils.isList(body.getData())) {
                String type = body.getData().get(0).getType();
                if (type.equals("3")) {
                    oneData = body.getData();
                    oneAdapter.setData(oneData);
                } else if (type.equals("4")) {
                    twoData = body.getData();
                    twoAdapter.setData(twoData);
                } else if (type.equals("5")) {
                    thrData = body.getData();
                    threeAdapter.setData(thrData);
                } else if (type.equals("7")) {
                    bannerBeans = body.getData();
                    // Each URL is a fixed prefix plus the bean's pic path, one per bean in the
                    // same order.
                    for (int i = 0; i < bannerBeans.size(); i++) {
                        images.add("https://media.example/wp-content/uploads" + bannerBeans.get(i).getPic());
                    }
                    banner.setImages(images);
                    // The indicator gets one cell per image, matching the indices set in
                    // onPageSelected.
                    bannerIndicatorView.setCellCount(images.size());
                    banner.start();
                }
            }
        } else {
            // Any code other than 200 shows the server's message and changes no list.
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            // Each header passes its type code plus a title that FindMoreActivity uses as its top
            // bar text.
            case R.id.ll_one://非遗美食
                startActivity(new Intent(activity, FindMoreActivity.class)
                        .putExtra(ContantParmer.TYPE, "3")
                        .putExtra(ContantParmer.DATA, "非遗美食"));
                break;
            case R.id.ll_two://小镇攻略
                startActivity(new Intent(activity, FindMoreActivity.class)
                        .putExtra(ContantParmer.TYPE, "4")
                        .putExtra(ContantParmer.DATA, "小镇攻略"));
                break;
            case R.id.ll_thr://行业动态
                startActivity(new Intent(activity, FindMoreActivity.class)
                        .putExtra(ContantParmer.TYPE, "5")
                        .putExtra(ContantParmer.DATA, "行业动态"));
                break;
            // Type "7" is the same code used for the banner, so this opens the full list of banner
            // activities.
            case R.id.ll_zero:
                startActivity(new Intent(activity, FindMoreActivity.class)
                        .putExtra(ContantParmer.TYPE, "7")
                        .putExtra(ContantParmer.DATA, "活动列表"));
                break;
            default:

                break;
        }
    }

    /**
     * Pull-down and load-more layout wrapping the screen; set up in findRefresh.
     */
    protected TwinklingRefreshLayout refresh;

    protected void findRefresh() {
        refresh = (TwinklingRefreshLayout) findView(R.id.refreshLayout);
        refresh.setHeaderView(new PullDownView(activity));
        refresh.setBottomView(new LoadMoreView(activity));
        refresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                onrefresh();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                onloadMore();
            }
        });
    }


    protected void onrefresh() {
        // Resetting PAGE to 1 also makes closeRefresh end the refresh animation instead of the
        // load-more one.
        PAGE = 1;
        getList();
    }

    protected void onloadMore() {
        // PAGE and pages come from the base fragment; once PAGE passes pages, no request is sent
        // and a no-data toast is shown.
        PAGE++;
        if (PAGE > pages) {
            closeRefresh();
            ToastUtils.showNoData(activity);
        } else {
            getList();
        }
    }

    protected void closeRefresh() {
        if (refresh != null) {
            // PAGE picks which animation to stop: 1 means a pull-down refresh, anything higher
            // means load-more.
            if (PAGE == 1) {
                refresh.finishRefreshing();
            } else {
                refresh.finishLoadmore();
            }
        }
    }
}

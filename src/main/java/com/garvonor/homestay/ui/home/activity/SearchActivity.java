/*
 * Shows a searchable, filterable list of nearby houses, plus a pinyin-indexed panel for picking an
 * area. The search box, the four filter tabs (arrival date, price, count, room type) and the area
 * picker each store a value in a field and then call onrefresh. getList builds the request from
 * whatever filter values are stored at that moment. Results come back through surroundingHouse
 * into the base list handling. The area panel is filled once from getAreaCityList, and picking an
 * area geocodes its name before the list reloads.
 */
package com.garvonor.homestay.ui.home.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvonor.homestay.R;
import com.garvonor.homestay.bean.AreaBean;
import com.garvonor.homestay.bean.AreaCityBean;
import com.garvonor.homestay.bean.BaseModel;
import com.garvonor.homestay.bean.BasePageModel;
import com.garvonor.homestay.bean.CommonType;
import com.garvonor.homestay.bean.HomeBean;
import com.garvonor.homestay.intef.OnAdapterClickListenerImpl;
import com.garvonor.homestay.intef.OnSelectListenerImpl;
import com.garvonor.homestay.ui.base.BaseListActivity;
import com.garvonor.homestay.ui.home.adapter.AddressBookAdapter;
import com.garvonor.homestay.ui.home.adapter.SearchAdapter;
import com.garvonor.homestay.utils.AliMapLocation;
import com.garvonor.homestay.utils.ContantParmer;
import com.garvonor.homestay.utils.EditUtils;
import com.garvonor.homestay.utils.PopUtils;
import com.garvonor.homestay.utils.ToastUtils;
import com.garvonor.homestay.utils.ToolUtils;
import com.garvonor.homestay.view.indexbar.AlphaSearchView;
import com.garvonor.homestay.view.indexbar.IndexUtil;
import com.garvonor.homestay.view.indexbar.TitleItemDecoration;
import com.github.promeg.pinyinhelper.Pinyin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends BaseListActivity {
    private ImageView iv_back, iv_close, iv_search_oneIcon, iv_search_twoIcon, iv_search_thrIcon, iv_search_forIcon;
    private TextView tv_area, tv_search_oneText, tv_search_twoText, tv_search_thrText, tv_search_forText, tv_city,getCity;
    private EditText ed_search;
    private RecyclerView recycleArea;
    private AlphaSearchView alphaSearchView;
    private LinearLayout ll_area, ll_search_one, ll_search_two, ll_search_thr, ll_search_for;
    private SearchAdapter searchAdapter;
    /**
     * afterTextChanged reloads only while this is true, and it sets this back to true after every
     * change.
     */
    private boolean isSearch = true;
    private AddressBookAdapter addressBookAdapter;
    private TitleItemDecoration titleItemDecoration;
    /**
     * Mirrors whether ll_area is visible; the area label toggles it, and choosing an area or the
     * current city clears it.
     */
    private boolean areaShown = false;
    /**
     * Filter state kept between refreshes; getList sends each value only when it is set, so an
     * empty string or 0 means no filter.
     */
    private String houseSourceTitle, liveTime;
    private int maxPrice, minPrice;
    private int spaceType;
    private int count;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        findRefresh();
        onrefresh();
        tv_city = (TextView) findViewById(R.id.tv_city);
        getCity=   (TextView)findViewById(R.id.getCity);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_area = (TextView) findViewById(R.id.tv_area);
        ed_search = (EditText) findViewById(R.id.ed_search);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        EditUtils.showEditNoEmoji(ed_search, iv_close);
        // 搜索文本
        ll_search_one = (LinearLayout) findViewById(R.id.ll_search_one);
        tv_search_oneText = (TextView) findViewById(R.id.tv_search_oneText);
        iv_search_oneIcon = (ImageView) findViewById(R.id.iv_search_oneIcon);
        ll_search_two = (LinearLayout) findViewById(R.id.ll_search_two);
        tv_search_twoText = (TextView) findViewById(R.id.tv_search_twoText);
        iv_search_twoIcon = (ImageView) findViewById(R.id.iv_search_twoIcon);
        ll_search_thr = (LinearLayout) findViewById(R.id.ll_search_thr);
        tv_search_thrText = (TextView) findViewById(R.id.tv_search_thrText);
        iv_search_thrIcon = (ImageView) findViewById(R.id.iv_search_thrIcon);
        ll_search_for = (LinearLayout) findViewById(R.id.ll_search_for);
        tv_search_forText = (TextView) findViewById(R.id.tv_search_forText);
        iv_search_forIcon = (ImageView) findViewById(R.id.iv_search_forIcon);
        ll_area = (LinearLayout) findViewById(R.id.ll_area);

        ll_search_one.setOnClickListener(this);
        ll_search_two.setOnClickListener(this);
        ll_search_thr.setOnClickListener(this);
        ll_search_for.setOnClickListener(this);
        tv_area.setOnClickListener(this);
        iv_back.setOnClickListener(this);

        recycleArea = (RecyclerView) findViewById(R.id.recycleArea);
        alphaSearchView = (AlphaSearchView) findViewById(R.id.indexBar);
        // Starts without data; the sorted area list is handed to it later in getAreaCityList so
        // section headers can be drawn.
        titleItemDecoration = new TitleItemDecoration(activity, null);
        titleItemDecoration.setHaveHead(false);
        // The chosen area name is geocoded first, and the panel closes and the list reloads only
        // in the success callback. The returned lat and lon are not used here, because getList
        // reads its coordinates from AliMapLocation.
        addressBookAdapter = new AddressBookAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int pos) {
                AreaBean choseData = addressBookAdapter.getChoseData(pos);
                AliMapLocation.getLatlon(choseData.getArea(), false, new OnSelectListenerImpl() {
                    @Override
                    public void onConfig(double lat, double lon) {
                        areaShown = false;
                        ll_area.setVisibility(View.GONE);
                        tv_area.setText(choseData.getArea());
                        onrefresh();
                    }
                });
            }
        });
        recycleArea.setLayoutManager(new LinearLayoutManager(activity));
        recycleArea.setAdapter(addressBookAdapter);
        recycleArea.addItemDecoration(titleItemDecoration);
        // Links the letter index bar to the area list and its adapter.
        IndexUtil.init(alphaSearchView, recycleArea, addressBookAdapter);
        // The response arrives in getAreaCityList.
        mPresenter.getAreaCityList("2", "");
        // Any non-empty TYPE extra opens the area panel as soon as the screen shows.
        String type = getIntent().getStringExtra(ContantParmer.TYPE);
        if (!TextUtils.isEmpty(type)) {
            areaShown = true;
            ll_area.setVisibility(View.VISIBLE);

        }

        ed_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Checking ACTION_DOWN makes one Enter press search once rather than again on
                // key-up. An empty trimmed query shows a toast instead of reloading. Returning
                // false leaves the key event unconsumed.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    houseSourceTitle = ed_search.getText().toString().trim();
                    if (!TextUtils.isEmpty(houseSourceTitle)) {
                        ToolUtils.closeSoft(activity);
                        onrefresh();
                    } else {
                        ToastUtils.showLong(activity, "请输入想要搜索的内容");
                    }
                }
                return false;
            }
        });
        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the filter strips characters, setText fires this watcher again. On that
                // second pass the text already equals its filtered form, so it does not loop. The
                // cursor is moved to the end because setText would otherwise reset it.
                String text = ed_search.getText().toString();
                String filtered = ToolUtils.stringFilter(text);
                if (!text.equals(filtered)) {
                    ed_search.setText(filtered);
                    ed_search.setSelection(filtered.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit reloads the list, including clearing the box, where the empty title
                // is then left out of the request. A lone "-" is skipped without a reload.
                if (isSearch) {
                    houseSourceTitle = s.toString().trim();
                    if (houseSourceTitle.equals("-")) {
                        return;
                    }
                    onrefresh();
                }
                isSearch = true;
            }
        });
        // Both the area label and the "current" label start from the city AliMapLocation currently
        // reports.
        tv_area.setText(ToolUtils.getString(AliMapLocation.getCity()));
        tv_city.setText("当前：" + ToolUtils.getString(AliMapLocation.getCity()));
        getCity.setOnClickListener(this);
        iv_close.setOnClickListener(this);
    }

    @Override
    protected void getList() {
        // Coordinates and paging are always sent. priceMin is always sent, even when it is 0.
        // priceMax is left out when it is 0 or 1000. For example, a price choice of min "200" and
        // max "1000" sends priceMin 200 and no priceMax.
        Map<String, Object> map = new HashMap<>();
        map.put("Longitude", AliMapLocation.getLongitude_state());
        map.put("Latitude", AliMapLocation.getLatitude_state());
        map.put("current", PAGE);
        map.put("size", SIZE);
        if (!TextUtils.isEmpty(houseSourceTitle)) {
            map.put("houseSourceTitle", houseSourceTitle);
        }
        if (!TextUtils.isEmpty(liveTime)) {
            map.put("liveTime", liveTime);
        }
        if (spaceType != 0) {
            map.put("spaceType", spaceType);
        }
        map.put("priceMin", minPrice);
        if (maxPrice != 0 && maxPrice != 1000) {
            map.put("priceMax", maxPrice);
        }
        if (count != 0) {
            map.put("count", count);
        }
        mPresenter.surroundingHouse(map);

    }

    @Override
    public void surroundingHouse(BaseModel<BasePageModel<HomeBean>> body) {
        // The base handling runs first, then the page is passed to the shared list display.
        super.surroundingHouse(body);
        showListData(body);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.tv_area:
                //地点
                if (!areaShown) {
                    areaShown = true;
                    ll_area.setVisibility(View.VISIBLE);
                } else {
                    areaShown = false;
                    ll_area.setVisibility(View.GONE);

                }
                break;
            case R.id.iv_close:
                // Clearing the text triggers afterTextChanged, which reloads the list without a
                // title filter.
                ed_search.setText("");
                break;
            case R.id.ll_search_one:
                //到店时间
                showSearchLay(1, true);
                PopUtils.newIntence().showCalendarDialog(activity, new OnSelectListenerImpl() {
                    @Override
                    public void onChoseData(String checkInDate, String nextDay) {
                        // Only the check-in date is kept; nextDay is not stored and not sent.
                        liveTime = checkInDate;
                        onrefresh();
                    }

                    @Override
                    public void onCancle() {
                        showSearchLay(1, false);
                    }
                });
                break;
            case R.id.ll_search_two:
                //价格
                showSearchLay(2, true);
                PopUtils.newIntence().showPopPriceWindow(activity, ll_search_two, ToolUtils.getSearchPriceDataList(), new OnSelectListenerImpl() {
                    @Override
                    public void onChoseData(String min, String max) {
                        minPrice = ToolUtils.getIntValue(min);
                        maxPrice = ToolUtils.getIntValue(max);
                        onrefresh();
                    }

                    @Override
                    public void onCancle() {
                        showSearchLay(2, false);
                    }
                });
                break;
            case R.id.ll_search_thr:
                showSearchLay(3, true);
                PopUtils.newIntence().showPopListWindow(activity, ll_search_thr, ToolUtils.getSearchDataList(), new OnSelectListenerImpl<CommonType>() {
                    @Override
                    public void onConfig(CommonType bean) {
                        tv_search_thrText.setText(ToolUtils.getString(bean.getName()));
                        // An id of "-1" resets count to 0, so getList leaves count out of the
                        // request. Any other id is converted with getIntValue. The tab label shows
                        // the chosen name either way.
                        if (!bean.getId().equals("-1")) {
                            count = ToolUtils.getIntValue(bean.getId());

                        } else {
                            count = 0;
                        }
                        onrefresh();
                    }

                    @Override
                    public void onCancle() {
                        showSearchLay(3, false);
                    }
                });
                break;
            case R.id.ll_search_for:
                //房型
                showSearchLay(4, true);
                PopUtils.newIntence().showFaTypeWindow(activity, ll_search_thr, ToolUtils.getFangTypeDataList(), new OnSelectListenerImpl<CommonType>() {
                    @Override
                    public void onConfig(CommonType bean) {
                        tv_search_forText.setText(ToolUtils.getString(bean.getName()));
                        // Same "-1" rule as count: it clears spaceType to 0, and getList then
                        // omits it.
                        if (!bean.getId().equals("-1")) {
                            spaceType = ToolUtils.getIntValue(bean.getId());
                        } else {
                            spaceType = 0;
                        }
                        onrefresh();
                    }

                    @Override
                    public void onCancle() {
                        showSearchLay(4, false);
                    }
                });
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.getCity:
                // Geocodes the current city reported by AliMapLocation and, on success, closes the
                // panel, relabels the area and reloads.
                AliMapLocation.getLatlon(ToolUtils.getString(AliMapLocation.getCity()), false, new OnSelectListenerImpl() {
                    @Override
                    public void onConfig(double lat, double lon) {
                        areaShown = false;
                        ll_area.setVisibility(View.GONE);
                        tv_area.setText(AliMapLocation.getCity());
                        onrefresh();
                    }
                });
                break;
        }
    }

    /**
     * Types 1 to 4 map to the four filter tabs, and any other value does nothing. Text and icon
     * are always set together, so their selected look stays matched.
     */
    private void showSearchLay(int type, boolean isShow) {
        if (type == 1) {
            tv_search_oneText.setSelected(isShow);
            iv_search_oneIcon.setSelected(isShow);
        } else if (type == 2) {
            tv_search_twoText.setSelected(isShow);
            iv_search_twoIcon.setSelected(isShow);
        } else if (type == 3) {
            tv_search_thrText.setSelected(isShow);
            iv_search_thrIcon.setSelected(isShow);
        } else if (type == 4) {
            tv_search_forText.setSelected(isShow);
            iv_search_forIcon.setSelected(isShow);
        }
    }

    @Override
    protected void getData() {

    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The adapter is kept in a field so the click handler can read the clicked item's id and
        // the adapter's content for DetailsActivity.
        searchAdapter = new SearchAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int pos) {
                startActivity(new Intent(activity, DetailsActivity.class).putExtra(ContantParmer.ID, searchAdapter.getChoseData(pos).getId()).putExtra(ContantParmer.DATA, searchAdapter.getContent()));
            }
        });
        return searchAdapter;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(activity);
    }

    /**
     * Holds the area entries. Each successful response appends to it and nothing here clears it,
     * so a repeated response would add its areas a second time.
     */
    List<AreaBean> list = new ArrayList<>();

    @Override
    public void getAreaCityList(BaseModel<List<AreaCityBean>> body) {
        super.getAreaCityList(body);
        // Any code other than 200 is ignored, leaving the area panel empty.
        if (body.getCode() == 200) {
            List<AreaCityBean> data = body.getData();
            for (int i = 0; i < data.size(); i++) {
                AreaCityBean areaCityBean = data.get(i);
                AreaBean bean = new AreaBean();
                bean.setArea(areaCityBean.getAreaName());
                bean.setId(areaCityBean.getId());
                // The index letter is the first letter of the pinyin of the name's first
                // character. For example, a name starting with 北 gives "BEI", which becomes "B".
                // An empty area name would make charAt(0) throw.
                char c = areaCityBean.getAreaName().charAt(0);
                bean.setFriendFirstLetter(Pinyin.toPinyin(c).substring(0, 1));
                list.add(bean);
            }
            // Sorting happens before the adapter and decoration get the list, so each letter's
            // entries are next to each other and one header per letter can be drawn.
            nameSortService(list);
            addressBookAdapter.setData(list);
            titleItemDecoration.setmDatas(list);
        }
    }

    public void nameSortService(List<AreaBean> list) {
        // Compares the one-letter keys as strings, so order follows character codes; for example,
        // a key of "2" sorts before "A". Collections.sort is stable, so areas that share a letter
        // keep the order the server sent.
        Collections.sort(list, new Comparator<AreaBean>() {
            @Override
            public int compare(AreaBean lhs, AreaBean rhs) {
                return lhs.getFriendFirstLetter().compareTo(rhs.getFriendFirstLetter());
            }
        });
    }
}

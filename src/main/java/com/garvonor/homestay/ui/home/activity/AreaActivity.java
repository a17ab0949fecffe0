/*
 * City picker. getData asks the presenter for the area list, and the callback turns each
 * AreaCityBean into an AreaBean tagged with the pinyin first letter of its name. It sorts those by
 * letter and gives the same list to the adapter and to the title decoration, so group headers line
 * up with rows. IndexUtil links the letter bar to the RecyclerView. Tapping a row, or the
 * current-location button, resolves coordinates through AliMapLocation.getLatlon and finishes with
 * RESULT_OK once onConfig is called back.
 */
package com.garvonor.homestay.ui.home.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garvonor.homestay.R;
import com.garvonor.homestay.bean.AreaBean;
import com.garvonor.homestay.bean.AreaCityBean;
import com.garvonor.homestay.bean.BaseModel;
import com.garvonor.homestay.intef.OnAdapterClickListenerImpl;
import com.garvonor.homestay.intef.OnSelectListenerImpl;
import com.garvonor.homestay.ui.base.BaseMVPActivity;
import com.garvonor.homestay.ui.home.adapter.AddressBookAdapter;
import com.garvonor.homestay.utils.AliMapLocation;
import com.garvonor.homestay.utils.StorageUtil;
import com.garvonor.homestay.utils.ToolUtils;
import com.garvonor.homestay.view.indexbar.AlphaSearchView;
import com.garvonor.homestay.view.indexbar.IndexUtil;
import com.garvonor.homestay.view.indexbar.TitleItemDecoration;
import com.github.promeg.pinyinhelper.Pinyin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/* 切换城市 */
@SuppressLint("SetTextI18n")
public class AreaActivity extends BaseMVPActivity {

    private RecyclerView recycleArea;
    private AlphaSearchView alphaSearchView;
    private TextView getCity, tv_city;
    private AddressBookAdapter addressBookAdapter;
    private TitleItemDecoration titleItemDecoration;
    /**
     * Filled only by getAreaCityList and never cleared here. The same instance is shared by the
     * adapter and the decoration, so both always see the same order.
     */
    List<AreaBean> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_areas;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("切换城市");
        recycleArea = (RecyclerView) findViewById(R.id.recycleArea);
        alphaSearchView = (AlphaSearchView) findViewById(R.id.indexBar);
        getCity = (TextView) findViewById(R.id.getCity);
        tv_city = (TextView) findViewById(R.id.tv_city);
        titleItemDecoration = new TitleItemDecoration(activity, null);
        titleItemDecoration.setHaveHead(false);
        addressBookAdapter = new AddressBookAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int pos) {
                AreaBean choseData = addressBookAdapter.getChoseData(pos);
                // The coordinates handed to onConfig are not put into the result Intent; the
                // caller receives only RESULT_OK.
                AliMapLocation.getLatlon(choseData.getArea(), true, new OnSelectListenerImpl() {
                    @Override
                    public void onConfig(double lat, double lon) {
                        setResult(RESULT_OK, new Intent());
                        finish();
                    }
                });
            }

        });
        recycleArea.setLayoutManager(new LinearLayoutManager(activity));
        recycleArea.setAdapter(addressBookAdapter);
        recycleArea.addItemDecoration(titleItemDecoration);
        IndexUtil.init(alphaSearchView, recycleArea, addressBookAdapter);
        // Shows the city currently reported by AliMapLocation, passed through ToolUtils.getString
        // before display.
        tv_city.setText("当前：" + ToolUtils.getString(AliMapLocation.getCity()));
        getCity.setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        if (v.getId() == R.id.getCity) {
            // Only this path stores the chosen city under the "area" setting; picking from the
            // list does not write it here.
            StorageUtil.saveSetting(activity, "area", ToolUtils.getString(AliMapLocation.getCity()));
            AliMapLocation.getLatlon(ToolUtils.getString(AliMapLocation.getCity()), true, new OnSelectListenerImpl() {
                @Override
                public void onConfig(double lat, double lon) {
                    setResult(RESULT_OK, new Intent());
                    finish();
                }
            });
        }
    }

    @Override
    protected void getData() {
        mPresenter.getAreaCityList("2", "");
    }

    @Override
    public void getAreaCityList(BaseModel<List<AreaCityBean>> body) {
        super.getAreaCityList(body);
        if (body.getCode() == 200) {
            List<AreaCityBean> data = body.getData();
            // Each server entry becomes one row. The letter computed below drives both the sort
            // order and the section headers.
            for (int i = 0; i < data.size(); i++) {
                AreaCityBean areaCityBean = data.get(i);
                AreaBean bean = new AreaBean();
                bean.setArea(areaCityBean.getAreaName());
                bean.setId(areaCityBean.getId());
                // charAt(0) requires a non-empty area name. For a Chinese character,
                // Pinyin.toPinyin returns its upper-case pinyin, so "上海" gives "SHANG" and the
                // letter "S". A non-Chinese character comes back as itself.
                char c = areaCityBean.getAreaName().charAt(0);
                bean.setFriendFirstLetter(Pinyin.toPinyin(c).substring(0, 1));
                list.add(bean);
            }
            // Sorting must happen before the list is handed to the adapter and decoration, because
            // the headers assume rows sharing a letter are adjacent.
            nameSortService(list);
            addressBookAdapter.setData(list);
            titleItemDecoration.setmDatas(list);
        }
    }


    /**
     * 根据名字首字母排序
     */
    public void nameSortService(List<AreaBean> list) {
        // Collections.sort is stable, so cities sharing a first letter keep their server order.
        // String.compareTo orders by code point, so upper-case letters sort before lower-case
        // letters or other symbols that are not pinyin.
        Collections.sort(list, new Comparator<AreaBean>() {
            @Override
            public int compare(AreaBean lhs, AreaBean rhs) {
                return lhs.getFriendFirstLetter().compareTo(rhs.getFriendFirstLetter());
            }
        });
    }


}

/*
 * Popup for choosing an area in three levels keyed "1", "2" and "3", all sharing one RecyclerView.
 * The caller fills a level with refreshData; tapping an item records it in selectMap, shows its
 * name in that level's header, clears the lower levels and forwards the item to the listener, and
 * a level-3 pick closes the window. Tapping a header reloads the list cached for that level when
 * an item was last picked there. getSelectList reads the choices back in level order.
 */
package com.garvonor.homestay.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvonor.homestay.R;
import com.garvonor.homestay.bean.AreaCityBean;
import com.garvonor.homestay.intef.OnAdapterClickListenerImpl;
import com.garvonor.homestay.intef.OnSelectListener;
import com.garvonor.homestay.ui.mine.adapter.AreaCityAdapter;
import com.garvonor.homestay.utils.ToolUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AreaPopWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Level currently shown in the list; every item click is filed under this key, so refreshData
     * must set it before the list changes.
     */
    private String areaType="1";
    private RecyclerView rv_list;
    private AreaCityAdapter adapter;
    private TextView tv_prv;
    private TextView tv_city;
    private TextView tv_area;
    private Context mContext;
    //接口回调
    private OnSelectListener listener;
    /**
     * Per-level copies of the list shown at the moment an item was picked. They stay empty until a
     * pick happens at that level, so tapping an unvisited header shows an empty list.
     */
    private List<AreaCityBean> prvList=new ArrayList<>();
    private List<AreaCityBean> cityList=new ArrayList<>();
    private List<AreaCityBean> areList=new ArrayList<>();
    /**
     * One selection per level key; picking a higher level removes the lower-level entries, which
     * belonged to the old choice.
     */
    private Map<String,AreaCityBean> selectMap=new HashMap<>();
    public AreaPopWindow(Context context, OnSelectListener listener) {
        super(context);
        mContext = context;
        this.listener = listener;
        init();
    }

    private void init() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_area,null);
        setContentView(contentView);
        tv_prv = contentView.findViewById(R.id.tv_prv);
        tv_city = contentView.findViewById(R.id.tv_city);
        tv_area = contentView.findViewById(R.id.tv_area);
        tv_prv.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        tv_area.setOnClickListener(this);
        contentView.findViewById(R.id.iv_close).setOnClickListener(this);
        rv_list = contentView.findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new AreaCityAdapter(mContext, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int pos) {
                adapter.setChose(pos);
                // Stored before the branches below so the selection is already recorded when the
                // listener runs.
                selectMap.put(areaType,adapter.getChoseData(pos));
                if(areaType.equals("1")){
                    prvList.clear();
                    // Copies the adapter's current rows rather than keeping a reference, so later
                    // setData calls for other levels do not change this cache.
                    prvList.addAll(adapter.getData());
                    tv_prv.setText(ToolUtils.getString(adapter.getChoseData(pos).getAreaName()));
                    tv_city.setText("");
                    tv_area.setText("");
                    // A new province invalidates any city and district chosen under the old one,
                    // so their entries and header texts are cleared.
                    selectMap.remove("2");
                    selectMap.remove("3");
                }else if(areaType.equals("2")){
                    cityList.clear();
                    cityList.addAll(adapter.getData());
                    tv_city.setText(ToolUtils.getString(adapter.getChoseData(pos).getAreaName()));
                    tv_area.setText("");
                    selectMap.remove("3");
                }else if(areaType.equals("3")){
                    areList.clear();
                    areList.addAll(adapter.getData());
                    tv_area.setText(ToolUtils.getString(adapter.getChoseData(pos).getAreaName()));
                    // Dismissing here does not stop the method: the listener below is still called
                    // with the district.
                    AreaPopWindow.this.dismiss();
                }
                if (listener != null) {
                    // Fires for every level after the popup's own state has been updated.
                    listener.onConfig(adapter.getChoseData(pos));
                }
            }
        });
        rv_list.setAdapter(adapter);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A background drawable together with focusable and outside-touchable lets a tap outside
        // the window dismiss it.
        setBackgroundDrawable(new ColorDrawable(0x30000000));
        setOutsideTouchable(true);
    }
    /**
     * ReFresh Data
     *
     */
    public void refreshData(String areaType,List<AreaCityBean> list) {
        this.areaType=areaType;
        // Only the level key and the data change here; the caches are filled only by item clicks.
        adapter.setData(list);
    }
    public List<AreaCityBean> getSelectList(){
        List<AreaCityBean> list=new ArrayList<>();
        if(selectMap!=null&&selectMap.size()>0){
            // Walks keys "1" up to the map size in order; with province and city chosen this
            // returns [province, city]. A key in that range with no entry adds null to the list.
            for(int i=0;i<selectMap.size();i++){
                list.add(selectMap.get(String.valueOf(i+1)));
            }
        }
        return list;
    }

    public String getAreaType() {
        return areaType;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_prv:
                // Header taps reload that level's cached list and make it the active level, so the
                // next pick replaces the choice at that level.
                refreshData("1",prvList);
                break;
            case R.id.tv_city:
                refreshData("2",cityList);
                break;
            case R.id.tv_area:
                refreshData("3",areList);
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }
}

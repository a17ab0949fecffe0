/*
 * Shows a facility list as rows with an icon and a name, picking each icon from a fixed table
 * keyed by the facility's numeric id. The table is filled once in the constructor and only read in
 * bindHolder, where the bean's id string is parsed to an Integer for the lookup.
 */
package com.garvonor.homestay.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvonor.homestay.R;
import com.garvonor.homestay.bean.HomeDetailsBean;
import com.garvonor.homestay.intef.OnAdapterClickListenerImpl;
import com.garvonor.homestay.ui.base.BaseRecyclerAdapter;
import com.garvonor.homestay.utils.GlideUtils;

import java.util.HashMap;
import java.util.Map;

public class DetalisGridAdapter extends BaseRecyclerAdapter<HomeDetailsBean.SupportingListBean, DetalisGridAdapter.ViewHolder> {
    /**
     * Maps facility id to drawable resource id; ids not listed here, for example 14 or 20, have no
     * entry.
     */
    private Map<Integer, Integer> map = new HashMap<>();

    public DetalisGridAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
        // Entries are fixed at construction, and the keys must match the ids carried by
        // SupportingListBean for an icon to be found.
        map.put(6, R.mipmap.reshui);
        map.put(7, R.mipmap.yugang);
        map.put(8, R.mipmap.tuoxie);
        map.put(9, R.mipmap.shouzhi);
        map.put(10, R.mipmap.yaju);
        map.put(11, R.mipmap.maojin);
        map.put(12, R.mipmap.xifashui);
        map.put(13, R.mipmap.xiangzao);
        map.put(15, R.mipmap.kongtiao);
        map.put(16, R.mipmap.dianshi);
        map.put(17, R.mipmap.xiyiji);
        map.put(18, R.mipmap.bingxiang);
        map.put(19, R.mipmap.yishuiji);
        map.put(21, R.mipmap.wixoan);
        map.put(22, R.mipmap.dianti);
        map.put(23, R.mipmap.menjin);
        map.put(24, R.mipmap.chewei);
        map.put(25, R.mipmap.nuanqi);
        map.put(26, R.mipmap.youxian);
        map.put(27, R.mipmap.yinger);
        map.put(28, R.mipmap.ertong);
        map.put(29, R.mipmap.laorne);
        map.put(30, R.mipmap.canjirnen);
        map.put(33, R.mipmap.nvxing);
        map.put(34, R.mipmap.nanxing);
        map.put(36, R.mipmap.zuofan);
        map.put(37, R.mipmap.xiyan);
        map.put(38, R.mipmap.juhui);
        map.put(39, R.mipmap.chongwu);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_image_horizontal, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        HomeDetailsBean.SupportingListBean supportingListBean = mList.get(position);
        holder.tv_name.setText(supportingListBean.getFacilitiesName());
        // Integer.valueOf parses the id string, so "15" becomes 15 and selects the entry put for
        // key 15; a non-numeric id throws NumberFormatException before any image is loaded.
        GlideUtils.loadImage(context,map.get(Integer.valueOf(supportingListBean.getId())),holder.iv_icon);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_icon;
        private TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}

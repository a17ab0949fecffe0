/*
 * Shows each HomeStaticBean as a row with a title, remark text and a rounded image, inflated from
 * item_find. Row taps go through the base adapter's click listener.
 */
package com.garvonor.homestay.ui.find.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvonor.homestay.R;
import com.garvonor.homestay.bean.HomeStaticBean;
import com.garvonor.homestay.intef.OnAdapterClickListenerImpl;
import com.garvonor.homestay.ui.base.BaseRecyclerAdapter;
import com.garvonor.homestay.utils.GlideUtils;
import com.garvonor.homestay.utils.ToolUtils;

/**
 * 发现列表（文章、活动）
 */
public class FindAdapter extends BaseRecyclerAdapter<HomeStaticBean, FindAdapter.ViewHolder> {

    public FindAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_find, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        // Rows come from the base adapter's mList, so data must arrive through setData or
        // setMoreData.
        HomeStaticBean bean = mList.get(position);
        holder.tv_title.setText(ToolUtils.getString(bean.getTitle()));
        // Below this line, the image address is a fixed prefix joined directly to getPic with no
        // separator, so getPic must carry its own leading slash. A null pic becomes the text null
        // inside the address. The corner radius is 5.
        holder.tv_content.setText(ToolUtils.getString(bean.getRemark()));
        //图片
        GlideUtils.loadImageRound(context, "https://media.example/wp-content/uploads" + bean.getPic(), holder.iv_icon, 5);
    }

    /**
     * Looks up the three views once per holder, so binding does not search the layout again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_icon;
        private TextView tv_title;
        private TextView tv_content;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_content = itemView.findViewById(R.id.tv_content);
        }
    }
}

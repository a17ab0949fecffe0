/*
 * Lists DictBean options as a single-choice group: tapping a row marks it and clears every other
 * row, and getChose returns the marked entry. Selection is kept in each bean's select flag, so it
 * survives rebinding and can be preset in the data.
 */
package com.garvonor.homestay.ui.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvonor.homestay.R;
import com.garvonor.homestay.bean.DictBean;
import com.garvonor.homestay.intef.OnAdapterClickListenerImpl;
import com.garvonor.homestay.ui.base.BaseRecyclerAdapter;
import com.garvonor.homestay.utils.ToolUtils;

public class PublishTwoAdapter extends BaseRecyclerAdapter<DictBean, PublishTwoAdapter.ViewHolder> {

    public PublishTwoAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_publish_two, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    protected void bindHolder(ViewHolder holder, final int position) {
        DictBean bean = mList.get(position);
        // The icon follows the select flag on every bind, so a reused row never keeps a previous
        // tick.
        if (bean.isSelect()) {
            holder.iv_icon.setImageResource(R.mipmap.xuan1big);
        } else {
            holder.iv_icon.setImageResource(R.mipmap.xuan2big);
        }
        holder.tv_name.setText(bean.getLabel());
        holder.tv_content.setText(ToolUtils.getString(bean.getRemark()));
        holder.ll_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelect(position);
            }
        });
    }

    private void setSelect(int position) {
        // Exactly one entry ends up selected when position is in range; with three items and
        // position 1 the flags become false, true, false. An out-of-range position clears all of
        // them.
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setSelect(i == position);
        }
        notifyDataSetChanged();
    }

    public DictBean getChose(){
        // Returns the first selected entry, scanning from the start, or null when the list is
        // empty or nothing has been chosen yet.
        if(ToolUtils.isList(mList)){
            for (int i = 0; i < mList.size(); i++) {
                DictBean dictBean = mList.get(i);
                if (dictBean.isSelect()){
                    return dictBean;
                }
            }
        }
        return null;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_icon;
        private TextView tv_name;
        private TextView tv_content;
        private LinearLayout ll_lin;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_content = itemView.findViewById(R.id.tv_content);
            ll_lin = itemView.findViewById(R.id.ll_lin);
        }
    }
}

/*
 * Lists saved guest entries (name, ID card, phone) in a pop-up list. Unless type is 0, each row
 * shows a check icon the user can toggle. Selection lives in each SaveInfoBean's select flag, so
 * it survives holder recycling and is read back through getSelect.
 */
package com.garvonor.homestay.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvonor.homestay.R;
import com.garvonor.homestay.bean.SaveInfoBean;
import com.garvonor.homestay.intef.OnAdapterClickListenerImpl;
import com.garvonor.homestay.ui.base.BaseRecyclerAdapter;
import com.garvonor.homestay.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

public class PopReserveAdapter extends BaseRecyclerAdapter<SaveInfoBean, PopReserveAdapter.ViewHolder> {
    /**
     * This is fixed at construction: 0 hides the check icon on every row, and any other value
     * leaves it visible.
     */
    private int type;

    public PopReserveAdapter(Context context, int type, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
        this.type = type;
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.pop_reserve, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        SaveInfoBean saveInfoBean = mList.get(position);
        // The icon is set from the bean's flag on every bind, so a recycled holder never keeps an
        // earlier row's state.
        if (saveInfoBean.isSelect()) {
            holder.iv_icon.setImageResource(R.mipmap.xuan1big);
        } else {
            holder.iv_icon.setImageResource(R.mipmap.xuan2big);
        }
        holder.tv_name.setText(ToolUtils.getString(saveInfoBean.getRealName()));
        holder.tv_identity.setText(ToolUtils.getString(saveInfoBean.getIdCard()));
        holder.tv_phone.setText(ToolUtils.getString(saveInfoBean.getTel()));
        if (type == 0) {
            holder.iv_icon.setVisibility(View.GONE);
        }
        // Clicks go to select with the position the row was bound at, rather than through the base
        // click listener.
        holder.iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(position);
            }
        });
    }

    /**
     * Flips the bean's flag and redraws the whole list, which runs bindHolder again so each icon
     * matches its flag.
     */
    private void select(int position) {
        mList.get(position).setSelect(!mList.get(position).isSelect());
        notifyDataSetChanged();
    }

    /**
     * Builds a new list of the beans whose flag is set, in list order, and returns an empty list
     * when none is selected. The beans are the same objects held in mList.
     */
    public List<SaveInfoBean> getSelect() {
        List<SaveInfoBean> list = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect()) {
                list.add(mList.get(i));
            }
        }
        return list;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_icon;
        private TextView tv_name;
        private TextView tv_identity;
        private TextView tv_phone;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_identity = itemView.findViewById(R.id.tv_identity);
            tv_phone = itemView.findViewById(R.id.tv_phone);
        }
    }
}

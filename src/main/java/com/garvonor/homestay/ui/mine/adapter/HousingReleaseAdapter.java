/*
 * Lists a user's house listings for one tab chosen by the type string. bindHolder shows the title
 * and picture, then the type decides which of three action buttons are shown and what they say.
 * Button taps go back to the click listener as child codes or as an item click, with the row
 * position.
 */
package com.garvonor.homestay.ui.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvonor.homestay.R;
import com.garvonor.homestay.bean.HomeBean;
import com.garvonor.homestay.intef.OnAdapterClickListenerImpl;
import com.garvonor.homestay.ui.base.BaseRecyclerAdapter;
import com.garvonor.homestay.utils.GlideUtils;
import com.garvonor.homestay.utils.ToolUtils;

public class HousingReleaseAdapter extends BaseRecyclerAdapter<HomeBean, HousingReleaseAdapter.ViewHolder> {
    /**
     * Tab id switched on in bindHolder, so it must be non-null; values other than "0" to "3" leave
     * all buttons hidden.
     */
    private String type;

    public HousingReleaseAdapter(Context context, String type, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
        this.type = type;
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_housing_release, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        final HomeBean data = mList.get(position);
        // The bean is used without a null check, unlike the customer order adapter.
        holder.tv_name.setText(ToolUtils.getString(data.getHouseSourceTitle()));

        // The picture URL comes from ToolUtils.getImage on the stored pic value and is drawn with
        // corner radius 3.
        GlideUtils.loadImageRound(context, ToolUtils.getImage(data.getPic()), holder.iv_icon, 3);

        // All three are reset first because holders are recycled; each case then shows only its
        // own buttons.
        holder.tv_one.setVisibility(View.GONE);
        holder.tv_two.setVisibility(View.GONE);
        holder.tv_thr.setVisibility(View.GONE);
        switch (type) {
            case "0":
                // Type "0" shows only tv_thr, keeping the text from its layout or from an earlier
                // bind.
                holder.tv_thr.setVisibility(View.VISIBLE);
                break;
            case "1":
                // Type "1" keeps all three hidden, so the row offers no actions.
                holder.tv_one.setVisibility(View.GONE);
                holder.tv_two.setVisibility(View.GONE);
                holder.tv_thr.setVisibility(View.GONE);
                break;
            case "2":
                // Type "2" shows tv_one and tv_two and sets both labels here.
                holder.tv_one.setVisibility(View.VISIBLE);
                holder.tv_two.setVisibility(View.VISIBLE);
                holder.tv_one.setText("下架");
                holder.tv_two.setText("查看详情");
                break;
            case "3":
                // Type "3" shows tv_two and tv_thr, and writes the rejection reason into
                // tv_content behind a label.
                holder.tv_two.setVisibility(View.VISIBLE);
                holder.tv_thr.setVisibility(View.VISIBLE);
                holder.tv_two.setText("查看详情");
                holder.tv_thr.setText("编辑");

                holder.tv_content.setText("原因：" + ToolUtils.getString(data.getNopassReason()));

                break;
        }
        // tv_one reports child 1 and tv_thr child 3; tv_two ("查看详情") reports a click on the
        // row. All assume a non-null listener.
        holder.tv_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iClickListener.onChildListener(1, position);
            }
        });
        holder.tv_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iClickListener.onItemClickListener(v, position);
            }
        });
        holder.tv_thr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iClickListener.onChildListener(3, position);
            }
        });

    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_one;
        private TextView tv_two;
        private TextView tv_thr;
        private TextView tv_name;
        private TextView tv_content;
        private ImageView iv_icon;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_one = itemView.findViewById(R.id.tv_one);
            tv_two = itemView.findViewById(R.id.tv_two);
            tv_thr = itemView.findViewById(R.id.tv_thr);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_content = itemView.findViewById(R.id.tv_content);
            iv_icon = itemView.findViewById(R.id.iv_icon);
        }
    }
}

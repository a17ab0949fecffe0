/*
 * Fills a horizontally scrolled list of HomeStaticBean cards with a title, a remark and a rounded
 * picture. Each holder stretches its card to the screen width less 40 dp when it is created, so
 * the sizing is done once per holder rather than on every bind.
 */
package com.garvonor.homestay.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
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
import com.garvonor.homestay.utils.ScreenUtil;
import com.garvonor.homestay.utils.ToolUtils;

public class HomeHorizontalAdapter extends BaseRecyclerAdapter<HomeStaticBean, HomeHorizontalAdapter.ViewHolder> {

    public HomeHorizontalAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_home_horizontal, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        HomeStaticBean homeStaticBean = mList.get(position);
        // A null entry skips all binding, so that row keeps whatever its views showed before.
        if (homeStaticBean != null) {
            holder.tv_name.setText(ToolUtils.getString(homeStaticBean.getTitle()));
            holder.tv_content.setText(ToolUtils.getString(homeStaticBean.getRemark()));
            // The bean's pic is appended directly to a fixed URL prefix, so it has to carry its
            // own leading slash, as in "/a/b.jpg"; 5 is the corner value handed to the rounded
            // loader.
            GlideUtils.loadImageRound(context, "https://images.example/wp-content/uploads" + homeStaticBean.getPic(), holder.iv_icon, 5);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private CardView cv_view;
        private ImageView iv_icon;
        private TextView tv_name;
        private TextView tv_content;

        public ViewHolder(View itemView) {
            super(itemView);
            cv_view = itemView.findViewById(R.id.cv_view);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_content = itemView.findViewById(R.id.tv_content);
            // The width is the screen width minus 40 dp in pixels, so a 1080 px screen with dip2px
            // returning 120 gives a 960 px card. Here context is the outer adapter's field, which
            // is reachable because ViewHolder is an inner class.
            ViewGroup.LayoutParams layoutParams = cv_view.getLayoutParams();
            layoutParams.width = ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 40);
            cv_view.setLayoutParams(layoutParams);
        }
    }
}

/*
 * Shows picked LocalMedia images as a grid of square cells, followed by one extra add cell, and
 * reports taps through the listener from the base adapter. getItemCount adds the trailing cell,
 * and bindHolder tells the two kinds apart by comparing the position with the list size. The
 * delete icon first drops the image through remorve and then notifies the listener. Cell size
 * comes from the screen width and is set once, when each holder is created.
 */
package com.garvonor.homestay.ui.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garvonor.homestay.R;
import com.garvonor.homestay.intef.OnAdapterClickListenerImpl;
import com.garvonor.homestay.ui.base.BaseRecyclerAdapter;
import com.garvonor.homestay.utils.GlideUtils;
import com.garvonor.homestay.utils.ScreenUtil;
import com.garvonor.homestay.utils.ToolUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;

public class ImageSelsctAdapter  extends BaseRecyclerAdapter<LocalMedia, ImageSelsctAdapter.ImgHolder> {

    public ImageSelsctAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    public ImgHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_selectpic, parent, false);
        return new ImgHolder(inflate);
    }

    /**
     * Does nothing unless ToolUtils.isList accepts mList and pos is below its size, so a tap on a
     * position that is already gone is ignored.
     */
    public void remorve(int pos) {
        if(ToolUtils.isList(mList)&&pos<mList.size()){
            mList.remove(pos);
            notifyItemRemoved(pos);
            // The cells after pos, the add cell included, shift down by one. Rebinding them gives
            // their click listeners the new positions; without this a later delete would use a
            // stale index and the add cell would report one image too many.
            notifyItemRangeChanged(pos,mList.size()-pos+1);
        }
    }

    @Override
    protected void bindHolder(ImgHolder holder, final int position) {
        // Position mList.size() is the add cell. With two images, positions 0 and 1 bind images
        // and position 2 binds the add cell.
        if(position==mList.size()){
            holder.ll_add.setVisibility(View.VISIBLE);
            holder.iv_del.setVisibility(View.GONE);
            holder.iv_icon.setVisibility(View.GONE);
            holder.ll_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(iClickListener!=null){
                        // The position handed over equals the current image count, because the add
                        // cell sits just after the last image.
                        iClickListener.onAddItemListener(position);
                    }
                }
            });
        }else{
            holder.ll_add.setVisibility(View.GONE);
            holder.iv_del.setVisibility(View.VISIBLE);
            holder.iv_icon.setVisibility(View.VISIBLE);
            LocalMedia localMedia = mList.get(position);
            if (context != null) {
                String path = localMedia.getPath();
                if (!path.startsWith("/storage")){
                    GlideUtils.loadImageRound(context, path, holder.iv_icon, 3);
                }else {
                    GlideUtils.loadImageRound(context, localMedia.getPath(), holder.iv_icon, 3);
                }
            }
            holder.iv_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(iClickListener!=null){
                        iClickListener.onChoseListener(position);
                    }
                }
            });

            holder.iv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list is shortened before the listener runs, so onDelItemListener sees
                    // the list without the deleted image while receiving that image's former
                    // position.
                    remorve(position);
                    if(iClickListener!=null){
                        iClickListener.onDelItemListener(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Returns one more cell than the base count, for the add button, so an empty list still
        // shows one cell.
        return super.getItemCount() + 1;
    }

    class ImgHolder extends RecyclerView.ViewHolder {

        private final ImageView iv_icon;
        private final LinearLayout ll_add;
        private final ImageView iv_del;
        private final RelativeLayout rl_top;

        public ImgHolder(View itemView) {
            super(itemView);
            iv_del = itemView.findViewById(R.id.iv_del);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            ll_add = itemView.findViewById(R.id.ll_add);
            rl_top = itemView.findViewById(R.id.rl_top);
            ViewGroup.LayoutParams layoutParams = rl_top.getLayoutParams();
            // The side length is the screen width minus ScreenUtil.dip2px(context, 20), divided by
            // three, which gives three cells per row. For example, a width of 1080 and an inset of
            // 60 gives 340 for both width and height. Integer division drops any remainder.
            layoutParams.width = (ScreenUtils.getScreenWidth(context)- ScreenUtil.dip2px(context,20))/3;
            layoutParams.height = (ScreenUtils.getScreenWidth(context)- ScreenUtil.dip2px(context,20))/3;
            rl_top.setLayoutParams(layoutParams);
        }
    }
}

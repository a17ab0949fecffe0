/*
 * Adds a letter header above the first city of each first-letter group in a RecyclerView.
 * getItemOffsets reserves mTitleHeight above each such row, and onDraw paints the bar and letter
 * into that space for visible rows. Both map layout positions to data positions through
 * getDataPosition, so mDatas must match the adapter's order, and haveHead must say whether a
 * header row sits in front of it.
 */
package com.garvonor.homestay.view.indexbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.garvonor.homestay.bean.AreaBean;

import java.util.List;

/**
 * 城市列表的字母标题：每个首字母的第一个城市上方留出一条标题栏，画出该字母
 */
public class TitleItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Must hold the same items, in the same order, as the adapter, since positions index straight
     * into it.
     */
    private List<AreaBean> mDatas;
    private Paint mPaint;
    private Rect mBounds;
    //标题栏高度
    private int mTitleHeight;
    //文字左边距
    private int mPaddingLeft;
    //列表是否有头部，有头部时数据下标比位置少1
    private boolean haveHead;

    public TitleItemDecoration(Context context, List<AreaBean> datas) {
        mDatas = datas;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
        mBounds = new Rect();
        // Header bar height is 30dp, and the letter sits 15dp in from the list's left padding.
        mTitleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics());
        mPaddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
    }

    public void setHaveHead(boolean haveHead) {
        this.haveHead = haveHead;
    }

    /**
     * Call this after the adapter's data is replaced, or offsets and letters will follow the old
     * list.
     */
    public void setmDatas(List<AreaBean> mDatas) {
        this.mDatas = mDatas;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The layout position is mapped to a data index first, so a list header row maps to -1 and
        // gets no offset.
        int position = getDataPosition(((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition());
        if (isFirstOfLetter(position)) {
            // Adds space only above the item, and the header bar is drawn into that space.
            outRect.set(0, mTitleHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Only attached children are visited, so headers are drawn just for rows on screen.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int position = getDataPosition(params.getViewLayoutPosition());
            if (isFirstOfLetter(position)) {
                drawTitle(c, left, right, child, params, mDatas.get(position).getFriendFirstLetter());
            }
        }
    }

    //画标题栏底色和字母
    private void drawTitle(Canvas c, int left, int right, View child, RecyclerView.LayoutParams params, String letter) {
        // The bar ends at the top of the child's margin and extends mTitleHeight upward into the
        // reserved offset.
        int bottom = child.getTop() - params.topMargin;
        int top = bottom - mTitleHeight;
        mPaint.setColor(Color.parseColor("#f6f6f6"));
        c.drawRect(left, top, right, bottom, mPaint);
        mPaint.setColor(Color.parseColor("#333333"));
        mPaint.getTextBounds(letter, 0, letter.length(), mBounds);
        // Baseline example: a 90px bar with 30px-tall text bounds puts the baseline 30px above the
        // bar's bottom, centring the letter.
        c.drawText(letter, left + mPaddingLeft, bottom - (mTitleHeight - mBounds.height()) / 2, mPaint);
    }

    private int getDataPosition(int layoutPosition) {
        // With a header row, layout position 0 is the header, so data index = position - 1 and the
        // header becomes -1.
        return haveHead ? layoutPosition - 1 : layoutPosition;
    }

    //第一项，或者首字母和上一项不同；头部不算
    private boolean isFirstOfLetter(int position) {
        // A negative index is the header row, which never gets a letter bar.
        if (position < 0) {
            return false;
        }
        // For first letters A, A, B, only positions 0 and 2 start a group and get a bar.
        return position == 0 || !mDatas.get(position).getFriendFirstLetter().equals(mDatas.get(position - 1).getFriendFirstLetter());
    }
}

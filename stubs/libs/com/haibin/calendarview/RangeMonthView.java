package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for com.haibin.calendarview.RangeMonthView (CalendarView library): one month page of the
 * range-select calendar, a grid of 6 weeks starting on Sunday that shows this month's days only.
 * It lays the days out and takes the taps; the subclass draws each day (onDrawSelected for the days
 * of the selected range, then onDrawText for every day) with the paints and cell size given here.
 */
public abstract class RangeMonthView extends View {
    static final int ROW_COUNT = 6;
    static final int ITEM_HEIGHT_DP = 56;

    protected int mItemWidth;
    protected int mItemHeight;
    // 本月日期的文字
    protected Paint mCurMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // 今天的文字
    protected Paint mCurDayTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // 选中日期的文字
    protected Paint mSelectTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // 选中日期的背景
    protected Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private CalendarView mCalendarView;
    // 本月的每一天
    private List<Calendar> mItems = new ArrayList<>();
    // 1 号前空出的格数
    private int mFirstOffset;
    private float mDownX;
    private float mDownY;

    public RangeMonthView(Context context) {
        super(context);
        mItemHeight = (int) (ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
        mCurMonthTextPaint.setTextSize(textSize);
        mCurMonthTextPaint.setTextAlign(Paint.Align.CENTER);
        mCurMonthTextPaint.setColor(0xFF333333);
        mCurDayTextPaint.set(mCurMonthTextPaint);
        mCurDayTextPaint.setColor(0xFFFF5722);
        mSelectTextPaint.set(mCurMonthTextPaint);
        mSelectTextPaint.setColor(Color.WHITE);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setColor(0xFF4A90E2);
    }

    /**
     * 设为某年某月（月份 1-12）
     */
    void setup(CalendarView calendarView, int year, int month) {
        mCalendarView = calendarView;
        java.util.Calendar date = java.util.Calendar.getInstance();
        date.clear();
        date.set(year, month - 1, 1);
        mFirstOffset = date.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        int count = date.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        mItems.clear();
        for (int day = 1; day <= count; day++) {
            mItems.add(new Calendar(year, month, day));
        }
        invalidate();
    }

    /**
     * 这一天是否被拦截（不可选）
     */
    protected final boolean onCalendarIntercept(Calendar calendar) {
        return mCalendarView.isIntercept(calendar);
    }

    /**
     * 画选中区间里的一天的背景；isSelectedPre/isSelectedNext：前一天/后一天也在区间里
     */
    protected abstract void onDrawSelected(Canvas canvas, Calendar calendar, int x, int y,
                                           boolean isSelectedPre, boolean isSelectedNext);

    /**
     * 画一天的文字；isStartOrEnd：这一天是区间的开始或结束日期
     */
    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean isStartOrEnd);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), mItemHeight * ROW_COUNT);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mItemWidth = w / 7;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < mItems.size(); i++) {
            Calendar calendar = mItems.get(i);
            int x = (mFirstOffset + i) % 7 * mItemWidth;
            int y = (mFirstOffset + i) / 7 * mItemHeight;
            if (mCalendarView.isInRange(calendar)) {
                onDrawSelected(canvas, calendar, x, y,
                        mCalendarView.isSelectedPre(calendar), mCalendarView.isSelectedNext(calendar));
            }
            onDrawText(canvas, calendar, x, y, mCalendarView.isStartOrEnd(calendar));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // 移动过的是翻页，不是点击
                if (Math.abs(event.getX() - mDownX) < slop && Math.abs(event.getY() - mDownY) < slop) {
                    int column = (int) (event.getX() / mItemWidth);
                    int index = (int) (event.getY() / mItemHeight) * 7 + column - mFirstOffset;
                    if (column < 7 && index >= 0 && index < mItems.size()) {
                        performClick();
                        mCalendarView.onDayClick(mItems.get(index));
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}

package com.haibin.calendarview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for com.haibin.calendarview.CalendarView (CalendarView library), range selection only:
 * a week bar over a ViewPager of month pages. The first tap picks the start day, the next later tap
 * the end day; a tap on or before the start (or after a finished range) starts again. Days the
 * intercept listener blocks cannot be picked. The month page class is named in the layout by the
 * plain attribute month_view (no namespace), e.g.
 * month_view="com.garvonor.homestay.view.calendar.CustomRangeMonthView3"; it extends RangeMonthView
 * and has a public (Context) constructor.
 */
public class CalendarView extends LinearLayout {
    // 可翻到的年份：今年前后各 5 年
    private static final int YEAR_SPAN = 5;
    private static final String[] WEEKS = {"日", "一", "二", "三", "四", "五", "六"};

    private ViewPager mViewPager;
    private Class<?> mMonthViewClass;
    // 第一页的年份（1 月）
    private int mMinYear;
    private Calendar mStartCalendar;
    private Calendar mEndCalendar;
    private OnMonthChangeListener mMonthChangeListener;
    private OnCalendarRangeSelectListener mRangeSelectListener;
    private OnCalendarInterceptListener mInterceptListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        try {
            mMonthViewClass = Class.forName(attrs.getAttributeValue(null, "month_view"));
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("month_view class not found", e);
        }
        float density = getResources().getDisplayMetrics().density;

        // 星期栏：周日开始
        LinearLayout weekBar = new LinearLayout(context);
        for (String week : WEEKS) {
            TextView tv = new TextView(context);
            tv.setText(week);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(13);
            tv.setTextColor(0xFF666666);
            weekBar.addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        addView(weekBar, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (40 * density)));

        // 按月翻页
        mViewPager = new ViewPager(context);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return (YEAR_SPAN * 2 + 1) * 12;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                RangeMonthView monthView = newMonthView();
                monthView.setup(CalendarView.this, mMinYear + position / 12, position % 12 + 1);
                container.addView(monthView);
                return monthView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (RangeMonthView.ITEM_HEIGHT_DP * density) * RangeMonthView.ROW_COUNT));

        java.util.Calendar today = java.util.Calendar.getInstance();
        mMinYear = today.get(java.util.Calendar.YEAR) - YEAR_SPAN;
        mViewPager.setCurrentItem(YEAR_SPAN * 12 + today.get(java.util.Calendar.MONTH), false);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mMonthChangeListener.onMonthChange(mMinYear + position / 12, position % 12 + 1);
            }
        });
    }

    private RangeMonthView newMonthView() {
        try {
            return (RangeMonthView) mMonthViewClass.getConstructor(Context.class).newInstance(getContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + mMonthViewClass.getName(), e);
        }
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthChangeListener = listener;
    }

    public void setOnCalendarRangeSelectListener(OnCalendarRangeSelectListener listener) {
        mRangeSelectListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        mInterceptListener = listener;
    }

    /**
     * 今天的年份
     */
    public int getCurYear() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
    }

    /**
     * 今天的月份（1-12）
     */
    public int getCurMonth() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;
    }

    /**
     * 选中区间的每一天（含首尾）；区间没选完时为空
     */
    public List<Calendar> getSelectCalendarRange() {
        List<Calendar> calendars = new ArrayList<>();
        if (mStartCalendar == null || mEndCalendar == null) {
            return calendars;
        }
        java.util.Calendar date = java.util.Calendar.getInstance();
        date.clear();
        date.set(mStartCalendar.getYear(), mStartCalendar.getMonth() - 1, mStartCalendar.getDay());
        Calendar day = mStartCalendar;
        while (day.compareTo(mEndCalendar) <= 0) {
            calendars.add(day);
            date.add(java.util.Calendar.DAY_OF_MONTH, 1);
            day = new Calendar(date.get(java.util.Calendar.YEAR), date.get(java.util.Calendar.MONTH) + 1,
                    date.get(java.util.Calendar.DAY_OF_MONTH));
        }
        return calendars;
    }

    /**
     * 清空选中的区间
     */
    public void clearSelectRange() {
        mStartCalendar = null;
        mEndCalendar = null;
        update();
    }

    /**
     * 重画各月（拦截的日期重新判断）
     */
    public void update() {
        for (int i = 0; i < mViewPager.getChildCount(); i++) {
            mViewPager.getChildAt(i).invalidate();
        }
    }

    /**
     * This stub calls every listener without a null check, so all three must be set before use;
     * the library skips listeners that are not set.
     */
    boolean isIntercept(Calendar calendar) {
        return mInterceptListener.onCalendarIntercept(calendar);
    }

    /**
     * 点击某天：被拦截的不能选；否则选开始或结束日期
     */
    void onDayClick(Calendar calendar) {
        if (isIntercept(calendar)) {
            mInterceptListener.onCalendarInterceptClick(calendar, true);
            return;
        }
        boolean isEnd = mStartCalendar != null && mEndCalendar == null && calendar.compareTo(mStartCalendar) > 0;
        if (isEnd) {
            mEndCalendar = calendar;
        } else {
            mStartCalendar = calendar;
            mEndCalendar = null;
        }
        mRangeSelectListener.onCalendarRangeSelect(calendar, isEnd);
        update();
    }

    boolean isInRange(Calendar calendar) {
        if (mStartCalendar == null) {
            return false;
        }
        if (mEndCalendar == null) {
            return calendar.compareTo(mStartCalendar) == 0;
        }
        return calendar.compareTo(mStartCalendar) >= 0 && calendar.compareTo(mEndCalendar) <= 0;
    }

    boolean isStartOrEnd(Calendar calendar) {
        return (mStartCalendar != null && calendar.compareTo(mStartCalendar) == 0)
                || (mEndCalendar != null && calendar.compareTo(mEndCalendar) == 0);
    }

    /**
     * 前一天也在区间里
     */
    boolean isSelectedPre(Calendar calendar) {
        return mEndCalendar != null && calendar.compareTo(mStartCalendar) > 0 && calendar.compareTo(mEndCalendar) <= 0;
    }

    /**
     * 后一天也在区间里
     */
    boolean isSelectedNext(Calendar calendar) {
        return mEndCalendar != null && calendar.compareTo(mStartCalendar) >= 0 && calendar.compareTo(mEndCalendar) < 0;
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarRangeSelectListener {
        /**
         * This stub never calls the two out-of-range callbacks; the library calls them for picks
         * outside its date limits or allowed range size.
         */
        void onCalendarSelectOutOfRange(Calendar calendar);

        void onSelectOutOfRange(Calendar calendar, boolean isOutOfMinRange);

        void onCalendarRangeSelect(Calendar calendar, boolean isEnd);
    }

    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }
}

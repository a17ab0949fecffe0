/*
 * Shows a calendar of a house's booked days, taken from a HouseReserveBean list in the Intent. The
 * list is kept in a static field and pushed into CustomRangeMonthView3, then pushed again whenever
 * the month changes or a range is picked. The activity is the calendar's intercept listener:
 * onCalendarIntercept flags days that the TimeUtil comparison with today rejects and days matching
 * a reservation's live date. A header shows the current year and a zero-padded month.
 */
package com.garvonor.homestay.ui.mine.activity;

import android.os.Handler;
import android.widget.TextView;

import com.garvonor.homestay.R;
import com.garvonor.homestay.bean.HouseReserveBean;
import com.garvonor.homestay.ui.base.BaseMVPActivity;
import com.garvonor.homestay.utils.ContantParmer;
import com.garvonor.homestay.utils.TimeUtil;
import com.garvonor.homestay.utils.ToolUtils;
import com.garvonor.homestay.view.calendar.CustomRangeMonthView3;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

import java.util.List;

/**
 * 已预定时间
 */
public class RentOutDateActivity extends BaseMVPActivity implements CalendarView.OnCalendarInterceptListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rent_out_date;
    }


    private TextView tv_year_month;
    private CalendarView calendarView;
    /**
     * Static, so it is shared beyond this instance; onCalendarIntercept reads it on every check,
     * so initView must set it first.
     */
    public static List<HouseReserveBean> list;

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("出租时间查看");

        tv_year_month = inflate.findViewById(R.id.tv_year_month);

        list = (List<HouseReserveBean>) getIntent().getSerializableExtra(ContantParmer.DATA);
        // Handed to the month view before the calendar is looked up, and again on month change and
        // range select below.
        CustomRangeMonthView3.setRiQiList(list);

        calendarView = inflate.findViewById(R.id.calendarView);
        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                CustomRangeMonthView3.setRiQiList(list);
                // Months below 10 get a leading zero: month 3 shows as "03", while 11 stays "11",
                // joined to the year with a dot.
                String monthStr = "" + month;
                if (String.valueOf(month).length() == 1) {
                    monthStr = "0" + month;
                }
                tv_year_month.setText(year + "." + monthStr);
            }
        });

        calendarView.setOnCalendarInterceptListener(this);
        // The first header text is set after a 500 ms delay on the main thread, reading the
        // calendar's current year and month once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String monthStr = "" + calendarView.getCurMonth();
                if (String.valueOf(calendarView.getCurMonth()).length() == 1) {
                    monthStr = "0" + calendarView.getCurMonth();
                }
                tv_year_month.setText(calendarView.getCurYear() + "." + monthStr);
            }
        }, 500);

        calendarView.setOnCalendarRangeSelectListener(new CalendarView.OnCalendarRangeSelectListener() {
            @Override
            public void onCalendarSelectOutOfRange(Calendar calendar) {

            }

            @Override
            public void onSelectOutOfRange(Calendar calendar, boolean isOutOfMinRange) {
            }

            @Override
            public void onCalendarRangeSelect(Calendar calendar, boolean isEnd) {
                // Sends the same list again on every range pick; the reservations themselves are
                // not changed.
                CustomRangeMonthView3.setRiQiList(list);
            }
        });
    }

    @Override
    protected void getData() {

    }

    /**
     * 拦截今天之前的日期和已预定的日期
     */
    @Override
    public boolean onCalendarIntercept(Calendar calendar) {
        int calendarYear = calendar.getYear();
        int calendarDay = calendar.getDay();
        int calendarMonth = calendar.getMonth();
        String month = "" + calendarMonth;
        String day = "" + calendarDay;
        if (String.valueOf(calendarMonth).length() == 1) {
            month = "0" + calendarMonth;
        }
        if (String.valueOf(calendarMonth).length() == 1) {
            day = "0" + calendarDay;
        }

        // Built in yyyy-MM-dd form to match the pattern given to TimeUtil.getTimeCha, which
        // compares it with today's date in that same pattern.
        String time = calendarYear + "-" + month + "-" + day;
        long cha = TimeUtil.getTimeCha(time, TimeUtil.getTime("yyyy-MM-dd"), "yyyy-MM-dd");
        // A positive difference intercepts the day at once, without checking reservations.
        if (cha > 0) {
            //前一天
            return true;
        }

        // Each live date is cut at the first space and its date part split on '-' into year, month
        // and day. The padded month and day strings are also passed through ToolUtils.getIntValue,
        // so both sides are compared the same way. An empty list intercepts nothing here.
        for (int i = 0; i < list.size(); i++) {
            String[] dateTime = list.get(i).getLiveDate().split(" ");
            String[] split = dateTime[0].split("-");
            String year = split[0];
            String moth = split[1];
            String dayhh = split[2];

            if (ToolUtils.getIntValue(year) == calendarYear && ToolUtils.getIntValue(moth) == ToolUtils.getIntValue(month) && ToolUtils.getIntValue(dayhh) == ToolUtils.getIntValue(day)) {
                return true;
            }
        }


        // Returning false leaves the day unintercepted.
        return false;
    }


    @Override
    public void onCalendarInterceptClick(Calendar calendar, boolean isClick) {

    }
}

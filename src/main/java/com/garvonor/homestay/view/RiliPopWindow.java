/*
 * Shows a full-screen popup calendar for picking a check-in date and a leave date, with reserved
 * days from the given HouseReserveBean list blocked. The CalendarView calls back into this window:
 * onCalendarIntercept decides which days can't be tapped, onCalendarRangeSelect fills the two date
 * labels, and onMonthChange updates the year.month header. The two labels and the rangeTime field
 * are the shared state. rangeTime is set on a start tap, read by the intercept, and cleared on an
 * end tap or on cancel. Confirm hands both label texts to the listener only when both are filled.
 */
package com.garvonor.homestay.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvonor.homestay.R;
import com.garvonor.homestay.bean.HouseReserveBean;
import com.garvonor.homestay.intef.OnSelectListenerImpl;
import com.garvonor.homestay.utils.TimeUtil;
import com.garvonor.homestay.utils.ToastUtils;
import com.garvonor.homestay.utils.ToolUtils;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

import java.util.ArrayList;
import java.util.List;

public class RiliPopWindow extends PopupWindow implements View.OnClickListener, CalendarView.OnMonthChangeListener,
        CalendarView.OnCalendarRangeSelectListener, CalendarView.OnCalendarInterceptListener {
    private Context mContext;
    private OnSelectListenerImpl listener;
    private TextView tv_check, tv_leave,tv_year_month;
    /**
     * Date string in yyyy-MM-dd form for the first reserved day after the chosen start; an empty
     * value means the range end has no cap.
     */
    private String rangeTime;
    /**
     * Day offset from the start date, used while scanning forward for the next reserved day.
     */
    private int num;
    private List<HouseReserveBean> list=new ArrayList<>();
    private CalendarView calendarView;

    public RiliPopWindow(Context context, List<HouseReserveBean> list,OnSelectListenerImpl listener) {
        super(context);
        this.mContext = context;
        this.list=list;
        this.listener=listener;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_calendar2, null);
        this.setContentView(view);
        tv_check=view.findViewById(R.id.tv_check);
        tv_leave=view.findViewById(R.id.tv_leave);
        tv_year_month=view.findViewById(R.id.tv_year_month);
        calendarView = view.findViewById(R.id.calendarView);

        view.findViewById(R.id.tv_config).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.iv_close).setOnClickListener(this);

        calendarView.setOnMonthChangeListener(this);
        calendarView.setOnCalendarRangeSelectListener(this);
        calendarView.setOnCalendarInterceptListener(this);

        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);

        this.setBackgroundDrawable(new ColorDrawable(0x30000000));
        this.setOutsideTouchable(false);
        // Fills the header once, 500 ms after setup; every later header comes from onMonthChange.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String mCurMonths = calendarView.getCurMonth() + "";
                // Pads a single-digit month, so 3 shows as "03" and 12 stays "12".
                if (String.valueOf(calendarView.getCurMonth()).length() == 1) {
                    mCurMonths = "0" + calendarView.getCurMonth();
                }
                tv_year_month.setText(calendarView.getCurYear() + "." + mCurMonths);
            }
        }, 500);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_config:
                // Both labels must be set, and each new start tap clears the leave label, so a
                // start without an end stops here.
                if(TextUtils.isEmpty(tv_check.getText().toString())){
                    ToastUtils.showShort(mContext,"请选择入住时间");
                    return;
                }
                if(TextUtils.isEmpty(tv_leave.getText().toString())){
                    ToastUtils.showShort(mContext,"请选择离开时间");
                    return;
                }
                Log.d("fqefqf",calendarView.getSelectCalendarRange().toString());
                // The listener gets the label texts, which are in the zero-padded yyyy-MM-dd form
                // written by onCalendarRangeSelect.
                listener.onChoseData(tv_check.getText().toString(),tv_leave.getText().toString());

                dismiss();
                break;
            case R.id.tv_cancel:
                //清空数据
                rangeTime="";

                calendarView.clearSelectRange();
                calendarView.update();
                tv_check.setText("");
                tv_leave.setText("");
                break;
        }
    }
    @Override
    public void onCalendarSelectOutOfRange(Calendar calendar) {

    }

    @Override
    public void onSelectOutOfRange(Calendar calendar, boolean isOutOfMinRange) {
    }

    @Override
    public void onMonthChange(int year, int month) {
        String mCurMonth;
        if (String.valueOf(month).length() == 1) {
            mCurMonth = "0" + month;
        } else {
            mCurMonth = month + "";
        }
        tv_year_month.setText(year + "." + mCurMonth);
    }

    @Override
    public void onCalendarRangeSelect(Calendar calendar, boolean isEnd) {
        String mCurMonth;
        if (String.valueOf(calendar.getMonth()).length() == 1) {
            mCurMonth = "0" + calendar.getMonth();
        } else {
            mCurMonth = calendar.getMonth() + "";
        }

        String mCurDays;
        if (String.valueOf(calendar.getDay()).length() == 1) {
            mCurDays = "0" + calendar.getDay();
        } else {
            mCurDays = calendar.getDay() + "";
        }

        // Only the start tap sets the check-in label and clears the leave label; the end tap sets
        // leave and lifts the cap on the range end, so a new range can start past it.
        if(!isEnd){

        // A start tap on a day that is itself in the list changes neither label.
        if(TextUtils.isEmpty(getDayOnList(calendar.getYear() + "-" + mCurMonth + "-" + mCurDays))){
            // limit the range end to the first reserved day after the start
            if(ToolUtils.isList(list) && !isLongCurrent(calendar.getYear() + "-" + mCurMonth + "-" + mCurDays)){
                rangeTime="";
                num=1;
                // Starts one day after the tapped day and steps forward a day at a time until
                // getDayOnList finds that date in the list; if the next listed day is three days
                // on, num ends at 3.
                while (TextUtils.isEmpty(getDayOnList(TimeUtil.getTimeLater(calendar.getYear() + "-" + mCurMonth + "-" + mCurDays, "yyyy-MM-dd",num)))){
                       num++;
                }

                rangeTime=getDayOnList(TimeUtil.getTimeLater(calendar.getYear() + "-" + mCurMonth + "-" + mCurDays, "yyyy-MM-dd",num));
                // Redraws so that onCalendarIntercept runs again with the new rangeTime.
                calendarView.update();
            }
            tv_check.setText(calendar.getYear() + "-" + mCurMonth + "-" + mCurDays);
            tv_leave.setText("");
        }

        }else {
            tv_leave.setText(calendar.getYear() + "-" + mCurMonth + "-" + mCurDays);
            // Removes the cap so the next start tap may fall beyond the old reserved day.
            rangeTime="";
            calendarView.update();
        }
    }


    private boolean isLongCurrent(String time){
        // Compares the tapped day against the date part of the last list entry only, so the result
        // depends on the order of the list.
        return TimeUtil.getTimeCha(list.get(list.size()-1).getLiveDate().split(" ")[0],time,"yyyy-MM-dd")>0;
    }

    /**
     * Returns the matching date part, which is the text before the first space of getLiveDate, or
     * "" when no entry falls on that day; callers test the result with TextUtils.isEmpty.
     */
    private String getDayOnList(String time) {
         for(int i=0;i<list.size();i++){

               String[] dateAndTime=list.get(i).getLiveDate().split(" ");
                if(dateAndTime[0].equals(time)){
                         return dateAndTime[0];
               }
         }
          return "";
    }

  @Override
    public boolean onCalendarIntercept(Calendar calendar) {
        int year=calendar.getYear();
        int dd=calendar.getDay();
        int mm=calendar.getMonth();

        String mCurMonth="";
        if (String.valueOf(mm).length() == 1) {
            mCurMonth = "0" + mm;
        } else {
            mCurMonth = mm + "";
        }

        String mCurDays="";
        if (String.valueOf(dd).length() == 1) {
            mCurDays = "0" + dd;
        } else {
            mCurDays = dd + "";
        }

        long cha=0;
       // Difference between this day and today as reported by TimeUtil.getTimeCha; a positive
       // value blocks the day.
       cha= TimeUtil.getTimeCha(year + "-" + mCurMonth + "-" + mCurDays,TimeUtil.getTime("yyyy-MM-dd"),"yyyy-MM-dd");

       if(cha>0){
           return true;
       }

       String currentTime=year + "-" + mCurMonth + "-" + mCurDays;
         // The cap day itself returns false before the list loop runs, so a reserved day can still
         // be picked as the leave date, while days past the cap are blocked.
         if(!TextUtils.isEmpty(rangeTime)){
             long time = TimeUtil.getTimeCha(rangeTime, currentTime, "yyyy-MM-dd");
             if(time>0){
                         return true;
              }else  if(time==0){
                       return false;
              }
         }
         // Compares year, month and day as numbers, so a stored month of "05" matches month 5.
         for(int i=0;i<list.size();i++) {

             String[] dateAndTime = list.get(i).getLiveDate().split(" ");
             String[] yearMonthDay = dateAndTime[0].split("-");
             String y = yearMonthDay[0];
             String m = yearMonthDay[1];
             String d = yearMonthDay[2];

             if (ToolUtils.getIntValue(y) == year) {
                 if (ToolUtils.getIntValue(m) == mm) {
                     if (ToolUtils.getIntValue(d) == dd) {
                          return true;
                     }
                 }
             }
         }
         return false;

    }

    @Override
    public void onCalendarInterceptClick(Calendar calendar, boolean isClick) {

    }
}

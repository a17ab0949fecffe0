/*
 * Month view for a house calendar that draws a selected date range and marks each day.
 * onDrawSelected paints a solid circle on the range's end days and a pale band joining them
 * through the middle days. onDrawText picks the text paint by selected, disabled, today or normal,
 * and writes a small "已租" or "今天" under the number. The reserved days come from a static list set
 * through setRiQiList and shared by every instance, and isReserved checks each disabled day
 * against it.
 */
package com.garvonor.homestay.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;

import com.garvonor.homestay.R;
import com.garvonor.homestay.bean.HouseReserveBean;
import com.garvonor.homestay.utils.ToolUtils;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.RangeMonthView;

import java.util.ArrayList;
import java.util.List;

/**
 * 房源日历的月视图：不可选的日期为灰色，已预定的再标“已租”；选中区间首尾实心圆、中间浅色；今天标“今天”。
 * CalendarView 按布局里的 month_view 用 (Context) 构造
 */
public class CustomRangeMonthView3 extends RangeMonthView {
    // 已预定的日期
    private static List<HouseReserveBean> riQiList = new ArrayList<>();
    /**
     * Theme colour, used for the selected circle, today's number, the range band and the marks.
     */
    private int appColor;
    // 不可选日期的文字
    private Paint mDisablePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // 区间中间的背景
    private Paint mRangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // 日期下面的小字
    private Paint mMarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CustomRangeMonthView3(Context context) {
        super(context);
        appColor = ContextCompat.getColor(context, R.color.appColor);
        mSelectedPaint.setColor(appColor);
        mCurDayTextPaint.setColor(appColor);

        mDisablePaint.set(mCurMonthTextPaint);
        mDisablePaint.setColor(0xFFCCCCCC);

        mRangePaint.setStyle(Paint.Style.FILL);
        mRangePaint.setColor(appColor);
        mRangePaint.setAlpha(0x33);

        mMarkPaint.set(mCurMonthTextPaint);
        mMarkPaint.setTextSize(mCurMonthTextPaint.getTextSize() * 0.6f);
    }

    /**
     * The list is static, so it must be set before the calendar draws, and it applies to every
     * month view; it replaces the reference rather than copying items.
     */
    public static void setRiQiList(List<HouseReserveBean> list) {
        riQiList = list;
    }

    /**
     * 是否已预定：比较 liveDate 的日期部分（yyyy-MM-dd，后面可带时间）
     */
    private boolean isReserved(Calendar calendar) {
        // Linear scan over all reservations for each disabled day that is drawn.
        for (int i = 0; i < riQiList.size(); i++) {
            // Keeps only the part before the first space and splits it on '-', so a value like
            // "Y-M-D hh:mm:ss" gives year, month and day strings; getIntValue turns "05" into 5
            // for the compare.
            String[] split = riQiList.get(i).getLiveDate().split(" ")[0].split("-");
            if (ToolUtils.getIntValue(split[0]) == calendar.getYear()
                    && ToolUtils.getIntValue(split[1]) == calendar.getMonth()
                    && ToolUtils.getIntValue(split[2]) == calendar.getDay()) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean isSelectedPre, boolean isSelectedNext) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        // The circle radius is two fifths of the shorter cell side, so a 100×80 cell gives 32; the
        // band uses the same height so it meets the circle smoothly.
        int radius = Math.min(mItemWidth, mItemHeight) * 2 / 5;
        // Both neighbours selected means a middle day, which gets only the band across the whole
        // cell and no circle.
        if (isSelectedPre && isSelectedNext) {
            //区间中间：整格浅色
            canvas.drawRect(x, cy - radius, x + mItemWidth, cy + radius, mRangePaint);
            return;
        }
        //开始日期连到后面，结束日期连到前面
        if (isSelectedPre) {
            // A selected previous day means this is the range end, so the band fills the left half
            // of the cell to join the day before.
            canvas.drawRect(x, cy - radius, cx, cy + radius, mRangePaint);
        }
        if (isSelectedNext) {
            canvas.drawRect(cx, cy - radius, x + mItemWidth, cy + radius, mRangePaint);
        }
        // The circle is drawn after the half band so it sits on top of it.
        canvas.drawCircle(cx, cy, radius, mSelectedPaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean isStartOrEnd) {
        float cx = x + mItemWidth / 2f;
        float cy = y + mItemHeight / 2f;
        // The view's intercept check decides whether a day is disabled; the grey paint and the
        // "已租" mark both depend on it.
        boolean isDisable = onCalendarIntercept(calendar);

        Paint textPaint;
        // Selection wins over disabled, and disabled wins over today, so a selected day keeps the
        // selected text paint.
        if (isStartOrEnd) {
            textPaint = mSelectTextPaint;
        } else if (isDisable) {
            textPaint = mDisablePaint;
        } else if (calendar.isCurrentDay()) {
            textPaint = mCurDayTextPaint;
        } else {
            textPaint = mCurMonthTextPaint;
        }
        //日期数字在格子中间偏上，下面留给小字
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // The number is centred 1/10 of the cell height above the middle (10px for a 100px cell);
        // subtracting half of ascent plus descent turns that centre into a baseline.
        float baseLine = cy - mItemHeight / 10f - (metrics.ascent + metrics.descent) / 2;
        canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine, textPaint);

        String mark = "";
        // "已租" appears only on days that are both disabled and found in the reservation list;
        // otherwise today gets "今天".
        if (isDisable && isReserved(calendar)) {
            mark = "已租";
        } else if (calendar.isCurrentDay()) {
            mark = "今天";
        }
        if (mark.length() > 0) {
            // White on the filled circle of a start or end day, the theme colour elsewhere.
            mMarkPaint.setColor(isStartOrEnd ? Color.WHITE : appColor);
            // The mark's baseline sits a quarter of the cell height below the centre, under the
            // number.
            canvas.drawText(mark, cx, cy + mItemHeight / 4f, mMarkPaint);
        }
    }
}

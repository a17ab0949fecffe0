package com.haibin.calendarview;

/**
 * Stand-in for com.haibin.calendarview.Calendar (CalendarView library): one day of the calendar,
 * year, month (1-12) and day, as the app's listeners and month view read it.
 */
public class Calendar implements Comparable<Calendar> {
    private int year;
    private int month;
    private int day;
    // 是否今天
    private boolean currentDay;

    /**
     * Unlike the library's Calendar, this one has no public constructor and no setters.
     */
    Calendar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        java.util.Calendar today = java.util.Calendar.getInstance();
        currentDay = year == today.get(java.util.Calendar.YEAR)
                && month == today.get(java.util.Calendar.MONTH) + 1
                && day == today.get(java.util.Calendar.DAY_OF_MONTH);
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public boolean isCurrentDay() {
        return currentDay;
    }

    /**
     * 按日期先后比较
     */
    @Override
    public int compareTo(Calendar other) {
        return (year * 10000 + month * 100 + day) - (other.year * 10000 + other.month * 100 + other.day);
    }

    @Override
    public String toString() {
        return year + "-" + (month < 10 ? "0" + month : "" + month) + "-" + (day < 10 ? "0" + day : "" + day);
    }
}

/*
 * Drives a year-month-day picker built from three WheelView instances found in a supplied view.
 * initDateTimePicker must run before getTime or any selection callback, because it looks up the
 * wheels, gives them numeric adapters and positions them from a zero-based month and a one-based
 * day. Changing the year or month rebuilds the day adapter for that month's length, counting leap
 * years, and clamps the day index. Every year, month or day change then formats the selection
 * through getTime and hands it to the registered DateSelectedListener. START_YEAR and END_YEAR are
 * static, so all instances share them, and START_YEAR converts between a year and a year-wheel
 * index.
 */
package com.velvimex.cypcloudcheck.basecomponents.view.wheel;

import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.socialdetection.basecomponents.utils.SystemUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The Class WheelMain.
 */
public class WheelMain {

    /**
     * The view.
     */
    private View view;
    /**
     * The wheels stay null until initDateTimePicker looks them up, so getTime must not be called
     * before that.
     */
    private WheelView wv_year;
    private WheelView wv_month;
    private WheelView wv_day;
    /**
     * Parses the trimmed getTime output when the day is included; its pattern matches the
     * yyyy-MM-dd text getTime builds.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Whether getTime outputs the selected date; if false it returns an empty string
     */
    private boolean hasSelectTime;
    /**
     * When true, initDateTimePicker hides all three date wheels, but getTime still reads their
     * indexes.
     */
    private boolean hasSelectHour;

    MinutesAdapter adapter = new MinutesAdapter(0, 45);

    /**
     * The start year.
     */
    private static int START_YEAR = 1990;

    /**
     * The end year.
     */
    private static int END_YEAR = 2100;

    /**
     * Instantiates a new wheel main.
     *
     * @param view the view
     */
    public WheelMain(View view) {
        super();
        this.view = view;
        // With this flag false, getTime returns an empty string, so callbacks that include the day
        // fail to parse and are skipped.
        hasSelectTime = false;
        setView(view);
    }

    /**
     * Instantiates a new wheel main.
     *
     * @param view           the view
     * @param hasSelectTime, whether getTime outputs the selected date.
     */
    public WheelMain(View view, boolean hasSelectTime) {
        super();
        this.view = view;
        this.hasSelectTime = hasSelectTime;
        setView(view);
        // Only this constructor reads the default display's metrics.
        WindowManager wm = (WindowManager) view.getContext()
                .getSystemService(view.getContext().WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();

        Display display = wm.getDefaultDisplay();

        display.getMetrics(dm);

        // screenheight receives the display width in pixels; the other constructors leave it at 0.
        screenheight = dm.widthPixels; // 获取屏幕宽度

    }

    public int screenheight;

    /**
     * Instantiates a new wheel main.
     *
     * @param view           the view
     * @param hasSelectTime, whether getTime outputs the selected date.
     * @param hasSelectHour  , if true, the year, month and day wheels are hidden.
     */
    public WheelMain(View view, boolean hasSelectTime, boolean hasSelectHour) {
        super();
        this.view = view;
        this.hasSelectTime = hasSelectTime;
        this.hasSelectHour = hasSelectHour;
        setView(view);
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public static int getSTART_YEAR() {
        return START_YEAR;
    }

    /**
     * START_YEAR is static, so changing it affects every instance; set it before
     * initDateTimePicker, because the year adapter, the initial year index and getTime all depend
     * on it.
     */
    public static void setSTART_YEAR(int sTART_YEAR) {
        START_YEAR = sTART_YEAR;
    }

    public static int getEND_YEAR() {
        return END_YEAR;
    }

    /**
     * END_YEAR only bounds the year adapter built in initDateTimePicker, so changing it later
     * leaves wheels that are already set up unchanged.
     */
    public static void setEND_YEAR(int eND_YEAR) {
        END_YEAR = eND_YEAR;
    }

    /**
     * Init Year, Month, Day Views.
     * <p>Date picker without hours and minutes
     *
     * @param year  , chooseable in range [getSTART_YEAR, getEND_YEAR]
     * @param month , zero-based month
     * @param day   , day of month
     * @param hasDay , whether the day is part of the selected time.
     */
    public void initDateTimePicker(int year, int month, int day, boolean hasDay) {
        // Delegates with zero hour and minute, which the full overload does not read.
        initDateTimePicker(year, month, day, 0, 0, hasDay);
    }

    /**
     * Init Year, Month, Day Views with day 0.
     *
     * @param year   ,  chooseable in range [getSTART_YEAR, getEND_YEAR]
     * @param month  , zero-based month
     * @param hasDay , whether the day is part of the selected time
     */
    public void initDateTimePicker(int year, int month, boolean hasDay) {
        // Delegates with day 0 and zero hour and minute.
        initDateTimePicker(year, month, 0, 0, 0, hasDay);
    }

    /**
     * Notified from setTimeListener after each wheel change; while it is null, changes are not
     * reported.
     */
    DateSelectedListener dateSelectedListener;

    public void setOnDateSelectedListener(DateSelectedListener dateSelectedListener) {
        this.dateSelectedListener = dateSelectedListener;
    }

    /**
     * Init Year, Month, Day Views.
     * <p>
     *
     * @param year
     * @param month , zero-based month
     * @param day    , day of month
     * @param h     , unused
     * @param m     , unused
     * @param hasDay
     */
    public void initDateTimePicker(int year, int month, int day, int h,
                                   int m, boolean hasDay) {
        // 添加大小月月份并将其转换为list,方便之后的判断
        String[] months_big = {"1", "3", "5", "7", "8", "10", "12"};
        String[] months_little = {"4", "6", "9", "11"};

        // Months are matched as strings of the one-based month number, so February, which is in
        // neither list, falls through to the leap-year branch.
        final List<String> list_big = Arrays.asList(months_big);
        final List<String> list_little = Arrays.asList(months_little);

        // 赋值mYear;
        String mYear = "";

        wv_year = (WheelView) view.findViewById(R.id.year);
        wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR,
                mYear));// 设置"年"的显示数据
        wv_year.setCyclic(true);// 循环滚动
        wv_year.setLabel("");// 添加文字
        // The year index is the offset from START_YEAR: year 2024 with START_YEAR 1990 selects
        // item 34.
        wv_year.setCurrentItem(year - START_YEAR);// 初始化时显示的数据

        wv_month = (WheelView) view.findViewById(R.id.month);
        wv_month.setAdapter(new NumericWheelAdapter(1, 12, ""));
        wv_month.setCyclic(true);
        wv_month.setLabel("");// 添加文字
        // The month wheel shows 1 to 12, so the zero-based month is used directly as its index;
        // month 1 selects February.
        wv_month.setCurrentItem(month);

        wv_day = (WheelView) view.findViewById(R.id.day);
        // 判断大小月及是否闰年,用来确定"日"的数据
        wv_day.setCyclic(true);
        // For month 1 in 2024 both list checks fail, and 2024 is divisible by 4 but not by 100,
        // giving 29 days; 2100 is divisible by 100 but not by 400, giving 28.
        if (list_big.contains(String.valueOf(month + 1))) {
            wv_day.setAdapter(new NumericWheelAdapter(1, 31, ""));
        } else if (list_little.contains(String.valueOf(month + 1))) {
            wv_day.setAdapter(new NumericWheelAdapter(1, 30, ""));
        } else {
            // 闰年
            if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
                wv_day.setAdapter(new NumericWheelAdapter(1, 29, ""));
            else
                wv_day.setAdapter(new NumericWheelAdapter(1, 28, ""));
        }
        wv_day.setLabel("");// 添加文字
        // The day is one-based, so day 15 becomes index 14.
        wv_day.setCurrentItem(day - 1);
        // Day changes only report the selection, because the day count never depends on the day
        // itself.
        wv_day.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                setTimeListener(hasDay);
            }

        });
        // The wheels are hidden after they are set up, so they still hold valid indexes for
        // getTime.
        if (hasSelectHour) {
            wv_year.setVisibility(View.GONE);
            wv_month.setVisibility(View.GONE);
            wv_day.setVisibility(View.GONE);
        }

        // 添加"年"监听
        OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Turns the index back into a year: index 34 with START_YEAR 1990 gives 2024. Only
                // February's length depends on the year, but the day adapter is rebuilt for
                // whichever month is current.
                int year_num = newValue + START_YEAR;
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (list_big.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 31, ""));
                } else if (list_little.contains(String.valueOf(wv_month
                        .getCurrentItem() + 1))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 30, ""));
                } else {
                    if ((year_num % 4 == 0 && year_num % 100 != 0)
                            || year_num % 400 == 0)
                        wv_day.setAdapter(new NumericWheelAdapter(1, 29, ""));
                    else
                        wv_day.setAdapter(new NumericWheelAdapter(1, 28, ""));
                }
                // Month index 1 is February. In a leap year the day index is capped at 28, the
                // 29th; otherwise it is capped at 27, the 28th. So 29 February 2024 becomes the
                // 28th when the year moves to 2025.
                if (wv_month.getCurrentItem() == 1 && ((year_num % 4 == 0 && year_num % 100 != 0)
                        || (year_num % 400 == 0))) {
                    if (wv_day.getCurrentItem() > 28)
                        wv_day.setCurrentItem(28);// 日显示不超过29号
                } else if (wv_month.getCurrentItem() == 1) {
                    if (wv_day.getCurrentItem() > 27)
                        wv_day.setCurrentItem(27);// 日显示不超过28号
                }
                // 回调
                setTimeListener(hasDay);
            }
        };
        // Unlike the year listener, this one clamps the day index before it replaces the day
        // adapter, and it reads the year from the year wheel.
        OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // newValue is the zero-based index, so adding 1 gives the calendar month that is
                // compared against the lists.
                int month_num = newValue + 1;
                // 闰年
                boolean leapYear = (wv_year.getCurrentItem() + START_YEAR) % 4 == 0
                        && (wv_year.getCurrentItem() + START_YEAR) % 100 != 0
                        || (wv_year.getCurrentItem() + START_YEAR) % 400 == 0;
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (month_num == 4 || month_num == 6 || month_num == 9
                        || month_num == 11) {
                    // Thirty-day months cap the index at 29, the 30th, so moving from 31 March to
                    // April leaves the 30th selected.
                    if (wv_day.getCurrentItem() > 29)
                        wv_day.setCurrentItem(29);
                } else if (month_num == 2) {
                    // February uses the same leap-year test as the year listener: the index is
                    // capped at 28 in a leap year and at 27 otherwise.
                    if (leapYear) {
                        if (wv_day.getCurrentItem() > 28)
                            wv_day.setCurrentItem(28);
                    } else {
                        if (wv_day.getCurrentItem() > 27)
                            wv_day.setCurrentItem(27);
                    }
                }
                // Thirty-one-day months need no clamp above, because 31 is the largest day count.
                if (list_big.contains(String.valueOf(month_num))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 31, ""));
                } else if (list_little.contains(String.valueOf(month_num))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 30, ""));
                } else {
                    if ((wv_year.getCurrentItem() + START_YEAR) % 4 == 0
                            && (wv_year.getCurrentItem() + START_YEAR) % 100 != 0
                            || (wv_year.getCurrentItem() + START_YEAR) % 400 == 0)
                        wv_day.setAdapter(new NumericWheelAdapter(1, 29, ""));
                    else
                        wv_day.setAdapter(new NumericWheelAdapter(1, 28, ""));
                }

                // 回调
                setTimeListener(hasDay);
            }
        };

        // 添加"年"监听
        wv_year.addChangingListener(wheelListener_year);
        // 添加"月"监听
        wv_month.addChangingListener(wheelListener_month);

        int textSize = 0;
        if (hasSelectTime) {
            textSize = (screenheight / 150);
        } else {
            textSize = (screenheight / 150);
        }
        // 根据屏幕密度来指定选择器字体的大小
        wv_day.TEXT_SIZE = SystemUtils.dip2Px(view.getContext(),19.0F);
        // The day, month and year wheels all get the same size, which is 19 converted by
        // SystemUtils.dip2Px for the view's context.
        wv_month.TEXT_SIZE = SystemUtils.dip2Px(view.getContext(),19.0F);
        wv_year.TEXT_SIZE = SystemUtils.dip2Px(view.getContext(),19.0F);

    }

    /**
     * Builds the selection text, then a Date that is parsed from that text when the day is
     * included and is the current time otherwise. Any exception is swallowed and the listener is
     * not called, for example when the empty text returned while hasSelectTime is false is parsed.
     */
    private void setTimeListener(boolean hasDay) {
        // Trimming drops the space getTime appends after the day, so "2024-02-29 " becomes
        // "2024-02-29", which dateFormat can parse.
        String currentTime = getTime(hasDay).toString().trim();
        try {
            currentTime = currentTime.replaceAll(":", "-").trim();
            Date dateCompareTime = new Date();
            if (hasDay) {
                dateCompareTime = dateFormat.parse(currentTime);
            }
            // A missing listener is skipped, but the date is still built and parsed first.
            if (dateSelectedListener != null) {
                dateSelectedListener.dateSelected(currentTime, dateCompareTime);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Adds 1 to the month and day indexes and pads each to two digits. For example, month index 2,
     * day index 4 and year index 34 with START_YEAR 1990 give "2024-03-05 " with hasDay, or
     * "2024-03" without it.
     */
    public String getTime(boolean hasDay) {
        StringBuffer sb = new StringBuffer();

        String monthStr;
        String dayStr;
        int month = wv_month.getCurrentItem() + 1;
        int day = wv_day.getCurrentItem() + 1;
        if (month < 10) {
            monthStr = "0" + month;
        } else {
            monthStr = String.valueOf(month);
        }
        if (day < 10) {
            dayStr = "0" + day;
        } else {
            dayStr = String.valueOf(day);
        }
        // Without hasSelectTime the buffer stays empty, so an empty string is returned.
        if (hasSelectTime) {
            if (hasDay) {
                sb.append((wv_year.getCurrentItem() + START_YEAR)).append("-")
                        .append(monthStr).append("-").append(dayStr)
                        .append(" ");
            } else {
                sb.append((wv_year.getCurrentItem() + START_YEAR)).append("-")
                        .append(monthStr);
            }
        }
        return sb.toString();
    }

    public String getHours() {
        StringBuffer sb = new StringBuffer();

        return sb.toString();
    }

    /**
     * Maps a minute to one of four codes: 0 to 15 gives 121, 16 to 30 gives 122, 31 to 45 gives
     * 123, and 46 to 59 gives 120. Any other value, such as 60 or -1, is returned unchanged; for
     * example, 20 returns 122.
     */
    public int setMinute(int minute) {
        if (45 < minute && minute < 60) {
            minute = 120;
        } else if (0 <= minute && minute <= 15) {
            minute = 121;
        } else if (15 < minute && minute <= 30) {
            minute = 122;
        } else if (30 < minute && minute <= 45) {
            minute = 123;
        }
        return minute;
    }

    /**
     * Receives the trimmed selection text together with either the date parsed from it or, when
     * the day is excluded, the time of the callback.
     */
    public interface DateSelectedListener {
        void dateSelected(String currentTime, Date dateCompareTime);
    }
}

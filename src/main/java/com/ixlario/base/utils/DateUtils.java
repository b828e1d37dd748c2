/*
 * Static helpers that convert between Date, Calendar, epoch timestamps and strings in several
 * fixed patterns (dash dates, dot dates, times of day). They also compute day differences and
 * range checks, and build a relative time label in Chinese. Most methods create a new
 * SimpleDateFormat on each call, using the default locale and time zone. Three static formatters
 * are instead reused by every caller of the methods that depend on them. Parse helpers catch
 * ParseException, print it and return null, so callers must handle a null Date.
 */
package com.ixlario.base.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.format.Time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

	public static final String DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
	public static final String DATE_FORMAT = "yyyy-MM-dd";
	public static final String MONTH_DAY_FORMAT = "MM-dd";
	public static final String YEAR_FORMAT = "yyyy";
	public static final String DOT_DATE_FORMAT = "yyyy.MM.dd";
	public static final String DOT_MONTH_DAY_FORMAT = "MM.dd";
	public static final String DATETIME_MINUTE_FORMAT = "yyyy-MM-dd HH:mm";

	private static final String TIME_FORMAT = "HH:mm:ss";
	private static final String HOUR_MINUTE_FORMAT = "HH:mm";

	private static final String DATE_PATTERN = "yyyy-MM-dd";


	/**
	 * Reused by parseDateTimeStrict, parseDateTimeSafe, formatDateTime, formatDotDate and
	 * formatDashDate (and so getDateBeforeDays); all other methods build their own formatter.
	 */
	private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat(DATETIME_FORMAT);
	private static SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
	private static SimpleDateFormat dotDateFormat = new SimpleDateFormat(DOT_DATE_FORMAT);

    /**
     * Returns only the time of day as HH:mm:ss, with no date part.
     */
    public static String getCurrentTime() {
        Date nowTime = new Date();
        return formatTime(nowTime);
    }

    public static String formatTime(Date time) {
        return new SimpleDateFormat(TIME_FORMAT).format(time);
    }

    public static String formatDate(Date date, String format) {
        SimpleDateFormat formatter;
        formatter = new java.text.SimpleDateFormat(format);
        return formatter.format(date);
    }

    /**
     * @return current time as HH:mm
     */
    public static String getCurrentHourMinute() {
        // Pads hour and minute to two digits by hand, so 9 hours 5 minutes becomes "09:05".
        Time time = new Time();
        time.setToNow();
        String dateString = "";
        int hour = time.hour;
        if (hour < 10) {
            dateString += "" + "0";
        }
        dateString += hour + ":";
        int minute = time.minute;
        if (minute < 10) {
            dateString += "0";
        }
        dateString += minute;

        return dateString;
    }

    /**
     * Whole days from the given yyyy-MM-dd date to today. Both sides are parsed to midnight, and
     * the difference is divided by 86,400,000 ms. For example, today the 10th and date the 7th of
     * the same month gives 3.
     */
    public static long getDaysSince(String date) {
        long day = 0;
        SimpleDateFormat formatter = new SimpleDateFormat(DATE_PATTERN);
        Date nowTime;
        Date oldTime;
        try {
            // Empty input returns 0, and a parse failure also leaves day at 0, so a result of 0
            // does not tell these cases apart from "today".
            if(StringUtils.isEmpty(date))
                return 0;
            // Today is formatted and parsed back so that its time of day is dropped before
            // subtracting.
            nowTime = formatter.parse(formatNow(DATE_PATTERN));
            oldTime = formatter.parse(date);
            long inter = nowTime.getTime() - oldTime.getTime();
            day = inter / (24 * 60 * 60 * 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return day;
    }

    public static boolean isDateInRange(String start, String end, int range) {
        boolean show = false;
        // A range of zero or more means end must lie 0..range days after start. A negative range
        // means end must lie between range days before start and start. For example, range 7 with
        // end 3 days after start gives true, and range -7 with end 3 days before start gives days
        // -3, which is also true.
        boolean before = (range == Math.abs(range));
        Date startDate = parseDashDate(start);
        Date endDate = parseDashDate(end);
        // parseDashDate returns null for unparseable text, so bad input ends here in a
        // RuntimeException.
        if (startDate == null || endDate == null) {
            throw new RuntimeException("The start date and end date could not be null");
        }
        // Integer division drops any partial day.
        int days = (int) ((endDate.getTime() - startDate.getTime()) / 1000 / 60 / 60 / 24);
        if (before) {
            if (days >= 0 && days <= range) {
                show = true;
            } else {
                show = false;
            }
        } else {
            if (days >= range && days <= 0) {
                show = true;
            } else {
                show = false;
            }
        }

        return show;
    }

    /**
     * A negative argument moves the date forward instead of back.
     */
    public static String getDateBeforeDays(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -days);
        return formatDashDate(calendar.getTime());
    }

    public static Date parseDateWith(String string, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        Date date = null;
        try {
            date = formatter.parse(string);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Parses and reformats as MM.dd, which normalizes unpadded input such as "3.5" to "03.05".
     */
    public static String formatMonthDay(String date) {
        SimpleDateFormat format = new SimpleDateFormat(DOT_MONTH_DAY_FORMAT);

        Date time = null;
        try {
            time = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String formatedDate = format.format(time);
        return formatedDate;
    }

    /**
     * Prefixes the current year to MM.dd text, parses it as yyyy.MM.dd and formats it back, so
     * "3.5" becomes "<current year>.03.05".
     */
    public static String toDotDate(String date) {
        int year = getCurrentYear();
        String monthDay = date;
        String mandy = year + "." + monthDay;
        SimpleDateFormat format = new SimpleDateFormat(DOT_DATE_FORMAT);
        Date time = null;
        try {
            time = format.parse(mandy);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String formatedDate = format.format(time);
        return formatedDate;
    }

    public static String toDashDate(String date) {
        int year = getCurrentYear();
        String monthDay = date;
        String mandy = year + "." + monthDay;
        SimpleDateFormat format = new SimpleDateFormat(DOT_DATE_FORMAT);
        SimpleDateFormat dashFormat = new SimpleDateFormat(DATE_FORMAT);
        Date time = null;
        try {
            time = format.parse(mandy);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String formatedDate = dashFormat.format(time);
        return formatedDate;
    }

    /**
     * month is 1-based here. A day of "0" asks for the month's last day: the calendar is set to
     * day 1, and rolling back one day wraps to the last day without changing the month. For
     * example, year 2023 and month 2 give "28".
     */
    public static String getMonthDayOrLast(int year, int month, String day){
        if(day.equals("0")){
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month - 1);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.roll(Calendar.DAY_OF_MONTH, -01);
            return String.valueOf(calendar.get(Calendar.DATE));
        }else{
            return day;
        }
    }


    public static Date parseDay(String time) {
        // The pattern assembles to yyyy-MM-dd.
        SimpleDateFormat fotmatter = new SimpleDateFormat(YEAR_FORMAT + "-" + MONTH_DAY_FORMAT);
        Date date = null;
        try {
            date = fotmatter.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * time is in milliseconds since the epoch.
     */
    public static String formatTimestamp(long time, String format) {
        Date date = new Date(time);
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(date);
    }

    /**
     * @param ts timestamp in seconds
     */
    public static String formatSmartTime(long ts) {
        String date = "";
        long c = System.currentTimeMillis() / 1000;
        long t = c - ts;
        // The label is chosen from getDayDiff: 0 gives HH:mm, 1 gives the "yesterday" prefix plus
        // HH:mm, 2 to 7 gives a weekday name plus HH:mm, and anything else gives yyyy-MM-dd HH:mm.
        // Because getDayDiff returns 32 or 33 across a month or year change, and negative values
        // for later days, those cases take the last branch.
        if (getDayDiff(ts * 1000) == 0) {
            Date d = new Date(ts * 1000);
            date = new SimpleDateFormat("HH:mm").format(d);
        } else if (getDayDiff(ts * 1000) >= 1 && getDayDiff(ts * 1000) < 2) {
            Date d = new Date(ts * 1000);
            date = "昨天 " + new SimpleDateFormat("HH:mm").format(d);
        } else if (getDayDiff(ts * 1000) >= 2 && getDayDiff(ts * 1000) <= 7) {
            Date d = new Date(ts * 1000);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
            Calendar cal = Calendar.getInstance();
            ;
            // The timestamp is formatted to a day and parsed back, so cal holds that day at
            // midnight before its weekday is read.
            String time = formatter.format(new Date(ts * 1000));
            try {
                cal.setTime(formatter.parse(time));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            SimpleDateFormat formatter1 = new SimpleDateFormat("HH:mm");

            // The switch covers all seven DAY_OF_WEEK values, so date is always set in this
            // branch.
            switch (cal.get(Calendar.DAY_OF_WEEK)) {
                case Calendar.MONDAY:
                    date = "星期一  " + formatter1.format(d);
                    break;
                case Calendar.TUESDAY:
                    date = "星期二  " + formatter1.format(d);
                    break;
                case Calendar.WEDNESDAY:
                    date = "星期三  " + formatter1.format(d);
                    break;
                case Calendar.THURSDAY:
                    date = "星期四  " + formatter1.format(d);
                    break;
                case Calendar.FRIDAY:
                    date = "星期五  " + formatter1.format(d);
                    break;
                case Calendar.SATURDAY:
                    date = "星期六  " + formatter1.format(d);
                    break;
                case Calendar.SUNDAY:
                    date = "星期天  " + formatter1.format(d);
                    break;
            }

        } else {
            Date d = new Date(ts * 1000);
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(d);
        }

        return date;
    }

    /**
     * @param ts timestamp in milliseconds
     * @return 33 for last year, 32 for another month, else the day difference
     */
    public static int getDayDiff(long ts) {
        // This compares calendar fields, not elapsed time. A year difference of exactly 1 returns
        // 33. Otherwise, any other year or month mismatch returns 32, and the same month returns the
        // day-of-month difference, e.g. today the 15th and ts on the 12th gives 3.
        Date d = new Date(ts);
        int ty = Integer.valueOf(new SimpleDateFormat("yyyy").format(d));
        int tm = Integer.valueOf(new SimpleDateFormat("M").format(d));
        int tdt = Integer.valueOf(new SimpleDateFormat("d").format(d));

        Date now = new Date(System.currentTimeMillis());
        int ny = Integer.valueOf(new SimpleDateFormat("yyyy").format(now));
        int ndt = Integer.valueOf(new SimpleDateFormat("d").format(now));
        int nm = Integer.valueOf(new SimpleDateFormat("M").format(now));

        if (ny - ty == 1) {
            return 33;
        }

        if (ny != ty || (nm - tm) != 0) {
            return 32;
        } else {
            // Within the same month, a timestamp from a later day gives a negative result.
            return ndt - tdt;
        }

    }

    /**
     * Returns null when the text does not match yyyy-MM-dd.
     */
    public static Date parseDashDate(String date) {
        SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT);
        Date result = null;
        try {
            result = formatter.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns null when the text does not match yyyy-MM-dd HH:mm:ss.
     */
    public static Date parseDateTime(String date) {
        SimpleDateFormat formatter = new SimpleDateFormat(DATETIME_FORMAT);
        Date result = null;
        try {
            result = formatter.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String formatNow(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Date date = new Date(System.currentTimeMillis());
        return format.format(date);
    }

    /**
     * Seconds since the epoch, truncated, as a decimal string.
     */
    public static String getTimestampSeconds() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static int minutesToSeconds(int minutes) {
        return minutes * 60;
    }

    /**
     * hours * 3600 in int arithmetic; results beyond Integer.MAX_VALUE wrap around.
     */
    public static int hoursToSeconds(int hours) {
        return minutesToSeconds(hours * 60);
    }

    /**
     * Parses with the shared yyyy-MM-dd HH:mm:ss formatter and returns null on failure;
     * parseDateTimeSafe behaves the same way.
     */
    public static Date parseDateTimeStrict(String string) {
        Date date = null;
        try{
            date = dateTimeFormat.parse(string);
        }catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String formatDateTime(Date date) {
        return dateTimeFormat.format(date);
    }

    public static String formatDateWith(Date date, String format) {
        SimpleDateFormat formater = new SimpleDateFormat(format);
        return formater.format(date);
    }

    /**
     * Returns the input unchanged when it does not match the from pattern. An invalid pattern
     * string throws IllegalArgumentException, which is not caught.
     */
    public static String reformatDate(String date, String from, String to) {
        SimpleDateFormat fromformater = new SimpleDateFormat(from);
        try {
            Date time = fromformater.parse(date);
            SimpleDateFormat toformater = new SimpleDateFormat(to);
            date = toformater.format(time);
        } catch (ParseException e) {}
        return date;
    }

    public static Date parseDateTimeSafe(String time) {
        Date date = null;
        try {
            date = dateTimeFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String formatDotDate(Date date) {
        return dotDateFormat.format(date);
    }

    public static String formatDashDate(Date date) {
        return dateFormat.format(date);
    }

	/**
	 * m is Calendar's 0-based month (0 is January), and the time of day is kept from the current
	 * moment.
	 */
	public static Date buildDate(int y, int m, int d) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, y);
		calendar.set(Calendar.MONTH, m);
		calendar.set(Calendar.DAY_OF_MONTH, d);
		return calendar.getTime();
	}
	
	public static Date fromMillis(long mills) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(mills);
		return calendar.getTime();
	}

    /**
     * No zero padding is applied, so y 7, m 3, d 5 gives "7-3-5".
     */
    public static String joinDate(int y, int m, int d) {
        return y + "-" + m + "-" + d;
    }

    public static int getCurrentYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    /**
     * 0-based, as Calendar.MONTH is; getCurrentMonthString adds 1.
     */
    public static int getCurrentMonth() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.MONTH);
    }

    public static int getCurrentDay() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Appends the first second of the day to a yyyy-MM-dd string, giving text in DATETIME_FORMAT;
     * endOfDay appends the last second.
     */
    public static String startOfDay(String date) {
        return date + " 00:00:00";
    }

    public static String endOfDay(String date) {
        return date + " 23:59:59";
    }

    /**
     * m is 0-based. Comparing against today at 23:59:59 means any moment today counts as not
     * after, and end keeps the current time of day.
     */
    public static boolean isDateAfterToday(int y, int m, int d) {
        Calendar end = Calendar.getInstance();
        end.set(y, m, d);
        Calendar now = Calendar.getInstance();
        now.set(Calendar.HOUR_OF_DAY, 23);
        now.set(Calendar.MINUTE, 59);
        now.set(Calendar.SECOND, 59);
        return end.after(now);
    }

    public static boolean is24HourFormat(Context context) {
        boolean is24= false;
        // A null value, meaning the setting was never stored, is treated as 12-hour format.
        String type = Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24);
        if (type != null && type.equals("24")){
            is24 = true;
        }
        return is24;
    }

    /**
     * The sign is inverted from Comparator: -1 when left is later, 1 when left is earlier, 0 when
     * equal. A null sorts after a non-null value, an unparseable string yields 0, and an invalid
     * pattern throws RuntimeException.
     */
    public static int compareDates(String left, String right, String format) {
        int compare = -1;
        if(left == null && right == null){
            compare = 0;
        }else if(left == null && right != null){
            compare = 1;
        }else if(left != null && right == null){
            compare = -1;
        }else{
            try {
                SimpleDateFormat formater = new SimpleDateFormat(format);
                Date leftDate = formater.parse(left);
                Date rightDate = formater.parse(right);
                Calendar leftCalendar = Calendar.getInstance();
                Calendar rightCalendar = Calendar.getInstance();
                leftCalendar.setTime(leftDate);
                rightCalendar.setTime(rightDate);
                boolean isAfter = leftCalendar.after(rightCalendar);
                compare = isAfter ? -1 : (leftCalendar.before(rightCalendar) ? 1 : 0);
            } catch (IllegalArgumentException e) {
                throw new RuntimeException("The format is not correct");
            } catch (ParseException e) {
                compare = 0;
            }
        }
        return compare;
    }

    public static String formatLastMonth(String format){
        Calendar calendar = Calendar.getInstance();
        // Calendar clamps the day of month, so running this on the 31st lands on the last day of
        // the previous month.
        calendar.add(Calendar.MONTH, -01);
        SimpleDateFormat formater = new SimpleDateFormat(format);
        return formater.format(calendar.getTime());
    }

    public static String getCurrentMonthString(){
        Calendar calendar = Calendar.getInstance();
        // Returns a 1-based month string without padding, such as "3".
        return String.valueOf(calendar.get(Calendar.MONTH)+1);
    }
}

// Stand-in for the saman.zamani PersianDate library, which no registry serves: only the members
// this app calls. The Solar Hijri arithmetic is done by ICU4J's Persian calendar.
package saman.zamani.persiandate;

import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.ULocale;

/** A moment in the default time zone, read as a Solar Hijri (Shamsi) date and a time of day. */
public class PersianDate {
    private final int shYear;
    private final int shMonth;
    private final int shDay;
    private final int hour;
    private final int minute;
    private final int second;
    private final java.util.Calendar gregorian = java.util.Calendar.getInstance();

    /** The current moment. */
    public PersianDate() {
        this(System.currentTimeMillis());
    }

    PersianDate(long millis) {
        Calendar calendar = Calendar.getInstance(new ULocale("fa_IR@calendar=persian"));
        calendar.setTimeInMillis(millis);
        shYear = calendar.get(Calendar.YEAR);
        shMonth = calendar.get(Calendar.MONTH) + 1; // ICU counts Farvardin as 0
        shDay = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        second = calendar.get(Calendar.SECOND);
        gregorian.setTimeInMillis(millis);
    }

    public int getShYear() {
        return shYear;
    }

    /** 1 (Farvardin) to 12 (Esfand). */
    public int getShMonth() {
        return shMonth;
    }

    public int getShDay() {
        return shDay;
    }

    /** 0 to 23. */
    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getGrgYear() {
        return gregorian.get(java.util.Calendar.YEAR);
    }

    /** 1 (January) to 12. */
    public int getGrgMonth() {
        return gregorian.get(java.util.Calendar.MONTH) + 1;
    }

    public int getGrgDay() {
        return gregorian.get(java.util.Calendar.DAY_OF_MONTH);
    }

    int getSecond() {
        return second;
    }
}

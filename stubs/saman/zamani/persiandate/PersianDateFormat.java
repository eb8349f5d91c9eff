// Stand-in for the saman.zamani PersianDate library, which no registry serves: only the members
// this app calls.
package saman.zamani.persiandate;

/**
 * Formats a {@link PersianDate} with a pattern such as "Y/m/d H:i:s". Y is the Shamsi year; m, d,
 * H, i and s are the month, day, hour (0-23), minute and second, each zero-padded to two digits.
 * Any other character is copied as it is. Digits are Latin.
 */
public class PersianDateFormat {
    private final String pattern;

    public PersianDateFormat(String pattern) {
        this.pattern = pattern;
    }

    public String format(PersianDate date) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            switch (c) {
                case 'Y': out.append(date.getShYear()); break;
                case 'm': appendTwoDigits(out, date.getShMonth()); break;
                case 'd': appendTwoDigits(out, date.getShDay()); break;
                case 'H': appendTwoDigits(out, date.getHour()); break;
                case 'i': appendTwoDigits(out, date.getMinute()); break;
                case 's': appendTwoDigits(out, date.getSecond()); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

    private static void appendTwoDigits(StringBuilder out, int value) {
        if (value < 10) {
            out.append('0');
        }
        out.append(value);
    }
}

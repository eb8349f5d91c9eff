package ir.drabetia.mvvm.warden.util;

/**
 * Titles are stored wrapped in parentheses, "(name)"; this gives the name without them.
 */
public class SplitString {

    public static String splitString(String title) {
        return title.replace("(", "").replace(")", "");
    }
}

package com.lorvitec.utils;

import android.content.Context;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    private static final Pattern PRICE = Pattern.compile("\\d+(\\.\\d+)?");

    /**
     * The first number in a fee text, e.g. "8.5元" gives "8.5"; "" when there is none.
     */
    public static String getPriceFromString(String fee) {
        Matcher matcher = PRICE.matcher(fee == null ? "" : fee);
        return matcher.find() ? matcher.group() : "";
    }

    public static String getStringByResId(Context context, int resId) {
        return context.getString(resId);
    }
}

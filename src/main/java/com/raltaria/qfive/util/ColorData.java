/*
 * Returns a fixed list of nine swatch drawable IDs.
 */
package com.raltaria.qfive.util;

import com.raltaria.qfive.R;

import java.util.Arrays;
import java.util.List;

/**
 * Swatch drawables, one per colour of ThisUtils.getColors(), same order.
 */
public class ColorData {
    public static List<Integer> getColors() {
        // Arrays.asList gives a fixed-size list, so callers can't add or remove entries; each
        // position must stay in step with ThisUtils.getColors().
        return Arrays.asList(R.drawable.color_black, R.drawable.color_white, R.drawable.color_red,
                R.drawable.color_orange, R.drawable.color_yellow, R.drawable.color_green,
                R.drawable.color_blue, R.drawable.color_purple, R.drawable.color_pink);
    }
}

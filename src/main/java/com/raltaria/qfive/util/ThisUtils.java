package com.raltaria.qfive.util;

import com.raltaria.qfive.R;

import java.util.Arrays;
import java.util.List;

/**
 * The doodle editor's pen colours and templates.
 */
public class ThisUtils {
    /**
     * Black, white, red, orange, yellow, green, blue, purple, pink: the order of ColorData.getColors().
     */
    public static List<Integer> getColors() {
        return Arrays.asList(0xFF000000, 0xFFFFFFFF, 0xFFFF0000, 0xFFFF8000, 0xFFFFFF00,
                0xFF00C000, 0xFF0000FF, 0xFF8000FF, 0xFFFF80C0);
    }

    /**
     * Template drawables.
     */
    public static List<Integer> getModels() {
        return Arrays.asList(R.drawable.template1, R.drawable.template2, R.drawable.template3,
                R.drawable.template4, R.drawable.template5, R.drawable.template6);
    }
}

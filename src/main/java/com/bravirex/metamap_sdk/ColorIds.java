/*
 * Maps color names to integer constants that other code uses in place of raw numbers. Each is a
 * compile-time constant, so callers hold a copy of the value and must be recompiled after a
 * change.
 */
package com.bravirex.metamap_sdk;

public final class ColorIds {
    /**
     * The 27 values are consecutive, rising by one per member from 2131100281 to 2131100307 in
     * name order. None falls in the ranges used by AttributeIds or DrawableIds, so no number
     * belongs to more than one of these classes.
     */
    public static final int metamap_background_color_dark = 2131100281;
    public static final int metamap_background_color_light = 2131100282;
    public static final int metamap_black = 2131100283;
    public static final int metamap_blue = 2131100284;
    public static final int metamap_color_accent = 2131100285;
    public static final int metamap_color_disabled = 2131100286;
    public static final int metamap_color_red = 2131100287;
    public static final int metamap_color_selected = 2131100288;
    public static final int metamap_cpf_et_hint_color = 2131100289;
    /**
     * metamap_darkGray and metamap_dark_grey are separate members with different values,
     * 2131100290 and 2131100291, so a near match on the name selects the other one.
     */
    public static final int metamap_darkGray = 2131100290;
    public static final int metamap_dark_grey = 2131100291;
    public static final int metamap_dark_grey_with_transparency = 2131100292;
    public static final int metamap_divider_color = 2131100293;
    public static final int metamap_green_text = 2131100294;
    public static final int metamap_grey_with_alfa = 2131100295;
    public static final int metamap_input_hint = 2131100296;
    public static final int metamap_input_label = 2131100297;
    public static final int metamap_pen_royal_blue = 2131100298;
    public static final int metamap_primary_text = 2131100299;
    public static final int metamap_primary_text_inverse = 2131100300;
    public static final int metamap_secondary_text = 2131100301;
    public static final int metamap_shimmer = 2131100302;
    /**
     * metamap_shimmer and metamap_shimmer_background are neighbours, 2131100302 and 2131100303.
     */
    public static final int metamap_shimmer_background = 2131100303;
    public static final int metamap_tint_color = 2131100304;
    public static final int metamap_view_element = 2131100305;
    public static final int metamap_white = 2131100306;
    public static final int metamap_white_transparent = 2131100307;
}

/*
 * Gives integer identifiers readable names, so other code can use each one by name instead of by
 * number. Every member is a public static final int set to a literal, which makes it a
 * compile-time constant that Java copies into any class that uses it. After a value changes, every
 * caller must be recompiled, or it keeps the old number.
 */
package com.bravirex.metamap_sdk;

public final class AttributeIds {
    /**
     * The names run in character order, and their values rise with them, from 2130968654 here to
     * 2130969832 at trackColor. Most neighbours have gaps between them, so a number such as
     * 2130968700 matches no member.
     */
    public static final int backgroundColor = 2130968654;
    public static final int cl_state_error = 2130968786;
    public static final int color = 2130968813;
    public static final int enableSignature = 2130968984;
    /**
     * hasBottomDivider and hasTopDivider are adjacent values, 2130969089 and 2130969090, and the
     * two names differ only in one word.
     */
    public static final int hasBottomDivider = 2130969089;
    public static final int hasTopDivider = 2130969090;
    public static final int hintIcon = 2130969105;
    public static final int hintText = 2130969106;
    public static final int indicatorColor = 2130969135;
    public static final int isPrimary = 2130969157;
    public static final int pass_code_length = 2130969457;
    public static final int penColor = 2130969465;
    public static final int penSize = 2130969466;
    public static final int shimmer_angle = 2130969556;
    public static final int shimmer_animation_duration = 2130969557;
    public static final int shimmer_auto_start = 2130969558;
    public static final int shimmer_color = 2130969562;
    public static final int shimmer_gradient_center_color_width = 2130969569;
    public static final int shimmer_mask_width = 2130969574;
    public static final int shimmer_reverse_animation = 2130969578;
    public static final int showCorner = 2130969585;
    public static final int state_error = 2130969643;
    /**
     * The symbol_ members, ending with symbols_spacing, form the longest unbroken run: eleven
     * consecutive values from 2130969672 to 2130969682.
     */
    public static final int symbol_background_color = 2130969672;
    public static final int symbol_border_color = 2130969673;
    public static final int symbol_border_corner_radius = 2130969674;
    public static final int symbol_border_width = 2130969675;
    public static final int symbol_focus_border_color = 2130969676;
    public static final int symbol_font_family = 2130969677;
    public static final int symbol_height = 2130969678;
    public static final int symbol_text_color = 2130969679;
    public static final int symbol_text_size = 2130969680;
    public static final int symbol_width = 2130969681;
    public static final int symbols_spacing = 2130969682;
    public static final int text = 2130969716;
    public static final int textColor = 2130969760;
    public static final int trackColor = 2130969832;
}

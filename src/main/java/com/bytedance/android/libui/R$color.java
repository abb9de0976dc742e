package com.bytedance.android.libui;

/**
 * These are color resource IDs, not color values. For example, 0x7f05007f must be resolved through
 * Resources.getColor or ContextCompat.getColor before it is drawn. Passed directly to a paint or
 * to setTextColor, it would be read as an ARGB value and give an unrelated color.
 */
public final class R$color {
    /**
     * Every field is a compile-time constant, so javac copies the value into each referencing
     * class. A changed ID only reaches classes that are recompiled against this one.
     */
    public static final int black = 0x7f050022;
    public static final int color_080e1c = 0x7f050035;
    public static final int color_0f081c = 0x7f050038;
    public static final int color_212121 = 0x7f05003d;
    public static final int color_222222 = 0x7f05003e;
    public static final int color_27c446 = 0x7f05003f;
    public static final int color_333333 = 0x7f050041;
    public static final int color_3875f6 = 0x7f050042;
    public static final int color_5c9efd = 0x7f050046;
    public static final int color_5e89ee = 0x7f050047;
    public static final int color_5ec18d = 0x7f050048;
    public static final int color_666666 = 0x7f050049;
    public static final int color_6b220d = 0x7f05004a;
    public static final int color_70ffffff = 0x7f05004b;
    public static final int color_777980 = 0x7f05004c;
    public static final int color_7E7B7F = 0x7f05004d;
    public static final int color_7b3114 = 0x7f05004e;
    public static final int color_7b7d84 = 0x7f05004f;
    public static final int color_7e75f3 = 0x7f050050;
    public static final int color_818aa1 = 0x7f050051;
    public static final int color_826efd = 0x7f050052;
    public static final int color_828ba2 = 0x7f050053;
    public static final int color_888888 = 0x7f050055;
    public static final int color_8b5cff = 0x7f050056;
    public static final int color_8b80f8 = 0x7f050057;
    public static final int color_999999 = 0x7f050059;
    public static final int color_AAAAAA = 0x7f05005b;
    public static final int color_CCCCCC = 0x7f05005d;
    public static final int color_EFEFEF = 0x7f050062;
    public static final int color_F7F9FC = 0x7f050066;
    public static final int color_FAFAFC = 0x7f050067;
    public static final int color_FF5C51 = 0x7f050068;
    public static final int color_a11f00 = 0x7f050069;
    public static final int color_a75332 = 0x7f05006a;
    public static final int color_b4600c = 0x7f05006b;
    public static final int color_beedc7 = 0x7f05006c;
    public static final int color_c3d5fc = 0x7f05006d;
    public static final int color_cb000000 = 0x7f05006e;
    public static final int color_dce1e7 = 0x7f05006f;
    public static final int color_de7349 = 0x7f050070;
    public static final int color_dedede = 0x7f050071;
    public static final int color_e7e7e7 = 0x7f050072;
    public static final int color_f5f6fd = 0x7f050074;
    public static final int color_f6f6f6 = 0x7f050076;
    public static final int color_f8f8f8 = 0x7f050077;
    public static final int color_fafafa = 0x7f050078;
    public static final int color_fb8947 = 0x7f050079;
    public static final int color_fdcfc5 = 0x7f05007a;
    public static final int color_ff2919 = 0x7f05007b;
    public static final int color_ff3832 = 0x7f05007c;
    public static final int color_ff5151 = 0x7f05007d;
    public static final int color_ff5c3d = 0x7f05007e;
    public static final int color_ffd25d = 0x7f05007f;
    public static final int my_title_color = 0x7f0502ad;
    public static final int purple_200 = 0x7f0502b9;
    public static final int purple_500 = 0x7f0502ba;
    public static final int purple_700 = 0x7f0502bb;
    public static final int selector_help_and_feedback_text_color = 0x7f0502c3;
    public static final int teal_200 = 0x7f0502ca;
    public static final int teal_700 = 0x7f0502cb;
    public static final int transparent = 0x7f0502d1;
    public static final int white = 0x7f0502d2;

    /**
     * The private constructor keeps this class a constant holder that nothing instantiates.
     */
    private R$color() {}
}

package com.bytedance.android.libui;

/**
 * Attribute resource IDs; each int is the key under which a styled attribute value is looked up at
 * runtime.
 */
public final class R$attr {
    public static final int cornerColor = 0x7f03011f;
    public static final int fastSlideSpeed = 0x7f0301c1;
    public static final int frameColor = 0x7f0301ee;
    public static final int maxTextAlpha = 0x7f030357;
    public static final int maxTextSizeRate = 0x7f030358;
    public static final int minTextAlpha = 0x7f030362;
    public static final int minTextSizeRate = 0x7f030363;
    public static final int scanLineColor = 0x7f0303e3;
    public static final int slowDownRate = 0x7f030445;
    public static final int textColor = 0x7f0304c5;

    /**
     * The private constructor keeps this class a constant holder that nothing instantiates.
     */
    private R$attr() {}
}

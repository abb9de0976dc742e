package com.bytedance.android.libui;

/**
 * Arrays of attribute IDs for obtainStyledAttributes. Each X_y constant is an index into array X,
 * so PickerView_textColor = 6 reads the seventh and last entry.
 */
public final class R$styleable {
  public static final int BarcodeScannerView_frameColor = 0;
  
  public static final int BarcodeScannerView_scanLineColor = 1;
  
  public static final int[] BarcodeScannerView = new int[] { 2130903534, 2130904035 };
  
  public static final int PickerView_fastSlideSpeed = 0;
  
  public static final int PickerView_maxTextAlpha = 1;
  
  public static final int PickerView_maxTextSizeRate = 2;
  
  public static final int PickerView_minTextAlpha = 3;
  
  public static final int PickerView_minTextSizeRate = 4;
  
  public static final int PickerView_slowDownRate = 5;
  
  public static final int PickerView_textColor = 6;
  
  public static final int[] PickerView = new int[] { 2130903489, 2130903895, 2130903896, 2130903906, 2130903907, 2130904133, 2130904261 };
  
  public static final int QrScannerView_cornerColor = 0;
  
  /**
   * Both scanner arrays hold the same attribute ID at index 1.
   */
  public static final int QrScannerView_scanLineColor = 1;
  
  public static final int[] QrScannerView = new int[] { 2130903327, 2130904035 };
  
  private R$styleable() {}
}

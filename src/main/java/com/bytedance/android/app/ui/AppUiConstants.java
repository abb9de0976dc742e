/*
 * Declares an empty public class holding no constants or methods.
 */
package com.bytedance.android.app.ui;

public class AppUiConstants {
}

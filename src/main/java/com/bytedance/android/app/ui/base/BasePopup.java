/*
 * Base for centered popups: the constructor inflates the subclass layout, centers it and turns off
 * dismissal by outside touch and back key, so only the popup's own controls close it.
 */
package com.bytedance.android.app.ui.base;

import android.app.Activity;
import android.view.Gravity;
import android.view.animation.Animation;

import com.bytedance.android.libui.utils.PopupAnimations;

import razerdp.basepopup.BasePopupWindow;

public abstract class BasePopup extends BasePopupWindow {

    public Activity mActivity;

    public BasePopup(Activity context) {
        super(context);
        mActivity = context;
        // Runs before subclass fields are assigned, so getLayoutId must return a constant rather
        // than read subclass state.
        setContentView(getLayoutId());
        setPopupGravity(Gravity.CENTER);
        setOutSideDismiss(false);
        setBackPressEnable(false);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return PopupAnimations.dismissAnimation();
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return PopupAnimations.showAnimation();
    }

    public void show() {
        showPopupWindow();
    }

    protected abstract int getLayoutId();

}

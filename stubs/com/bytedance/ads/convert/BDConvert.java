// Stand-in for the ad conversion SDK's BDConvert (com.bytedance.ads:AppConvert, not served here): called members only.
package com.bytedance.ads.convert;

import android.content.Context;

import com.bytedance.ads.convert.config.BDConvertConfig;

public final class BDConvert {

    public static final BDConvert INSTANCE = new BDConvert();

    private BDConvert() {
    }

    public void init(Context context, BDConvertConfig config) {
    }

    public void sendLaunchEvent(Context context) {
    }
}

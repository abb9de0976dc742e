/*
 * Keeps a static list of Boolean suppliers registered through injectionCustom and calls them in
 * insertion order from run, discarding their results; attributionWayEnum is a mutable static that
 * defaults to FUSE.
 */
package com.evtelin.connect.register;

import android.os.Build;

import com.evtelin.connect.enums.AttributionParamWayEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class AttributionAccurateBeforeRegister {


    /**
     * 装配
     */
    private static final List<Supplier<Boolean>> ASSEMBLY_LINE = new ArrayList<>();

    /**
     * 注入自定义装配线
     *
     * @param supplier 生产契约 从用户创造生产线，到后期使用该生产线的生产契约
     */
    public static void injectionCustom(Supplier<Boolean> supplier) {
        ASSEMBLY_LINE.add(supplier);
    }


    /**
     * 启动装配
     */
    public static void run() {
        // On API levels below 24 (Android 7.0), run returns without calling any supplier.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return;//版本过滤，仅在7及以上生效
        ASSEMBLY_LINE.forEach(Supplier::get);
    }

    /**
     * 参数注册方式
     */
    public static AttributionParamWayEnum attributionWayEnum = AttributionParamWayEnum.FUSE;
}

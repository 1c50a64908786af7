/*
 * Stand-in for the Baidu map SDK, which can't be had here: it draws no map, so initialising it
 * does nothing.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }

    public static void setCoordType(CoordType type) {
    }
}

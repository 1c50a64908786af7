/*
 * Starts the Baidu map SDK with a context and sets its coordinate type to BD09LL, the same type
 * LocationUtils asks its location client for.
 */
package xyz.talvevo.wildebeest.baidumap.util;

import android.content.Context;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;

public class BaiduMapInitializer {

    public static void init(Context context) {
        SDKInitializer.initialize(context);
        SDKInitializer.setCoordType(CoordType.BD09LL);
    }
}

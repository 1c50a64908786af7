/*
 * Multidex application that passes itself to BaiduMapInitializer.init when the process starts.
 */
package xyz.talvevo.wildebeest;

import androidx.multidex.MultiDexApplication;

import xyz.talvevo.wildebeest.baidumap.util.BaiduMapInitializer;

public class Application extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        BaiduMapInitializer.init(this);
    }
}

/*
 * Stand-in for the Baidu location SDK's client, the app's location device, which can't be had
 * here. start() posts to the main looper the delivery to the listeners of the fix that the system
 * properties baidu.location.* give (see BDLocation), or null when baidu.location.latitude is not set.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final List<BDLocationListener> listeners = new ArrayList<>();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    /** Delivers after it returns, on the main looper, as a device's later callback does. */
    public void start() {
        started = true;
        BDLocation location = System.getProperty("baidu.location.latitude") == null ? null : new BDLocation();
        new Handler(Looper.getMainLooper()).post(() -> {
            for (BDLocationListener listener : listeners) {
                listener.onReceiveLocation(location);
            }
        });
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }
}

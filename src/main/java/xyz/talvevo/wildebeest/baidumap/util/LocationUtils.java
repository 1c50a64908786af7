/*
 * Wraps one Baidu LocationClient. The constructor configures the client and registers an inner
 * listener; start and stop control it. Each fix the client delivers is turned into a Location and
 * passed to the listener set through setOnLocationReceivedListener. Call checkPermissions before
 * start. When a permission is missing, it shows a toast, asks for the permissions with
 * REQUEST_LOCATION_PERMISSION and returns false. The caller then sees the outcome in
 * onRequestPermissionsResult under that code.
 */
package xyz.talvevo.wildebeest.baidumap.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationUtils {

    /**
     * The caller matches this code in onRequestPermissionsResult.
     */
    public static final int REQUEST_LOCATION_PERMISSION = 9999;

    // 定位
    private LocationClient mLocClient;
    private OnLocationReceivedListener onLocationReceivedListener;
    /**
     * Created with the object, so it already exists when the constructor registers it.
     */
    private MyLocationListenner myListener = new MyLocationListenner();

    public LocationUtils(Context context) {

        // 定位初始化
        mLocClient = new LocationClient(context);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();

        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        // Asking for addresses is what gives convertBdLocationToLocation its country, city,
        // district and address values.
        option.setIsNeedAddress(true);
        // Simulated GPS positions are accepted as fixes.
        option.setEnableSimulateGps(true);
        option.setPriority(2);
        option.setWifiCacheTimeOut(2000);
        mLocClient.setLocOption(option);

    }

    /**
     * 是否获取定位权限
     */
    public boolean checkPermissions(Context context) {

        // 版本判断。一些系统定位需要申请动态权限。版本低于23不需要动态申请权限。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // If any one of the three permissions is missing, all three are requested together.
            if (ActivityCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(
                            context,
                            Manifest.permission.ACCESS_FINE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(
                            context,
                            Manifest.permission.READ_PHONE_STATE
                    ) != PackageManager.PERMISSION_GRANTED
            ) {

                Toast.makeText(context, "请手动开启定位权限", Toast.LENGTH_SHORT).show();

                // 申请权限。
                ActivityCompat.requestPermissions(
                        ((Activity) context),
                        new String[]{
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.READ_PHONE_STATE
                        },
                        REQUEST_LOCATION_PERMISSION
                );

                return false;
            }

            return true;
        }

        // Below API 23 permissions are granted at install, so true is returned without checking.
        return true;
    }

    public boolean isStarted() {
        return mLocClient != null ? mLocClient.isStarted() : false;
    }

    /**
     * 开始定位
     */
    public boolean start() {
        if (mLocClient != null) {
            // Returning true only means start was called; fixes arrive later through
            // MyLocationListenner.
            mLocClient.start();
            return true;
        }

        return false;
    }


    /**
     * 停止定位
     */
    public void stop() {
        // Calling stop when the client is not started does nothing.
        if (mLocClient != null && mLocClient.isStarted()) {
            mLocClient.stop();
        }
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Fixes that arrive before a listener is set are dropped.
            if (onLocationReceivedListener != null) {
                onLocationReceivedListener.onReceived(Location.convertBdLocationToLocation(location));
            }
        }
    }

    public void setOnLocationReceivedListener(OnLocationReceivedListener listener) {
        this.onLocationReceivedListener = listener;
    }

    public interface OnLocationReceivedListener {
        void onReceived(Location location);
    }


}

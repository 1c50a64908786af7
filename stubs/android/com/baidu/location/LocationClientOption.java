/*
 * Stand-in for the Baidu location SDK's options; the stand-in's fix does not depend on them.
 */
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Battery_Saving
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setCoorType(String coorType) {
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
    }

    public void setEnableSimulateGps(boolean enableSimulateGps) {
    }

    public void setPriority(int priority) {
    }

    public void setWifiCacheTimeOut(int timeOut) {
    }
}

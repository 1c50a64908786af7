/*
 * Stand-in for the Baidu location SDK's fix: each value is read from the system property
 * baidu.location.<name> (country, countryCode, province, city, cityCode, district, addrStr,
 * latitude, longitude, altitude).
 */
package com.baidu.location;

public class BDLocation {

    private static String value(String name) {
        return System.getProperty("baidu.location." + name);
    }

    private static double number(String name) {
        return Double.parseDouble(System.getProperty("baidu.location." + name, "0"));
    }

    public String getCountry() {
        return value("country");
    }

    public String getCountryCode() {
        return value("countryCode");
    }

    public String getProvince() {
        return value("province");
    }

    public String getCity() {
        return value("city");
    }

    public String getCityCode() {
        return value("cityCode");
    }

    public String getDistrict() {
        return value("district");
    }

    public String getAddrStr() {
        return value("addrStr");
    }

    public double getLatitude() {
        return number("latitude");
    }

    public double getLongitude() {
        return number("longitude");
    }

    public double getAltitude() {
        return number("altitude");
    }
}

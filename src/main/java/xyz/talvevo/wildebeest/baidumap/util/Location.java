/*
 * A serializable location record whose setters each return this, so calls can be chained, as in
 * new Location().setCity(c).setLat(1.0). convertBdLocationToLocation fills it from a Baidu
 * BDLocation fix. That conversion sets country, codes, region, address and coordinates, but leaves
 * id, posterId, stateCode, createAt and updateAt null. Numbers are boxed so that any field can be
 * unset.
 */
package xyz.talvevo.wildebeest.baidumap.util;

import com.baidu.location.BDLocation;

import java.io.Serializable;

public class Location implements Serializable {

    private String id;
    private String posterId;
    private String countryCode;
    private String country;
    private String state;
    private String stateCode;
    private String city;
    private String cityCode;
    private String district;
    private String address;
    /**
     * When fed from LocationUtils, the coordinates are in bd09ll, the type that client is set to.
     */
    private Double lat;
    private Double lon;
    private Double alt;
    private Long createAt;
    private Long updateAt;

    /**
     * A null fix gives null, which LocationUtils passes on to its listener unchanged.
     */
    public static Location convertBdLocationToLocation(BDLocation location) {
        if (location == null) {
            return null;
        }

        Location location1 = new Location();

        location1.setCountry(location.getCountry());
        location1.setCountryCode(location.getCountryCode());
        // Baidu's province becomes state; stateCode has no source here and stays unset.
        location1.setState(location.getProvince());
        location1.setCity(location.getCity());
        location1.setCityCode(location.getCityCode());
        location1.setDistrict(location.getDistrict());
        // address takes BDLocation's full address string, which is filled when the client asks for
        // addresses, as LocationUtils does.
        location1.setAddress(location.getAddrStr());
        // BDLocation gives primitive doubles that are boxed here, so lat, lon and alt are never
        // null after conversion.
        location1.setLon(location.getLongitude());
        location1.setLat(location.getLatitude());
        location1.setAlt(location.getAltitude());

        return location1;
    }

    public String getId() {
        return id;
    }

    public Location setId(String id) {
        this.id = id;
        return this;
    }

    public String getPosterId() {
        return posterId;
    }

    public Location setPosterId(String posterId) {
        this.posterId = posterId;
        return this;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public Location setCountryCode(String countryCode) {
        this.countryCode = countryCode;
        return this;
    }

    public String getCountry() {
        return country;
    }

    public Location setCountry(String country) {
        this.country = country;
        return this;
    }

    public String getState() {
        return state;
    }

    public Location setState(String state) {
        this.state = state;
        return this;
    }

    public String getStateCode() {
        return stateCode;
    }

    public Location setStateCode(String stateCode) {
        this.stateCode = stateCode;
        return this;
    }

    public String getCity() {
        return city;
    }

    public Location setCity(String city) {
        this.city = city;
        return this;
    }

    public String getCityCode() {
        return cityCode;
    }

    public Location setCityCode(String cityCode) {
        this.cityCode = cityCode;
        return this;
    }

    public String getDistrict() {
        return district;
    }

    public Location setDistrict(String district) {
        this.district = district;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public Location setAddress(String address) {
        this.address = address;
        return this;
    }

    public Double getLat() {
        return lat;
    }

    public Location setLat(Double lat) {
        this.lat = lat;
        return this;
    }

    public Double getLon() {
        return lon;
    }

    public Location setLon(Double lon) {
        this.lon = lon;
        return this;
    }

    public Double getAlt() {
        return alt;
    }

    public Location setAlt(Double alt) {
        this.alt = alt;
        return this;
    }

    public Long getCreateAt() {
        return createAt;
    }

    public Location setCreateAt(Long createAt) {
        this.createAt = createAt;
        return this;
    }

    public Long getUpdateAt() {
        return updateAt;
    }

    public Location setUpdateAt(Long updateAt) {
        this.updateAt = updateAt;
        return this;
    }

    @Override
    public String toString() {
        // String fields are quoted and numbers are not, and unset fields print as null; for
        // example, an unset city prints city='null' and an unset lat prints lat=null.
        return "Location{" +
                "id='" + id + '\'' +
                ", posterId='" + posterId + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", country='" + country + '\'' +
                ", state='" + state + '\'' +
                ", stateCode='" + stateCode + '\'' +
                ", city='" + city + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", district='" + district + '\'' +
                ", address='" + address + '\'' +
                ", lat=" + lat +
                ", lon=" + lon +
                ", alt=" + alt +
                ", createAt=" + createAt +
                ", updateAt=" + updateAt +
                '}';
    }
}

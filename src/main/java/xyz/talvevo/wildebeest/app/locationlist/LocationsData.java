/*
 * Holds a mutable list of locations that callers fill and read through getLocations, which hands
 * out the list itself.
 */
package xyz.talvevo.wildebeest.app.locationlist;

import java.util.ArrayList;
import java.util.List;

import xyz.talvevo.wildebeest.baidumap.util.Location;

public class LocationsData {

    private final List<Location> locations = new ArrayList<>();

    public List<Location> getLocations() {
        return locations;
    }
}

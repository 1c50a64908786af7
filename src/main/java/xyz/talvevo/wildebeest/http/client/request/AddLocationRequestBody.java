/*
 * Request body that wraps a single Location from the baidumap util package. setLoc returns this,
 * so it can be chained after construction.
 */
package xyz.talvevo.wildebeest.http.client.request;

import xyz.talvevo.wildebeest.baidumap.util.Location;
import xyz.talvevo.wildebeest.http.request.TokenRequestBody;

public class AddLocationRequestBody extends TokenRequestBody<AddLocationRequestBody>{
    private Location loc;

    public Location getLoc() {
        return loc;
    }

    public AddLocationRequestBody setLoc(Location loc) {
        this.loc = loc;
        return this;
    }
}

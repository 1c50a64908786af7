// Part of the backend stand-in (see BackendServer): location/* operations.
package backend;

import static backend.BackendServer.ATOM;
import static backend.BackendServer.fail;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;
import static backend.BackendServer.str;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;

final class LocationService {

    // The baidumap Location fields kept from a request; id, posterId and times are the stand-in's.
    private static final String[] FIELDS = {"countryCode", "country", "state", "stateCode", "city", "cityCode",
            "district", "address", "lat", "lon", "alt"};

    private final Store store;

    LocationService(Store store) {
        this.store = store;
    }

    void register(Map<String, BackendServer.Op> routes) {
        routes.put(ATOM + "location/add", this::add);
        routes.put(ATOM + "location/list", this::list);
    }

    /** {loc:{...}}: stores it for the caller and returns it (Location). */
    private BackendServer.Reply add(String caller, JsonObject req) {
        JsonObject in = obj(req, "loc");
        if (in == null) {
            return fail(400, "loc required");
        }
        JsonObject loc = new JsonObject();
        loc.addProperty("id", Store.newId());
        loc.addProperty("posterId", caller);
        for (String key : FIELDS) {
            if (in.has(key) && !in.get(key).isJsonNull()) {
                loc.add(key, in.get(key));
            }
        }
        long now = store.now();
        loc.addProperty("createAt", now);
        loc.addProperty("updateAt", now);
        store.locations.add(loc);
        return ok(loc);
    }

    /** {posterId}: that poster's locations, newest first; [Location]. */
    private BackendServer.Reply list(String caller, JsonObject req) {
        String posterId = str(req, "posterId") == null ? caller : str(req, "posterId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject loc : Store.newestFirst(store.locations)) {
            if (posterId.equals(str(loc, "posterId"))) {
                out.add(loc);
            }
        }
        return ok(out);
    }
}

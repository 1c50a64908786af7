// Part of the backend stand-in (see BackendServer): subscribe/* operations (following users).
package backend;

import static backend.BackendServer.ATOM;
import static backend.BackendServer.fail;
import static backend.BackendServer.map;
import static backend.BackendServer.ok;
import static backend.BackendServer.str;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;

final class SubscribeService {

    private final Store store;

    SubscribeService(Store store) {
        this.store = store;
    }

    void register(Map<String, BackendServer.Op> routes) {
        routes.put(ATOM + "subscribe/sub", this::sub);
        routes.put(ATOM + "subscribe/unsub", this::unsub);
        routes.put(ATOM + "subscribe/subscribes", this::subscribes);
    }

    /** {suberId}: the caller follows that user (following twice keeps one entry). */
    private BackendServer.Reply sub(String caller, JsonObject req) {
        String suberId = str(req, "suberId");
        if (!store.users.containsKey(suberId)) {
            return fail(404, "no such user");
        }
        if (suberId.equals(caller)) {
            return fail(400, "cannot follow oneself");
        }
        for (Store.Sub s : store.subs) {
            if (s.userId.equals(caller) && s.suberId.equals(suberId)) {
                return ok(map("id", s.id));
            }
        }
        Store.Sub s = new Store.Sub();
        s.id = Store.newId();
        s.userId = caller;
        s.suberId = suberId;
        s.createAt = store.now();
        store.subs.add(s);
        return ok(map("id", s.id));
    }

    /** {suberId}: the caller stops following that user. */
    private BackendServer.Reply unsub(String caller, JsonObject req) {
        String suberId = str(req, "suberId");
        boolean removed = store.subs.removeIf(s -> s.userId.equals(caller) && s.suberId.equals(suberId));
        return removed ? ok(null) : fail(404, "not following that user");
    }

    /** The caller's follows, newest first: [{id, suber_id, username, subat}]. */
    private BackendServer.Reply subscribes(String caller, JsonObject req) {
        List<Object> out = new ArrayList<>();
        for (Store.Sub s : Store.newestFirst(store.subs)) {
            if (s.userId.equals(caller)) {
                out.add(map("id", s.id, "suber_id", s.suberId, "username", store.username(s.suberId),
                        "subat", s.createAt));
            }
        }
        return ok(out);
    }
}

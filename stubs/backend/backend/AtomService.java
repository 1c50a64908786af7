// Part of the backend stand-in (see BackendServer): classify, page, group, atom and wish operations.
package backend;

import static backend.BackendServer.ATOM;
import static backend.BackendServer.blank;
import static backend.BackendServer.decimal;
import static backend.BackendServer.fail;
import static backend.BackendServer.integer;
import static backend.BackendServer.map;
import static backend.BackendServer.number;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;
import static backend.BackendServer.page;
import static backend.BackendServer.str;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class AtomService {

    private static final String NO_ID = "00000000-0000-0000-0000-000000000000";

    private final Store store;

    AtomService(Store store) {
        this.store = store;
    }

    void register(Map<String, BackendServer.Op> routes) {
        routes.put(ATOM + "classify/list", this::classifies);
        routes.put(ATOM + "page/home", this::classifies);
        routes.put(ATOM + "page/home_list", this::homeList);
        routes.put(ATOM + "page/search", this::search);
        routes.put(ATOM + "page/accountinfo", this::accountInfo);
        routes.put(ATOM + "group/new", this::newGroup);
        routes.put(ATOM + "group/list", this::groupList);
        routes.put(ATOM + "group/detail", this::groupDetail);
        routes.put(ATOM + "atom/new", this::newAtom);
        routes.put(ATOM + "atom/info", this::atomInfo);
        routes.put(ATOM + "atom/list_user", this::listUser);
        routes.put(ATOM + "atom/mypost", this::myPost);
        routes.put(ATOM + "atom/remove", this::removeAtom);
        routes.put(ATOM + "atom/view_record", this::viewRecords);
        routes.put(ATOM + "wish/add", this::addWish);
        routes.put(ATOM + "wish/list", this::wishList);
        routes.put(ATOM + "wish/remove", this::removeWish);
    }

    // ---- classify, page ----

    /** classify/list and page/home: [{id, name, desc, enabled}] from classifies.json. */
    private BackendServer.Reply classifies(String caller, JsonObject req) {
        return ok(store.classifies);
    }

    /** {flag, page, size, class_id}: flag 1 all atoms, flag 0 those of class_id; [HomeItem]. */
    private BackendServer.Reply homeList(String caller, JsonObject req) {
        String classId = str(req, "class_id");
        boolean all = integer(req, "flag") == 1;
        return ok(homeItems(page(atoms(a -> all || a.classifyId != null && a.classifyId.equals(classId)), req)));
    }

    /** {query, page, size}: atoms whose name contains query, ignoring case; [HomeItem]. */
    private BackendServer.Reply search(String caller, JsonObject req) {
        String query = str(req, "query");
        String q = query == null ? "" : query.toLowerCase(Locale.ROOT);
        return ok(homeItems(page(atoms(a -> a.name.toLowerCase(Locale.ROOT).contains(q)), req)));
    }

    /** {accountId} -> {info, groups, atoms, sub_status}; sub_status 1 when the caller follows it. */
    private BackendServer.Reply accountInfo(String caller, JsonObject req) {
        String accountId = str(req, "accountId");
        Store.User u = store.users.get(accountId == null ? caller : accountId);
        if (u == null) {
            return fail(404, "no such account");
        }
        List<Object> groups = new ArrayList<>();
        for (Store.Group g : Store.newestFirst(store.groups.values())) {
            if (g.posterId.equals(u.id) && g.state == 1) {
                groups.add(map("id", g.id, "createAt", g.createAt, "updateAt", g.updateAt, "group_name", g.name,
                        "poster_id", g.posterId, "desc", g.desc, "state", g.state, "face", g.face,
                        "website", g.website));
            }
        }
        boolean follows = store.subs.stream().anyMatch(s -> s.userId.equals(caller) && s.suberId.equals(u.id));
        return ok(map(
                "info", map("id", u.id, "username", u.username, "description", "", "account_name", u.nickname,
                        "gender", 0, "head_image_url", ""),
                "groups", groups,
                "atoms", atomItems(atoms(a -> a.posterId.equals(u.id))),
                "sub_status", follows ? 1 : 0));
    }

    // ---- group ----

    /** {group:{group_name, poster_id, face, desc}}: a new group of the caller, state 1 -> {id}. */
    private BackendServer.Reply newGroup(String caller, JsonObject req) {
        JsonObject in = obj(req, "group");
        if (in == null || blank(str(in, "group_name"))) {
            return fail(400, "group_name required");
        }
        Store.Group g = new Store.Group();
        g.id = Store.newId();
        g.posterId = caller;
        g.name = str(in, "group_name");
        g.face = str(in, "face");
        g.desc = str(in, "desc");
        g.state = 1;
        g.createAt = g.updateAt = store.now();
        store.groups.put(g.id, g);
        return ok(map("id", g.id));
    }

    /** {posterId, state, page, size}: that poster's groups in that state; [AtomGroup]. */
    private BackendServer.Reply groupList(String caller, JsonObject req) {
        String posterId = str(req, "posterId") == null ? caller : str(req, "posterId");
        int state = integer(req, "state");
        List<Store.Group> mine = new ArrayList<>();
        for (Store.Group g : Store.newestFirst(store.groups.values())) {
            if (g.posterId.equals(posterId) && g.state == state) {
                mine.add(g);
            }
        }
        List<Object> out = new ArrayList<>();
        for (Store.Group g : page(mine, req)) {
            out.add(map("id", g.id, "createAt", g.createAt, "group_name", g.name, "poster_id", g.posterId,
                    "face", g.face, "website", g.website, "desc", g.desc, "state", g.state));
        }
        return ok(out);
    }

    /** {groupId} -> {info:{group_name, poster_id, face, desc}, list:[AtomItem]}. */
    private BackendServer.Reply groupDetail(String caller, JsonObject req) {
        Store.Group g = store.groups.get(str(req, "groupId"));
        if (g == null) {
            return fail(404, "no such group");
        }
        return ok(map(
                "info", map("group_name", g.name, "poster_id", g.posterId, "face", g.face, "desc", g.desc),
                "list", atomItems(atoms(a -> a.groupId.equals(g.id)))));
    }

    // ---- atom ----

    /** {atom:{atomName, groupId, classifyId, ...}}: a new atom of the caller in one of its groups -> {id}. */
    private BackendServer.Reply newAtom(String caller, JsonObject req) {
        JsonObject in = obj(req, "atom");
        if (in == null || blank(str(in, "atomName"))) {
            return fail(400, "atomName required");
        }
        Store.Group g = store.groups.get(str(in, "groupId"));
        if (g == null || !g.posterId.equals(caller)) {
            return fail(404, "no such group of the caller");
        }
        Store.Atom a = new Store.Atom();
        a.id = Store.newId();
        a.posterId = caller;
        a.groupId = g.id;
        a.classifyId = str(in, "classifyId");
        a.name = str(in, "atomName");
        a.description = str(in, "description");
        a.loc = str(in, "loc");
        a.locid = str(in, "locid");
        a.face = str(in, "face");
        a.website = str(in, "website");
        a.members = integer(in, "members");
        a.commission = decimal(in, "commission");
        a.state = integer(in, "state");
        a.startAt = number(in, "startAt");
        a.endAt = number(in, "endAt");
        a.createAt = store.now();
        JsonElement contacts = in.get("contacts");
        if (contacts != null && contacts.isJsonArray()) {
            for (JsonElement e : contacts.getAsJsonArray()) {
                JsonObject c = e.getAsJsonObject();
                JsonObject kept = new JsonObject();
                String id = str(c, "id");
                kept.addProperty("id", id == null || id.equals(NO_ID) ? Store.newId() : id);
                for (String key : new String[] {"contact", "typeId", "mask"}) {
                    if (c.has(key)) {
                        kept.add(key, c.get(key));
                    }
                }
                a.contacts.add(kept);
            }
        }
        store.atoms.put(a.id, a);
        return ok(map("id", a.id));
    }

    /** {atomId, groupId, posterId}: looked up by atomId alone; adds a view record -> AtomInformation. */
    private BackendServer.Reply atomInfo(String caller, JsonObject req) {
        Store.Atom a = store.atoms.get(str(req, "atomId"));
        if (a == null) {
            return fail(404, "no such atom");
        }
        Store.View v = new Store.View();
        v.userId = caller;
        v.atomId = a.id;
        v.createAt = store.now();
        store.views.add(v);

        String wishId = "";
        for (Store.Wish w : store.wishes) {
            if (w.userId.equals(caller) && w.atomId.equals(a.id)) {
                wishId = w.id;
            }
        }
        int allow = store.records.stream().filter(r -> r.applicantId.equals(caller) && r.atomId.equals(a.id))
                .mapToInt(Store.Record::applicantAllow).findFirst().orElse(0);
        Store.Group g = store.groups.get(a.groupId);
        return ok(map(
                "atomId", a.id, "posterId", a.posterId, "groupId", a.groupId, "locid", a.locid,
                "classifyId", a.classifyId, "state", a.state, "face", a.face, "website", a.website,
                "members", a.members, "commission", a.commission, "createAt", a.createAt,
                "description", a.description, "startAt", a.startAt, "endAt", a.endAt,
                "group_name", g == null ? "" : g.name, "atomName", a.name, "username", store.username(a.posterId),
                "wish_id", wishId, "allow", allow, "loc", a.loc, "contacts", a.contacts));
    }

    /** {posterId}: all of that poster's atoms; [AtomItem]. */
    private BackendServer.Reply listUser(String caller, JsonObject req) {
        String posterId = str(req, "posterId") == null ? caller : str(req, "posterId");
        return ok(atomItems(atoms(a -> a.posterId.equals(posterId))));
    }

    /** {page, size}: the caller's atoms; [AtomItem]. */
    private BackendServer.Reply myPost(String caller, JsonObject req) {
        return ok(atomItems(page(atoms(a -> a.posterId.equals(caller)), req)));
    }

    /** {atomId, groupId}: removes one of the caller's own atoms. */
    private BackendServer.Reply removeAtom(String caller, JsonObject req) {
        Store.Atom a = store.atoms.get(str(req, "atomId"));
        String groupId = str(req, "groupId");
        if (a == null || !a.posterId.equals(caller) || groupId != null && !groupId.equals(a.groupId)) {
            return fail(404, "no such atom of the caller");
        }
        store.atoms.remove(a.id);
        return ok(null);
    }

    /** {page, size}: the caller's views; [{atom_name, atom_id, group_id, create_time, poster_id}]. */
    private BackendServer.Reply viewRecords(String caller, JsonObject req) {
        List<Store.View> mine = new ArrayList<>();
        for (Store.View v : Store.newestFirst(store.views)) {
            if (v.userId.equals(caller) && store.atoms.containsKey(v.atomId)) {
                mine.add(v);
            }
        }
        List<Object> out = new ArrayList<>();
        for (Store.View v : page(mine, req)) {
            Store.Atom a = store.atoms.get(v.atomId);
            out.add(map("atom_name", a.name, "atom_id", a.id, "group_id", a.groupId,
                    "create_time", v.createAt, "poster_id", a.posterId));
        }
        return ok(out);
    }

    // ---- wish ----

    /** {wish:{atomId, ...}} -> {id}; one wish per user and atom (a second one is refused). */
    private BackendServer.Reply addWish(String caller, JsonObject req) {
        Store.Atom a = store.atoms.get(str(obj(req, "wish"), "atomId"));
        if (a == null) {
            return fail(404, "no such atom");
        }
        for (Store.Wish w : store.wishes) {
            if (w.userId.equals(caller) && w.atomId.equals(a.id)) {
                return new BackendServer.Reply(409, "already wished", map("id", w.id));
            }
        }
        Store.Wish w = new Store.Wish();
        w.id = Store.newId();
        w.userId = caller;
        w.atomId = a.id;
        w.createAt = store.now();
        store.wishes.add(w);
        return ok(map("id", w.id));
    }

    /** {page, size, sortBy}: the caller's wishes; [{atomId, posterId, atomName, face, username, group_id}]. */
    private BackendServer.Reply wishList(String caller, JsonObject req) {
        List<Store.Wish> mine = new ArrayList<>();
        for (Store.Wish w : Store.newestFirst(store.wishes)) {
            if (w.userId.equals(caller) && store.atoms.containsKey(w.atomId)) {
                mine.add(w);
            }
        }
        List<Object> out = new ArrayList<>();
        for (Store.Wish w : page(mine, req)) {
            Store.Atom a = store.atoms.get(w.atomId);
            out.add(map("atomId", a.id, "posterId", a.posterId, "atomName", a.name, "face", a.face,
                    "username", store.username(a.posterId), "group_id", a.groupId));
        }
        return ok(out);
    }

    /** {atom_id, wish_id}: removes the caller's wish (by wish_id, else by atom_id). */
    private BackendServer.Reply removeWish(String caller, JsonObject req) {
        String wishId = str(req, "wish_id");
        String atomId = str(req, "atom_id");
        boolean removed = store.wishes.removeIf(w -> w.userId.equals(caller)
                && (wishId != null ? w.id.equals(wishId) : w.atomId.equals(atomId)));
        return removed ? ok(null) : fail(404, "no such wish");
    }

    // ---- shared item shapes ----

    /** Atoms matching the filter, newest first. */
    private List<Store.Atom> atoms(Predicate<Store.Atom> filter) {
        List<Store.Atom> out = new ArrayList<>();
        for (Store.Atom a : Store.newestFirst(store.atoms.values())) {
            if (filter.test(a)) {
                out.add(a);
            }
        }
        return out;
    }

    private String classifyName(Store.Atom a) {
        JsonObject c = store.classify(a.classifyId);
        return c == null ? "" : str(c, "name");
    }

    /** HomeItem (page/home_list, page/search). */
    private List<Object> homeItems(List<Store.Atom> atoms) {
        List<Object> out = new ArrayList<>();
        for (Store.Atom a : atoms) {
            out.add(map("id", a.id, "atom_name", a.name, "create_time", a.createAt, "state", a.state,
                    "face", a.face, "members", a.members, "group_id", a.groupId, "commission", a.commission,
                    "start_time", a.startAt, "end_time", a.endAt, "classify_id", a.classifyId,
                    "username", store.username(a.posterId), "classify_name", classifyName(a), "poster_id", a.posterId));
        }
        return out;
    }

    /** AccountInfo.AtomItem, with both spellings of the name and group id filled. */
    private List<Object> atomItems(List<Store.Atom> atoms) {
        List<Object> out = new ArrayList<>();
        for (Store.Atom a : atoms) {
            out.add(map("id", a.id, "atom_name", a.name, "atomName", a.name, "commission", a.commission,
                    "create_time", a.createAt, "group_id", a.groupId, "groupId", a.groupId,
                    "end_time", a.endAt, "start_time", a.startAt, "classify_name", classifyName(a),
                    "classify_id", a.classifyId, "username", store.username(a.posterId), "face", a.face,
                    "members", a.members, "state", a.state, "description", a.description));
        }
        return out;
    }
}

// Part of the backend stand-in (see BackendServer): resume/* operations, applications included.
package backend;

import static backend.BackendServer.ATOM;
import static backend.BackendServer.fail;
import static backend.BackendServer.integer;
import static backend.BackendServer.map;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;
import static backend.BackendServer.page;
import static backend.BackendServer.str;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;

final class ResumeService {

    // The resume fields kept from a request (entity.Resume's, as ResumeInfo names them).
    private static final String[] TEXT = {"resumeName", "firstName", "surName", "email", "phone", "declare",
            "desc", "address", "keyword", "skill"};
    private static final String[] INTS = {"gender", "defaultResume"};

    private final Store store;

    ResumeService(Store store) {
        this.store = store;
    }

    void register(Map<String, BackendServer.Op> routes) {
        routes.put(ATOM + "resume/new", this::add);
        routes.put(ATOM + "resume/update", this::update);
        routes.put(ATOM + "resume/remove", this::remove);
        routes.put(ATOM + "resume/list", this::list);
        routes.put(ATOM + "resume/find_one", this::findOne);
        routes.put(ATOM + "resume/post", this::post);
        routes.put(ATOM + "resume/records", this::records);
        routes.put(ATOM + "resume/delete_record", this::deleteRecord);
        routes.put(ATOM + "resume/allow", this::allow);
    }

    /** {resume:{...}}: a new resume of the caller -> {id}. */
    private BackendServer.Reply add(String caller, JsonObject req) {
        JsonObject in = obj(req, "resume");
        if (in == null) {
            return fail(400, "resume required");
        }
        Store.Resume r = new Store.Resume();
        r.id = Store.newId();
        r.posterId = caller;
        r.createAt = r.updateAt = store.now();
        copy(in, r.fields);
        store.resumes.put(r.id, r);
        return ok(map("id", r.id));
    }

    /** {resume:{id, ...}}: rewrites one of the caller's resumes -> {id}. */
    private BackendServer.Reply update(String caller, JsonObject req) {
        JsonObject in = obj(req, "resume");
        Store.Resume r = store.resumes.get(str(in, "id"));
        if (r == null || !r.posterId.equals(caller)) {
            return fail(404, "no such resume of the caller");
        }
        r.fields = new JsonObject();
        copy(in, r.fields);
        r.updateAt = store.now();
        return ok(map("id", r.id));
    }

    /** {resumeId}: removes one of the caller's resumes. */
    private BackendServer.Reply remove(String caller, JsonObject req) {
        Store.Resume r = store.resumes.get(str(req, "resumeId"));
        if (r == null || !r.posterId.equals(caller)) {
            return fail(404, "no such resume of the caller");
        }
        store.resumes.remove(r.id);
        return ok(null);
    }

    /**
     * {posterId, page, size}: the caller's own resumes;
     * [{id, resumeName, defaultResume, createAt, updateAt, keyword}].
     */
    private BackendServer.Reply list(String caller, JsonObject req) {
        String posterId = str(req, "posterId") == null ? caller : str(req, "posterId");
        List<Store.Resume> mine = new ArrayList<>();
        if (posterId.equals(caller)) { // resumes are private to their owner
            for (Store.Resume r : Store.newestFirst(store.resumes.values())) {
                if (r.posterId.equals(caller)) {
                    mine.add(r);
                }
            }
        }
        List<Object> out = new ArrayList<>();
        for (Store.Resume r : page(mine, req)) {
            out.add(map("id", r.id, "resumeName", str(r.fields, "resumeName"),
                    "defaultResume", integer(r.fields, "defaultResume"), "createAt", r.createAt,
                    "updateAt", r.updateAt, "keyword", str(r.fields, "keyword")));
        }
        return ok(out);
    }

    /**
     * {posterId, resumeId} -> ResumeInfo. Seen by its owner (posterId) and by the poster of an atom
     * it was sent to.
     */
    private BackendServer.Reply findOne(String caller, JsonObject req) {
        Store.Resume r = store.resumes.get(str(req, "resumeId"));
        String posterId = str(req, "posterId");
        if (r == null || posterId != null && !posterId.equals(r.posterId) || !visible(r, caller)) {
            return fail(404, "no such resume");
        }
        Map<String, Object> out = map("posterId", r.posterId);
        for (String key : TEXT) {
            out.put(key, str(r.fields, key));
        }
        for (String key : INTS) {
            out.put(key, integer(r.fields, key));
        }
        out.put("createAt", r.createAt);
        out.put("updateAt", r.updateAt);
        return ok(out);
    }

    private boolean visible(Store.Resume r, String caller) {
        if (r.posterId.equals(caller)) {
            return true;
        }
        for (Store.Record rec : store.records) {
            Store.Atom a = store.atoms.get(rec.atomId);
            if (rec.resumeId.equals(r.id) && a != null && a.posterId.equals(caller)) {
                return true;
            }
        }
        return false;
    }

    /** {atomId, resumeId}: the caller applies to someone else's atom with an own resume (pending). */
    private BackendServer.Reply post(String caller, JsonObject req) {
        Store.Atom a = store.atoms.get(str(req, "atomId"));
        Store.Resume r = store.resumes.get(str(req, "resumeId"));
        if (a == null) {
            return fail(404, "no such atom");
        }
        if (r == null || !r.posterId.equals(caller)) {
            return fail(404, "no such resume of the caller");
        }
        if (a.posterId.equals(caller)) {
            return fail(400, "cannot apply to an own atom");
        }
        for (Store.Record rec : store.records) {
            if (rec.applicantId.equals(caller) && rec.atomId.equals(a.id)) {
                return fail(409, "already applied");
            }
        }
        Store.Record rec = new Store.Record();
        rec.id = Store.newId();
        rec.atomId = a.id;
        rec.resumeId = r.id;
        rec.applicantId = caller;
        rec.createAt = rec.updateAt = store.now();
        store.records.add(rec);
        return ok(map("id", rec.id));
    }

    /**
     * {type, page, size}: type 0 the caller's applications (allow as Record.applicantAllow), type 1
     * applications to the caller's atoms (allow as decided, posterId = the applicant); [PostResumeItem].
     */
    private BackendServer.Reply records(String caller, JsonObject req) {
        int type = integer(req, "type");
        if (type != 0 && type != 1) {
            return fail(400, "type must be 0 or 1");
        }
        List<Store.Record> mine = new ArrayList<>();
        for (Store.Record rec : Store.newestFirst(store.records)) {
            Store.Atom a = store.atoms.get(rec.atomId);
            if (a != null && (type == 0 ? rec.applicantId.equals(caller) && !rec.hiddenForApplicant
                    : a.posterId.equals(caller) && !rec.hiddenForPoster)) {
                mine.add(rec);
            }
        }
        List<Object> out = new ArrayList<>();
        for (Store.Record rec : page(mine, req)) {
            Store.Atom a = store.atoms.get(rec.atomId);
            Store.Group g = store.groups.get(a.groupId);
            Store.Resume r = store.resumes.get(rec.resumeId);
            String other = type == 0 ? a.posterId : rec.applicantId;
            out.add(map("recordId", rec.id, "allow", type == 0 ? rec.applicantAllow() : rec.allow, "posterId", other,
                    "username", store.username(other), "atomId", a.id, "atomName", a.name,
                    "groupId", a.groupId, "groupName", g == null ? "" : g.name, "commission", a.commission,
                    "resumeId", rec.resumeId, "firstName", r == null ? null : str(r.fields, "firstName"),
                    "surName", r == null ? null : str(r.fields, "surName"),
                    "createAt", rec.createAt, "updateAt", rec.updateAt));
        }
        return ok(out);
    }

    /** {recordId, type}: drops the record from the caller's type 0 or type 1 list. */
    private BackendServer.Reply deleteRecord(String caller, JsonObject req) {
        String recordId = str(req, "recordId");
        int type = integer(req, "type");
        for (Store.Record rec : store.records) {
            if (!rec.id.equals(recordId)) {
                continue;
            }
            Store.Atom a = store.atoms.get(rec.atomId);
            if (type == 0 && rec.applicantId.equals(caller) && !rec.hiddenForApplicant) {
                rec.hiddenForApplicant = true;
                return ok(null);
            }
            if (type == 1 && a != null && a.posterId.equals(caller) && !rec.hiddenForPoster) {
                rec.hiddenForPoster = true;
                return ok(null);
            }
        }
        return fail(404, "no such record in that list");
    }

    /** {recordId, allow}: the poster of the record's atom grants (1) or rejects (-1) the application. */
    private BackendServer.Reply allow(String caller, JsonObject req) {
        int allow = integer(req, "allow");
        if (allow != 1 && allow != -1) {
            return fail(400, "allow must be 1 or -1");
        }
        for (Store.Record rec : store.records) {
            if (!rec.id.equals(str(req, "recordId"))) {
                continue;
            }
            Store.Atom a = store.atoms.get(rec.atomId);
            if (a == null || !a.posterId.equals(caller)) {
                return fail(403, "only the atom's poster decides");
            }
            rec.allow = allow;
            rec.updateAt = store.now();
            return ok(null);
        }
        return fail(404, "no such record");
    }

    private static void copy(JsonObject from, JsonObject to) {
        for (String key : TEXT) {
            if (str(from, key) != null) {
                to.addProperty(key, str(from, key));
            }
        }
        for (String key : INTS) {
            to.addProperty(key, integer(from, key));
        }
    }
}

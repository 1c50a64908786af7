// Part of the backend stand-in (see BackendServer): the one in-memory store every service shares.
package backend;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Store {

    static final String CLASSIFIES = "/backend/classifies.json";

    // Kept in insertion order, so reversed iteration is newest first.
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>(); // access token -> user id
    final List<JsonObject> classifies = new ArrayList<>();
    final Map<String, Group> groups = new LinkedHashMap<>();
    final Map<String, Atom> atoms = new LinkedHashMap<>();
    final List<View> views = new ArrayList<>();
    final List<Wish> wishes = new ArrayList<>();
    final List<Sub> subs = new ArrayList<>();
    final Map<String, Resume> resumes = new LinkedHashMap<>();
    final List<Record> records = new ArrayList<>();
    final List<JsonObject> locations = new ArrayList<>();
    final List<Feed> feeds = new ArrayList<>();

    private long lastTime;

    Store() {
        try (InputStream in = Store.class.getResourceAsStream(CLASSIFIES)) {
            if (in == null) {
                throw new IllegalStateException("missing class path resource " + CLASSIFIES);
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                for (JsonElement e : new Gson().fromJson(reader, JsonArray.class)) {
                    classifies.add(e.getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + CLASSIFIES, e);
        }
    }

    /** Epoch millis, strictly increasing so that "newest first" is always well defined. */
    long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    static String newId() {
        return UUID.randomUUID().toString();
    }

    User userByName(String username) {
        for (User u : users.values()) {
            if (u.username.equals(username)) {
                return u;
            }
        }
        return null;
    }

    /** The user name shown beside a poster, "" for an unknown id. */
    String username(String userId) {
        User u = users.get(userId);
        return u == null ? "" : u.username;
    }

    JsonObject classify(String id) {
        for (JsonObject c : classifies) {
            if (c.has("id") && c.get("id").getAsString().equals(id)) {
                return c;
            }
        }
        return null;
    }

    static <T> List<T> newestFirst(Iterable<T> items) {
        List<T> list = new ArrayList<>();
        items.forEach(list::add);
        Collections.reverse(list);
        return list;
    }

    static final class User {
        String id;
        String username;
        String nickname = "";
        long createAt;
        long updateAt;
    }

    static final class Group {
        String id;
        String posterId;
        String name;
        String face;
        String desc;
        String website;
        int state;
        long createAt;
        long updateAt;
    }

    static final class Atom {
        String id;
        String posterId;
        String groupId;
        String classifyId;
        String name;
        String description;
        String loc;
        String locid;
        String face;
        String website;
        int members;
        double commission;
        int state;
        long startAt;
        long endAt;
        long createAt;
        JsonArray contacts = new JsonArray();
    }

    static final class View {
        String userId;
        String atomId;
        long createAt;
    }

    static final class Wish {
        String id;
        String userId;
        String atomId;
        long createAt;
    }

    static final class Sub {
        String id;
        String userId;  // the follower
        String suberId; // the followed user
        long createAt;
    }

    static final class Resume {
        String id;
        String posterId;
        JsonObject fields = new JsonObject(); // resumeName, firstName, surName, ...
        long createAt;
        long updateAt;
    }

    /** An application: applicantId sent resumeId to atomId. */
    static final class Record {
        String id;
        String atomId;
        String resumeId;
        String applicantId;
        long createAt;
        long updateAt;
        boolean hiddenForApplicant; // dropped from the type 0 list
        boolean hiddenForPoster;    // dropped from the type 1 list
        int allow;                  // the poster's decision: 0 undecided, 1 granted, -1 rejected

        /** The decision as the applicant sees it: 1 pending, 2 granted, -1 rejected. */
        int applicantAllow() {
            return allow == 0 ? 1 : allow == 1 ? 2 : -1;
        }
    }

    static final class Feed {
        String userId;
        String text;
        long createAt;
    }
}

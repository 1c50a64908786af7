// Part of the backend stand-in (see BackendServer): user-service account/* operations.
package backend;

import static backend.BackendServer.USER;
import static backend.BackendServer.blank;
import static backend.BackendServer.fail;
import static backend.BackendServer.map;
import static backend.BackendServer.ok;
import static backend.BackendServer.str;

import java.util.Map;

import com.google.gson.JsonObject;

final class AccountService {

    private static final int EXPIRES_IN = 12 * 60 * 60; // seconds

    private final Store store;

    AccountService(Store store) {
        this.store = store;
    }

    void register(Map<String, BackendServer.Op> routes) {
        routes.put(USER + "signup", this::signup);
        routes.put(USER + "signin", this::signin);
        routes.put(USER + "retrive_pass", this::retrivePass);
        routes.put(USER + "up_pass", this::touch);
        routes.put(USER + "up_code", this::touch);
        routes.put(USER + "up_nick", this::upNick);
        routes.put(USER + "feed", this::feed);
    }

    /** {username, servicecode, password, enable, roleType} -> {id, username}; a taken name is refused. */
    private BackendServer.Reply signup(String caller, JsonObject req) {
        String username = str(req, "username");
        if (blank(username)) {
            return fail(400, "username required");
        }
        username = username.trim();
        if (store.userByName(username) != null) {
            return fail(409, "username already taken");
        }
        Store.User u = new Store.User();
        u.id = Store.newId();
        u.username = username;
        u.createAt = u.updateAt = store.now();
        store.users.put(u.id, u);
        return ok(map("id", u.id, "username", u.username));
    }

    /** {username, password} -> {access_token:{...}, user:{id, nickname}} with a fresh token. */
    private BackendServer.Reply signin(String caller, JsonObject req) {
        // The password in the request is never read, so any registered user name signs in and gets
        // a new token. A real account service checks the password first.
        String username = str(req, "username");
        Store.User u = username == null ? null : store.userByName(username.trim());
        if (u == null) {
            return fail(404, "unknown username");
        }
        String token = Store.newId();
        store.tokens.put(token, u.id);
        return ok(map(
                "access_token", map(
                        "access_token", token,
                        "token_type", "bearer",
                        "refresh_token", Store.newId(),
                        "expires_in", EXPIRES_IN,
                        "scope", "all"),
                "user", map("id", u.id, "nickname", u.nickname)));
    }

    /** {username, pass, service_code}: a known user name gets 200. */
    private BackendServer.Reply retrivePass(String caller, JsonObject req) {
        String username = str(req, "username");
        Store.User u = username == null ? null : store.userByName(username.trim());
        if (u == null) {
            return fail(404, "unknown username");
        }
        u.updateAt = store.now();
        return ok(null);
    }

    /** up_pass {pass, oldpass, ...} and up_code {new_code, old_code, pass}: the signed-in caller gets 200. */
    private BackendServer.Reply touch(String caller, JsonObject req) {
        // Nothing in the request is read or stored here, so a new password or code is neither
        // checked against the old one nor kept, unlike a real account service. Only updateAt
        // changes.
        store.users.get(caller).updateAt = store.now();
        return ok(null);
    }

    /** {name}: the nickname that signin and page/accountinfo return. */
    private BackendServer.Reply upNick(String caller, JsonObject req) {
        String name = str(req, "name");
        if (blank(name)) {
            return fail(400, "name required");
        }
        Store.User u = store.users.get(caller);
        u.nickname = name.trim();
        u.updateAt = store.now();
        return ok(map("id", u.id, "nickname", u.nickname));
    }

    /** {feed}: keeps the text. */
    private BackendServer.Reply feed(String caller, JsonObject req) {
        String text = str(req, "feed");
        if (blank(text)) {
            return fail(400, "feed required");
        }
        Store.Feed f = new Store.Feed();
        f.userId = caller;
        f.text = text;
        f.createAt = store.now();
        store.feeds.add(f);
        return ok(null);
    }
}

package xyz.talvevo.wildebeest.http.client.response;

import java.io.Serializable;

/**
 * The signed-in user, read by Gson from signin and stored with the rest of UserInformation.
 */
public class User implements Serializable {
    private String id;
    private String nickname;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public User setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }
}

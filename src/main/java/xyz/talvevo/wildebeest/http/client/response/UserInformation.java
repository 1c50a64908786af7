/*
 * Pairs an OAuth access token with a User in one Serializable holder. It is built by chaining
 * setAccess_token and setUser, which both return this. The nested OauthAccessToken is a second
 * fluent bean for the token fields. Unlike the outer class, its string fields start as empty
 * strings, so they read "" rather than null before being set.
 */
package xyz.talvevo.wildebeest.http.client.response;

import java.io.Serializable;

public class UserInformation implements Serializable {
    /**
     * Stays null until setAccess_token is called; toString then prints access_token=null.
     */
    private OauthAccessToken access_token;
    private User user;

    public OauthAccessToken getAccess_token() {
        return access_token;
    }

    public UserInformation setAccess_token(OauthAccessToken access_token) {
        this.access_token = access_token;
        return this;
    }

    public User getUser() {
        return user;
    }

    public UserInformation setUser(User user) {
        this.user = user;
        return this;
    }

    /**
     * Calls the toString of the token and of the user, so the token's fields appear nested inside
     * this output.
     */
    @Override
    public String toString() {
        return "UserInformation{" +
                ", access_token=" + access_token +
                ", user=" + user +
                '}';
    }

    public static class OauthAccessToken implements Serializable {
        /**
         * Initialised to "", so the getters return an empty string rather than null for an unset
         * token. Passing null to a setter still stores null.
         */
        private String access_token = "";
        private String token_type = "";
        private String refresh_token = "";
        /**
         * Primitive int defaulting to 0; the class applies no unit or expiry check.
         */
        private int expires_in;
        private String scope = "";

        public String getAccess_token() {
            return access_token;
        }

        public OauthAccessToken setAccess_token(String access_token) {

            this.access_token = access_token;
            return this;
        }

        public String getToken_type() {
            return token_type;
        }

        public OauthAccessToken setToken_type(String token_type) {
            this.token_type = token_type;
            return this;
        }

        public String getRefresh_token() {
            return refresh_token;
        }

        public OauthAccessToken setRefresh_token(String refresh_token) {
            this.refresh_token = refresh_token;
            return this;
        }

        public int getExpires_in() {
            return expires_in;
        }

        public OauthAccessToken setExpires_in(int expires_in) {
            this.expires_in = expires_in;
            return this;
        }

        public String getScope() {
            return scope;
        }

        public OauthAccessToken setScope(String scope) {
            this.scope = scope;
            return this;
        }

        /**
         * Quotes the four string fields and prints expires_in bare.
         */
        @Override
        public String toString() {
            return "OauthAccessToken{" +
                    "access_token='" + access_token + '\'' +
                    ", token_type='" + token_type + '\'' +
                    ", refresh_token='" + refresh_token + '\'' +
                    ", expires_in=" + expires_in +
                    ", scope='" + scope + '\'' +
                    '}';
        }
    }
}

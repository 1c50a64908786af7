/*
 * Request body holding one nested Group value. A caller builds the Group with its chained setters,
 * then passes it to setGroup. Both levels return their own object, so the whole body can be
 * assembled in one expression.
 */
package xyz.talvevo.wildebeest.http.client.request;

import xyz.talvevo.wildebeest.http.request.TokenRequestBody;

public class AddGroupRequestBody extends TokenRequestBody<AddGroupRequestBody>{
    /**
     * Starts null and stays null until setGroup is called.
     */
    private Group group;

    public Group getGroup() {
        return group;
    }

    public AddGroupRequestBody setGroup(Group group) {
        this.group = group;
        return this;
    }

    /**
     * Plain holder for a group's name, poster id, face and description. Its field names keep their
     * underscores, so the getters and setters do too.
     */
    public static class Group {
        private String group_name;
        private String poster_id;
        private String face;
        private String desc;

        public String getGroup_name() {
            return group_name;
        }

        /**
         * Each Group setter returns the Group, not the outer body, so a chain has to finish the
         * group before passing it to setGroup.
         */
        public Group setGroup_name(String group_name) {
            this.group_name = group_name;
            return this;
        }

        public String getPoster_id() {
            return poster_id;
        }

        public Group setPoster_id(String poster_id) {
            this.poster_id = poster_id;
            return this;
        }

        public String getFace() {
            return face;
        }

        public Group setFace(String face) {
            this.face = face;
            return this;
        }

        public String getDesc() {
            return desc;
        }

        public Group setDesc(String desc) {
            this.desc = desc;
            return this;
        }
    }
}

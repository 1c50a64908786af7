/*
 * Holds an account response: an int sub_status, lists of groups and atoms, and an Info block, each
 * reached through getters and fluent setters that return this for chaining. The two list getters
 * create an empty ArrayList on first use when the field is null, so callers can iterate or add
 * without a null check, while info has no such default. Three static nested classes model the list
 * elements and the info block, and each class's toString prints its fields in a fixed order.
 */
package xyz.talvevo.wildebeest.http.client.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AccountInfo {

    /**
     * Primitive int, so it reads 0 until set.
     */
    private int sub_status;

    private List<GroupItem> groups;

    private List<AtomItem> atoms;

    private Info info;

    public int getSub_status() {
        return sub_status;
    }

    public AccountInfo setSub_status(int sub_status) {
        this.sub_status = sub_status;
        return this;
    }

    /**
     * Lazy default: if groups is null, whether never set or cleared by setGroups(null), a new
     * empty list is stored and returned. Later calls return that same instance, so items added
     * through the returned list stay in this object.
     */
    public List<GroupItem> getGroups() {
        if (this.groups == null) {
            this.groups = new ArrayList<>();
        }

        return groups;
    }

    /**
     * Stores the given list as is, without copying, so later edits to the caller's list show
     * through getGroups.
     */
    public AccountInfo setGroups(List<GroupItem> groups) {
        this.groups = groups;
        return this;
    }

    /**
     * Same lazy rule as getGroups: a null atoms field is replaced by a stored empty list before it
     * is returned.
     */
    public List<AtomItem> getAtoms() {
        if (this.atoms == null) {
            this.atoms = new ArrayList<>();
        }
        return atoms;
    }

    public AccountInfo setAtoms(List<AtomItem> atoms) {
        this.atoms = atoms;
        return this;
    }

    /**
     * Can return null, since info has neither an initializer nor lazy creation.
     */
    public Info getInfo() {
        return info;
    }

    public AccountInfo setInfo(Info info) {
        this.info = info;
        return this;
    }

    /**
     * Reads the fields directly rather than through the getters, so a list never fetched through
     * its getter prints as null rather than [].
     */
    @Override
    public String toString() {
        return "AccountInfo{" +
                "sub_status=" + sub_status +
                ", groups=" + groups +
                ", atoms=" + atoms +
                ", info=" + info +
                '}';
    }

    /**
     * One group entry: string ids and texts, the longs createAt and updateAt, and an int state. No
     * field has an initializer, so strings return null and numbers 0 until set.
     */
    public static class GroupItem {
        private String id;

        private long createAt;

        private long updateAt;

        private String group_name;

        private String poster_id;

        private String desc;

        private int state;

        private String face;

        private String website;

        public String getId() {
            return id;
        }

        public GroupItem setId(String id) {
            this.id = id;
            return this;
        }

        public long getCreateAt() {
            return createAt;
        }

        public GroupItem setCreateAt(long createAt) {
            this.createAt = createAt;
            return this;
        }

        public long getUpdateAt() {
            return updateAt;
        }

        public GroupItem setUpdateAt(long updateAt) {
            this.updateAt = updateAt;
            return this;
        }

        public String getGroup_name() {
            return group_name;
        }

        public GroupItem setGroup_name(String group_name) {
            this.group_name = group_name;
            return this;
        }

        public String getPoster_id() {
            return poster_id;
        }

        public GroupItem setPoster_id(String poster_id) {
            this.poster_id = poster_id;
            return this;
        }

        public String getDesc() {
            return desc;
        }

        public GroupItem setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public int getState() {
            return state;
        }

        public GroupItem setState(int state) {
            this.state = state;
            return this;
        }

        public String getFace() {
            return face;
        }

        public GroupItem setFace(String face) {
            this.face = face;
            return this;
        }

        public String getWebsite() {
            return website;
        }

        public GroupItem setWebsite(String website) {
            this.website = website;
            return this;
        }

        /**
         * Strings are wrapped in single quotes and numbers are not; a null string still gets the
         * quotes, so an id never set prints as id='null'.
         */
        @Override
        public String toString() {
            return "GroupItem{" +
                    "id='" + id + '\'' +
                    ", createAt=" + createAt +
                    ", updateAt=" + updateAt +
                    ", group_name='" + group_name + '\'' +
                    ", poster_id='" + poster_id + '\'' +
                    ", desc='" + desc + '\'' +
                    ", state=" + state +
                    ", face='" + face + '\'' +
                    ", website='" + website + '\'' +
                    '}';
        }
    }

    /**
     * One atom entry with two independent sets of like-named fields: the snake_case atom_name and
     * group_id, which start as null, and the camelCase atomName and groupId, which start as the
     * empty string, along with description. Setting one member of a pair never changes the other,
     * so getAtomName returns nothing written through setAtom_name.
     */
    public static class AtomItem {
        private String id;

        private String atom_name;

        /**
         * A double, so it reads 0.0 until set and carries binary floating-point rounding.
         */
        private double commission;

        /**
         * create_time, end_time and start_time are plain longs that read 0 until set.
         */
        private long create_time;

        private String group_id;

        private long end_time;

        private String classify_name;

        private String username;

        private long start_time;

        private String face;

        private int members;

        private int state;

        private String classify_id;

        /**
         * Because of these empty-string initializers, getAtomName, getDescription and getGroupId
         * return "" rather than null unless null is passed to their setters.
         */
        private String atomName = "";

        private String description = "";

        private String groupId = "";

        public String getGroupId() {
            return groupId;
        }

        public AtomItem setGroupId(String groupId) {
            this.groupId = groupId;
            return this;
        }

        public String getDescription() {
            return description;
        }

        public AtomItem setDescription(String description) {
            this.description = description;
            return this;
        }

        public String getAtomName() {
            return atomName;
        }

        public AtomItem setAtomName(String atomName) {
            this.atomName = atomName;
            return this;
        }

        public String getId() {
            return id;
        }

        public AtomItem setId(String id) {
            this.id = id;
            return this;
        }

        public String getAtom_name() {
            return atom_name;
        }

        public AtomItem setAtom_name(String atom_name) {
            this.atom_name = atom_name;
            return this;
        }

        public double getCommission() {
            return commission;
        }

        public AtomItem setCommission(double commission) {
            this.commission = commission;
            return this;
        }

        public long getCreate_time() {
            return create_time;
        }

        public AtomItem setCreate_time(long create_time) {
            this.create_time = create_time;
            return this;
        }

        public String getGroup_id() {
            return group_id;
        }

        public AtomItem setGroup_id(String group_id) {
            this.group_id = group_id;
            return this;
        }

        public long getEnd_time() {
            return end_time;
        }

        public AtomItem setEnd_time(long end_time) {
            this.end_time = end_time;
            return this;
        }

        public String getClassify_name() {
            return classify_name;
        }

        public AtomItem setClassify_name(String classify_name) {
            this.classify_name = classify_name;
            return this;
        }

        public String getUsername() {
            return username;
        }

        public AtomItem setUsername(String username) {
            this.username = username;
            return this;
        }

        public long getStart_time() {
            return start_time;
        }

        public AtomItem setStart_time(long start_time) {
            this.start_time = start_time;
            return this;
        }

        public String getFace() {
            return face;
        }

        public AtomItem setFace(String face) {
            this.face = face;
            return this;
        }

        public int getMembers() {
            return members;
        }

        public AtomItem setMembers(int members) {
            this.members = members;
            return this;
        }

        public int getState() {
            return state;
        }

        public AtomItem setState(int state) {
            this.state = state;
            return this;
        }

        public String getClassify_id() {
            return classify_id;
        }

        public AtomItem setClassify_id(String classify_id) {
            this.classify_id = classify_id;
            return this;
        }

        /**
         * Prints all sixteen fields, including both members of each like-named pair, so a value
         * stored in only one of them shows up, for example atom_name='null' next to atomName=''.
         */
        @Override
        public String toString() {
            return "AtomItem{" +
                    "id='" + id + '\'' +
                    ", atom_name='" + atom_name + '\'' +
                    ", commission=" + commission +
                    ", create_time=" + create_time +
                    ", group_id='" + group_id + '\'' +
                    ", end_time=" + end_time +
                    ", classify_name='" + classify_name + '\'' +
                    ", username='" + username + '\'' +
                    ", start_time=" + start_time +
                    ", face='" + face + '\'' +
                    ", members=" + members +
                    ", state=" + state +
                    ", classify_id='" + classify_id + '\'' +
                    ", atomName='" + atomName + '\'' +
                    ", description='" + description + '\'' +
                    ", groupId='" + groupId + '\'' +
                    '}';
        }
    }

    /**
     * Account profile block. It implements Serializable, and its fields are all String or int.
     * Every string starts as the empty string, so getters return "" rather than null until a
     * setter stores something else.
     */
    public static class Info implements Serializable {
        // 账户信息

        private String id = ""; //id
        private String username = ""; //用户名
        private String description = ""; //描述
        private String account_name = ""; //联系人姓名
        /**
         * Plain int with no named values in this code; it reads 0 until set.
         */
        private int gender; //联系人性别
        private String head_image_url = ""; //头像地址

        public String getId() {
            return id;
        }

        public Info setId(String id) {
            this.id = id;
            return this;
        }

        public String getUsername() {
            return username;
        }

        /**
         * Stores the value as given, so passing null here replaces the empty-string default with
         * null.
         */
        public Info setUsername(String username) {
            this.username = username;

            return this;
        }

        public String getDescription() {
            return description;
        }

        public Info setDescription(String description) {
            this.description = description;
            return this;
        }

        public String getAccount_name() {
            return account_name;
        }

        public Info setAccount_name(String account_name) {
            this.account_name = account_name;
            return this;
        }

        public int getGender() {
            return gender;
        }

        public Info setGender(int gender) {
            this.gender = gender;
            return this;
        }

        public String getHead_image_url() {
            return head_image_url;
        }

        public Info setHead_image_url(String head_image_url) {
            this.head_image_url = head_image_url;
            return this;
        }

        /**
         * gender is the only field printed without quotes, since it is the only numeric one.
         */
        @Override
        public String toString() {
            return "Info{" +
                    "id='" + id + '\'' +
                    ", username='" + username + '\'' +
                    ", description='" + description + '\'' +
                    ", account_name='" + account_name + '\'' +
                    ", gender=" + gender +
                    ", head_image_url='" + head_image_url + '\'' +
                    '}';
        }
    }
}

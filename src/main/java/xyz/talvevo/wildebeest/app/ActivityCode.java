/*
 * Integer codes named one per screen, numbered from 10002 to 10017. Fields in an interface are
 * implicitly public, static and final, so the modifiers here are redundant, and any class can read
 * them by name or by implementing the interface.
 */
package xyz.talvevo.wildebeest.app;

public interface ActivityCode {

    public static final int ACTIVITY_SIGNUP = 10002;
    public static final int ACTIVITY_MAIN = 10003;
    public static final int ACTIVITY_ADD_ATOM = 10004;
    public static final int ACTIVITY_GROUP_LIST = 10005;
    public static final int ACTIVITY_GROUP_ADD = 10006;
    public static final int ACTIVITY_ATOM_INFO = 10007;
    // 跳转到位置画面
    public static final int ACTIVITY_LOCATION_LIST = 10008;
    public static final int ACTIVITY_ATOM_INFORMATION = 10009;
    // 跳转个人基本信息画面
    public static final int ACTIVITY_ACCOUNT_INFO = 10010;
    public static final int ACTIVITY_GROUP_INFO = 10011;
    public static final int ACTIVITY_ATOM_LIST = 10012;
    // 跳转简历画面
    public static final int ACTIVITY_RESUME = 10013;
    public static final int ACTIVITY_RESUMES = 10013;
    public static final int ACTIVITY_EDIT_RESUME = 10014;
    public static final int ACTIVITY_PASSWORD = 10015;
    public static final int ACTIVITY_SEARCH = 10016;
    public static final int ACTIVITY_ATOM_CLASSIFY = 10017;
}

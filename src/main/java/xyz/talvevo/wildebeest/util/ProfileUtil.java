/*
 * Keeps the signed-in user's data as Gson JSON under one key in a private SharedPreferences file
 * and derives the signed-in state from it. Clearing writes an empty string, which reads back as
 * null.
 */
package xyz.talvevo.wildebeest.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import xyz.talvevo.wildebeest.app.siginin.LoginActivity;
import xyz.talvevo.wildebeest.http.client.response.UserInformation;

public class ProfileUtil {
    private static SharedPreferences init(Context context) {
        return context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
    }

    public static synchronized void insertUserInfo(Context context, UserInformation info) {
        SharedPreferences.Editor editor = init(context).edit();
        StringBuilder sb = new StringBuilder();
        // Both a null info and a failed serialization store an empty string, since the builder is
        // left empty.
        if (info == null) sb.append("");
        else
            try {
                sb.append(new Gson().toJson(info));
            } catch (Exception e) {
                e.printStackTrace();
            }
        editor.putString("user_info", sb.toString()).apply();
    }

    public static synchronized UserInformation getUserInformation(Context context) {
        SharedPreferences sp = init(context);
        UserInformation userInformation = null;
        try {
            // An absent or cleared entry gives Gson empty input and yields null; malformed JSON
            // throws, which clears the entry and starts the login screen through logOut.
            userInformation = new Gson().fromJson(sp.getString("user_info", ""), UserInformation.class);
        } catch (Exception e) {
            e.printStackTrace();
            logOut(context);
        }
        return userInformation;
    }

    public static synchronized void setDefaultUserInformation(Context context) {
        insertUserInfo(context, null);
    }

    public static synchronized boolean isSignedIn(Context context) {
        UserInformation user = getUserInformation(context);
        // Signed in only when the stored user has a non-empty id and the access token object holds
        // a non-empty token string.
        return user != null && user.getUser() != null &&
                !TextUtils.isEmpty(user.getUser().getId()) &&
                user.getAccess_token() != null &&
                !TextUtils.isEmpty(user.getAccess_token().getAccess_token());
    }

    /**
     * context must be an Activity: it is cast to finish it, after the entry is cleared and
     * LoginActivity is started.
     */
    public static void logOut(Context context) {
        if (context != null) {
            setDefaultUserInformation(context);
            context.startActivity(new Intent(context, LoginActivity.class));
            ((Activity) context).finish();
        }
    }
}

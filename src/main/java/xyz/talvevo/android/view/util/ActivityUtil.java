/*
 * Static helpers that start activities from a context or a fragment.
 */
package xyz.talvevo.android.view.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

public class ActivityUtil {
    public static void startActivity(Context context, Intent intent){
        context.startActivity(intent);
    }

    /**
     * The context must be an Activity or the cast throws. Here requestCode comes before intent,
     * but it comes after intent in the fragment variant.
     */
    public static void startActivityForResult(
            Context context,
            int requestCode,
            Intent intent){
        ((Activity)context).startActivityForResult(intent, requestCode);
    }

    public static void startActivityForResultFromFragment(
        Fragment fragment,
        Intent intent,
        int requestCode){
        // The result is delivered to the fragment's onActivityResult.
        fragment.startActivityForResult(intent, requestCode);
    }
}

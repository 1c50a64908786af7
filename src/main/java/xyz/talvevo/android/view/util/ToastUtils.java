/*
 * Shows toasts on the UI thread from any thread. A null context is ignored, and any other context
 * must be an Activity or the cast throws ClassCastException.
 */
package xyz.talvevo.android.view.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void show(Context context, CharSequence text, int duration){
        if(context == null){
            return;
        }
        ((Activity)context).runOnUiThread(
                () -> Toast.makeText(context, text, duration).show()
        );
    }

    public static void show (Context context, int resId){
        if(context == null){
            return;
        }
        show(context, context.getString(resId));
    }

    /**
     * Hops to the UI thread, then the three-argument overload hops again and shows the text with
     * LENGTH_SHORT.
     */
    public static void show(Context context, CharSequence text) {
        if(context == null){
            return;
        }
        ((Activity)context).runOnUiThread(
                () -> show(context, text, Toast.LENGTH_SHORT)
        );
    }
}

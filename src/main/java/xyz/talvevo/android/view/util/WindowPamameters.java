/*
 * Holds one shared copy of the display metrics. The copy is built on the first getInstance call,
 * and every later call returns it unchanged.
 */
package xyz.talvevo.android.view.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The window's display metrics, read once from the first context given.
 */
public class WindowPamameters {

    private static WindowPamameters instance;

    private final DisplayMetrics displayMetrics;

    private WindowPamameters(Context context) {
        this.displayMetrics = context.getResources().getDisplayMetrics();
    }

    public static WindowPamameters getInstance(Context context) {
        // The context is only read on the first call, so later contexts, even of another window,
        // have no effect.
        if (instance == null) {
            instance = new WindowPamameters(context);
        }
        return instance;
    }
}

/*
 * Holds the context given by its creator and a WindowPamameters obtained for that context, handing
 * both out through getters.
 */
package xyz.talvevo.android.view;

import android.content.Context;

import androidx.annotation.NonNull;

import xyz.talvevo.android.view.util.WindowPamameters;

public final class ContextManager {

    // ---------------------------------------------
    // Property
    private final Context applicationContext;
    /**
     * Static, so it is shared by every ContextManager, and each new construction replaces it for
     * all instances.
     */
    private static WindowPamameters windowPamameters;

    public ContextManager(@NonNull final Context applicationContext) {

        this.applicationContext = applicationContext;
        windowPamameters = WindowPamameters.getInstance(applicationContext);
    }

    // ---------------------------------------------
    // Method
    /**
     * ApplicationContext取得
     */
    public Context getApplicationContext() {

        return this.applicationContext;
    }

    /**
     * WindowPamameters取得
     */
    public WindowPamameters getWindowPamameters() {

        return windowPamameters;
    }
}

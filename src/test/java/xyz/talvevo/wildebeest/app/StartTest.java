/*
 * Robolectric tests. The first checks that the packaged app runs its own Application class, uses
 * LoginActivity as launcher, and shows the sign-in form after full setup. The second checks that
 * GlideUtils.showNormal sets a placeholder first, then waits through TestSupport.until, which
 * idles the main looper until the bitmap appears or ten seconds pass.
 */
package xyz.talvevo.wildebeest.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.github.calroto.glide.GlideUtils;

import xyz.talvevo.wildebeest.Application;
import xyz.talvevo.wildebeest.app.siginin.LoginActivity;

/** The launcher starts through the app's Application and shows the sign-in form; GlideUtils loads a picture. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsTheSignInForm() {
        // Robolectric creates the Application named in the manifest, so a different entry there
        // fails this check.
        assertTrue(RuntimeEnvironment.getApplication() instanceof Application);
        // The launcher is resolved from the manifest, not named directly, so a changed launcher
        // entry fails the next assertion.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull(launch);
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());

        // setup() drives create, start, resume and visible, so views and action bar exist before
        // the checks.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_form).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.email).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.email_sign_in_button).getVisibility());
        assertEquals(activity.getString(R.string.title_activity_login), activity.getSupportActionBar().getTitle());
    }

    @Test
    public void glideUtilsShowsThePlaceholderThenThePicture() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // A fixed 8 by 8 size gives Glide a target size without a layout pass.
        view.setLayoutParams(new ViewGroup.LayoutParams(8, 8));
        GlideUtils.showNormal(RuntimeEnvironment.getApplication(), Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), view);
        assertNotNull(view.getDrawable());
        // The load finishes asynchronously, so right after the call the view holds something other
        // than the bitmap.
        assertFalse(view.getDrawable() instanceof BitmapDrawable);
        // Fails with "timed out" if the bitmap never arrives within ten seconds.
        TestSupport.until(() -> view.getDrawable() instanceof BitmapDrawable);
    }
}

/*
 * Seeds saved locations for two users through LocationRequests, then opens LocationListActivity as
 * the second user and drives its add button. The first tap has no permissions and must request
 * them. After the grant, a fix supplied through "baidu.location." system properties must produce a
 * confirm dialog and a new row that is also stored on the server. The test then clears the
 * properties to reach the failure dialog and its retry. Last, it destroys the screen while the
 * progress dialog is showing. clearFix also runs after the test, so the properties never leak into
 * later tests.
 */
package xyz.talvevo.wildebeest.app.locationlist;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;

import xyz.talvevo.wildebeest.app.R;
import xyz.talvevo.wildebeest.app.TestSupport;
import xyz.talvevo.wildebeest.baidumap.util.Location;
import xyz.talvevo.wildebeest.http.client.LocationRequests;
import xyz.talvevo.wildebeest.http.client.request.AddLocationRequestBody;
import xyz.talvevo.wildebeest.http.client.request.ListLocationRequestBody;
import xyz.talvevo.wildebeest.http.client.response.UserInformation;
import xyz.talvevo.wildebeest.http.response.HttpResponseBody;

/** The caller's locations, and adding the current one from the location stand-in's fix. */
@RunWith(RobolectricTestRunner.class)
public class LocationListTest {

    /**
     * Key and value pairs: even indexes are property suffixes and the following odd indexes are
     * their values.
     */
    private static final String[] FIX = {"latitude", "31.2", "longitude", "121.5", "country", "中国", "province", "上海市",
            "city", "上海市", "district", "黄浦区", "addrStr", "中山东一路1号"};
    /**
     * The order matters, because assertArrayEquals compares it with the request element by
     * element.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE};

    @After
    public void clearFix() {
        // Stepping by 2 visits only the keys.
        for (int i = 0; i < FIX.length; i += 2) {
            System.clearProperty("baidu.location." + FIX[i]);
        }
    }

    @Test
    public void listsAndAddsTheCurrentLocation() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        UserInformation other = TestSupport.signIn(host);
        // The other user's location must not be listed, which the count of 1 below checks.
        addLocation(other, "Elsewhere");
        UserInformation me = TestSupport.signIn(host);
        addLocation(me, "Saved before");

        ActivityController<LocationListActivity> screen = Robolectric.buildActivity(LocationListActivity.class,
                new Intent(host, LocationListActivity.class)).setup();
        LocationListActivity locations = screen.get();
        RecyclerView rows = locations.findViewById(R.id.locationsView);
        // View type 0 at position 0 gates the reads of the loaded rows.
        TestSupport.until(() -> rows.getAdapter().getItemViewType(0) == 0);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Saved before", TestSupport.text(rows, 0, R.id.address));

        // The fix is set before the tap, so the dialog's text below follows from these values.
        for (int i = 0; i < FIX.length; i += 2) {
            System.setProperty("baidu.location." + FIX[i], FIX[i + 1]);
        }
        locations.findViewById(R.id.fab).performClick();
        // With no permission granted yet, the tap shows this toast and requests all three
        // permissions.
        assertEquals("请手动开启定位权限", ShadowToast.getTextOfLatestToast());
        ShadowActivity.PermissionsRequest request = shadowOf(locations).getLastRequestedPermission();
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        // The permissions are granted on the shadow application, and the activity's callback is
        // then invoked by hand with three granted results for the same request code.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        locations.onRequestPermissionsResult(request.requestCode, PERMISSIONS, new int[] {PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // latestAlert runs the main looper first, so a dialog posted by the callback is already
        // showing.
        AlertDialog found = latestAlert();
        // The message has four parts separated by spaces. Because province and city are both 上海市
        // here, that value appears once.
        assertEquals("中国 上海市 黄浦区 中山东一路1号", ((TextView) found.findViewById(android.R.id.message)).getText().toString());
        found.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.until(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The new row takes position 0: its location shows country and 上海市, and its address shows
        // the street.
        assertEquals("中国 上海市", TestSupport.text(rows, 0, R.id.location));
        assertEquals("中山东一路1号", TestSupport.text(rows, 0, R.id.address));

        // Reading from the server, not the adapter, confirms the location was stored. Index 0
        // holds the new one, with district 黄浦区 and latitude 31.2.
        List<Location> stored = locations(me);
        assertEquals(2, stored.size());
        assertEquals("黄浦区", stored.get(0).getDistrict());
        assertEquals(31.2, stored.get(0).getLat(), 0);

        // Without the properties, the next locate attempt ends in the failure dialog.
        clearFix();
        locations.findViewById(R.id.fab).performClick();
        AlertDialog failed = latestAlert();
        assertEquals("定位失败", shadowOf(failed).getTitle().toString());
        // Retry: a second failure, with the spinner closed behind it.
        failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AlertDialog again = latestAlert();
        // The retry must show a new dialog, not leave the first one in place.
        assertNotSame(failed, again);
        assertEquals("定位失败", shadowOf(again).getTitle().toString());
        // No ProgressDialog may still be showing once the second failure is shown.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));

        // Closed while locating: the spinner goes with the screen.
        locations.findViewById(R.id.fab).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
        // Moving the controller through pause, stop and destroy ends the activity while the
        // progress dialog is up.
        screen.pause().stop().destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static AlertDialog latestAlert() {
        // Idling the main looper runs pending posted work, so the latest dialog is the one that
        // work shows.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * The body is signed for the given user, and the call returns once TestSupport.reply has the
     * response. The country is always 中国, and only the address varies.
     */
    private static void addLocation(UserInformation user, String address) throws Exception {
        AddLocationRequestBody body = TestSupport.signed(new AddLocationRequestBody()
                .setLoc(new Location().setCountry("中国").setAddress(address)), user);
        TestSupport.<HttpResponseBody<Location>>reply(callback -> LocationRequests.add(new HashMap<>(), body, callback));
    }

    private static List<Location> locations(UserInformation user) throws Exception {
        // The list is requested by poster id, so only this user's locations come back.
        ListLocationRequestBody body = TestSupport.signed(new ListLocationRequestBody().setPosterId(user.getUser().getId()), user);
        HttpResponseBody<List<Location>> reply = TestSupport.reply(callback -> LocationRequests.list(new HashMap<>(), body, callback));
        return reply.getBody();
    }
}

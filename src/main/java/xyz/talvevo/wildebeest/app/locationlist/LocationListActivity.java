/*
 * Hosts the location list screen and lets the user add the device's current position. The floating
 * button checks permission and starts LocationUtils; after a permission request,
 * onRequestPermissionsResult starts it instead. When a fix arrives, a dialog offers either a
 * retry, if the place is incomplete, or confirmation, and confirming uploads the location through
 * requestForAddLocation. On success the first attached fragment, if it is a
 * LocationListActivityFragment, prepends the saved location through its view model. One progress
 * dialog covers both locating and uploading.
 */
package xyz.talvevo.wildebeest.app.locationlist;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.HashMap;

import xyz.talvevo.android.view.util.ToastUtils;
import xyz.talvevo.wildebeest.app.R;
import xyz.talvevo.wildebeest.baidumap.util.Location;
import xyz.talvevo.wildebeest.baidumap.util.LocationUtils;
import xyz.talvevo.wildebeest.http.client.LocationRequests;
import xyz.talvevo.wildebeest.http.client.request.AddLocationRequestBody;
import xyz.talvevo.wildebeest.http.response.HttpResponseBody;
import xyz.talvevo.wildebeest.retrofit.ResultCallBack;
import xyz.talvevo.wildebeest.util.ProfileUtil;

public class LocationListActivity extends AppCompatActivity {
    private LocationUtils locationUtils;
    private FloatingActionButton fab;
    private final Handler handler = new Handler();
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Drop saved fragment state so fragments are not restored
        if (savedInstanceState != null) {
            // This must happen before super.onCreate, because that is where the framework reads
            // saved fragment state from the bundle.
            savedInstanceState.putParcelable("android:support:fragments", null);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_list);
        setSupportActionBar(findViewById(R.id.toolbar));

        // The action bar exists here because the toolbar was installed on the line above.
        getSupportActionBar().setTitle("位置");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // setFab creates locationUtils and progressDialog, which onDestroy and
        // onRequestPermissionsResult use without null checks, so it must run during onCreate.
        setFab();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        locationUtils.stop();
        progressDialog.dismiss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            finish();
        }
        return false;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked; an empty array, as Android delivers for a cancelled
        // request, does nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Location starts only for REQUEST_LOCATION_PERMISSION, when the first permission was
            // granted and updates are not already running.
            if (requestCode == LocationUtils.REQUEST_LOCATION_PERMISSION) {
                if (!locationUtils.isStarted()) {
                    locationUtils.start();
                }
            }
        }
    }

    /**
     * The location object is changed in place: its poster id becomes the signed-in user's id,
     * which is also sent as the request id together with the stored access token.
     */
    private void requestForAddLocation(Location location) {
        location.setPosterId(ProfileUtil.getUserInformation(this).getUser().getId());
        AddLocationRequestBody addLocationRequestBody = new AddLocationRequestBody();
        addLocationRequestBody.setLoc(location);
        addLocationRequestBody.setId(ProfileUtil.getUserInformation(this).getUser().getId())
                .setToken(ProfileUtil.getUserInformation(this).getAccess_token().getAccess_token());

        try {
            // The dialog is shown before the call and dismissed in onResponse, or in the catch
            // block if the call throws before returning.
            progressDialog.show();
            LocationRequests.add(new HashMap<>(), addLocationRequestBody, new ResultCallBack<HttpResponseBody<Location>>(this) {
                @Override
                public void success(HttpResponseBody<Location> responseBody) {
                    // Posting to the UI thread keeps the toast and list update on the main thread,
                    // whichever thread delivers the callback.
                    runOnUiThread(() -> {
                        // Only status 200 counts as success; any other response shows nothing
                        // here.
                        if (null != responseBody && responseBody.getStatus() == 200) {
                            ToastUtils.show(LocationListActivity.this, "添加成功");

                            // The list fragment is expected at index 0. If the body is null,
                            // refresh reloads the whole list instead of inserting.
                            if (getSupportFragmentManager().getFragments().size() > 0 && getSupportFragmentManager().getFragments().get(0) instanceof LocationListActivityFragment) {

                                ((LocationListActivityFragment) getSupportFragmentManager().getFragments().get(0)).getViewModel()
                                        .refresh(responseBody.getBody());
                            }
                        }
                    });

                }

                @Override
                public void onResponse(HttpResponseBody<Location> responseBody) {
                    runOnUiThread(() -> {
                        // Dismissal sits in onResponse, apart from success, so the dialog also
                        // closes when the status is not 200.
                        progressDialog.dismiss();
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            progressDialog.dismiss();
        }
    }


    /**
     * Creates the location helper and the progress dialog, and wires the button that starts
     * locating.
     */
    public void setFab() {
        fab = findViewById(R.id.fab);

        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);

        locationUtils = new LocationUtils(this);
        // Every fix first closes the progress dialog, then builds a new dialog on the UI thread
        // for the result.
        locationUtils.setOnLocationReceivedListener(location -> runOnUiThread(() -> {
            progressDialog.dismiss();
            AlertDialog dialog = new AlertDialog.Builder(LocationListActivity.this).create();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);

            // A fix is rejected if it is null or has an empty country, state or district; the
            // address is not checked and may print as "null".
            if (location == null || TextUtils.isEmpty(location.getCountry()) || TextUtils.isEmpty(location.getState()) || TextUtils.isEmpty(location.getDistrict())) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                        getResources().getString(android.R.string.cancel),
                        (dialog1, which) -> {
                            dialog.dismiss();
                        });
                dialog.setButton(DialogInterface.BUTTON_POSITIVE,
                        "重试",
                        (dialog1, which) -> {
                            dialog.dismiss();
                            // start reports whether locating began: true shows the progress dialog
                            // again, false shows a failure toast.
                            if (locationUtils.start()) {
                                progressDialog.show();
                            } else {
                                ToastUtils.show(LocationListActivity.this, "获取当前位置失败");
                            }
                        });
                dialog.setTitle("定位失败");
            } else {

                dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                        getResources().getString(android.R.string.cancel),
                        (dialog1, which) -> {
                            dialog.dismiss();
                        });
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, "添加", (dialog1, which) -> {
                    dialog.dismiss();
                    // The same Location object goes to the upload, which then sets its poster id.
                    requestForAddLocation(location);
                });
                dialog.setTitle("当前位置");

                dialog.setMessage(location.getCountry() + " "
                        + location.getState() + " "
                        + location.getDistrict() + " "
                        + location.getAddress());

            }

            dialog.show();
        }));

        fab.setOnClickListener(view -> {
            // Without permission nothing starts here; onRequestPermissionsResult starts location
            // after a grant for REQUEST_LOCATION_PERMISSION.
            if (locationUtils.checkPermissions(LocationListActivity.this)) {
                progressDialog.show();
                locationUtils.start();
            }
        });
    }

}

/*
 * Hosts the atom information screen under an untitled toolbar, and hands results from the resume
 * picker on to its AtomInformationActivityFragment.
 */
package xyz.talvevo.wildebeest.app.atom;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import xyz.talvevo.wildebeest.app.ActivityCode;
import xyz.talvevo.wildebeest.app.R;

public class AtomInformationActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_atom_information);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // An empty string keeps the toolbar text blank.
        getSupportActionBar().setTitle("");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            finish();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The join button's resume picker, started from this activity
        if (ActivityCode.ACTIVITY_RESUMES == requestCode) {
            // The picker was started by the activity, so its result lands here and not in the
            // fragment. Each attached fragment of that type receives it; results with other
            // request codes stop at super.
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof AtomInformationActivityFragment) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }
}

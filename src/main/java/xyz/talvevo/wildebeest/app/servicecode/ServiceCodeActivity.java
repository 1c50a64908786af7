/*
 * Shows the service code screen, and turns taps on the floating button into a call to its
 * fragment's onSubmit.
 */
package xyz.talvevo.wildebeest.app.servicecode;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import xyz.talvevo.wildebeest.app.R;

public class ServiceCodeActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_code);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Must come after setSupportActionBar, which supplies the bar this call returns.
        getSupportActionBar().setTitle("服务码");
        findViewById(R.id.fab).setOnClickListener(v -> {
            // Only the first fragment in the manager is checked. With no fragments, or another
            // type first, a tap does nothing.
            if(getSupportFragmentManager().getFragments().size() > 0
                    && getSupportFragmentManager().getFragments().get(0) instanceof ServiceCodeActivityFragment){
                ((ServiceCodeActivityFragment) getSupportFragmentManager().getFragments().get(0)).onSubmit();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes the screen without parent navigation; other items reach super.
        if (android.R.id.home == item.getItemId()) {
            finish();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }
}

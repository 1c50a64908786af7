/*
 * Hosts the feedback screen: a toolbar whose up arrow closes the activity, and a send button that
 * submits nothing itself but asks each attached HelpAndFeedbackActivityFragment to send its text.
 */
package xyz.talvevo.wildebeest.app.helpandfeedback;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import xyz.talvevo.wildebeest.app.R;

public class HelpAndFeedbackActivity extends AppCompatActivity {

    private ImageButton send;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_and_feedback);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        send = findViewById(R.id.send);
        // Only fragments of the feedback type are asked to send, and with none attached a click
        // does nothing.
        this.send.setOnClickListener(view -> {
            if (getSupportFragmentManager().getFragments().size() > 0) {
                getSupportFragmentManager().getFragments().forEach(fragment -> {
                    if (fragment instanceof HelpAndFeedbackActivityFragment) {
                        ((HelpAndFeedbackActivityFragment) fragment).sendFeed();
                    }
                });
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id is the up arrow enabled above, and the item still reaches the superclass
        // after finishing.
        if (android.R.id.home == item.getItemId()) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Creates two atoms as one user, then opens each one in AtomInformationActivity as a second user.
 * It checks that HistoryActivity lists them with the most recently viewed first. Tapping a row
 * must start the details screen for a result, with the same three extras that opened it. details
 * builds a details screen from an intent and waits until it shows the expected name, so each view
 * is complete before the next step begins.
 */
package xyz.talvevo.wildebeest.app.history;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import xyz.talvevo.wildebeest.app.ActivityCode;
import xyz.talvevo.wildebeest.app.R;
import xyz.talvevo.wildebeest.app.TestSupport;
import xyz.talvevo.wildebeest.app.atom.AtomInformationActivity;
import xyz.talvevo.wildebeest.http.client.response.UserInformation;

/** Atoms viewed in their details are listed in HistoryActivity; a row opens that atom. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @Test
    public void viewedAtomsAreListedAndOpen() throws Exception {
        UserInformation poster = TestSupport.signIn(RuntimeEnvironment.getApplication());
        String group = TestSupport.group(poster, "g");
        String alpha = TestSupport.atom(poster, group, "alpha");
        String beta = TestSupport.atom(poster, group, "beta");

        // A new current user does the viewing, so the history belongs to someone other than the
        // poster.
        TestSupport.signIn(RuntimeEnvironment.getApplication());
        // alpha is viewed before beta, and this order decides the order of the history rows.
        details(new Intent().putExtra("atom_id", alpha).putExtra("group_id", group).putExtra("poster_id", poster.getUser().getId()), "alpha");
        details(new Intent().putExtra("atom_id", beta).putExtra("group_id", group).putExtra("poster_id", poster.getUser().getId()), "beta");

        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        RecyclerView rows = history.findViewById(R.id.recyclerView);
        // Rows are read only once position 0 has view type 0 and two rows are laid out.
        TestSupport.until(() -> rows.getAdapter().getItemViewType(0) == 0 && rows.getChildCount() == 2);
        // beta was viewed last, so it heads the list.
        assertEquals("beta", TestSupport.text(rows, 0, R.id.atomName));
        assertEquals("alpha", TestSupport.text(rows, 1, R.id.atomName));

        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        IntentForResult started = shadowOf(history).getNextStartedActivityForResult();
        // The row starts the details screen for a result, under the request code it shares with
        // ActivityCode.
        assertEquals(ActivityCode.ACTIVITY_ATOM_INFORMATION, started.requestCode);
        assertEquals(alpha, started.intent.getStringExtra("atom_id"));
        assertEquals(group, started.intent.getStringExtra("group_id"));
        assertEquals(poster.getUser().getId(), started.intent.getStringExtra("poster_id"));
        // Replaying the captured intent shows that its extras alone are enough to load alpha
        // again.
        details(started.intent, "alpha");
    }

    private static void details(Intent intent, String name) {
        // The intents built in the test carry no component, so the class is set here. For the
        // captured intent this sets the same class again.
        intent.setClass(RuntimeEnvironment.getApplication(), AtomInformationActivity.class);
        AtomInformationActivity page = Robolectric.buildActivity(AtomInformationActivity.class, intent).setup().get();
        // findViewById can return null until a view with that id is present, so it is checked
        // before the text is read.
        TestSupport.until(() -> page.findViewById(R.id.atomName) != null
                && name.equals(((TextView) page.findViewById(R.id.atomName)).getText().toString()));
    }
}

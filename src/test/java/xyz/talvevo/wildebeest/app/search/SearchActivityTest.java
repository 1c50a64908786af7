/*
 * Tests SearchActivity. The test makes one non-matching atom and 21 matching atoms in a new group,
 * and every name carries a random eight-character tag so only this test's atoms can match. Queries
 * are run with SearchView.setQuery and submit. The list shows 20 rows first and loads the last
 * match when scrolled to the end. Clicking a row starts AtomInformationActivity for a result with
 * atom, group and poster ids. shown() reads either a row's atom name or, for the empty row, the
 * row's own text, so both kinds of row compare as strings.
 */
package xyz.talvevo.wildebeest.app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.UUID;

import xyz.talvevo.wildebeest.app.R;
import xyz.talvevo.wildebeest.app.TestSupport;
import xyz.talvevo.wildebeest.app.atom.AtomInformationActivity;
import xyz.talvevo.wildebeest.http.client.AtomRequests;
import xyz.talvevo.wildebeest.http.client.request.RemovePostRequestBody;
import xyz.talvevo.wildebeest.http.client.response.UserInformation;

/** A query lists the matching atoms page by page; no match ends on the empty row; a row opens the details. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void queryListsMatchingAtomsPageByPageAndNoMatchEndsOnTheEmptyRow() throws Exception {
        String tag = UUID.randomUUID().toString().substring(0, 8);
        UserInformation me = TestSupport.signIn(RuntimeEnvironment.getApplication());
        String group = TestSupport.group(me, "g");
        TestSupport.atom(me, group, "Other " + tag);
        String newest = null;
        for (int i = 0; i < 21; i++) {
            newest = TestSupport.atom(me, group, "Fox " + tag + " " + i);
        }
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        SearchView field = search.findViewById(R.id.searchView);
        RecyclerView list = search.findViewById(R.id.recyclerView);
        SmartRefreshLayout refresh = search.findViewById(R.id.refreshLayout);
        // A key other than Back goes through onKeyDown and must leave the screen open.
        search.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(search.isFinishing()); // only Back closes the screen

        // Passing true as the submit flag runs the search.
        field.setQuery("fOX " + tag.toUpperCase(), true); // ignores case
        TestSupport.until(() -> list.getAdapter().getItemCount() == 20);
        // Newest first: the last atom made, number 20, is row 0.
        assertEquals("Fox " + tag + " 20", shown(list, 0));
        // Scrolling far past the end reaches the bottom, which loads the next page holding the one
        // remaining match.
        list.scrollBy(0, 100_000); // to the end: load-more
        TestSupport.until(() -> list.getAdapter().getItemCount() == 21);
        list.scrollBy(0, 100_000);
        // Row 20 is the first atom made, and the count stopping at exactly 21 leaves no room for
        // the "Other" atom.
        assertEquals("Fox " + tag + " 0", shown(list, 20)); // and no "Other"

        // Scrolling back to the top lays row 0 out again so it can be clicked.
        list.scrollBy(0, -100_000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent details = shadowOf(search).getNextStartedActivityForResult().intent;
        assertEquals(AtomInformationActivity.class.getName(), details.getComponent().getClassName());
        // newest holds the id returned by the last atom call, which is the atom in row 0.
        assertEquals(newest, details.getStringExtra("atom_id"));
        assertEquals(group, details.getStringExtra("group_id"));
        assertEquals(me.getUser().getId(), details.getStringExtra("poster_id"));

        field.setQuery("no such " + tag, true);
        // The test waits for the refresh to end rather than for a row count, because an empty
        // result still shows one row.
        TestSupport.until(() -> !refresh.isRefreshing());
        assertEquals(EMPTY, shown(list, 0));

        // A query whose only match goes away ends on the empty row when pulled again.
        String lone = TestSupport.atom(me, group, "Lone " + tag);
        field.setQuery("lone " + tag, true);
        TestSupport.until(() -> ("Lone " + tag).equals(shown(list, 0)));
        // The only match is removed through AtomRequests while the screen still shows it.
        TestSupport.ok(cb -> AtomRequests.remove(new HashMap<>(),
                TestSupport.signed(new RemovePostRequestBody().setAtomId(lone).setGroupId(group), me), cb));
        // autoRefresh starts a refresh the same way a pull does, which runs the query again.
        refresh.autoRefresh(); // pull-to-refresh
        TestSupport.until(() -> EMPTY.equals(shown(list, 0)));
    }

    /**
     * The text shown in the empty row.
     */
    private static final String EMPTY = "没有找到相关内容";

    /** The atom name on the row shown at that position, or the text of the empty row. */
    private static String shown(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        TextView name = row.findViewById(R.id.atomName);
        // A row without R.id.atomName is taken to be a TextView itself; any other kind of row
        // would fail the cast.
        return (name != null ? name : (TextView) row).getText().toString();
    }
}

/*
 * Checks under Robolectric that the wish list screen shows the atoms a second signed-in account
 * wished, and that tapping a row opens that atom's page. One account creates a group with two
 * atoms. The other account then wishes both through WishRequests.add before WishListActivity is
 * built. The test waits for the rows, checks their order and text, then follows the click's intent
 * into AtomInformationActivity.
 */
package xyz.talvevo.wildebeest.app.wishlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import xyz.talvevo.wildebeest.app.R;
import xyz.talvevo.wildebeest.app.TestSupport;
import xyz.talvevo.wildebeest.app.atom.AtomInformationActivity;
import xyz.talvevo.wildebeest.http.client.WishRequests;
import xyz.talvevo.wildebeest.http.client.request.AddWishRequestBody;
import xyz.talvevo.wildebeest.http.client.response.AddWish;
import xyz.talvevo.wildebeest.http.client.response.UserInformation;
import xyz.talvevo.wildebeest.http.client.response.Wish;
import xyz.talvevo.wildebeest.http.response.HttpResponseBody;

/** WishListActivity lists the caller's wished atoms; a row opens the atom. */
@RunWith(RobolectricTestRunner.class)
public class WishListTest {

    @Test
    public void wishedAtomsAreListedAndOpen() throws Exception {
        UserInformation poster = TestSupport.signIn(RuntimeEnvironment.getApplication());
        String group = TestSupport.group(poster, "g");
        String alpha = TestSupport.atom(poster, group, "alpha");
        String beta = TestSupport.atom(poster, group, "beta");

        // The wishes come from this account, not from the one that posted the atoms.
        UserInformation me = TestSupport.signIn(RuntimeEnvironment.getApplication());
        wish(me, alpha);
        wish(me, beta);

        // The activity is built only after both wishes exist, so the list it loads should include
        // them.
        WishListActivity wishes = Robolectric.buildActivity(WishListActivity.class).setup().get();
        RecyclerView rows = wishes.findViewById(R.id.wishListView);
        // Rows load later than setup, so the test polls until position 0 has view type 0 and two
        // children are laid out; reading text before that would find no row views.
        TestSupport.until(() -> rows.getAdapter().getItemViewType(0) == 0 && rows.getChildCount() == 2);
        // beta was wished after alpha yet is row 0, so the list is expected newest first.
        assertEquals("beta", TestSupport.text(rows, 0, R.id.name));
        assertEquals("alpha", TestSupport.text(rows, 1, R.id.name));
        assertTrue(TestSupport.text(rows, 1, R.id.posterName).endsWith("@example.com"));

        // Row 1 is alpha, so the started intent must name alpha and its group.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The row starts its activity for a result, so the intent is read from the shadow's
        // for-result queue.
        IntentForResult started = shadowOf(wishes).getNextStartedActivityForResult();
        assertEquals(alpha, started.intent.getStringExtra("atom_id"));
        assertEquals(group, started.intent.getStringExtra("group_id"));
        // The captured intent is replayed into a real page, so its extras alone must be enough for
        // that page to load the atom.
        AtomInformationActivity page = Robolectric.buildActivity(AtomInformationActivity.class, started.intent).setup().get();
        // The name view is checked for null before its text, since the page fills in only after
        // its load completes.
        TestSupport.until(() -> page.findViewById(R.id.atomName) != null
                && "alpha".equals(((TextView) page.findViewById(R.id.atomName)).getText().toString()));
    }

    /**
     * Adds a wish for atomId as user, with the body signed for that user, and passes the callback
     * that TestSupport.ok supplies on to WishRequests.add.
     */
    private static void wish(UserInformation user, String atomId) throws Exception {
        AddWishRequestBody body = TestSupport.signed(new AddWishRequestBody()
                .setWish(new Wish().setAtomId(atomId).setPosterId(user.getUser().getId())), user);
        // The headers map is empty, and the type witness gives ok the response type that the
        // callback carries.
        TestSupport.<HttpResponseBody<AddWish>>ok(cb -> WishRequests.add(new HashMap<>(), body, cb));
    }
}

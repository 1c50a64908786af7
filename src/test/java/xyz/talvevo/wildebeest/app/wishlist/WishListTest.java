package xyz.talvevo.wildebeest.app.wishlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import xyz.talvevo.wildebeest.app.R;
import xyz.talvevo.wildebeest.app.TestSupport;
import xyz.talvevo.wildebeest.app.atom.AtomInformationActivity;
import xyz.talvevo.wildebeest.http.client.AtomGroupRequests;
import xyz.talvevo.wildebeest.http.client.AtomRequests;
import xyz.talvevo.wildebeest.http.client.WishRequests;
import xyz.talvevo.wildebeest.http.client.request.AddAtomRequestBody;
import xyz.talvevo.wildebeest.http.client.request.AddGroupRequestBody;
import xyz.talvevo.wildebeest.http.client.request.AddWishRequestBody;
import xyz.talvevo.wildebeest.http.client.response.AddWish;
import xyz.talvevo.wildebeest.http.client.response.AtomInformation;
import xyz.talvevo.wildebeest.http.client.response.UserInformation;
import xyz.talvevo.wildebeest.http.client.response.Wish;
import xyz.talvevo.wildebeest.http.response.HttpResponseBody;
import xyz.talvevo.wildebeest.retrofit.ResultCallBack;

/** J25: WishListActivity lists the caller's wished atoms; a row opens the atom. */
@RunWith(RobolectricTestRunner.class)
public class WishListTest {

    @Test
    public void wishedAtomsAreListedAndOpen() throws Exception {
        UserInformation poster = TestSupport.signIn(RuntimeEnvironment.getApplication());
        AddGroupRequestBody groupBody = new AddGroupRequestBody().setGroup(new AddGroupRequestBody.Group().setGroup_name("g"));
        groupBody.setId(poster.getUser().getId()).setToken(poster.getAccess_token().getAccess_token());
        String group = id(reply(cb -> AtomGroupRequests.add(new HashMap<>(), groupBody, cb)));
        String alpha = newAtom(poster, group, "alpha");
        String beta = newAtom(poster, group, "beta");

        UserInformation me = TestSupport.signIn(RuntimeEnvironment.getApplication());
        wish(me, alpha);
        wish(me, beta);

        WishListActivity wishes = Robolectric.buildActivity(WishListActivity.class).setup().get();
        RecyclerView rows = wishes.findViewById(R.id.wishListView);
        TestSupport.until(() -> rows.getAdapter().getItemViewType(0) == 0 && rows.getChildCount() == 2);
        assertEquals("beta", text(rows, 0, R.id.name));
        assertEquals("alpha", text(rows, 1, R.id.name));
        assertTrue(text(rows, 1, R.id.posterName).endsWith("@example.com"));

        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        IntentForResult started = shadowOf(wishes).getNextStartedActivityForResult();
        assertEquals(alpha, started.intent.getStringExtra("atom_id"));
        assertEquals(group, started.intent.getStringExtra("group_id"));
        AtomInformationActivity page = Robolectric.buildActivity(AtomInformationActivity.class, started.intent).setup().get();
        TestSupport.until(() -> page.findViewById(R.id.atomName) != null
                && "alpha".equals(((TextView) page.findViewById(R.id.atomName)).getText().toString()));
    }

    private static void wish(UserInformation user, String atomId) throws Exception {
        AddWishRequestBody body = new AddWishRequestBody().setWish(new Wish().setAtomId(atomId).setPosterId(user.getUser().getId()));
        body.setId(user.getUser().getId()).setToken(user.getAccess_token().getAccess_token());
        HttpResponseBody<AddWish> added = reply(cb -> WishRequests.add(new HashMap<>(), body, cb));
        assertEquals(200, added.getStatus());
    }

    private static String text(RecyclerView rows, int position, int id) {
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static String newAtom(UserInformation user, String group, String name) throws Exception {
        AddAtomRequestBody body = new AddAtomRequestBody().setAtom(new AtomInformation().setAtomName(name).setGroupId(group));
        body.setId(user.getUser().getId()).setToken(user.getAccess_token().getAccess_token());
        return id(reply(cb -> AtomRequests.add(new HashMap<>(), body, cb)));
    }

    private static String id(HttpResponseBody reply) {
        return (String) ((Map<?, ?>) reply.getBody()).get("id");
    }

    private interface Call<B> {
        void send(ResultCallBack<B> callback) throws Exception;
    }

    /** Sends one of the app's own requests and waits for its reply. */
    private static <B> B reply(Call<B> call) throws Exception {
        AtomicReference<B> reply = new AtomicReference<>();
        call.send(new ResultCallBack<B>() {
            @Override
            public void onResponse(B body) {
                reply.set(body);
            }

            @Override
            public void success(B body) {
            }
        });
        TestSupport.until(() -> reply.get() != null);
        return reply.get();
    }
}

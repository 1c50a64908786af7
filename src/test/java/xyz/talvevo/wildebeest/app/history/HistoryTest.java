package xyz.talvevo.wildebeest.app.history;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
import xyz.talvevo.wildebeest.http.client.request.AddAtomRequestBody;
import xyz.talvevo.wildebeest.http.client.request.AddGroupRequestBody;
import xyz.talvevo.wildebeest.http.client.response.AtomInformation;
import xyz.talvevo.wildebeest.http.client.response.UserInformation;
import xyz.talvevo.wildebeest.http.response.HttpResponseBody;
import xyz.talvevo.wildebeest.retrofit.ResultCallBack;

/** J23: atoms viewed in their details are listed in HistoryActivity; a row opens that atom. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @Test
    public void viewedAtomsAreListedAndOpen() throws Exception {
        UserInformation poster = TestSupport.signIn(RuntimeEnvironment.getApplication());
        AddGroupRequestBody groupBody = new AddGroupRequestBody().setGroup(new AddGroupRequestBody.Group().setGroup_name("g"));
        groupBody.setId(poster.getUser().getId()).setToken(poster.getAccess_token().getAccess_token());
        String group = id(reply(cb -> AtomGroupRequests.add(new HashMap<>(), groupBody, cb)));
        String alpha = newAtom(poster, group, "alpha");
        String beta = newAtom(poster, group, "beta");

        TestSupport.signIn(RuntimeEnvironment.getApplication());
        details(new Intent().putExtra("atom_id", alpha).putExtra("group_id", group).putExtra("poster_id", poster.getUser().getId()), "alpha");
        details(new Intent().putExtra("atom_id", beta).putExtra("group_id", group).putExtra("poster_id", poster.getUser().getId()), "beta");

        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        RecyclerView rows = history.findViewById(R.id.recyclerView);
        TestSupport.until(() -> rows.getAdapter().getItemViewType(0) == 0 && rows.getChildCount() == 2);
        assertEquals("beta", name(rows, 0));
        assertEquals("alpha", name(rows, 1));

        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        IntentForResult started = shadowOf(history).getNextStartedActivityForResult();
        assertEquals(10009, started.requestCode);
        assertEquals(alpha, started.intent.getStringExtra("atom_id"));
        assertEquals(group, started.intent.getStringExtra("group_id"));
        assertEquals(poster.getUser().getId(), started.intent.getStringExtra("poster_id"));
        details(started.intent, "alpha");
    }

    private static void details(Intent intent, String name) {
        intent.setClass(RuntimeEnvironment.getApplication(), AtomInformationActivity.class);
        AtomInformationActivity page = Robolectric.buildActivity(AtomInformationActivity.class, intent).setup().get();
        TestSupport.until(() -> page.findViewById(R.id.atomName) != null
                && name.equals(((TextView) page.findViewById(R.id.atomName)).getText().toString()));
    }

    private static String name(RecyclerView rows, int position) {
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.atomName)).getText().toString();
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

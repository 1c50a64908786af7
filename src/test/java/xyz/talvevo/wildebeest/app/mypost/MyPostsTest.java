package xyz.talvevo.wildebeest.app.mypost;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

import xyz.talvevo.wildebeest.app.R;
import xyz.talvevo.wildebeest.app.TestSupport;
import xyz.talvevo.wildebeest.http.client.AtomGroupRequests;
import xyz.talvevo.wildebeest.http.client.AtomRequests;
import xyz.talvevo.wildebeest.http.client.request.AddAtomRequestBody;
import xyz.talvevo.wildebeest.http.client.request.AddGroupRequestBody;
import xyz.talvevo.wildebeest.http.client.response.AtomInformation;
import xyz.talvevo.wildebeest.http.client.response.UserInformation;
import xyz.talvevo.wildebeest.http.response.HttpResponseBody;
import xyz.talvevo.wildebeest.retrofit.ResultCallBack;

/** J24: MyPostsActivity lists the caller's atoms; one is removed through the popup and the confirm dialog. */
@RunWith(RobolectricTestRunner.class)
public class MyPostsTest {

    @Test
    public void ownAtomsAreListedAndRemoved() throws Exception {
        UserInformation me = TestSupport.signIn(RuntimeEnvironment.getApplication());
        AddGroupRequestBody groupBody = new AddGroupRequestBody().setGroup(new AddGroupRequestBody.Group().setGroup_name("g"));
        groupBody.setId(me.getUser().getId()).setToken(me.getAccess_token().getAccess_token());
        String group = id(reply(cb -> AtomGroupRequests.add(new HashMap<>(), groupBody, cb)));
        newAtom(me, group, "alpha");
        newAtom(me, group, "beta");

        RecyclerView rows = list();
        TestSupport.until(() -> rows.getChildCount() == 2);
        assertEquals("beta", title(rows, 0));
        assertEquals("alpha", title(rows, 1));

        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.contextual).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.remove).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.until(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("beta", title(rows, 0));

        // Gone from the server too: a fresh page lists only beta.
        RecyclerView fresh = list();
        TestSupport.until(() -> fresh.getChildCount() == 1);
        assertEquals("beta", title(fresh, 0));
    }

    private static RecyclerView list() {
        return Robolectric.buildActivity(MyPostsActivity.class).setup().get().findViewById(R.id.mypostsView);
    }

    private static String title(RecyclerView rows, int position) {
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.title)).getText().toString();
    }

    private static void newAtom(UserInformation user, String group, String name) throws Exception {
        AddAtomRequestBody body = new AddAtomRequestBody().setAtom(new AtomInformation().setAtomName(name).setGroupId(group));
        body.setId(user.getUser().getId()).setToken(user.getAccess_token().getAccess_token());
        id(reply(cb -> AtomRequests.add(new HashMap<>(), body, cb)));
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

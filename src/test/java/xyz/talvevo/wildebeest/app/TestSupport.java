package xyz.talvevo.wildebeest.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import xyz.talvevo.wildebeest.entity.Resume;
import xyz.talvevo.wildebeest.http.client.AccountRequests;
import xyz.talvevo.wildebeest.http.client.AtomGroupRequests;
import xyz.talvevo.wildebeest.http.client.AtomRequests;
import xyz.talvevo.wildebeest.http.client.ResumeRequests;
import xyz.talvevo.wildebeest.http.client.request.AddAtomRequestBody;
import xyz.talvevo.wildebeest.http.client.request.AddGroupRequestBody;
import xyz.talvevo.wildebeest.http.client.request.NewResumeRequestBody;
import xyz.talvevo.wildebeest.http.client.request.PostResumeRequestBody;
import xyz.talvevo.wildebeest.http.client.request.SignInRequestBody;
import xyz.talvevo.wildebeest.http.client.request.SignUpRequestBody;
import xyz.talvevo.wildebeest.http.client.response.AtomInformation;
import xyz.talvevo.wildebeest.http.client.response.UserInformation;
import xyz.talvevo.wildebeest.http.request.TokenRequestBody;
import xyz.talvevo.wildebeest.http.response.HttpResponseBody;
import xyz.talvevo.wildebeest.retrofit.ResultCallBack;
import xyz.talvevo.wildebeest.util.ProfileUtil;

/** Starts the backend stand-in once for the run, and waits for the app's replies. */
public final class TestSupport {

    static {
        BackendServer.start(URI.create(System.getProperty("wildebeest.host")).getPort());
    }

    private TestSupport() {
    }

    /** Runs the main looper until the condition holds; replies arrive on other threads. */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A new account through the app's own signup request; returns its user name. */
    public static String signUp() throws Exception {
        String email = UUID.randomUUID() + "@example.com";
        ok(callback -> AccountRequests.signup(new HashMap<>(),
                new SignUpRequestBody().setUsername(email).setPassword("x").setServicecode("x"), callback));
        return email;
    }

    /** A new account, signed up and signed in through the app's own requests and stored as the app stores it. */
    public static UserInformation signIn(Context context) throws Exception {
        String email = signUp();
        HttpResponseBody<UserInformation> reply = reply(callback -> AccountRequests.signin(new HashMap<>(),
                new SignInRequestBody().setUsername(email).setPassword("x"), callback));
        ProfileUtil.insertUserInfo(context, reply.getBody());
        return reply.getBody();
    }

    /** Sends one of the app's requests to the callback given, and returns the reply once it arrives. */
    public static <T> T reply(Send<T> request) throws Exception {
        AtomicReference<T> reply = new AtomicReference<>();
        request.to(new ResultCallBack<T>() {
            @Override
            public void onResponse(T body) {
                reply.set(body);
            }

            @Override
            public void success(T body) {
            }
        });
        until(() -> reply.get() != null);
        return reply.get();
    }

    /** Sends one of the app's requests, expects status 200 and returns the reply. */
    public static <T extends HttpResponseBody> T ok(Send<T> request) throws Exception {
        T reply = reply(request);
        assertEquals(200, reply.getStatus());
        return reply;
    }

    /** Puts the signed-in user's id and token on the request body. */
    public static <B extends TokenRequestBody<?>> B signed(B body, UserInformation user) {
        body.setId(user.getUser().getId()).setToken(user.getAccess_token().getAccess_token());
        return body;
    }

    /** The new id in the body of an untyped reply. */
    public static String id(HttpResponseBody reply) {
        return (String) ((Map<?, ?>) reply.getBody()).get("id");
    }

    /** A new group of that name, described as "about " and the name, made by the user; returns its id. */
    public static String group(UserInformation user, String name) throws Exception {
        return id(ok(callback -> AtomGroupRequests.add(new HashMap<>(), signed(new AddGroupRequestBody(), user)
                .setGroup(new AddGroupRequestBody.Group().setGroup_name(name).setDesc("about " + name)), callback)));
    }

    /** A new atom of that name in the group, posted by the user; returns its id. */
    public static String atom(UserInformation user, String groupId, String name) throws Exception {
        return atom(user, new AtomInformation().setAtomName(name).setGroupId(groupId));
    }

    /** The atom given, with its own fields, posted by the user; returns its id. */
    public static String atom(UserInformation user, AtomInformation atom) throws Exception {
        return id(ok(callback -> AtomRequests.add(new HashMap<>(), signed(new AddAtomRequestBody(), user).setAtom(atom), callback)));
    }

    /** The resume given, added for the user; returns its id. */
    public static String resume(UserInformation user, Resume resume) throws Exception {
        NewResumeRequestBody body = signed(new NewResumeRequestBody(), user);
        body.setResume(resume);
        return id(ok(callback -> ResumeRequests.add(new HashMap<>(), body, callback)));
    }

    /** The user applies to the atom with the resume. */
    public static void apply(UserInformation user, String atomId, String resumeId) throws Exception {
        ok(callback -> ResumeRequests.post(new HashMap<>(),
                signed(new PostResumeRequestBody().setAtomId(atomId).setResumeId(resumeId), user), callback));
    }

    /** The list's row at that position, once the list is laid out with room for every row. */
    public static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        int size = View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY);
        list.measure(size, size);
        list.layout(0, 0, 4000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The view of that id in the list's row at that position, laid out. */
    public static <V extends View> V view(RecyclerView list, int position, int id) {
        return row(list, position).findViewById(id);
    }

    /** The text of the view of that id in the list's row at that position, laid out. */
    public static String text(RecyclerView list, int position, int id) {
        return TestSupport.<TextView>view(list, position, id).getText().toString();
    }

    /** One of the app's requests, given the callback. */
    public interface Send<T> {
        void to(ResultCallBack<T> callback) throws Exception;
    }
}

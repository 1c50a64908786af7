package xyz.talvevo.wildebeest.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.net.URI;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import xyz.talvevo.wildebeest.http.client.AccountRequests;
import xyz.talvevo.wildebeest.http.client.request.SignInRequestBody;
import xyz.talvevo.wildebeest.http.client.request.SignUpRequestBody;
import xyz.talvevo.wildebeest.http.client.response.UserInformation;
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

    /** A new account, signed up and signed in through the app's own requests and stored as the app stores it. */
    public static UserInformation signIn(Context context) throws Exception {
        String email = UUID.randomUUID() + "@example.com";
        AtomicReference<Object> reply = new AtomicReference<>();
        AccountRequests.signup(new HashMap<>(), new SignUpRequestBody().setUsername(email).setPassword("x").setServicecode("x"),
                new ResultCallBack<HttpResponseBody>() {
                    @Override
                    public void onResponse(HttpResponseBody body) {
                        reply.set(body);
                    }

                    @Override
                    public void success(HttpResponseBody body) {
                    }
                });
        until(() -> reply.get() != null);
        reply.set(null);
        AccountRequests.signin(new HashMap<>(), new SignInRequestBody().setUsername(email).setPassword("x"),
                new ResultCallBack<HttpResponseBody<UserInformation>>() {
                    @Override
                    public void onResponse(HttpResponseBody<UserInformation> body) {
                        reply.set(body.getBody());
                    }

                    @Override
                    public void success(HttpResponseBody<UserInformation> body) {
                    }
                });
        until(() -> reply.get() != null);
        ProfileUtil.insertUserInfo(context, (UserInformation) reply.get());
        return (UserInformation) reply.get();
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

    /** One of the app's requests, given the callback. */
    public interface Send<T> {
        void to(ResultCallBack<T> callback) throws Exception;
    }
}

/*
 * Runs AccountHttpClients.signin, built by Request.create, against a JDK HttpServer on loopback
 * and records which ResultCallBack methods fire and in what order. The server sends the same JSON
 * sign-in reply for every path but takes its HTTP status from the request's X-Status header, so
 * one client call can reach each status branch. The signin helper collects callback names in a
 * synchronized list and blocks on a one-count latch that each terminal callback releases.
 * onResponse does not release the latch, so the expected lists show it coming before the terminal
 * callback. The server is started once for the class and stopped after all tests.
 */
package xyz.talvevo.wildebeest.retrofit;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import xyz.talvevo.wildebeest.http.client.AccountHttpClients;
import xyz.talvevo.wildebeest.http.client.request.SignInRequestBody;
import xyz.talvevo.wildebeest.http.client.response.UserInformation;
import xyz.talvevo.wildebeest.http.response.HttpResponseBody;

/** The network layer's dispatch, through Request.create and AccountHttpClients, against a loopback server. */
@RunWith(RobolectricTestRunner.class)
public class RequestTest {

    private static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which the tests read back from getAddress().
        // A backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Answers with the status that the request's X-Status header asks for.
        server.createContext("/", exchange -> {
            // A request without X-Status would make parseInt fail on null, so every call in these
            // tests sets the header.
            int status = Integer.parseInt(exchange.getRequestHeaders().getFirst("X-Status"));
            // The body is the same for every status, so only the status picks the callback. For
            // 200 the success handler reads status 200 and nickname nick from it.
            byte[] reply = ("{\"status\":200,\"msg\":\"ok\",\"body\":{\"user\":{\"id\":\"u1\",\"nickname\":\"nick\"}}}")
                    .getBytes(StandardCharsets.UTF_8);
            // Passing the exact length makes the reply a fixed-length body rather than a chunked
            // one.
            exchange.sendResponseHeaders(status, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    /**
     * Returns the callback events for one sign-in sent to port with X-Status set to status. If no
     * terminal callback arrives within ten seconds, the list is returned as it stands and the
     * test's assertEquals fails.
     */
    private static List<Object> signin(int port, int status) throws Exception {
        // Synchronized because the callbacks may run on a thread other than the test's.
        List<Object> events = Collections.synchronizedList(new ArrayList<>());
        CountDownLatch done = new CountDownLatch(1);
        // A fresh client is built for each port, so the refused-connection test can aim at a port
        // with no listener.
        AccountHttpClients client = Request.create("http://127.0.0.1:" + port + "/api/", AccountHttpClients.class);
        MyCall<HttpResponseBody<UserInformation>> call = client.signin(Map.of("X-Status", String.valueOf(status)),
                Request.createRequestBody(new SignInRequestBody()));
        Request.request(call, new ResultCallBack<HttpResponseBody<UserInformation>>() {
            @Override
            public void onResponse(HttpResponseBody<UserInformation> body) {
                events.add("onResponse");
            }

            @Override
            public void success(HttpResponseBody<UserInformation> body) {
                events.add("success " + body.getStatus() + " " + body.getBody().getUser().getNickname());
                done.countDown();
            }

            @Override
            public void unauthenticated(HttpResponseBody<UserInformation> body) {
                events.add("unauthenticated");
                done.countDown();
            }

            @Override
            public void clientError(int httpCode) {
                events.add("clientError " + httpCode);
                done.countDown();
            }

            @Override
            public void serverError(HttpResponseBody<UserInformation> body) {
                events.add("serverError");
                done.countDown();
            }

            @Override
            public void connectException(ConnectException e) {
                events.add("connectException");
                done.countDown();
            }
        });
        // The result of await is ignored. A timeout shows up as a shorter event list, not as an
        // exception.
        done.await(10, TimeUnit.SECONDS);
        return events;
    }

    @Test
    public void successParsesTheReplyAfterOnResponse() throws Exception {
        assertEquals(List.of("onResponse", "success 200 nick"), signin(server.getAddress().getPort(), 200));
    }

    @Test
    public void errorCodesReachTheirHandlersAfterOnResponse() throws Exception {
        int port = server.getAddress().getPort();
        // 401 reaches unauthenticated, 404 reaches clientError with the code itself, and 503
        // reaches serverError, each after onResponse.
        assertEquals(List.of("onResponse", "unauthenticated"), signin(port, 401));
        assertEquals(List.of("onResponse", "clientError 404"), signin(port, 404));
        assertEquals(List.of("onResponse", "serverError"), signin(port, 503));
    }

    @Test
    public void refusedConnectionReachesConnectException() throws Exception {
        int port;
        // Binding port 0 and then closing the socket leaves a port that was free a moment ago and
        // now has no listener, so connecting to it is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // Even a refused connection is expected to report onResponse before connectException.
        assertEquals(List.of("onResponse", "connectException"), signin(port, 200));
    }
}

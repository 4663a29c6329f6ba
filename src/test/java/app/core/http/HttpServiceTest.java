/*
 * Runs a local echo server that answers each request to /echo with JSON naming its method, query
 * and body. Against it, the test checks that HttpService's get and postString and
 * HttpClientManager's getAsync send what the caller gave and return the status and text. The
 * server starts before and stops after each test, so every test gets a fresh port.
 */
package app.core.http;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpServiceTest {
    HttpServer server;
    String url;

    @Before
    public void startServer() throws Exception {
        // Port 0 picks a free port, which is read back into url.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // The query is joined in as it is, so a request without one echoes the text null,
            // which the POST and async checks expect.
            byte[] out = ("{\"method\":\"" + exchange.getRequestMethod() + "\",\"query\":\""
                    + exchange.getRequestURI().getQuery() + "\",\"body\":\"" + body + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/echo";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void getAndPostReachTheServerAndAsyncCallbackGetsTheText() throws Exception {
        HttpService service = new HttpService();
        HttpResponse get = service.get(url + "?id=7");
        assertEquals(200, get.getStatusCode());
        assertEquals("{\"method\":\"GET\",\"query\":\"id=7\",\"body\":\"\"}", get.getText());

        HttpResponse post = service.postString(url, "score=9");
        assertEquals(200, post.getStatusCode());
        assertEquals("{\"method\":\"POST\",\"query\":\"null\",\"body\":\"score=9\"}", post.getText());

        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<HttpResponse> async = new AtomicReference<>();
        HttpClientManager.getInstance().getAsync(url, null, response -> {
            async.set(response);
            done.countDown();
        }, "tag");
        // This waits at most 5 seconds. If the callback never runs, async stays null and the next
        // line fails with a NullPointerException.
        done.await(5, TimeUnit.SECONDS);
        assertEquals(200, async.get().getStatusCode());
        // The async GET has no query, so its echo equals the first GET's echo with id=7 replaced
        // by null.
        assertEquals(get.getText().replace("id=7", "null"), async.get().getText());
    }
}

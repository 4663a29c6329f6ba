/*
 * Checks CacheHandler's request signing through a minimal subclass whose buildRequest holds the
 * given name-value pairs. signatureOf builds and signs a request with a fixed token and a chosen
 * key and returns the last parameter. The test shows that the 32-character result stays the same
 * when the pairs are reordered but changes when the key or a value changes.
 */
package app.net.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CacheHandlerTest {

    static class ConfigRequest extends CacheHandler<JsonResponse> {
        final String[][] params;

        ConfigRequest(String[][] params) {
            super("config");
            this.params = params;
        }

        public String getTag() {
            return "config";
        }

        public HttpRequest buildRequest() {
            HttpRequest request = HttpRequest.a("http://127.0.0.1:1/config");
            for (String[] p : params) {
                request.b(p[0], p[1]);
            }
            return request;
        }

        public JsonResponse parse(String body) {
            return null;
        }
    }

    /**
     * The token and key are set straight on the handler fields before signRequest reads them.
     */
    static String signatureOf(String[][] params, String key) {
        ConfigRequest handler = new ConfigRequest(params);
        handler.token = "t-1";
        handler.key = key;
        HttpRequest request = handler.buildRequest();
        handler.signRequest(request);
        // the token and then the signature are added as the last two parameters
        assertEquals("t-1", request.f().get(request.f().size() - 2).getValue());
        return request.f().get(request.f().size() - 1).getValue();
    }

    @Test
    public void requestsAreSignedOverTheirSortedParametersAndKey() {
        String signature = signatureOf(new String[][]{{"slot", "a1"}, {"count", "2"}}, "k");
        assertEquals(32, signature.length());
        // The same pairs in swapped order give an equal signature, so the order of the parameters
        // does not matter.
        assertEquals(signature, signatureOf(new String[][]{{"count", "2"}, {"slot", "a1"}}, "k"));
        // Only the key differs here, so the key enters the signature.
        assertNotEquals(signature, signatureOf(new String[][]{{"count", "2"}, {"slot", "a1"}}, "other"));
        // One changed value, count 2 to 3, changes the signature.
        assertNotEquals(signature, signatureOf(new String[][]{{"count", "3"}, {"slot", "a1"}}, "k"));
    }
}

/*
 * Describes the response for a loaded resource, with getters for its content type and encoding,
 * status code and reason phrase, body stream and header map.
 */
package app.web.view;

import java.io.InputStream;
import java.util.Map;

public class ResourceResponse {
    public String getMimeType() {
        throw null;
    }

    public String getEncoding() {
        throw null;
    }

    public int getStatusCode() {
        throw null;
    }

    public InputStream getInputStream() {
        throw null;
    }

    public String getReasonPhrase() {
        throw null;
    }

    public Map<String, String> getResponseHeaders() {
        throw null;
    }


}

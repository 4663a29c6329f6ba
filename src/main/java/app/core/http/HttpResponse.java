/*
 * Holds one HTTP call's result as HttpClientManager fills it: status code and message, plus the
 * body as text or as raw bytes, depending on which method made the call. The constructor's
 * defaults (status 500, empty text and message) are what a caller sees when a request failed
 * before any field was set.
 */
package app.core.http;

import app.strings.StringCipher;

public class HttpResponse {
    public String text;
    public long duration;
    public String statusMessage;
    public int statusCode;
    /**
     * Stays null unless getBytes filled it; text-based calls leave it null.
     */
    public byte[] body;

    public HttpResponse() {
        text = "";
        statusCode = 500;
        statusMessage = "";
        duration = 0;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public void setText(String text) {
        this.text = text;
    }

    public byte[] getBody() {
        return body;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return StringCipher.decode(new byte[]{}, 117) + text + "'" + StringCipher.decode(new byte[]{}, 31) + statusCode + StringCipher.decode(new byte[]{}, 229) + duration + StringCipher.decode(new byte[]{}, 127) + statusMessage + "'}";
    }

}

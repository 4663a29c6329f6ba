/*
 * Sends HTTP requests through HttpURLConnection and wraps the outcome in an HttpResponse. execute
 * passes the default timeout to executeWithRedirects, which calls openConnection2 to set headers,
 * method and timeouts, write a form-encoded body through writeRequestBody for POST requests, and
 * connect. A 301 or 302 reply is followed once to the address in a response header. A 200 reply
 * then yields a response holding the body stream, wrapped for gzip when the content encoding
 * matches. A static initializer installs a process-wide default SSL socket factory for every
 * HttpsURLConnection, not only those opened here.
 */
package app.net.http;

import app.runtime.Logger2;
import app.runtime.TimeUnits;
import app.util.io.StreamUtils;

import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

/**
 * 封装Http访问接口
 */
public class HttpClient implements HttpExecutor {
    /**
     * Three times TimeUnits.SECOND_MILLIS; execute passes it as both the connect and the read
     * timeout.
     */
    public static final int DEFAULT_TIMEOUT = 3 * TimeUnits.SECOND_MILLIS;

    static {
        // Runs once when the class loads; if the SSLContext cannot be obtained or initialized, the
        // exception is printed and the platform default factory stays in place.
        try {
            HttpsURLConnection
                    .setDefaultSSLSocketFactory(new SSLSocketFactory() {
                        public SSLSocketFactory delegate;

                        {
                            // Null key managers, trust managers and random source make the context
                            // use the platform defaults for each; its factory becomes the delegate
                            // that every override forwards to.
                            SSLContext sslContext = SSLContext.getInstance(StringDecoder2.decode(new byte[]{}, 112));
                            sslContext.init(null, null, null);
                            delegate = sslContext.getSocketFactory();
                        }

                        // Each createSocket overload forwards to the delegate and passes the
                        // resulting socket through clearProtocols before returning it.
                        @Override
                        public Socket createSocket(String host, int port)
                                throws IOException, UnknownHostException {
                            return clearProtocols(delegate
                                    .createSocket(host, port));
                        }

                        @Override
                        public Socket createSocket(String host, int port,
                                                   InetAddress localHost, int localPort) throws IOException,
                                UnknownHostException {
                            return clearProtocols(delegate.createSocket(host,
                                    port, localHost, localPort));
                        }

                        @Override
                        public Socket createSocket(InetAddress host, int port)
                                throws IOException {
                            return clearProtocols(delegate
                                    .createSocket(host, port));
                        }

                        @Override
                        public Socket createSocket(InetAddress host, int port,
                                                   InetAddress localAddress, int localPort) throws IOException {
                            return clearProtocols(delegate.createSocket(host,
                                    port, localAddress, localPort));
                        }

                        // Layers TLS over an existing socket; autoClose decides whether closing
                        // the TLS socket also closes the underlying one.
                        @Override
                        public Socket createSocket(Socket socket, String host,
                                                   int port, boolean autoClose) throws IOException {
                            return clearProtocols(delegate.createSocket(socket,
                                    host, port, autoClose));
                        }

                        // Cipher suite queries pass to the delegate unchanged, so only the enabled
                        // protocols differ from the delegate's own sockets.
                        @Override
                        public String[] getDefaultCipherSuites() {
                            return delegate.getDefaultCipherSuites();
                        }

                        @Override
                        public String[] getSupportedCipherSuites() {
                            return delegate.getSupportedCipherSuites();
                        }

                        // Applies the protocol list only to SSLSocket results; any other socket,
                        // or null, is returned as it came.
                        public final Socket clearProtocols(Socket socket) {
                            if (socket != null && socket instanceof SSLSocket) {
                                ((SSLSocket) socket)
                                        .setEnabledProtocols(new String[]{});
                            }
                            return socket;
                        }
                    });
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * Form-encodes the request's parameter pairs into the connection's output stream. It must run
     * before any response is read, because opening the output stream commits the request. Any
     * exception is ignored, and the writer is still closed in the finally block.
     */
    public final void writeRequestBody(HttpURLConnection connection,
                                  HttpRequest request) {
        OutputStreamWriter writer = null;
        try {
            // Output is enabled before the empty check, so a POST without parameters still has
            // output turned on but sends no body.
            connection.setDoOutput(true);

            // Write the request parameters form-encoded, if there are any
            List<HeaderPair> headers = request.f();
            if(headers == null || headers.size() <= 0){
                return;
            }
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < headers.size(); i++) {
                HeaderPair pair = headers.get(i);
                // Pairs that are null or have an empty name or value are skipped, so a list made
                // only of such pairs produces an empty body.
                if (pair != null && !TextUtils.isEmpty(pair.getName()) && !TextUtils.isEmpty(pair.getValue())) {
                    // Each kept pair is written as encoded name, separator, encoded value, then a
                    // trailing separator that joins it to the next pair.
                    builder.append(URLEncoder.encode(pair.getName(), StringDecoder2.decode(new byte[]{}, 187)));
                    builder.append(StringDecoder2.decode(new byte[]{}, 65));
                    builder.append(URLEncoder.encode(pair.getValue(), StringDecoder.decode(new byte[]{}, 99)));
                    builder.append(StringDecoder.decode(new byte[]{}, 255));
                }
            }
            // Removes the final character appended after the last pair; the length check covers
            // the case where every pair was skipped and nothing was built.
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }
            // Without an explicit charset the writer uses the platform default to convert the
            // URL-encoded text.
            writer = new OutputStreamWriter(connection.getOutputStream());
            writer.write(builder.toString());
            writer.flush();

        } catch (Exception e) {
            // ignored
        } finally {
            StreamUtils.closeQuietly(writer);
        }
    }

    /**
     * Returns null when any step throws, including connection failures, timeouts and a redirect
     * without a usable target, so callers must check for null.
     */
    public HttpResponse executeWithRedirects(HttpRequest request, int timeout) {
        HttpResponse response = null;
        try {
            // Create the connection so we can use it
            HttpURLConnection connection = openConnection2(request.a(), request, timeout);

            // 获得请求返回码
            int responseCode = connection.getResponseCode();
            String responseMessage = connection.getResponseMessage();
            // Only 301 and 302 are followed, and only once: if the second connection also
            // redirects, its code ends up returned as a non-200 response.
            if (responseCode == HttpURLConnection.HTTP_MOVED_PERM
                    || responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                // The target is read from a response header; if that header is absent, new
                // URL(null) in openConnection2 throws and the method returns null.
                String url = connection.getHeaderField(StringDecoder2.decode(new byte[]{}, 50));
                // The first connection is released before the second opens, which reuses the same
                // request's headers, method, body and timeout.
                connection.disconnect();
                Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 96), StringDecoder2.decode(new byte[]{}, 151) + responseCode
                        + StringDecoder.decode(new byte[]{}, 121) + responseMessage
                        + StringDecoder.decode(new byte[]{}, 123) + url
                        + StringDecoder.decode(new byte[]{}, 154));

                connection = openConnection2(url, request, timeout);
                responseCode = connection.getResponseCode();
                responseMessage = connection.getResponseMessage();
            }

            // Print out response
            Logger2.logInfo(TextUtils.isEmpty(responseMessage) ? StringDecoder.decode(new byte[]{}, 136)
                            : StringDecoder2.decode(new byte[]{}, 104),
                    TextUtils.isEmpty(responseMessage) ? StringDecoder2.decode(new byte[]{}, 113) + responseCode
                            : StringDecoder2.decode(new byte[]{}, 45) + responseCode + StringDecoder.decode(new byte[]{}, 112) + responseMessage
            );

            // Any code other than 200, for example 204 or 404, yields a response with content
            // length 0 and no stream, so the body is never read.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                return new HttpResponse(responseCode, responseMessage, 0L,
                        null);
            }

            // Create an input stream to read from the connection with gzip support
            InputStream inputStream = connection.getInputStream();
            // When the lower-cased content encoding contains the substring checked below, the body
            // is wrapped for gzip decompression; otherwise the raw stream is kept. The content
            // length passed along is the connection's, which is -1 when unknown.
            if (!TextUtils.isEmpty(connection.getContentEncoding())) {
                String encodingType = connection.getContentEncoding().toLowerCase(Locale.getDefault());
                if (!TextUtils.isEmpty(encodingType) && encodingType.indexOf(StringDecoder.decode(new byte[]{}, 166)) >= 0) {
                    inputStream = new GZIPInputStream(connection.getInputStream());
                }
            }
            // Create the response
            response = new HttpResponse(responseCode, responseMessage,
                    connection.getContentLength(), inputStream);

        } catch (Exception e) {
            // The failure is logged with its exception and swallowed, leaving response null.
            Logger2.logErrorWithThrowable(StringDecoder.decode(new byte[]{}, 194), StringDecoder.decode(new byte[]{}, 230), e);
        }

        return response;
    }

    @Override
    public HttpResponse execute(HttpRequest request) {

        // Every call through the HttpExecutor interface uses DEFAULT_TIMEOUT; another timeout
        // requires calling executeWithRedirects directly.
        return executeWithRedirects(request, DEFAULT_TIMEOUT);
    }


    /**
     * Connects to requestStr rather than the request's own address, which lets the redirect path
     * reuse the same request with a new URL. Headers, method and body must all be set before
     * connect, because HttpURLConnection rejects most of these changes once connected.
     */
    public final HttpURLConnection openConnection2(String requestStr, HttpRequest request, int timeout)
            throws Exception {
        // Create the connection so we can use it
        HttpURLConnection connection = (HttpURLConnection) new URL(requestStr)
                .openConnection();

        // Write all of the headers
        List<HeaderPair> headers = request.b();
        // A null list means no extra headers; setRequestProperty replaces earlier values, so for a
        // repeated name the last pair wins.
        if (headers != null) {
            for (HeaderPair pair : headers) {
                connection.setRequestProperty(pair.getName(), pair.getValue());
            }
        }

        // Set the correct method
        connection.setRequestMethod((HttpRequest.Method.GET == request.d()) ? StringDecoder2.decode(new byte[]{}, 133)
                : StringDecoder.decode(new byte[]{}, 185));

        // Set the timeouts
        connection.setConnectTimeout(timeout);
        // The same value bounds connecting and each blocking read, so reading a slow body can
        // still time out after the response code has arrived.
        connection.setReadTimeout(timeout);

        // Any method other than GET gets the non-GET method string above, but only POST has a body
        // written.
        if (request.d() == HttpRequest.Method.POST) {
            writeRequestBody(connection, request);
        }

        // Connect
        connection.connect();

        // The returned connection is already connected and, for POST, has its body sent;
        // executeWithRedirects disconnects it only when it redirected.
        return connection;
    }

}

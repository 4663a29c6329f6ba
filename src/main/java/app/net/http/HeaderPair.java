package app.net.http;

import android.util.Pair;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class HeaderPair extends Pair<String, String> {
    /**
     * Creates a new pair
     *
     * @param header The first object in the pair
     * @param value  The second object in the pair
     */
    public HeaderPair(String header, String value) {
        super(header, value);
        if (header == null) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 142));
        }
        if (value == null) {
            throw new IllegalArgumentException(StringDecoder2.decode(new byte[]{}, 108));
        }
    }

    /**
     * Retrieve the value of this header
     *
     * @return The header value
     */
    public String getValue() {
        return second;
    }

    /**
     * Retrieve the header name
     *
     * @return The header
     */
    public String getName() {
        return first;
    }
}

/*
 * Parses a JSON object string into a status code, message and count, then hands the object to
 * parseBody for subclass fields.
 */
package app.net.http;

import org.json.JSONException;
import org.json.JSONObject;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public abstract class JsonResponse {

    public int count = 0;

    public String message;

    public int code = -1;

    /**
     * Throws JSONException for text that is not a JSON object. parseBody runs before subclass
     * field initializers, so a subclass field with an initializer is reset after parseBody sets
     * it.
     */
    public JsonResponse(String msgJson) throws JSONException {
        JSONObject jobj = new JSONObject(msgJson);

        code = jobj.optInt(StringDecoder.decode(new byte[]{}, 110), -1);
        message = jobj.optString(StringDecoder2.decode(new byte[]{}, 144), "");
        count = jobj.optInt(StringDecoder.decode(new byte[]{}, 126), 0);

        parseBody(jobj);
    }

    public abstract void parseBody(JSONObject jobj);

    public abstract boolean isValid();

    public final int getCount() {
        return count;
    }

    public final String getMessage() {
        return message;
    }

    /**
     * A missing code keeps the default -1, so success requires an explicit 0.
     */
    public final boolean isSuccess() {
        return code == 0;
    }

}

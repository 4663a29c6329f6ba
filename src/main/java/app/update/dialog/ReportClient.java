package app.update.dialog;

import app.strings.StringDecoder;

/** Real-name certification: checks the ID card number and answers the check's result with its code (0 when it passes). */
public class ReportClient {
    private static ReportClient instance;

    public interface ResultCallback {
        void onResult(String result, int code);
    }

    public static ReportClient getInstance() {
        if (instance == null) {
            instance = new ReportClient();
        }
        return instance;
    }

    public void requestToken(String idCard, String name, ResultCallback callback) {
        String result = IdCardValidator.validate(idCard);
        boolean valid = result.equals(StringDecoder.decode(new byte[]{}, 143)) && name != null && !name.isEmpty();
        callback.onResult(result, valid ? 0 : 1);
    }
}

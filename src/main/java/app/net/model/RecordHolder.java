package app.net.model;

/** An order's state as the order query answers it: label, order id (extra), paid or not, item tag and result code. */
public class RecordHolder {
    private final String label;
    private final String extra;
    private final boolean valid;
    private final String tag;
    private final int code;

    public RecordHolder(String label, String extra, boolean valid, String tag, int code) {
        this.label = label;
        this.extra = extra;
        this.valid = valid;
        this.tag = tag;
        this.code = code;
    }

    public String getLabel() {
        return label;
    }

    public String getExtra() {
        return extra;
    }

    public boolean isValid() {
        return valid;
    }

    public String getTag() {
        return tag;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "RecordHolder{" + extra + ", " + label + ", valid " + valid + ", code " + code + "}";
    }
}

/*
 * Holds an order's fixed identity fields plus a result code and status that can change.
 */
package gamesdk.core.task.manager;

/** An order as a channel pays it: channel product code (author), order id (extras), item label, and the result. */
public class PayOrder {
    private final String author;
    private final String extras;
    private final String label;
    /**
     * Starts at -4 until setCode records a result.
     */
    private int code = -4;
    private String status;

    public PayOrder(String author, String extras, String label) {
        this.author = author;
        this.extras = extras;
        this.label = label;
    }

    public String getAuthor() {
        return author;
    }

    public String getExtras() {
        return extras;
    }

    public String getLabel() {
        return label;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // For example, extras o1, author p1, label Gem and code -4 give "PayOrder{o1, product p1,
        // Gem, code -4}".
        return "PayOrder{" + extras + ", product " + author + ", " + label + ", code " + code + "}";
    }
}

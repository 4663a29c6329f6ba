/*
 * Holds a mutable pair of a long timestamp and a text string, reachable both as public fields and
 * through getters and setters.
 */
package app.bridge;

public class TimedText {

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long timestamp;
    public String text;


    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}

/*
 * Carries one task's status to the listener registered for its id: id picks the listener, state
 * and code give the status, and message is optional text. The two constructors taking a numeric
 * data argument set only id, state and code, so message stays null; the three-argument constructor
 * leaves code at 0.
 */
package app.core.download;

public class TaskEvent {

    public long id;
    public int code;
    public int state;
    public String message;

    public TaskEvent(long id, int state, int code, long data) {
        this.id = id;
        this.state = state;
        this.code = code;
    }

    public TaskEvent(long id, int state, int code, int data) {
        this.id = id;
        this.state = state;
        this.code = code;
    }

    public TaskEvent(long id, int state, int code, String message) {
        this.id = id;
        this.state = state;
        this.code = code;
        this.message = message;
    }

    public TaskEvent(long id, int state, String message) {
        this.id = id;
        this.state = state;
        this.message = message;
    }

    public int getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public long getId() {
        return id;
    }

    public int getCode() {
        return code;
    }
}

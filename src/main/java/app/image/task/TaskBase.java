/*
 * Common base for the abstract task and callback classes, giving each one an onCode(int) method.
 */
package app.image.task;

public class TaskBase {

    public void onCode(int code) {
        throw null;
    }

}

/*
 * Abstract unit of work; each subclass supplies the action that execute() runs.
 */
package app.web.view;

public abstract class Task {
    public abstract void execute();
}

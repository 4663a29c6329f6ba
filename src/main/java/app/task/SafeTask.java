/*
 * Base for Runnable work whose failures must not escape the thread: subclasses implement execute,
 * and run calls it and logs any Throwable under the task's tag with a message formatted from the
 * task name. Tag and name pass through StringUtils.nullToEmpty, and verbose defaults to false in
 * the two-argument constructor.
 */
package app.task;

import app.strings.StringDecoder;

import app.runtime.StringUtils;
import app.runtime.Logger2;

public abstract class SafeTask implements Runnable {
    public String tag;
    public String name;
    public boolean verbose;
    public SafeTask(String tag, String name) {
        this(tag, name, false);
    }

    public SafeTask(String tag, String name, boolean verbose) {
        this.tag = StringUtils.nullToEmpty(tag);
        this.name = StringUtils.nullToEmpty(name);
        this.verbose = verbose;
    }

    public abstract void execute() throws Exception;

    // Runs the task and logs any failure under the task's tag instead of propagating it.
    @Override
    public final void run() {
        try {
            execute();
        } catch (Throwable throwable) {
            // The task name is the only argument given to the format pattern.
            Object[] args = new Object[1];
            args[0] = this.name;
            String pattern = StringDecoder.decode(new byte[]{}, 176);
            String format = String.format(pattern, args);
            Logger2.logErrorWithThrowable(this.tag, format, throwable);
        }
    }
}

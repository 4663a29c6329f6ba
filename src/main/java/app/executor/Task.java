/*
 * Runnable base that runs doWork between optional listener start and end callbacks; if doWork
 * throws, onTaskEnd is not called.
 */
package app.executor;

public abstract class Task implements Runnable {

    public int priority = 0;
    public TaskListener listener;


    public int getPriority() {
        return priority;
    }
    public void setPriority(int priority){
        this.priority = priority;
    }

    public abstract void doWork();

    @Override
    public void run() {
        if(listener != null) {
            listener.onTaskStart(this);
        }
        doWork();
        if(listener != null){
            listener.onTaskEnd(this);
        }
    }
}

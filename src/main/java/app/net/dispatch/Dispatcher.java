package app.net.dispatch;

import app.model.JsonRecord;

/**
 * Dispatches requests.
 */
public interface Dispatcher {
    /**
     * Dispatches a request.
     *
     * @param tracker the record to dispatch
     */
    void dispatch(JsonRecord tracker);
}

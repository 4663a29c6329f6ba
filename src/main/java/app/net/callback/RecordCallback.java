package app.net.callback;

import app.net.model.Record;
import app.net.model.RecordHolder;

/** Told an order's state and its delivery record when the order query finds it. */
public interface RecordCallback {
    void onRecord(RecordHolder holder, Record record);
}

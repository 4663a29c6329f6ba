/*
 * Stores orders in memory by each PlayerSettings' author value, plus a set of ids already handed
 * over. saveTask replaces an earlier state with the same id. queryTask reports an order as valid
 * only the first time a paid order (code 0) is queried. fetchTaskList and refreshTasks work on
 * paid orders whose ids are not yet in that set. Methods that touch the collections lock on the
 * instance, and refreshTasks calls PayManager2 only after releasing the lock.
 */
package app.ui.dialog;

import app.net.callback.RecordCallback;
import app.net.model.Record;
import app.net.model.RecordHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The order store: every order's last state by order id; a paid order stays unshipped until the game
 * consumes it (queryTask).
 */
public class SyncManager {
    private static SyncManager instance;
    private final Map<String, PlayerSettings> tasks = new LinkedHashMap<>();
    private final Set<String> delivered = new HashSet<>();

    public static synchronized SyncManager getInstance() {
        if (instance == null) {
            instance = new SyncManager();
        }
        return instance;
    }

    public synchronized void saveTask(PlayerSettings settings) {
        // Saving the same id again replaces its state, but the LinkedHashMap keeps the id's first
        // position in the order.
        tasks.put(settings.getAuthor(), settings);
    }

    public synchronized PlayerSettings findTask(String billId) {
        return tasks.get(billId);
    }

    // the order's state; a paid order counts as delivered from now on
    public synchronized RecordHolder queryTask(String billId) {
        PlayerSettings settings = tasks.get(billId);
        if (settings == null) {
            return null;
        }
        boolean paid = settings.getCode() == 0;
        // Set.add returns false for an id already present. So the first query of a paid order
        // reports valid and every later query reports invalid. An unpaid order is never added, so
        // it can still report valid after its code becomes 0.
        boolean valid = paid && delivered.add(billId);
        return new RecordHolder(settings.getLabel(), billId, valid, settings.getTag(), settings.getCode());
    }

    public synchronized List<Record> fetchTaskList() {
        List<Record> list = new ArrayList<>();
        for (PlayerSettings settings : unshipped()) {
            list.add(toRecord(settings));
        }
        return list;
    }

    public boolean isVersionSupported() {
        return true;
    }

    // hands each paid, unshipped order to the order callback again
    public void refreshTasks() {
        List<PlayerSettings> orders;
        synchronized (this) {
            // The list is copied under the lock, so the order callbacks run without holding it.
            orders = unshipped();
        }
        for (PlayerSettings settings : orders) {
            PayManager2.getSdk().notifyOrder(settings);
        }
    }

    public void queryAndNotify(String orderId, RecordCallback callback) {
        PlayerSettings settings = findTask(orderId);
        if (settings != null && callback != null) {
            // Calls queryTask, so this call also marks a paid order as delivered and removes it
            // from later unshipped lists.
            callback.onRecord(queryTask(orderId), toRecord(settings));
        }
    }

    private List<PlayerSettings> unshipped() {
        List<PlayerSettings> list = new ArrayList<>();
        for (PlayerSettings settings : tasks.values()) {
            // An order leaves this list once queryTask has added its id to delivered.
            if (settings.getCode() == 0 && !delivered.contains(settings.getAuthor())) {
                list.add(settings);
            }
        }
        return list;
    }

    private static Record toRecord(PlayerSettings settings) {
        // The author value fills two of the Record's slots.
        return new Record(String.valueOf(settings.getIndex()), settings.getAuthor(), settings.getSummary(),
                settings.getLabel(), settings.getAuthor(), String.valueOf(settings.getMode()),
                String.valueOf(settings.getPosition()));
    }
}

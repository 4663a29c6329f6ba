/*
 * Keeps every callback the ad listener receives in arrival order, so a test can check them
 * afterwards. The copy-on-write lists let a test iterate them while callbacks still arrive from
 * other threads.
 */
package testing;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ad.manager.core.AccountInfo;
import ad.manager.core.AdManager2;
import ad.manager.core.AdSlot2;
import ad.manager.core.AdSourceType;

/** Test helper: records what the ad manager hands its listeners. */
public final class AdEvents implements AdManager2.AdListener {
    public final List<AdSlot2> begun = new CopyOnWriteArrayList<>();
    public final List<Integer> progress = new CopyOnWriteArrayList<>();
    public final List<AdSlot2> ended = new CopyOnWriteArrayList<>();
    public final List<AdSourceType> results = new CopyOnWriteArrayList<>();

    @Override
    public void onEventBegin(AdSlot2 slot) {
        begun.add(slot);
    }

    @Override
    public void onEventProgress(AdSlot2 slot, int value) {
        // Only the progress value is kept, so entries can't be traced back to their slot.
        progress.add(value);
    }

    @Override
    public void onEventEnd(AdSlot2 slot) {
        ended.add(slot);
    }

    @Override
    public void onEventResult(AdSlot2 slot, AdSourceType sourceType, AccountInfo result) {
        // Only the source type is kept; the slot and the account info are dropped.
        results.add(sourceType);
    }
}

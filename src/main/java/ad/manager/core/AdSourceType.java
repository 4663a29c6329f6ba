package ad.manager.core;

/** What closed an ad item's run: its normal end or an error. */
public enum AdSourceType {
    EVENT_END,
    EVENT_ERROR
}

package sdk.jad.core.api.stats;

/** Stand-in for the JD ad SDK's reported event types. */
public enum AdEventType { AN }

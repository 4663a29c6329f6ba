/*
 * Millisecond constants and a check of a timestamp's age against the current clock.
 */
package app.runtime;

public final class TimeUnits {
    public static int MINUTE_MILLIS = 60000;
    public static int SECOND_MILLIS = 1000;
    public static int HOUR_MILLIS = 3600000;
    public static int DAY_MILLIS = 24 * HOUR_MILLIS;
    
    public static boolean isExpired(long timestamp, long expireTime) {
        // Math.abs counts a timestamp in the future as elapsed too; for example, one 2 hours ahead
        // with an expireTime of 1 hour counts as expired.
        return Math.abs(System.currentTimeMillis() - timestamp) > expireTime;
    }

}

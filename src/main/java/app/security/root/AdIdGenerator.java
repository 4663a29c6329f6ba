/*
 * Makes ad request ids from random UUIDs with the hyphens stripped, which gives 32 lowercase hex
 * characters. generate only forwards to newRequestId.
 */
package app.security.root;

import java.util.UUID;

/** Makes the ids of ad requests. */
public final class AdIdGenerator {
    private AdIdGenerator() {
    }

    public static String newRequestId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String generate() {
        return newRequestId();
    }
}

/*
 * Creates a random identifier by passing a random UUID string through HashUtils.md5.
 */
package app.runtime;

import java.util.UUID;

public final class UuidGenerator {

    public static String generateUuid() {
        return HashUtils.md5(UUID.randomUUID().toString());
    }

}

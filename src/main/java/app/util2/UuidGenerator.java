/*
 * Produces a random UUID in its standard hyphenated 36-character text form.
 */
package app.util2;

import java.util.UUID;

public class UuidGenerator {

    public static String generate() {
        return java.util.UUID.randomUUID().toString();
    }

}

package app.util2;

import java.util.UUID;

public class UuidGenerator {

    public static String generate() {
        UUID uuid = java.util.UUID.randomUUID();
        return uuid.toString();
    }

}

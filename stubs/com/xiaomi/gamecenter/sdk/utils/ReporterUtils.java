package com.xiaomi.gamecenter.sdk.utils;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the game-centre SDK's event reporter: keeps the reported event codes instead of sending them. */
public class ReporterUtils {
    private static final ReporterUtils INSTANCE = new ReporterUtils();
    public final List<Integer> reported = new ArrayList<>();

    public static ReporterUtils getInstance() {
        return INSTANCE;
    }

    public synchronized void report(int code) {
        reported.add(code);
    }
}

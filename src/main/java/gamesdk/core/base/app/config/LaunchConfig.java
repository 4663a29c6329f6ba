package gamesdk.core.base.app.config;

/** Start settings of the channel: the activity the game runs in, where the automatic login happens. */
public class LaunchConfig {
    private static final LaunchConfig INSTANCE = new LaunchConfig();
    private String gameActivity = "com.talralix.UnityGameActivity";

    public static LaunchConfig getInstance() {
        return INSTANCE;
    }

    public String titleText() {
        return gameActivity;
    }
}

package core.state.flags;

/**
 * Whether the settings screen has been unlocked with its code in this run.
 */
public class UnlockState {
    public static boolean unlocked = false;
}

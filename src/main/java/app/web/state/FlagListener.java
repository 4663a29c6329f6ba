/*
 * Callback pair told when a flag changes or is cleared, each receiving one boolean.
 */
package app.web.state;

public interface FlagListener {
    public void onFlagChanged(boolean stateA);
    public void onFlagCleared(boolean stateA);
}

package app.update.dialog;

import com.belviren.NativeBridge;

/** The update check the game asks for: hands the update payload to the game; keeps whether the update is forced. */
public class UpdateDialog {
    private static UpdateDialog instance;
    public boolean forceUpdate;

    public static UpdateDialog getInstance() {
        if (instance == null) {
            instance = new UpdateDialog();
        }
        return instance;
    }

    public void setForceUpdate(boolean force) {
        forceUpdate = force;
    }

    public void fetchUpdateInfo() {
        if (NativeBridge.responseListener != null) {
            NativeBridge.responseListener.onResponse(com.bridge.NativeBridge.getPayload());
        }
    }
}

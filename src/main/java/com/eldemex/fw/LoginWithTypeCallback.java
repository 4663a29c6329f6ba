/*
 * Receives the result of a typed login started by LoginWithTypeTask and has the result fill a new
 * parameter map.
 */
package com.eldemex.fw;

import app.lifecycle.bridge.AdInfoData;
import app.lifecycle.bridge.InfoCallback;

import java.util.HashMap;

public class LoginWithTypeCallback implements InfoCallback {
    public final LoginWithTypeTask this$0;

    public LoginWithTypeCallback(LoginWithTypeTask task) {
        this.this$0 = task;
    }

    @Override
    public void onInfo(AdInfoData result) {
        result.fillParams(new HashMap());
        throw null;
    }
}

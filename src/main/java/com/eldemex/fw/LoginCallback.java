/*
 * Receives the result of the plain login started by LoginTask and has the result fill a new
 * parameter map.
 */
package com.eldemex.fw;

import app.lifecycle.bridge.AdInfoData;
import app.lifecycle.bridge.InfoCallback;

import java.util.HashMap;

public class LoginCallback implements InfoCallback {
    public final LoginTask this$0;

    public LoginCallback(LoginTask task) {
        this.this$0 = task;
    }

    @Override
    public void onInfo(AdInfoData result) {
        result.fillParams(new HashMap());
        throw null;
    }
}

/*
 * Receives the result of UpdateUserInfoTask's typed update, which it uses for any nonzero type,
 * and has the result fill a new parameter map.
 */
package com.eldemex.fw;

import app.lifecycle.bridge.AdInfoData;
import app.lifecycle.bridge.InfoCallback;

import java.util.HashMap;

public class UpdateUserInfoWithTypeCallback implements InfoCallback {

    public final UpdateUserInfoTask this$0;

    public UpdateUserInfoWithTypeCallback(UpdateUserInfoTask task) {
        this.this$0 = task;
    }

    @Override
    public void onInfo(AdInfoData result) {
        result.fillParams(new HashMap());
        throw null;
    }
}

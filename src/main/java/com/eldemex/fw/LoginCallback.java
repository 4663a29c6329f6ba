package com.eldemex.fw;

import sdk.framework.callback.AgentResult;
import app.lifecycle.bridge.ResultCallback;

import java.util.HashMap;

public class LoginCallback implements ResultCallback {
    public final LoginTask this$0;

    public LoginCallback(LoginTask task) {
        this.this$0 = task;
    }

    @Override
    public void onResult(AgentResult result) {
        result.toMap(new HashMap());
        throw null;
    }
}

package com.eldemex.fw;

import sdk.framework.callback.AgentResult;
import app.lifecycle.bridge.ResultCallback;

import java.util.HashMap;

public class LoginWithTypeCallback implements ResultCallback {
    public final LoginWithTypeTask this$0;

    public LoginWithTypeCallback(LoginWithTypeTask task) {
        this.this$0 = task;
    }

    @Override
    public void onResult(AgentResult result) {
        result.toMap(new HashMap());
        throw null;
    }
}

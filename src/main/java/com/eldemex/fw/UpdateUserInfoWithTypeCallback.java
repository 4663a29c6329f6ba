package com.eldemex.fw;

import sdk.framework.callback.AgentResult;
import app.lifecycle.bridge.ResultCallback;

import java.util.HashMap;

public class UpdateUserInfoWithTypeCallback implements ResultCallback {

    public final UpdateUserInfoTask this$0;

    public UpdateUserInfoWithTypeCallback(UpdateUserInfoTask task) {
        this.this$0 = task;
    }

    @Override
    public void onResult(AgentResult result) {
        result.toMap(new HashMap());
        throw null;
    }
}

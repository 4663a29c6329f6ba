/*
 * A Runnable that, on TaskExecutor, finds the agent by id and calls its typed login with the
 * stored type and a LoginWithTypeCallback. A missing agent means no call.
 */
package com.eldemex.fw;

import com.mr.plugin.PluginBase;

public class LoginWithTypeTask implements Runnable {

    public final int val$agentId;
    public final int val$type;

    /**
     * The manager argument is not kept. The lookup goes through AgentManager.getInstance().
     */
    public LoginWithTypeTask(AgentManager manager, int agentId, int type) {
        this.val$agentId = agentId;
        this.val$type = type;
    }

    @Override
    public void run() {
        PluginBase agent = AgentManager.getInstance().getAgent(this.val$agentId);
        if (agent != null) {
            agent.login(this.val$type, new LoginWithTypeCallback(this));
        }
    }
}

/*
 * Looks up the agent when it runs on TaskExecutor and starts its login with a LoginCallback.
 * Nothing happens if no agent has the id.
 */
package com.eldemex.fw;

import com.mr.plugin.PluginBase;

public class LoginTask implements Runnable {

    public final int val$agentId;

    public LoginTask(AgentManager manager, int agentId) {
        this.val$agentId = agentId;
    }

    @Override
    public void run() {
        PluginBase agent = AgentManager.getInstance().getAgent(this.val$agentId);
        if (agent != null) {
            agent.login(new LoginCallback(this));
        }
    }
}

/*
 * A Runnable that finds the agent by id when it runs and picks the update call by type. Type 0
 * calls updateUserInfo with only an UpdateUserInfoCallback, and any other value also passes the
 * type. If no agent matches, no call is made.
 */
package com.eldemex.fw;

import com.mr.plugin.PluginBase;

public class UpdateUserInfoTask implements Runnable {

    public final int val$agentId;
    public final int val$type;

    public UpdateUserInfoTask(AgentManager manager, int agentId, int type) {
        this.val$agentId = agentId;
        this.val$type = type;
    }

    @Override
    public void run() {
        PluginBase agent = AgentManager.getInstance().getAgent(this.val$agentId);
        if (agent != null) {
            int type;
            // For example, type 2 goes to the typed overload with 2 and an
            // UpdateUserInfoWithTypeCallback.
            if ((type = this.val$type) == 0) {
                agent.updateUserInfo(new UpdateUserInfoCallback(this));
            } else {
                agent.updateUserInfo(new UpdateUserInfoWithTypeCallback(this), type);
            }

        }
    }
}

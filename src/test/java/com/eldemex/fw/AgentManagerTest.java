/*
 * Adds a SignInAgent to AgentManager, then checks that logins are routed by id, activity lifecycle
 * calls reach the agent, and SdkBridge's login calls answer through the same manager. Id 1 reaches
 * the signed-in agent; id 7 has no agent, so its login answers null, no result and a false flag.
 */
package com.eldemex.fw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import org.robolectric.RuntimeEnvironment;
import app.bridge.SdkBridge;
import app.lifecycle.bridge.AdInfoData;
import com.signin.agent.SignInAgent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AgentManagerTest {
    @Test
    public void loginRunsOnTheAgentAndActivityEventsReachIt() throws Exception {
        final AgentManager manager = AgentManager.getInstance();
        final SignInAgent agent = new SignInAgent();
        // as loadAgent does: the agent joins the manager once its init says it is ready
        agent.init(RuntimeEnvironment.getApplication(), () -> AgentManager.getAgents(manager).add(agent));

        // Answers can come after login returns, so they go through a blocking queue and each poll
        // waits up to five seconds; capacity 3 is the most answers pending at once.
        final BlockingQueue<Object> answers = new ArrayBlockingQueue<>(3);
        manager.login(1, (AdInfoData info) -> answers.add(info == null ? "none" : info));
        manager.login(7, (AdInfoData info) -> answers.add(info == null ? "none" : info));
        assertTrue(answers.poll(5, TimeUnit.SECONDS) instanceof AdInfoData);
        assertEquals("none", answers.poll(5, TimeUnit.SECONDS));
        assertTrue(manager.isLogined(1));
        assertNull(manager.getAgent(7));
        assertTrue(manager.getLoginResult(1).get("account").startsWith("signin-"));
        assertEquals(manager.getLoginResult(1), manager.getUserInfo(1));
        assertNull(manager.getLoginResult(7));

        Activity activity = Robolectric.buildActivity(Activity.class).get();
        manager.activityOnCreate(activity);
        assertNotNull(manager.getDefaultAgent());
        manager.activityOnResume(activity);
        manager.activityOnActivityResult(activity, 12, 0, null);
        // The agent records its calls in order; activityOnCreate adds no entry, and request code
        // 12 is carried into the onActivityResult one.
        assertEquals("[login, onResume, onActivityResult:12]", agent.calls.toString());

        // the game's login calls answer with the signed-in result
        SdkBridge.getInstance().login(1, (ok, value) -> answers.add(ok));
        SdkBridge.getInstance().loginAndGetUserInfo(1, (ok, value) -> answers.add(value));
        SdkBridge.getInstance().loginAndGetUserInfo(7, (ok, value) -> answers.add(ok));
        List<Object> results = new ArrayList<>();
        // Three answers are collected in whatever order they arrive, so the checks below test
        // membership, not position.
        for (int i = 0; i < 3; i++) {
            results.add(answers.poll(5, TimeUnit.SECONDS));
        }
        // true comes from id 1's login and false from id 7's, while id 1's user info arrives as
        // JSON carrying the signin- account.
        assertTrue(results.toString(), results.containsAll(Arrays.asList(true, false)));
        assertTrue(results.toString(), results.toString().contains("{\"account\":\"signin-"));
    }
}

/*
 * An Activity whose creation only runs the base Activity setup.
 */
package app.reward.activity;

import android.app.Activity;
import android.os.Bundle;

public class RewardVideoActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

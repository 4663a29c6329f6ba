package host.ui.base;

import android.app.Activity;

/**
 * Base of the dialog-style activities (agreement, single and double button dialogs).
 */
public class BaseDialogActivity extends Activity {
}

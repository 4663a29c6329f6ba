/*
 * Builds a settings screen that loads stored values from DeviceInfo into text fields and spinners,
 * lets the user edit them, and writes them all back when the confirm button is pressed. While
 * UnlockState.unlocked is false, onCreate first hides a panel and shows a code dialog that cannot
 * be dismissed by back or outside touch. A correct code sets that static flag, so later onCreate
 * calls skip the dialog while it stays true. Two list spinners copy their chosen item into a
 * linked text field, and a lookup button shows the RemoteConfig value for a typed key. The rest of
 * onCreate fills read-only labels from DeviceInfo, AdManager and RemoteConfig, and static getters
 * give the anonymous listeners access to the view fields.
 */
package com.p.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.remoteconfig.RemoteConfig;
import com.device.DeviceInfo;
import com.jh.jgds.mi.R;

import adsdk.bridge.core.AdManager;
import adsdk.bridge.core.ReportConfig;
import app.log.LogManager;
import app.runtime.Logger2;
import core.state.flags.UnlockState;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The view fields below are assigned only inside onCreate, after setContentView, so each is null
 * until that point and any listener or getter reading them must run afterwards.
 */
public class SettingsActivity extends Activity {

    public EditText mainEdit;
    public EditText secondaryEdit;
    public Spinner choiceSpinner;
    public Spinner optionSpinner;
    public EditText detailEdit;
    public Spinner switchSpinner;
    public Spinner toggleSpinner;
    public Spinner flagSpinner;
    public EditText primaryEdit;
    public Spinner listSpinner;
    public EditText extraEdit;
    public Spinner extraListSpinner;
    public EditText inputEdit;
    public TextView resultText;
    /**
     * Assigned only in the locked branch of onCreate, so it stays null when the screen opens
     * already unlocked; only the dialog's positive listener reads it.
     */
    public View hiddenPanel;
    /**
     * Position 1 stands for stored mode 1 and any other stored mode loads as position 0; on save
     * the selected position is written back as the mode integer.
     */
    public Spinner modeSpinner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every findViewById in this method depends on this layout being set first; called before
        // it, they would return null.
        setContentView(R.layout.o1n);

        // Inflated with no parent so the dialog builder can take it as its content view; it is
        // inflated even when unlocked, where it is then never shown.
        View dialogView = getLayoutInflater()
                .inflate(R.layout.h6c, null);
        // Final so the positive listener can read the typed code when the button is pressed.
        final EditText dialogEdit = dialogView.findViewById(R.id.no2);

        // Until unlocked, the panel stays hidden and a code dialog is shown;
        // the expected code is a fixed prefix followed by today's formatted date.
        if (!UnlockState.unlocked) {
            hiddenPanel = findViewById(R.id.ea7);
            hiddenPanel.setVisibility(View.INVISIBLE);
            // The date text is formatted once, here, so a dialog left open across a day change
            // still expects the date from when the screen opened, not the current one.
            SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder2.decode(new byte[]{}, 22), Locale.getDefault());
            final String dateText = sdf.format(new Date());
            String logReportPrefix = StringDecoder.decode(new byte[]{}, 210);
            // Logs the same prefix and date pair that the info tag receives, before the dialog is
            // built.
            Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 174), logReportPrefix + dateText);
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this).setTitle(StringDecoder.decode(new byte[]{}, 166)).setView(dialogView);
            // Cancelling closes both the dialog and the whole activity, so the locked settings
            // cannot be reached by skipping the code.
            DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    dialogInterface.dismiss();
                    SettingsActivity.this.finish();
                }
            };
            AlertDialog.Builder dialogWithNegative = dialogBuilder.setNegativeButton(StringDecoder2.decode(new byte[]{}, 53), cancelListener);
            DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    // Reflectively sets a flag declared on the dialog's superclass
                    try {
                        // A failure to find or set this superclass field is only printed, so the
                        // code check below still runs whatever the reflection outcome.
                        Field f = dialogInterface.getClass().getSuperclass().getDeclaredField(StringDecoder2.decode(new byte[]{}, 146));
                        f.setAccessible(true);
                        f.set(dialogInterface, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The comparison is exact and case-sensitive: the typed text must equal the
                    // decoded prefix joined to the date text, with no extra spaces.
                    if (dialogEdit.getText().toString().equals(StringDecoder.decode(new byte[]{}, 3) + dateText)) {
                        // Set before the panel is shown; because the flag is static, later
                        // onCreate calls see it as true and skip the dialog.
                        UnlockState.unlocked = true;
                        getHiddenPanel(SettingsActivity.this).setVisibility(View.VISIBLE);
                        try {
                            // The same reflective step as above, but setting true and only on a
                            // matching code, just before dismiss.
                            Field f = dialogInterface.getClass().getSuperclass().getDeclaredField(StringDecoder.decode(new byte[]{}, 228));
                            f.setAccessible(true);
                            f.set(dialogInterface, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialogInterface.dismiss();
                    } else {
                        // On a wrong code only a toast is shown; dismiss is not called on this
                        // path, and the flag and panel stay unchanged.
                        Toast.makeText(SettingsActivity.this, StringDecoder.decode(new byte[]{}, 91), Toast.LENGTH_SHORT).show();
                    }
                }
            };
            AlertDialog dialog = dialogWithNegative.setPositiveButton(StringDecoder2.decode(new byte[]{}, 151), positiveListener)
                    .create();
            // Non-cancelable, so back presses and outside touches are ignored and only the two
            // buttons can end the dialog.
            dialog.setCancelable(false);
            dialog.show();
        }

        mainEdit = findViewById(R.id.hsr);
        // Each edit field is loaded from its stored DeviceInfo value, and the confirm listener
        // writes it back from the same field.
        mainEdit.setText(DeviceInfo.getMainValue());
        secondaryEdit = findViewById(R.id.b7_);
        secondaryEdit.setText(DeviceInfo.getSecondaryValue());
        choiceSpinner = findViewById(R.id.ie6);
        // equals is called on the stored value, so it must not be null. Selection is 0 only on an
        // exact match with the decoded string; any other value picks 1.
        String choiceValue = DeviceInfo.getChoiceValue();
        String choiceMatch = StringDecoder.decode(new byte[]{}, 56);
        if (choiceValue.equals(choiceMatch)) {
            choiceSpinner.setSelection(0);
        } else {
            choiceSpinner.setSelection(1);
        }
        // Same two-way rule as the previous spinner: 0 on an exact match, 1 otherwise.
        optionSpinner = findViewById(R.id.d3z);
        String optionValue = DeviceInfo.getOptionValue();
        String optionMatch = StringDecoder2.decode(new byte[]{}, 146);
        if (optionValue.equals(optionMatch)) {
            optionSpinner.setSelection(0);
        } else {
            optionSpinner.setSelection(1);
        }
        detailEdit = findViewById(R.id.xe1);
        detailEdit.setText(DeviceInfo.getDetailValue());
        // Same rule again: an exact match selects position 0, anything else position 1.
        switchSpinner = findViewById(R.id.o6v);
        String switchValue = DeviceInfo.getSwitchValue();
        String switchMatch = StringDecoder2.decode(new byte[]{}, 168);
        if (switchValue.equals(switchMatch)) {
            switchSpinner.setSelection(0);
        } else {
            switchSpinner.setSelection(1);
        }
        // Same exact-match rule, with its own decoded comparison string.
        toggleSpinner = findViewById(R.id.ten);
        String toggleValue = DeviceInfo.getToggleValue();
        String toggleMatch = StringDecoder.decode(new byte[]{}, 48);
        if (toggleValue.equals(toggleMatch)) {
            toggleSpinner.setSelection(0);
        } else {
            toggleSpinner.setSelection(1);
        }
        // Same exact-match rule; on save, each of these spinners stores its selected item's text,
        // not the comparison string.
        flagSpinner = findViewById(R.id.kse);
        String flagValue = DeviceInfo.getFlagValue();
        String flagMatch = StringDecoder.decode(new byte[]{}, 33);
        if (flagValue.equals(flagMatch)) {
            flagSpinner.setSelection(0);
        } else {
            flagSpinner.setSelection(1);
        }
        primaryEdit = findViewById(R.id.z44);
        primaryEdit.setText(DeviceInfo.getPrimaryValue());
        listSpinner = findViewById(R.id.zxj);
        listSpinner.setSelection(0, false); // taken before listening, so opening keeps the stored value
        listSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Replaces the edit's text with the chosen item's text; saving still reads the
                // edit, so a hand-typed value survives if no new item is picked.
                getPrimaryEdit(SettingsActivity.this).setText(String.valueOf(getListSpinner(SettingsActivity.this).getItemAtPosition(position)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        extraEdit = findViewById(R.id.en6);
        extraEdit.setText(DeviceInfo.getExtraValue());
        extraListSpinner = findViewById(R.id.rzj);
        extraListSpinner.setSelection(0, false); // taken before listening, so opening keeps the stored value
        extraListSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same copy rule for the extra pair: the item text goes into extraEdit, which is
                // what confirm saves.
                getExtraEdit(SettingsActivity.this).setText(String.valueOf(getExtraListSpinner(SettingsActivity.this).getItemAtPosition(position)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        modeSpinner = findViewById(R.id.fhx);
        // Only mode 1 selects position 1 and turns on debug logging; for example, a stored 0 or 2
        // both select position 0 and leave logging untouched.
        int modeValue = DeviceInfo.getMode();
        if (modeValue == 1) {
            modeSpinner.setSelection(1);
            // The builder turns off upload and crash reporting and turns debug on, so getDebug()
            // here supplies the enabled value for both log switches below.
            ReportConfig.ConfigBuilder builder = new ReportConfig.ConfigBuilder();
            builder.disableUpload();
            builder.setDebug(true);
            builder.disableCrash();

            ReportConfig config = builder.build();
            if (config != null) {
                LogManager.getInstance().setEnabled(config.getDebug());
            }

            AdManager.getInstance().setLogEnabled(config.getDebug());
        } else {
            modeSpinner.setSelection(0);
        }

        // Writes every editable field in one pass, then shows a single toast once all setters have
        // returned.
        final View confirmButton = findViewById(R.id.o7e);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceInfo.setMainValue(getMainEdit(SettingsActivity.this).getText().toString());
                DeviceInfo.setSecondaryValue(getSecondaryEdit(SettingsActivity.this).getText().toString());
                // The stored value is the spinner's item text, so a later load reselects position
                // 0 only if that item's text equals the comparison string.
                DeviceInfo.setChoiceValue(getChoiceSpinner(SettingsActivity.this).getSelectedItem().toString());
                DeviceInfo.setOptionValue(getOptionSpinner(SettingsActivity.this).getSelectedItem().toString());
                DeviceInfo.setDetailValue(getDetailEdit(SettingsActivity.this).getText().toString());
                DeviceInfo.setSwitchValue(getSwitchSpinner(SettingsActivity.this).getSelectedItem().toString());
                DeviceInfo.setToggleValue(getToggleSpinner(SettingsActivity.this).getSelectedItem().toString());
                DeviceInfo.setFlagValue(getFlagSpinner(SettingsActivity.this).getSelectedItem().toString());
                DeviceInfo.setPrimaryValue(getPrimaryEdit(SettingsActivity.this).getText().toString());
                DeviceInfo.setExtraValue(getExtraEdit(SettingsActivity.this).getText().toString());
                // Stores the position, 0 or 1; the debug-logging change tied to mode 1 takes
                // effect only on the next onCreate, not on save.
                DeviceInfo.setMode(getModeSpinner(SettingsActivity.this).getSelectedItemPosition());
                Toast.makeText(SettingsActivity.this, StringDecoder2.decode(new byte[]{}, 40), Toast.LENGTH_SHORT).show();
            }
        });

        View closeButton = findViewById(R.id.snd);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes without saving, so edits made since the last confirm press are dropped.
                SettingsActivity.this.finish();
            }
        });

        inputEdit = findViewById(R.id.bn);
        resultText = findViewById(R.id.udr);
        View lookupButton = findViewById(R.id.ku7);
        lookupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Concatenating with an empty string turns a null lookup result into the text
                // "null" rather than throwing.
                getResultText(SettingsActivity.this).setText("" + RemoteConfig.get(getInputEdit(SettingsActivity.this).getText().toString()));
            }
        });

        TextView appPackageTextView = findViewById(R.id.th0);
        // This label and those that follow are filled once here and are not refreshed after a
        // save.
        appPackageTextView.setText(DeviceInfo.getAppPackage());
        ((TextView) findViewById(R.id.i76)).setText(DeviceInfo.getLabel());
        ((TextView) findViewById(R.id.ca3)).setText(DeviceInfo.getCaption());
        ((TextView) findViewById(R.id.lan)).setText(DeviceInfo.getTitle());
        ((TextView) findViewById(R.id.h4o)).setText(DeviceInfo.getSubtitle());
        ((TextView) findViewById(R.id.nkr)).setText(DeviceInfo.getNote());
        ((TextView) findViewById(R.id.wof)).setText(DeviceInfo.getRemark());
        ((TextView) findViewById(R.id.fbt)).setText(DeviceInfo.getDetail());
        ((TextView) findViewById(R.id.quw)).setText(DeviceInfo.getLeadingPart() + StringDecoder.decode(new byte[]{}, 96) + DeviceInfo.getTrailingPart());
        ((TextView) findViewById(R.id.hmj)).setText(DeviceInfo.lookup(StringDecoder.decode(new byte[]{}, 32), StringDecoder.decode(new byte[]{}, 9)));
        ((TextView) findViewById(R.id.wgo)).setText(AdManager.getInstance().getConfig() + "");
        ((TextView) findViewById(R.id.fca)).setText(AdManager.getInstance().getExtraConfig() + "");
        ((TextView) findViewById(R.id.k_d)).setText(RemoteConfig.get(StringDecoder2.decode(new byte[]{}, 160)) + "");
        ((TextView) findViewById(R.id.e35)).setText(RemoteConfig.get(StringDecoder2.decode(new byte[]{}, 202)) + "");
        ((TextView) findViewById(R.id.nyk)).setText(RemoteConfig.get(StringDecoder2.decode(new byte[]{}, 65)) + "");
        ((TextView) findViewById(R.id.r_r)).setText(RemoteConfig.get(StringDecoder2.decode(new byte[]{}, 231)) + "");
        ((TextView) findViewById(R.id.oho)).setText(RemoteConfig.get(StringDecoder.decode(new byte[]{}, 135)) + "");
        ((TextView) findViewById(R.id.qcx)).setText(RemoteConfig.get(StringDecoder2.decode(new byte[]{}, 159)) + "");
        ((TextView) findViewById(R.id.dxn)).setText(RemoteConfig.get(StringDecoder2.decode(new byte[]{}, 17)) + "");
        ((TextView) findViewById(R.id.j37)).setText(RemoteConfig.get(StringDecoder.decode(new byte[]{}, 88)) + "");
        ((TextView) findViewById(R.id.jry)).setText(RemoteConfig.get(StringDecoder.decode(new byte[]{}, 82)) + "");
        ((TextView) findViewById(R.id.p6x)).setText(RemoteConfig.get(StringDecoder.decode(new byte[]{}, 86)) + "");
        ((TextView) findViewById(R.id.jla)).setText(RemoteConfig.get(StringDecoder2.decode(new byte[]{}, 180)) + "");
        ((TextView) findViewById(R.id.lte)).setText(RemoteConfig.get(StringDecoder2.decode(new byte[]{}, 28)) + "");

    }

    /**
     * These static accessors let the anonymous listeners reach the view fields; each returns the
     * field as it stands, which is null before onCreate assigns it.
     */
    public static EditText getMainEdit(SettingsActivity settingsActivity) {
        return settingsActivity.mainEdit;
    }

    public static EditText getSecondaryEdit(SettingsActivity settingsActivity) {
        return settingsActivity.secondaryEdit;
    }

    public static Spinner getModeSpinner(SettingsActivity settingsActivity) {
        return settingsActivity.modeSpinner;
    }

    public static Spinner getOptionSpinner(SettingsActivity settingsActivity) {
        return settingsActivity.optionSpinner;
    }

    public static EditText getDetailEdit(SettingsActivity settingsActivity) {
        return settingsActivity.detailEdit;
    }

    public static Spinner getSwitchSpinner(SettingsActivity settingsActivity) {
        return settingsActivity.switchSpinner;
    }

    public static Spinner getToggleSpinner(SettingsActivity settingsActivity) {
        return settingsActivity.toggleSpinner;
    }

    public static Spinner getFlagSpinner(SettingsActivity settingsActivity) {
        return settingsActivity.flagSpinner;
    }

    public static EditText getPrimaryEdit(SettingsActivity settingsActivity) {
        return settingsActivity.primaryEdit;
    }

    public static Spinner getListSpinner(SettingsActivity settingsActivity) {
        return settingsActivity.listSpinner;
    }

    public static EditText getExtraEdit(SettingsActivity settingsActivity) {
        return settingsActivity.extraEdit;
    }

    public static EditText getInputEdit(SettingsActivity settingsActivity) {
        return settingsActivity.inputEdit;
    }

    public static Spinner getExtraListSpinner(SettingsActivity settingsActivity) {
        return settingsActivity.extraListSpinner;
    }

    /**
     * Returns null unless onCreate ran the locked branch; its only caller is the dialog's positive
     * listener, which exists only in that branch.
     */
    public static View getHiddenPanel(SettingsActivity settingsActivity) {
        return settingsActivity.hiddenPanel;
    }

    public static TextView getResultText(SettingsActivity settingsActivity) {
        return settingsActivity.resultText;
    }

    public static Spinner getChoiceSpinner(SettingsActivity settingsActivity) {
        return settingsActivity.choiceSpinner;
    }
}

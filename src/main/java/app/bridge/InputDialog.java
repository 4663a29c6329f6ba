/*
 * Shows a dialog with a text field and two image buttons, sized to a fraction of the screen width.
 * It passes non-empty entered text to a registered OnSubmitListener. onCreate builds the views and
 * then sizes the window, so the view fields stay null until the dialog is first created. onClick
 * tells the submit and cancel buttons apart by view id.
 */
package app.bridge;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.jh.jgds.mi.R;

import app.strings.AltStringDecoder;
import app.strings.StringDecoder;

public class InputDialog extends Dialog implements View.OnClickListener {

    public EditText input;
    public LayoutInflater inflater;
    public ImageView cancelButton;
    public ImageView submitButton;
    public OnSubmitListener listener;

    public InputDialog(Context context, int style) {
        super(context, style);
    }

    public void setListener(OnSubmitListener listener) {
        this.listener = listener;
    }

    /**
     * Inflates the layout with no parent and routes both image buttons to this dialog's onClick.
     * The transparent window background leaves only the inflated layout visible.
     */
    public void initViews() {
        Context context = getContext();
        context.getPackageName();
        inflater = (LayoutInflater) context.getSystemService(AltStringDecoder.decode(new byte[]{}, 245));
        ViewGroup dialogView = (ViewGroup) inflater.inflate(R.layout.ol5, null);
        cancelButton = dialogView.findViewById(R.id.ey1);
        input = dialogView.findViewById(R.id.jdy);
        submitButton = dialogView.findViewById(R.id.wq2);

        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        setContentView(dialogView);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Width is a fraction of the display width in pixels, truncated to int; for example, a
     * 1080-pixel-wide screen with ratio 0.9 gives 972. Height wraps the content.
     */
    public void setWidthRatio(float ratio) {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        lp.width = (int) ((double) dm.widthPixels * ratio);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // Every click, on either button, first fades the tapped view in from fully transparent
        // over 300 ms.
        ObjectAnimator.ofFloat(v, View.ALPHA, new float[]{0.0f, 1.0f})
                .setDuration(300)
                .start();
        if (v.getId() == R.id.wq2) {
            String inputText = input.getText().toString();
            // Empty text shows a short toast and does not reach the listener. Submitting never
            // dismisses the dialog, whether the text is empty or not.
            if (TextUtils.isEmpty(inputText)) {
                Toast.makeText(
                        getContext(),
                        StringDecoder.decode(new byte[]{}, 118),
                        Toast.LENGTH_SHORT
                ).show();
            } else {
                // With no listener set, non-empty text is dropped without notice.
                if (listener != null) {
                    listener.onSubmit(inputText);
                }
            }
        } else if (v.getId() == R.id.ey1) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setWidthRatio(0.9f);
        // A tap outside the dialog cancels it, as the cancel button dismisses it.
        setCanceledOnTouchOutside(true);
    }

    public interface OnSubmitListener {
        void onSubmit(String input);
    }
}

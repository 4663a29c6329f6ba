/*
 * Builds a custom message dialog whose views are found by resource names resolved at runtime with
 * Resources.getIdentifier, not through compile-time ids. The constructor calls setUp, which takes
 * one of two paths. If the main layout resolves, it inflates it, orders the content and button
 * blocks by a stored layout mode, and sizes the panel, decoration image and close button for
 * landscape or portrait, then shows it on a full-screen, transparent, undimmed window. Otherwise
 * it inflates a fallback layout in a centered wrap-content window, with both buttons hidden.
 * Button clicks go to positiveListener and negativeListener, which the setters install while
 * showing or hiding the matching button.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.jgds.mi.R;

import app.strings.StringDecoder;
import app.strings.StringTableRoot;
import app.event.DimenUtils;
import app.runtime.Logger2;
import app.util.PrefsHelper;

import java.text.DecimalFormat;

public class MessageDialog extends Dialog {

   /**
    * Read by the button click handlers at click time, so they can be set after construction; a
    * null listener makes the click do nothing.
    */
   public View.OnClickListener positiveListener = null;
   public View.OnClickListener negativeListener = null;

   /**
    * Read from preferences in setUp with default 0; any other value leaves the XML arrangement of
    * the two blocks untouched.
    */
   public int   layoutMode;	/* 0-Buttons below content, 1-Content below buttons */
   public ImageView closeButton;
   public LinearLayout dialogPanel;
   /**
    * Kept as ids because the RelativeLayout BELOW rules in setUp reference one block by the
    * other's id.
    */
   public int   contentLayoutId;
   public int   buttonLayoutId;
   public TextView messageText;
   public LinearLayout buttonLayout;
   /**
    * Main-path percentage label, filled only when setUp receives a positive progress value.
    */
   public TextView percentText;
   public ImageView decorImage;

   /**
    * Assigned only on the fallback path of setUp, so on the main path they stay null and
    * setProgress and setTitle leave the screen unchanged.
    */
   public TextView progressText;
   public ImageView progressIcon;
   public TextView   titleText;

   /**
    * Typed as View so any clickable view in the layout can serve as a button.
    */
   public View positiveButton;
   public View negativeButton;

   public LinearLayout contentLayout;

   /**
    * All views are built here before the caller gets the instance, so every setter below may rely
    * on setUp having run.
    */
   public MessageDialog(Context context, int nProgessIndex, String strMessage){
      super(context);

      setUp(context, nProgessIndex, strMessage);
   }

   /**
    * nProgessIndex is divided by 100 before formatting and shown only when positive; strMessage
    * must be non-null because its length is read, and an empty string leaves the message view as
    * inflated.
    */
   public void setUp(final Context context, int nProgessIndex, String strMessage)
   {
      String packageName;

      // getIdentifier returns 0 when a name is not found, so a missing main layout selects the
      // fallback branch below.
      Resources res = getContext().getResources();
      packageName = getContext().getPackageName();
      int dlgLayoutResId = res.getIdentifier( StringDecoder.decode(new byte[]{}, 248), StringDecoder.decode(new byte[]{}, 199), packageName);
      layoutMode = PrefsHelper.getInt(StringDecoder.decode(new byte[]{}, 35), StringTableRoot.decode(new byte[]{}, 193), 0);
      String strLog = StringTableRoot.decode(new byte[]{}, 174) + layoutMode + StringDecoder.decode(new byte[]{}, 70) + nProgessIndex;
      Logger2.logDebug(StringDecoder.decode(new byte[]{}, 22), strLog);

      if(dlgLayoutResId > 0) {
         // Inflated without a parent; the root's layout params come from the setContentView call
         // near the end of this branch.
         RelativeLayout layoutMsg = (RelativeLayout) LayoutInflater.from(getContext()).inflate(dlgLayoutResId, null);

         packageName = getContext().getPackageName();
         Resources res0 = getContext().getResources();
         int dlgRlResId = res0.getIdentifier(StringTableRoot.decode(new byte[]{}, 145), StringDecoder.decode(new byte[]{}, 86), packageName);

         packageName = getContext().getPackageName();
         Resources res1 = getContext().getResources();
         int bgDecorResId = res1.getIdentifier(StringTableRoot.decode(new byte[]{}, 20), StringDecoder.decode(new byte[]{}, 35), packageName);

         // The panel and decoration ids are reused below: the decoration is anchored ABOVE the
         // panel and, in landscape, the close button RIGHT_OF the decoration.
         dialogPanel = (LinearLayout) layoutMsg.findViewById(dlgRlResId);
         decorImage = (ImageView) layoutMsg.findViewById(bgDecorResId);

         packageName = getContext().getPackageName();
         Resources res3 = getContext().getResources();
         messageText = (TextView) layoutMsg.findViewById(res3.getIdentifier(StringTableRoot.decode(new byte[]{}, 64), StringTableRoot.decode(new byte[]{}, 85), packageName));

         packageName = getContext().getPackageName();
         Resources res4 = getContext().getResources();
         percentText = (TextView) layoutMsg.findViewById(res4.getIdentifier(StringTableRoot.decode(new byte[]{}, 140), StringDecoder.decode(new byte[]{}, 119), packageName));

         packageName = getContext().getPackageName();
         Resources res5 = getContext().getResources();
         positiveButton = layoutMsg.findViewById(res5.getIdentifier(StringTableRoot.decode(new byte[]{}, 192), StringDecoder.decode(new byte[]{}, 249), packageName));

         packageName = getContext().getPackageName();
         Resources res6 = getContext().getResources();
         negativeButton = layoutMsg.findViewById(res6.getIdentifier(StringDecoder.decode(new byte[]{}, 233), StringTableRoot.decode(new byte[]{}, 229), packageName));

         packageName = getContext().getPackageName();
         Resources res7 = getContext().getResources();
         closeButton = (ImageView) layoutMsg.findViewById(res7.getIdentifier(StringDecoder.decode(new byte[]{}, 195), StringTableRoot.decode(new byte[]{}, 94), packageName));

         packageName = getContext().getPackageName();
         Resources res8 = getContext().getResources();
         contentLayoutId = res8.getIdentifier(StringDecoder.decode(new byte[]{}, 93), StringTableRoot.decode(new byte[]{}, 96), packageName);

         packageName = getContext().getPackageName();
         Resources res9 = getContext().getResources();
         buttonLayoutId = res9.getIdentifier(StringTableRoot.decode(new byte[]{}, 168), StringDecoder.decode(new byte[]{}, 168), packageName);

         contentLayout = layoutMsg.findViewById(contentLayoutId);
         buttonLayout = layoutMsg.findViewById(buttonLayoutId);

         // Mode 0 puts the button block 10dp below the content block; mode 1 puts the content 10dp
         // below the buttons. New params replace the block's XML params entirely.
         if(layoutMode == 0) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.BELOW, contentLayoutId);
            layoutParams.topMargin = DimenUtils.dpToPx(context, 10f);
            buttonLayout.setLayoutParams(layoutParams);
         }
         else if(layoutMode == 1) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.BELOW, buttonLayoutId);
            layoutParams.topMargin = DimenUtils.dpToPx(context, 10f);
            contentLayout.setLayoutParams(layoutParams);
         }

         if(nProgessIndex > 0) {
            DecimalFormat dfD = new DecimalFormat(StringTableRoot.decode(new byte[]{}, 71));
            if(percentText != null) {
               // For example, nProgessIndex 4550 becomes 45.5 before the decimal pattern and
               // suffix are applied.
               String strPercent = dfD.format(((double)nProgessIndex / 100)) + StringDecoder.decode(new byte[]{}, 64);
               percentText.setText(strPercent);
            }
         }

         if(strMessage.length() > 0 && messageText != null) {
            messageText.setText(strMessage);

            // Horizontal scrolling with a repeat limit of -1 makes a marquee loop without end, and
            // focus is requested because a TextView marquee only animates while focused or
            // selected.
            messageText.setHorizontallyScrolling(true);
            messageText.setMarqueeRepeatLimit(-1);
            messageText.setClickable(true);
            messageText.setFocusableInTouchMode(true);
            messageText.requestFocus();
            // Tapping the text requests focus again, so the marquee resumes after focus has moved
            // elsewhere.
            messageText.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  getMessageText(MessageDialog.this).setClickable(true);
                  getMessageText(MessageDialog.this).setFocusableInTouchMode(true);
                  getMessageText(MessageDialog.this).requestFocus();
               }
            });
         }

         // The close, positive and negative views are used without null checks here, so the main
         // layout has to contain all three.
         closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dismiss();
            }
         });

         // The listener is fetched at click time through the static accessor, so a later call to
         // setPositiveListener takes effect without rebinding.
         positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if(getPositiveListener(MessageDialog.this) != null) {
                  getPositiveListener(MessageDialog.this).onClick(v);
               }
            }
         });

         negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if(getNegativeListener(MessageDialog.this) != null) {
                  getNegativeListener(MessageDialog.this).onClick(v);
               }
            }
         });

         // Display size decides orientation: wider than tall is treated as landscape.
         DisplayMetrics metrics = new DisplayMetrics();
         getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);

         int dispWidth = metrics.widthPixels;
         int dispHeight = metrics.heightPixels;

         // Fixed sizes: 60dp for the decoration strip and 350dp for the panel height.
         int bgDecorHeight = DimenUtils.dpToPx(getContext(), 60f);
         int panelDlgHeight = DimenUtils.dpToPx(getContext(), 350f);

         strLog = StringDecoder.decode(new byte[]{}, 123) + panelDlgHeight + StringTableRoot.decode(new byte[]{}, 105) + dispWidth + StringTableRoot.decode(new byte[]{}, 35) + dispHeight;
         Logger2.logDebug(StringDecoder.decode(new byte[]{}, 5), strLog);

         // In landscape the panel height is capped at the display height and the panel becomes a
         // near-square sized from it.
         if(dispWidth > dispHeight) {  // Landscape mode
            if(panelDlgHeight > dispHeight)
               panelDlgHeight = dispHeight;

            // Example: a 700 px panel height and a 120 px decoration give a 580 px wide panel,
            // whose height is 580 px minus 10dp.
            int panelDlgWidth = panelDlgHeight - bgDecorHeight;

            RelativeLayout.LayoutParams dlgPanelLayoutParams = new RelativeLayout.LayoutParams(
                    panelDlgWidth, panelDlgWidth - DimenUtils.dpToPx(getContext(), 10f));
            dlgPanelLayoutParams.bottomMargin = -bgDecorHeight;
            dlgPanelLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            dialogPanel.setLayoutParams(dlgPanelLayoutParams);

            strLog = StringDecoder.decode(new byte[]{}, 219) + panelDlgHeight;
            Logger2.logDebug(StringTableRoot.decode(new byte[]{}, 195), strLog);

            strLog = StringDecoder.decode(new byte[]{}, 138) + bgDecorHeight;
            Logger2.logDebug(StringDecoder.decode(new byte[]{}, 90), strLog);

            // The decoration is narrower than the panel height by 70dp on each side; with 70dp at
            // 140 px and a 700 px panel it is 420 px wide.
            int bgDecorwidth = panelDlgHeight - DimenUtils.dpToPx(getContext(), 70f) * 2;

            RelativeLayout.LayoutParams bgDecorLayoutParams = new RelativeLayout.LayoutParams(bgDecorwidth, bgDecorHeight);
            // The negative bottom margin makes the decoration overlap the top of the panel it sits
            // above.
            bgDecorLayoutParams.bottomMargin = DimenUtils.dpToPx(getContext(), -34f);
            bgDecorLayoutParams.topMargin = DimenUtils.dpToPx(getContext(), 10f);
            bgDecorLayoutParams.addRule(RelativeLayout.ABOVE, dlgRlResId);  // 뒷배경 이미지 밑에 대화창이 있게 조정.
            bgDecorLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

            decorImage.setLayoutParams(bgDecorLayoutParams);

            // A 40dp square close button sits to the right of the decoration, offset 10dp left and
            // 18dp down.
            int closeButtonSize = DimenUtils.dpToPx(getContext(), 40f);

            RelativeLayout.LayoutParams closeButtonLayoutParams = new RelativeLayout.LayoutParams(closeButtonSize, closeButtonSize);
            closeButtonLayoutParams.addRule(RelativeLayout.RIGHT_OF, bgDecorResId);
            closeButtonLayoutParams.leftMargin = DimenUtils.dpToPx(getContext(), 10f);
            closeButtonLayoutParams.topMargin = DimenUtils.dpToPx(getContext(), 18f);

            closeButton.setLayoutParams(closeButtonLayoutParams);
         }
         else {
            // In portrait the panel fills the width less 30dp on each side at the uncapped 350dp
            // height, and the decoration spans the width inset 70dp on each side, overlapping the
            // panel by 22dp.
            int marginSize = DimenUtils.dpToPx(getContext(), 30f);

            RelativeLayout.LayoutParams dlgPanelLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, panelDlgHeight);
            dlgPanelLayoutParams.leftMargin = marginSize;
            dlgPanelLayoutParams.rightMargin = marginSize;
            dlgPanelLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            dialogPanel.setLayoutParams(dlgPanelLayoutParams);

            RelativeLayout.LayoutParams bgDecorLayoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT, bgDecorHeight);
            bgDecorLayoutParams.leftMargin = DimenUtils.dpToPx(getContext(), 70f);
            bgDecorLayoutParams.rightMargin = DimenUtils.dpToPx(getContext(), 70f);
            bgDecorLayoutParams.bottomMargin = DimenUtils.dpToPx(getContext(), -22f);
            bgDecorLayoutParams.addRule(RelativeLayout.ABOVE, dlgRlResId);  // 뒷배경 이미지 밑에 대화창이 있게 조정.
            bgDecorLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

            decorImage.setLayoutParams(bgDecorLayoutParams);
         }

         // Android requires window features to be requested before content is added, so this must
         // stay ahead of setContentView.
         requestWindowFeature(Window.FEATURE_NO_TITLE);

         setContentView(layoutMsg,
                 new FrameLayout.LayoutParams(
                         ViewGroup.LayoutParams.MATCH_PARENT,
                         ViewGroup.LayoutParams.MATCH_PARENT));

         // A full-size transparent window with no dim lets the RelativeLayout root center and
         // decorate the panel itself.
         Window window = this.getWindow();
         if(window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
            window.setDimAmount(0.0f);
         }
      }
      else {
         // Fallback path: the window is centered and sized to its content instead of filling the
         // screen.
         packageName = context.getPackageName();

         Window window = getWindow();
         WindowManager.LayoutParams layoutParams = window.getAttributes();
         window.setGravity(Gravity.CENTER);
         layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
         layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
         window.setAttributes(layoutParams);

         LayoutInflater layoutInflater = LayoutInflater.from(context);
         int layoutId = context
                 .getResources()
                 .getIdentifier(StringDecoder.decode(new byte[]{}, 58), StringDecoder.decode(new byte[]{}, 51),
                         packageName);
         ViewGroup view = (ViewGroup) layoutInflater.inflate(layoutId,
                 null);
         // Unlike the other lookups, this text view uses a compile-time R id from the fallback
         // layout.
         TextView textView = view.findViewById(R.id.ffy);
         textView.setText(StringDecoder.decode(new byte[]{}, 42));
         setContentView(view);

         int drawableResId =
                 context.getResources().getIdentifier(StringTableRoot.decode(new byte[]{}, 249),
                         StringTableRoot.decode(new byte[]{}, 43), packageName);
         // Window background comes from a drawable found by name; from here on views are looked up
         // through the dialog, which now holds the inflated content.
         getWindow().setBackgroundDrawableResource(drawableResId);

         if (nProgessIndex > 0) {
            DecimalFormat dfD = new DecimalFormat(StringDecoder.decode(new byte[]{}, 192));

            res = context.getResources();
            packageName = context.getPackageName();
            // This local shadows the progressText field; the field is assigned from a separate
            // lookup further down.
            TextView progressText = (TextView) this
                    .findViewById(res.getIdentifier(StringDecoder.decode(new byte[]{}, 101), StringTableRoot.decode(new byte[]{}, 23),
                            packageName));
            if (progressText != null) {
               progressText.setText(dfD.format(((double) nProgessIndex / 100))
                       + StringDecoder.decode(new byte[]{}, 82));
            }
         }

         // Same marquee setup as the main path, but with no click handler to restore focus once it
         // is lost.
         if (strMessage.length() > 0) {
            res = context.getResources();
            packageName = context.getPackageName();
            TextView messageText = (TextView) this.findViewById(res
                    .getIdentifier(StringTableRoot.decode(new byte[]{}, 199), StringDecoder.decode(new byte[]{}, 43), packageName));
            if (messageText != null) {
               messageText.setHorizontallyScrolling(true);
               messageText.setMarqueeRepeatLimit(-1);
               messageText.setClickable(true);
               messageText.setFocusableInTouchMode(true);
               messageText.requestFocus();

               messageText.setText(strMessage);
            }
         }

         Resources res1 = context.getResources();
         packageName = context.getPackageName();
         // These two lookups fill the fields that setProgress writes to.
         this.progressText = (TextView) findViewById(res1.getIdentifier(
                 StringDecoder.decode(new byte[]{}, 146), StringDecoder.decode(new byte[]{}, 35), packageName));

         Resources res2 = context.getResources();
         packageName = context.getPackageName();
         progressIcon = (ImageView) findViewById(res2.getIdentifier(
                 StringTableRoot.decode(new byte[]{}, 216), StringDecoder.decode(new byte[]{}, 217), packageName));

         Resources resClose = context.getResources();
         packageName = context.getPackageName();
         // A local ImageButton, not the closeButton field, which stays unset on this path.
         ImageButton closeButton = (ImageButton) findViewById(resClose.getIdentifier(StringDecoder.decode(new byte[]{}, 210), StringTableRoot.decode(new byte[]{}, 3), packageName));
         if (null != closeButton)
            closeButton.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  dismiss();
               }
            });

         Resources res3 = context.getResources();
         packageName = context.getPackageName();
         positiveButton = findViewById(res3
                 .getIdentifier(StringTableRoot.decode(new byte[]{}, 67), StringTableRoot.decode(new byte[]{}, 96), packageName));
         // Both buttons are wired here but then hidden; they only appear once a non-null listener
         // is passed to the matching setter.
         if (positiveButton != null) {
            positiveButton.setOnClickListener(new View.OnClickListener() {

               @Override
               public void onClick(View v) {
                  if (positiveListener != null)
                     positiveListener.onClick(v);
               }
            });
         }
         positiveButton.setVisibility(View.GONE);

         Resources res4 = context.getResources();
         packageName = context.getPackageName();
         negativeButton = findViewById(res4.getIdentifier(StringDecoder.decode(new byte[]{}, 175), StringTableRoot.decode(new byte[]{}, 174),
                 packageName));
         if (negativeButton != null) {
            negativeButton.setOnClickListener(new View.OnClickListener() {

               @Override
               public void onClick(View v) {
                  if (negativeListener != null)
                     negativeListener.onClick(v);
               }
            });
         }
         negativeButton.setVisibility(View.GONE);

         Resources res5 = context.getResources();
         packageName = context.getPackageName();
         titleText = (TextView) findViewById(res5.getIdentifier(StringDecoder.decode(new byte[]{}, 92),
                 StringDecoder.decode(new byte[]{}, 211), packageName));

      }
   }

   /**
    * Static accessors used by the anonymous click handlers to read the dialog's current fields at
    * click time.
    */
   public static View.OnClickListener getPositiveListener(MessageDialog dlg)
   {
      return dlg.positiveListener;
   }

   public static View.OnClickListener getNegativeListener(MessageDialog dlg)
   {
      return dlg.negativeListener;
   }

   public static TextView getMessageText(MessageDialog dlg)
   {
      return dlg.messageText;
   }

   /**
    * A null listener hides the button and a non-null one shows it, so visibility always follows
    * whether a click would do anything.
    */
   public void setPositiveListener(final View.OnClickListener listener) {
      positiveButton.setVisibility((listener==null)?View.GONE:View.VISIBLE);
      this.positiveListener = listener;
   }

   /**
    * Same rule as setPositiveListener for the negative button.
    */
   public void setNegativeListener(final View.OnClickListener listener) {
      negativeButton.setVisibility((listener==null)?View.GONE:View.VISIBLE);
      this.negativeListener = listener;
   }

   /**
    * progress is a fraction, multiplied by 100 and truncated, so 0.456 gives 45. Values of zero or
    * less change nothing and do not hide a label already shown; the icon is made visible together
    * with the text.
    */
   public void setProgress(float progress) {
      if (0 < progress && progressText != null) {
         progressText
                 .setText(StringDecoder.decode(new byte[]{}, 3) + (int) (progress * 100) + StringDecoder.decode(new byte[]{}, 8));
         progressText.setVisibility(View.VISIBLE);
         progressIcon.setVisibility(View.VISIBLE);
      }
   }

   /**
    * An empty title is ignored, so this cannot clear an existing title, and a null msg throws when
    * its length is read; the text changes only where setUp found a title view.
    */
   @Override
   public void setTitle(CharSequence msg) {
      if (msg.length() > 0) {
         if (null != titleText)
            titleText.setText(msg);
      }
   }

}

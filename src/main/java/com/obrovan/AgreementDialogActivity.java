package com.obrovan;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.jh.jgds.mi.R;

import app.runtime.Logger2;
import app.util.NetworkUtils;
import app.config.xml.PromoConfig;
import adsdk.bridge.core.StatsReporter;
import app.remote.config2.AppConfig;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import app.ui.PermissionHelper;
import app.ui.dialog2.SizedDialog;
import host.ui.base.BaseDialogActivity;

public class AgreementDialogActivity extends BaseDialogActivity implements View.OnClickListener
{
	private View rootView;
	private Button closeBtn;
	private Button nagativeBtn;
	private Button positiveBtn;
	private ImageView ageAppropriateTips;
	private Dialog cancelDialog;
	public int flag;
	public int companyIndex;
	private final String TAG = StringDecoder2.decode(new byte[]{

	},76);

	public AgreementDialogActivity()
	{
		rootView = null;
		flag = 0;
		companyIndex = 0;
	}

	private void closeDialog()
	{
		PermissionHelper.getInstance(this).clearPermissionFlag();
		if (PermissionHelper.getInstance(this).callback != null) {
			PermissionHelper.getInstance(this).callback.onDenied();
		}
		this.finish();
	}

	private Dialog createMyDialog(Context mContext, String message, String btnText1, String btnText2, View.OnClickListener onClickListener1, View.OnClickListener onClickListener2, View.OnClickListener onClickListener3) {
		SizedDialog mDialog = new SizedDialog(mContext, 330.0F, -2.0F, R.layout.n7_, R.style.pp0);
		mDialog.setContentView(R.layout.n7_);
		TextView content_message = mDialog.findViewById(R.id.lcm);
		Button btn_left = mDialog.findViewById(R.id.vw8);
		Button btn_right = mDialog.findViewById(R.id.qaw);
		ImageView close = (AppCompatImageView) mDialog.findViewById(R.id.lrw);
		content_message.setMovementMethod(LinkMovementMethod.getInstance());
		content_message.setText(this.createSpannableString(1), TextView.BufferType.SPANNABLE);
		btn_left.setText(btnText1);
		btn_right.setText(btnText2);
		if (onClickListener1 != null) {
			btn_left.setOnClickListener(onClickListener1);
		}
		if (onClickListener2 != null) {
			btn_right.setOnClickListener(onClickListener2);
		}
		if (onClickListener3 != null) {
			close.setOnClickListener(onClickListener3);
		}
		return mDialog;
	}

	private SpannableStringBuilder createSpannableString(final int type) {
		String text = "";
		String storedValue = PromoConfig.getInstance().getStoredValue();
		if (TextUtils.isEmpty(storedValue)) {
			text = this.getResources().getString(R.string.rkd);
		}
		else {
			text = this.getResources().getString(R.string.xd5);
		}
		int start = 7;
		int desStart = 14;
		int tableStart = 21;
		int len = 6;
		int deslen= 6;
		int tablelen= 8;
		if (type == 1) {
			if (TextUtils.isEmpty(storedValue)) {
				text = this.getResources().getString(R.string.w0y);
			}
			else {
				text = this.getResources().getString(R.string.hpv);
			}
			start = 2;
			desStart = 7;
			tableStart = 12;
			len = 4;
			deslen = 4;
			tablelen = 6;
		}
		final SpannableStringBuilder spannable = new SpannableStringBuilder();
		spannable.append(text);
		if (TextUtils.isEmpty(storedValue)) {
			spannable.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder2.decode(new byte[]{

			},186))), start, start + len, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			spannable.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{

			},111))), desStart, desStart + deslen, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		else {
			spannable.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{

			},29))), start, start + len, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			spannable.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{

			},215))), desStart, desStart + deslen, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			spannable.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{

			},72))), tableStart, tableStart + tablelen, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		spannable.setSpan(new ClickableSpan() {
			public void onClick(final View widget) {
				StatsReporter.reportEvent(StringDecoder2.decode(new byte[]{

				},49));
				AppConfig.getInstance2().showThirdPrompt(AgreementDialogActivity.this, AgreementDialogActivity.this.companyIndex);
			}

			public void updateDrawState(final TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(Color.parseColor(StringDecoder2.decode(new byte[]{

				},254)));
				ds.setUnderlineText(false);
			}
		}, start, start + len, 0);
		spannable.setSpan(new ClickableSpan() {
			public void onClick(final View widget) {
				AppConfig.getInstance2().showFirstPrompt(AgreementDialogActivity.this, AgreementDialogActivity.this.companyIndex);
				StatsReporter.reportEvent(StringDecoder.decode(new byte[]{

				},191));
			}

			public void updateDrawState(final TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(Color.parseColor(StringDecoder2.decode(new byte[]{

				},200)));
				ds.setUnderlineText(false);
			}
		}, desStart, desStart + deslen, 0);
		if (!TextUtils.isEmpty(storedValue)) {
			spannable.setSpan(new ClickableSpan() {
				public void onClick(final View widget) {
					AppConfig.getInstance2().showSecondPrompt(AgreementDialogActivity.this, AgreementDialogActivity.this.companyIndex);
					StatsReporter.reportEvent(StringDecoder.decode(new byte[]{

					},204));
				}

				public void updateDrawState(final TextPaint ds) {
					super.updateDrawState(ds);
					ds.setColor(Color.parseColor(StringDecoder.decode(new byte[]{

					},164)));
					ds.setUnderlineText(false);
				}
			}, tableStart, tableStart + tablelen, 0);
		}
		return spannable;
	}

	private int getAgreementFlag() {
		int flag = AppConfig.getInstance2().getStatus();
		if (flag == -1) {
			flag = 6;
		}
		return flag;
	}

	private void showCancelDialog(final int flag) {
		StatsReporter.reportEvent(StringDecoder.decode(new byte[]{

		},102));
		(this.cancelDialog = this.createMyDialog(this, "", this.getString(R.string.lqo), this.getString(R.string.gpa), new View.OnClickListener() {
			public void onClick(final View v) {
				StatsReporter.reportEvent(StringDecoder2.decode(new byte[]{

				},37));
				AgreementDialogActivity.this.cancelDialog.cancel();
				PermissionHelper.getInstance(AgreementDialogActivity.this).markPermissionGranted();
				if (PermissionHelper.getInstance(AgreementDialogActivity.this).callback != null) {
					PermissionHelper.getInstance(AgreementDialogActivity.this).callback.onGranted();
				}
				AgreementDialogActivity.this.finish();
			}
		}, new View.OnClickListener() {
			public void onClick(final View v) {
				StatsReporter.reportEvent(StringDecoder.decode(new byte[]{

				},187));
				if (flag == 3 || flag == 6) {
					AgreementDialogActivity.this.closeDialog();
				}
				else {
					AgreementDialogActivity.this.cancelDialog.cancel();
					AgreementDialogActivity.this.rootView.setVisibility(View.VISIBLE);
				}
			}
		}, new View.OnClickListener() {
			public void onClick(final View v) {
				StatsReporter.reportEvent(StringDecoder.decode(new byte[]{

				},176));
				AgreementDialogActivity.this.cancelDialog.cancel();
				AgreementDialogActivity.this.rootView.setVisibility(View.VISIBLE);
			}
		})).setCancelable(false);
		this.cancelDialog.setCanceledOnTouchOutside(false);
		this.cancelDialog.show();
		this.rootView.setVisibility(View.INVISIBLE);
	}

	public void onClick(final View v) {
		if (v.getTag() != null) {
			final int tag = (int)v.getTag();
			switch (tag) {
				case 1: {
					StatsReporter.reportEvent(StringDecoder.decode(new byte[]{

					},99));
					final int flag = this.getAgreementFlag();
					if (flag == 2 || flag == 3 || flag == 5 || flag == 6) {
						this.showCancelDialog(flag);
						break;
					}
					this.closeDialog();
					break;
				}
				case 2: {
					StatsReporter.reportEvent(StringDecoder.decode(new byte[]{

					},36));
					PermissionHelper.getInstance(this).markPermissionGranted();
					if (PermissionHelper.getInstance(this).callback != null) {
						PermissionHelper.getInstance(this).callback.onGranted();
					}
					this.finish();
					break;
				}
				case 3: {
					StatsReporter.reportEvent(StringDecoder2.decode(new byte[]{

					},174));
					final int flag2 = this.getAgreementFlag();
					if (flag2 == 5 || flag2 == 6) {
						this.showCancelDialog(flag2);
						break;
					}
					this.closeDialog();
					break;
				}
			}
		}
		else if (v.getId() == R.id.qjq) {
			final String actionText = PromoConfig.getInstance().resolveActionText(this, this.flag);
			if (!TextUtils.isEmpty((CharSequence)actionText)) {
				PromoConfig.getInstance().showDetailDialog(this, actionText);
			}
		}
	}

	public void onCreate(final Bundle savedInstanceState) {
		if ((this.getApplicationInfo().targetSdkVersion < 28) || (Build.VERSION.SDK_INT < 26) || (Build.VERSION.SDK_INT >= 28)) {
			this.setRequestedOrientation(PromoConfig.getInstance().fitScreen());
		} else {
			Logger2.logDebug(StringDecoder.decode(new byte[]{

					}, 22), StringDecoder2.decode(new byte[]{

					}, 186));
		}
		PromoConfig.getInstance().setupWindow(this);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.anh);
		this.rootView = this.findViewById(R.id.gj1);
		this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.getWindow().setGravity(Gravity.CENTER);
		final TextView android_title = (TextView)this.findViewById(R.id.q9n);
		final TextView san_android_title = (TextView)this.findViewById(R.id.ssw);
		final TextView rom_android_title = (TextView)this.findViewById(R.id.j8a);
		android_title.setVisibility(View.GONE);
		san_android_title.setVisibility(View.GONE);
		rom_android_title.setVisibility(View.GONE);
		final String[] iconurl = PromoConfig.getInstance().iconUrl();
		if (iconurl != null && iconurl.length > 0) {
			for (int i = 0; i < PromoConfig.getInstance().iconUrl().length; ++i) {
				final String str = PromoConfig.getInstance().iconUrl()[i];
				if (str.contains(StringDecoder2.decode(new byte[]{

				},163))) {
					san_android_title.setVisibility(View.VISIBLE);
					san_android_title.setText((CharSequence)(this.getResources().getString(R.string.kq2) + this.getResources().getString(R.string.kco)));
				}
				if (str.contains(StringDecoder2.decode(new byte[]{

				},19))) {
					android_title.setVisibility(View.VISIBLE);
					android_title.setText((CharSequence)(this.getResources().getString(R.string.akj) + this.getResources().getString(R.string.y0w)));
				}
				if (str.contains(StringDecoder.decode(new byte[]{

				},115))) {
					rom_android_title.setVisibility(View.VISIBLE);
					rom_android_title.setText((CharSequence)(this.getResources().getString(R.string.si3) + this.getResources().getString(R.string.k7o)));
				}
			}
		}
		else {
			san_android_title.setVisibility(View.VISIBLE);
			san_android_title.setText((CharSequence)(this.getResources().getString(R.string.kq2) + this.getResources().getString(R.string.kco)));
		}
		this.companyIndex = this.getIntent().getIntExtra(StringDecoder.decode(new byte[]{

		},61), 0);
		final TextView content_message = (TextView)this.findViewById(R.id.t19);
		content_message.setMovementMethod(LinkMovementMethod.getInstance());
		content_message.setText(this.createSpannableString(0), TextView.BufferType.SPANNABLE);
		(this.closeBtn = (Button)this.findViewById(R.id.t6r)).setTag((Object)1);
		(this.nagativeBtn = (Button)this.findViewById(R.id.ere)).setTag((Object)3);
		(this.positiveBtn = (Button)this.findViewById(R.id.b7i)).setTag((Object)2);
		this.ageAppropriateTips = (ImageView)this.findViewById(R.id.qjq);
		Logger2.logDebug(StringDecoder2.decode(new byte[]{

		},236), StringDecoder.decode(new byte[]{

		},11) + PromoConfig.getInstance().getChannel());
		switch (this.flag = PromoConfig.getInstance().getChannel()) {
			case 1: {
				this.ageAppropriateTips.setVisibility(View.VISIBLE);
				this.ageAppropriateTips.setImageDrawable(this.getResources().getDrawable(R.drawable.lzn));
				break;
			}
			case 2: {
				this.ageAppropriateTips.setVisibility(View.VISIBLE);
				this.ageAppropriateTips.setImageDrawable(this.getResources().getDrawable(R.drawable.up));
				break;
			}
			case 3: {
				this.ageAppropriateTips.setVisibility(View.VISIBLE);
				this.ageAppropriateTips.setImageDrawable(this.getResources().getDrawable(R.drawable.j4m));
				break;
			}
			default: {
				this.ageAppropriateTips.setVisibility(View.GONE);
				break;
			}
		}
		this.closeBtn.setOnClickListener((View.OnClickListener)this);
		this.nagativeBtn.setOnClickListener((View.OnClickListener)this);
		this.positiveBtn.setOnClickListener((View.OnClickListener)this);
		this.ageAppropriateTips.setOnClickListener((View.OnClickListener)this);
		final int flag = this.getAgreementFlag();
		if (flag == 4 || flag == 5 || flag == 6) {
			this.nagativeBtn.setVisibility(View.VISIBLE);
		}
		else {
			this.nagativeBtn.setVisibility(View.GONE);
		}
		NetworkUtils.setImmersiveMode(this);
		StatsReporter.reportEvent(StringDecoder2.decode(new byte[]{

		},22));
	}

	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Swallow the back key so the agreement has to be answered
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public boolean onTouchEvent(final MotionEvent event) {
		return false;
	}
}

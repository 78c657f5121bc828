/*
 * A confirm-style dialog whose message and buttons depend on which constructor built it. onCreate
 * inflates dialog_hint, lets init choose the text and button visibility from flag (or show hintStr
 * when flag is 0), then dims the window behind it. Clicking either button runs the matching
 * listener, if one was set, and then dismisses the dialog. showView can later bring back the
 * cancel button and divider for the cases that hid them.
 */
package com.example.android.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.rallavex.mfw.apps.R;

public class ExitIOSDialog extends Dialog implements View.OnClickListener {
	/**
	 * Kept for the string resource lookups in init.
	 */
	private Context context;
	private Button okBtn, noBtn;
	/**
	 * Both listeners are optional; onClick checks each for null before calling it.
	 */
	private ExitIOSDialogOkListener okListener;
	private ExitIOSDialogNoListener noListener;
	/**
	 * Divider between the two buttons, toggled together with the cancel button.
	 */
	private View viewLine;
	private int flag;// 弹框内容
	private String hintStr;// 提示内容文字
	private boolean isShowNo = false;
	
	/**
	 * flag selects a case in init; values outside 1-8 fall to the default case, which shows
	 * hintStr, left null by this constructor.
	 */
	public ExitIOSDialog(Context context, int flag) {
		super(context, R.style.ExitDialog);
		this.context = context;
		this.flag = flag;
	}

	/**
	 * flag stays 0 here, so init shows hintStr with both buttons.
	 */
	public ExitIOSDialog(Context context, String hintStr) {
		super(context, R.style.ExitDialog);
		this.hintStr = hintStr;
		this.context = context;
	}

	/**
	 * Leaves flag at 0 and hintStr null, so init takes the default case; it also sets isShowNo to
	 * true.
	 */
	public ExitIOSDialog(Context context) {
		super(context, R.style.ExitDialog);
		this.context = context;
		this.isShowNo = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_hint);
		// init must follow setContentView, because findViewById searches the layout that call
		// inflated.
		init();
		// 背景变暗
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Assigning rather than OR-ing leaves FLAG_DIM_BEHIND as the only window flag; dimAmount
		// 0.5 darkens what is behind the dialog by half.
		lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lp.dimAmount = 0.5f;
		getWindow().setAttributes(lp);
	}

	private void init() {
		// Cases 1, 2 and 6 show both buttons with listeners; cases 3, 4, 5, 7 and 8 show only OK
		// and hide the divider; each of these sets a fixed string resource as the message.
		switch (flag) {
		case 1:
			okBtn = (Button) findViewById(R.id.dialog_ok_btn);
			okBtn.setVisibility(View.VISIBLE);
			okBtn.setOnClickListener(this);
			noBtn = (Button) findViewById(R.id.dialog_no_btn);
			noBtn.setVisibility(View.VISIBLE);
			noBtn.setOnClickListener(this);
			viewLine = findViewById(R.id.dialog_view);
			TextView title_tv = (TextView) findViewById(R.id.hint_content_tv);
			title_tv.setText(context.getResources().getString(R.string.outlogin_hint_1));
			break;
		case 2:
			okBtn = (Button) findViewById(R.id.dialog_ok_btn);
			okBtn.setVisibility(View.VISIBLE);
			okBtn.setOnClickListener(this);
			noBtn = (Button) findViewById(R.id.dialog_no_btn);
			noBtn.setVisibility(View.VISIBLE);
			noBtn.setOnClickListener(this);
			viewLine = findViewById(R.id.dialog_view);
			TextView title_tv2 = (TextView) findViewById(R.id.hint_content_tv);
			title_tv2.setText(context.getResources().getString(R.string.outlogin_hint_2));
			break;
		case 3:
			okBtn = (Button) findViewById(R.id.dialog_ok_btn);
			okBtn.setVisibility(View.VISIBLE);
			okBtn.setOnClickListener(this);
			noBtn = (Button) findViewById(R.id.dialog_no_btn);
			// In single-button cases cancel and the divider are hidden until showView.
			noBtn.setVisibility(View.GONE);
			viewLine = findViewById(R.id.dialog_view);
			viewLine.setVisibility(View.GONE);
			TextView title_tv3 = (TextView) findViewById(R.id.hint_content_tv);
			title_tv3.setText(context.getResources().getString(R.string.user_privacy_agreement));
			break;
		case 4:
			okBtn = (Button) findViewById(R.id.dialog_ok_btn);
			okBtn.setVisibility(View.VISIBLE);
			okBtn.setOnClickListener(this);
			noBtn = (Button) findViewById(R.id.dialog_no_btn);
			noBtn.setVisibility(View.GONE);
			viewLine = findViewById(R.id.dialog_view);
			viewLine.setVisibility(View.GONE);
			TextView title_tv4 = (TextView) findViewById(R.id.hint_content_tv);
			title_tv4.setText(context.getResources().getString(R.string.login_401));
			break;
		case 5:
			okBtn = (Button) findViewById(R.id.dialog_ok_btn);
			okBtn.setVisibility(View.VISIBLE);
			okBtn.setOnClickListener(this);
			noBtn = (Button) findViewById(R.id.dialog_no_btn);
			noBtn.setVisibility(View.GONE);
			viewLine = findViewById(R.id.dialog_view);
			viewLine.setVisibility(View.GONE);
			TextView title_tv5 = (TextView) findViewById(R.id.hint_content_tv);
			title_tv5.setText(context.getResources().getString(R.string.error_info_hint));
			break;
		case 6:
			okBtn = (Button) findViewById(R.id.dialog_ok_btn);
			okBtn.setVisibility(View.VISIBLE);
			okBtn.setOnClickListener(this);
			noBtn = (Button) findViewById(R.id.dialog_no_btn);
			noBtn.setVisibility(View.VISIBLE);
			noBtn.setOnClickListener(this);
			viewLine = findViewById(R.id.dialog_view);
			TextView title_tv6 = (TextView) findViewById(R.id.hint_content_tv);
			title_tv6.setText(context.getResources().getString(R.string.outlogin_hint_2));
			break;
		case 7:
			okBtn = (Button) findViewById(R.id.dialog_ok_btn);
			okBtn.setVisibility(View.VISIBLE);
			okBtn.setOnClickListener(this);
			noBtn = (Button) findViewById(R.id.dialog_no_btn);
			noBtn.setVisibility(View.GONE);
			viewLine = findViewById(R.id.dialog_view);
			viewLine.setVisibility(View.GONE);
			TextView title_tv7 = (TextView) findViewById(R.id.hint_content_tv);
			title_tv7.setText(context.getResources().getString(R.string.ios_dialog_7));
			break;
		case 8:
			okBtn = (Button) findViewById(R.id.dialog_ok_btn);
			okBtn.setVisibility(View.VISIBLE);
			okBtn.setOnClickListener(this);
			noBtn = (Button) findViewById(R.id.dialog_no_btn);
			noBtn.setVisibility(View.GONE);
			viewLine = findViewById(R.id.dialog_view);
			viewLine.setVisibility(View.GONE);
			TextView title_tv8 = (TextView) findViewById(R.id.hint_content_tv);
			title_tv8.setText(context.getResources().getString(R.string.ios_dialog_8));
			break;
		// Visibility is left as the layout defines it and the message is hintStr, so the String
		// constructor decides the text.
		default:
			okBtn = (Button) findViewById(R.id.dialog_ok_btn);
			okBtn.setOnClickListener(this);
			noBtn = (Button) findViewById(R.id.dialog_no_btn);
			noBtn.setOnClickListener(this);
			viewLine = findViewById(R.id.dialog_view);
			TextView title_tv0 = (TextView) findViewById(R.id.hint_content_tv);
			title_tv0.setText(hintStr);
			break;
		}
	}

	/**
	 * 显示取消按钮
	 */
	public void showView() {
		// Needs onCreate to have run; otherwise these fields are null and this throws. Gives the
		// buttons the left and right backgrounds used when both show.
		noBtn.setVisibility(View.VISIBLE);
		// Registered again because the single-button cases hide the cancel button without ever
		// setting its listener.
		noBtn.setOnClickListener(this);
		viewLine.setVisibility(View.VISIBLE);
		noBtn.setBackgroundResource(R.drawable.dialog_left_show);
		okBtn.setBackgroundResource(R.drawable.dialog_right_show);
	}

	@Override
	public void onClick(View v) {
		// Only the two button ids are handled; a click from any other view does nothing.
		switch (v.getId()) {
		case R.id.dialog_no_btn: // 点击取消
			// The listener runs before dismiss, so its code executes while the dialog is still
			// showing; with no listener the click only closes the dialog.
			if (noListener != null) {
				noListener.clickNo();
			}
			dismiss();
			break;
		case R.id.dialog_ok_btn: // 点击OK
			if (okListener != null) {
				okListener.clickOk();
			}
			dismiss();
			break;
		}
	}

	/**
	 * Can be set before or after the dialog is shown, since onClick reads the field at click time.
	 */
	public void setNoListener(ExitIOSDialogNoListener noListener) {
		this.noListener = noListener;
	}

	public void setOkListener(ExitIOSDialogOkListener okListener) {
		this.okListener = okListener;
	}

	/**
	 * Callback for the OK button, run just before the dialog dismisses itself.
	 */
	public interface ExitIOSDialogOkListener {
		void clickOk();
	}

	public interface ExitIOSDialogNoListener {
		void clickNo();
	}
}

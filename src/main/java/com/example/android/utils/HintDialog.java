/*
 * Modal hint dialog that shows a message with an OK button and, for some flag values, a cancel
 * button. The constructor only stores the flag and text; onCreate inflates the layout, init wires
 * the buttons for that flag, and the window is dimmed behind it. Either button calls its optional
 * listener first and then dismisses the dialog.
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

/**
 * 会议提示内部窗口
 */
public class HintDialog extends Dialog implements View.OnClickListener{
	
	
	private Button okBtn, noBtn;
	private View viewLine;//按钮之间的横线
    private boolean isShowNo=false;
	private  Context context;
	
	private String hintStr;
	/**1、3、4、6：只有确定按钮的提示框   2、5：有确定和取消的提示框*/
	private int flag;
	
	
	/**
	 * The ExitDialog style is applied here; flag and hintStr are read later, when onCreate runs
	 * init.
	 */
	public HintDialog(Context context,int flag,String hintStr) {
		super(context, R.style.ExitDialog);
		this.context=context;
		this.flag=flag;
		this.hintStr=hintStr;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_hint);
		
		init();
		WindowManager.LayoutParams params = this.getWindow().getAttributes();
		// Assigning flags replaces every window flag with FLAG_DIM_BEHIND alone, which dimAmount
		// 0.5 then half-darkens.
		params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		params.dimAmount = 0.5f;
		getWindow().setAttributes(params);
	}
	
	private void init(){
		// Flags 1, 3, 4 and 6 set up the same way: OK only, with cancel and the divider hidden. A
		// value outside 1 to 6 leaves the layout as inflated, with no text set and no click
		// listeners, so button clicks do nothing.
		switch (flag) {
		case 1:
			okBtn = (Button) this.findViewById(R.id.dialog_ok_btn);
			okBtn.setVisibility(View.VISIBLE);
			okBtn.setOnClickListener(this);
			noBtn = (Button) this.findViewById(R.id.dialog_no_btn);
			noBtn.setVisibility(View.GONE);
			viewLine = this.findViewById(R.id.dialog_view);
			viewLine.setVisibility(View.GONE);
			TextView contentTV=(TextView) this.findViewById(R.id.hint_content_tv);
			contentTV.setText(hintStr);
			break;
		case 2:
			okBtn = (Button) this.findViewById(R.id.dialog_ok_btn);
			okBtn.setVisibility(View.VISIBLE);
			okBtn.setOnClickListener(this);
			noBtn = (Button) this.findViewById(R.id.dialog_no_btn);
			noBtn.setVisibility(View.VISIBLE);
			noBtn.setOnClickListener(this);
			// The divider keeps its layout visibility here, since both buttons are shown.
			viewLine = this.findViewById(R.id.dialog_view);
			((TextView) this.findViewById(R.id.hint_content_tv)).setText(hintStr);
			break;
		case 3:
			okBtn = (Button) this.findViewById(R.id.dialog_ok_btn);
			okBtn.setVisibility(View.VISIBLE);
			okBtn.setOnClickListener(this);
			noBtn = (Button) this.findViewById(R.id.dialog_no_btn);
			noBtn.setVisibility(View.GONE);
			viewLine = this.findViewById(R.id.dialog_view);
			viewLine.setVisibility(View.GONE);
			TextView textView=(TextView) this.findViewById(R.id.hint_content_tv);
			textView.setText(hintStr);
			break;
		case 4:
			okBtn = (Button) this.findViewById(R.id.dialog_ok_btn);
			okBtn.setVisibility(View.VISIBLE);
			okBtn.setOnClickListener(this);
			noBtn = (Button) this.findViewById(R.id.dialog_no_btn);
			noBtn.setVisibility(View.GONE);
			viewLine = this.findViewById(R.id.dialog_view);
			viewLine.setVisibility(View.GONE);
			
			TextView textView1=(TextView) this.findViewById(R.id.hint_content_tv);
			textView1.setText(hintStr);
			break;
		case 5:
			okBtn = (Button) this.findViewById(R.id.dialog_ok_btn);
			okBtn.setVisibility(View.VISIBLE);
			okBtn.setOnClickListener(this);
			// Flag 5 is the only case that relabels the buttons.
			okBtn.setText("前往");
			noBtn = (Button) this.findViewById(R.id.dialog_no_btn);
			noBtn.setVisibility(View.VISIBLE);
			noBtn.setOnClickListener(this);
			noBtn.setText("取消");
			viewLine = this.findViewById(R.id.dialog_view);
			
			TextView textView2=(TextView) this.findViewById(R.id.hint_content_tv);
			textView2.setText(hintStr);
			break;
		case 6:
			okBtn = (Button) this.findViewById(R.id.dialog_ok_btn);
			okBtn.setVisibility(View.VISIBLE);
			okBtn.setOnClickListener(this);
			noBtn = (Button) this.findViewById(R.id.dialog_no_btn);
			noBtn.setVisibility(View.GONE);
			viewLine = this.findViewById(R.id.dialog_view);
			viewLine.setVisibility(View.GONE);
			TextView addMemberTV=(TextView) this.findViewById(R.id.hint_content_tv);
			addMemberTV.setText(hintStr);
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// The listener runs before dismiss, so the dialog is still showing while it runs; with no
		// listener set, the click just dismisses.
		switch (v.getId()) {
		case R.id.dialog_ok_btn:
			if (okListener!=null) {
				okListener.clickOk();
			}
			dismiss();
			break;
		case R.id.dialog_no_btn:
			if (noListener!=null) {
				noListener.clickNo();
			}	
			dismiss();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Read at click time, so it can be set before or after show; left null, OK only closes the
	 * dialog.
	 */
	private HintDialogOkListener okListener;
	public void setOkListener(HintDialogOkListener listener){
		this.okListener=listener;
	}
	
	public interface HintDialogOkListener{
		public void clickOk();
	}
	
	/**
	 * Optional like okListener; only flags 2 and 5 attach the cancel button to onClick.
	 */
	private HintDialogNoListener noListener;
	public void setNoListener(HintDialogNoListener listener){
		this.noListener=listener;
	}
	
	public interface HintDialogNoListener{
		public void clickNo();
	}

}

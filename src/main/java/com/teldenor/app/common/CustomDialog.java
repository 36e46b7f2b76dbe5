/*
 * Builds a translucent, title-less dialog from the custom_dialog layout and exposes chainable
 * setters for title, message, extra views and two buttons. The dialog is shown as soon as it is
 * constructed, and later setters change the visible views in place. The ok and cancel buttons
 * always route clicks through DialogOkClickListener and DialogCancelClickListener, which call the
 * stored positive or negative listener, or dismiss when none is set.
 */
package com.teldenor.app.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldenor.app.fujiabao.R;

public class CustomDialog {

	private TextView titleView;
	private TextView messageView;
	private LinearLayout buttonLayout;
	private LinearLayout contentView;
	private View.OnClickListener okClickListener = new DialogOkClickListener(this);
	private View.OnClickListener cancelClickListener = new DialogCancelClickListener(this);
	DialogInterface.OnClickListener positiveListener;
	DialogInterface.OnClickListener negativeListener;
	Dialog dialog;
	/**
	 * show() is called before the window attributes are changed and the views are looked up
	 * through the window.
	 */
	public CustomDialog(Activity activity){
		dialog = new Dialog(activity, R.style.Translucent_NoTitle);
		dialog.setContentView(R.layout.custom_dialog);
		dialog.show();
		
		Window window = dialog.getWindow();
		Display d = window.getWindowManager().getDefaultDisplay();  
		
		WindowManager.LayoutParams lp = window.getAttributes();  
        // The dialog is half the display width, e.g. 540 pixels on a 1080-pixel-wide screen.
        lp.width = (int)(d.getWidth() * 0.5);
        window.setAttributes(lp);
		

		titleView = (TextView) window.findViewById(R.id.id_custom_dialog_title);
		contentView = (LinearLayout) window.findViewById(R.id.id_custom_content_view);
		messageView = (TextView) window.findViewById(R.id.id_custom_dialog_message);
		buttonLayout = (LinearLayout) window.findViewById(R.id.id_custom_dialog_buttonLayout);
		
		// Listeners are attached once here; setPositiveButton and setNegativeButton only swap the
		// stored callback they forward to.
		View buttonCancel = buttonLayout.findViewById(R.id.id_custom_dialog_button_cancel);
		buttonCancel.setOnClickListener(cancelClickListener);
		View buttonOk = buttonLayout.findViewById(R.id.id_custom_dialog_button_ok);
		buttonOk.setOnClickListener(okClickListener);
		return;
	}
	
	/**
	 * Appends the view to the content area; each call adds another child, and the method returns
	 * this for chaining.
	 */
	public CustomDialog addCustomView(View view){
		contentView.addView(view);
		return this;
	}
	
	public CustomDialog setTitle(String title){
		titleView.setText(title);
		return this;
	}
	
	/**
	 * Besides setting the text, forces the message view visible.
	 */
	public CustomDialog setMessage(String message){
		messageView.setText(message);
		messageView.setVisibility(View.VISIBLE);
		return this;
	}
	
	/**
	 * Once a button is configured, touches outside the dialog no longer cancel it, and the button
	 * bar is shown.
	 */
	public CustomDialog setPositiveButton(String text, DialogInterface.OnClickListener listener){
		dialog.setCanceledOnTouchOutside(false);
		buttonLayout.setVisibility(View.VISIBLE);
		// The label is a separate text view inside the button, so the text is set on it rather
		// than on the clickable view.
		TextView okText = (TextView)buttonLayout.findViewById(R.id.id_custom_dialog_button_ok_text);
		okText.setText(text);
		positiveListener = listener;
		return this;
	}
	
	/**
	 * Same as setPositiveButton but for the cancel button and negativeListener.
	 */
	public CustomDialog setNegativeButton(String text, DialogInterface.OnClickListener listener){
		dialog.setCanceledOnTouchOutside(false);
		buttonLayout.setVisibility(View.VISIBLE);
		TextView cancelText = (TextView)buttonLayout.findViewById(R.id.id_custom_dialog_button_cancel_text);
		cancelText.setText(text);
		negativeListener = listener;
		return this;
	}
	
	public void dismiss(){
		dialog.dismiss();
	}
	
	public void setOnDismissListener(DialogInterface.OnDismissListener listener){
		dialog.setOnDismissListener(listener);
	}
}

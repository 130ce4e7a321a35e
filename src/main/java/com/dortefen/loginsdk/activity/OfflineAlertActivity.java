/*
 * Displays the message from the "offline_msg" extra in a custom dialog hosted by this activity,
 * and ends the activity once the dialog is gone. The "confirm_to_login" extra decides whether the
 * positive button is wired to LoginConfirmClickListener or hidden together with its divider. The
 * negative button and an outside touch both close the dialog, and every dismissal reaches finish
 * through the dismiss listener.
 */
package com.dortefen.loginsdk.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortefen.loginsdk.R;

/**
 * Shows the offline notice as a dialog and closes itself when the dialog goes away.
 */
public class OfflineAlertActivity extends FragmentActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A missing extra gives a null message, and the boolean defaults to false, so then only
		// the negative button is shown.
		String offlineMsg = getIntent().getStringExtra("offline_msg");
		final boolean confirmToLogin = getIntent().getBooleanExtra("confirm_to_login",false);
		final View requestDialogView = LayoutInflater.from(this).inflate(R.layout.loginsdk_request_dialog, null);
		final Dialog alertDialog=new Dialog(this,R.style.RequestDialog);
		
		alertDialog.addContentView(requestDialogView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		alertDialog.setContentView(requestDialogView);
		requestDialogView.findViewById(R.id.title).setVisibility(View.GONE);
		TextView messageText = (TextView) requestDialogView.findViewById(R.id.message);
		messageText.setText(offlineMsg);
		
		if(confirmToLogin){
			requestDialogView.findViewById(R.id.positiveButton).setOnClickListener(
                    new LoginConfirmClickListener(this, alertDialog));
		}else{
			requestDialogView.findViewById(R.id.positiveButton).setVisibility(View.GONE);
			requestDialogView.findViewById(R.id.dialog_btn_divider).setVisibility(View.GONE);
		}
		
		requestDialogView.findViewById(R.id.negativeButton).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
						alertDialog.dismiss();
						finish();
                    }
                });
		
		// Any way the dialog closes, including a touch outside it, reaches this listener, so the
		// activity never stays open behind a closed dialog.
		alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				finish();
			}
		});
		
		alertDialog.setCanceledOnTouchOutside(true);
		alertDialog.show();

	}
}

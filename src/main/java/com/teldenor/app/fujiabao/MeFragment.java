/*
 * Shows the Me tab: onCreateView inflates the layout, fetches the shared account manager and binds
 * one MeClickListener to all five entries, and onResume refreshes the user name text each time the
 * tab returns. The listener calls launchActivity to open the plain screens.
 */
package com.teldenor.app.fujiabao;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldenor.app.common.AccountManager;
import com.teldenor.app.common.Applications;

public class MeFragment extends Fragment {

	/**
	 * Set from the application singleton in onCreateView, so onResume relies on the view having
	 * been created first.
	 */
	private AccountManager userSession;
	private View rootView;

	private View.OnClickListener clickListener = new MeClickListener(this);

	private void bindClickListeners() {
		// Skipped when no view has been inflated yet.
		if (rootView != null) {
			rootView.findViewById(R.id.me_account_entry).setOnClickListener(clickListener);
			rootView.findViewById(R.id.me_mall).setOnClickListener(clickListener);
			rootView.findViewById(R.id.me_device_manager).setOnClickListener(clickListener);
			rootView.findViewById(R.id.me_car_manager).setOnClickListener(clickListener);
			rootView.findViewById(R.id.me_about).setOnClickListener(clickListener);
		}
	}

	/**
	 * Starts the target with a bare explicit intent; the context only serves to build that intent.
	 */
	final void launchActivity(Activity context, Class target) {
		Intent intent = new Intent(context, target);
		startActivity(intent);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.main_tab_3, container, false);

		userSession = Applications.getInstance().getAccountManager();

		bindClickListeners();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();

		// login state 1 means a user is signed in
		if (userSession.getLoginState() != 1) {
			((TextView) rootView.findViewById(R.id.text_me_user_name)).setText(getResources().getString(
					R.string.me_user_unlogin));

		} else {
			((TextView) rootView.findViewById(R.id.text_me_user_name)).setText(userSession.getCurrentUser());
		}
	}
}

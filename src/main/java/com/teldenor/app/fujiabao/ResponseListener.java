/*
 * Unwraps a server reply whose body must be a JSON object with an integer errorCode. Only code 0
 * passes the result object on to the JsonCallback given at construction. Code 1 ends the session
 * and sends the user to login. Any other code opens the login screen and shows the server's
 * errorMessage.
 */
package com.teldenor.app.fujiabao;

import android.widget.Toast;

import com.android.volley.Response;
import com.teldenor.app.common.AccountManager;
import com.teldenor.app.common.Applications;
import com.teldenor.app.common.LoginActivity;
import com.teldenor.util.ToastUtil;

import org.json.JSONObject;

class ResponseListener implements Response.Listener {
    final MainTab0Fragment fragment;
    final JsonCallback callback;

    ResponseListener(MainTab0Fragment owner, JsonCallback jsonCallback) {
        fragment = owner;
        callback = jsonCallback;
    }

    @Override
    public void onResponse(Object response) {
        // The cast expects the request to deliver the body as a String.
        handleResponse((String) response);
    }

    public void handleResponse(String body) {
        try {

            JSONObject response = new JSONObject(body);
            int errorCode = response.getInt("errorCode");

            if (errorCode == 0) {
                // getJSONObject throws when result is missing or not an object, so the callback
                // never receives null from here.
                callback.onResult(response.getJSONObject("result"));
            } else if (errorCode == 1) {// login invalid
                // The session is marked expired and the fragment's activity finished before the
                // login redirect; the toast still uses that activity reference.
                AccountManager userSession = Applications.getInstance().getAccountManager();
                userSession.markLoginExpired();
                fragment.getActivity().finish();
                LoginActivity.redirectToLoginIfNeeded(fragment.getActivity(),
                        MainActivity.class);

                ToastUtil.show(fragment.getActivity(), fragment.getActivity().getString(
                        R.string.hint_longin_is_invalidate), Toast.LENGTH_SHORT);

            } else {
                String msg = response.getString("errorMessage");
                fragment.openPage(fragment.getActivity(), LoginActivity.class);
                ToastUtil.show(fragment.getActivity(), msg, Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            // An unparseable body, a missing errorCode or an exception from the callback is
            // printed and dropped without calling anything else.
            e.printStackTrace();
        }
    }
}

/*
 * Error listener attached to every request from MainTab0Fragment. It sorts the Volley error by
 * subtype and, for a timeout, inspects the message text.
 */
package com.teldenor.app.fujiabao;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

class VolleyErrorListener implements Response.ErrorListener {
    final MainTab0Fragment owner;

    VolleyErrorListener(MainTab0Fragment fragment) {
        owner = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (error instanceof NetworkError)
            ;
        else if (error instanceof ServerError)
            ;
        else if (error instanceof AuthFailureError)
            ;
        else if (error instanceof ParseError)
            ;
        else if (error instanceof NoConnectionError)
            ;
        else if (error instanceof TimeoutError) {
            // Only a timeout's message is read; it is tested for containing neither "hostname" nor
            // "unreachable".
            String message = error.getMessage();

            if ((message != null)
                    && ((message.lastIndexOf("hostname") == -1) && (message.lastIndexOf("unreachable") == -1)))
                ;
        }
    }
}

package com.teldenor.app.fujiabao;

import com.android.volley.AuthFailureError;

class VolleyErrorListener implements com.android.volley.Response.ErrorListener {
    final MainTab0Fragment owner;

    VolleyErrorListener(MainTab0Fragment fragment) {
        owner = fragment;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError _volleyError) {
        if (_volleyError instanceof com.android.volley.NetworkError)
            ;
        else if (_volleyError instanceof com.android.volley.ServerError)
            ;
        else if (_volleyError instanceof AuthFailureError)
            ;
        else if (_volleyError instanceof com.android.volley.ParseError)
            ;
        else if (_volleyError instanceof com.android.volley.NoConnectionError)
            ;
        else if (_volleyError instanceof com.android.volley.TimeoutError) {
            String message = _volleyError.getMessage();

            if ((message != null)
                    && ((message.lastIndexOf("hostname") == -1) && (message.lastIndexOf("unreachable") == -1)))
                ;
        }
    }
}

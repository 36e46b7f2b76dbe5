package com.teldenor.app.fujiabao;

import com.a.a.a_2;

class VolleyErrorListener implements com.a.a.w {
    final MainTab0Fragment owner;

    VolleyErrorListener(MainTab0Fragment fragment) {
        owner = fragment;
    }

    @Override
    public void a(com.a.a.ac _volleyError) {
        if (_volleyError instanceof com.a.a.l)
            ;
        else if (_volleyError instanceof com.a.a.aa)
            ;
        else if (_volleyError instanceof a_2)
            ;
        else if (_volleyError instanceof com.a.a.o)
            ;
        else if (_volleyError instanceof com.a.a.n)
            ;
        else if (_volleyError instanceof com.a.a.ab) {
            String message = _volleyError.getMessage();

            if ((message != null)
                    && ((message.lastIndexOf("hostname") == -1) && (message.lastIndexOf("unreachable") == -1)))
                ;
        }
    }
}

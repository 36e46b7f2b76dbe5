/*
 * Shows the user agreement layout. The return button is the only view given this listener, so any
 * click it receives closes the screen.
 */
package com.teldenor.app.common;

import android.os.Bundle;
import android.view.View;

import com.teldenor.app.fujiabao.R;

/********
 * 用户协议
 */
public class ProtocolTextActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol_text);
        findViewById(R.id.protocol_return).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        finish();
    }
}

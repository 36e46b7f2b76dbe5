/*
 * Dialog that shows a version string in a TextView; tapping the text closes it.
 */
package com.teldenor.app.nightvision;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.TextView;

import com.teldenor.app.fujiabao.R;

public class VersionDialog extends Dialog {
    private TextView versionText;

    public VersionDialog(Context context, int theme) {
        super(context, theme);
    }

    private void findViews() {
        versionText = (TextView) findViewById(R.id.tv_version);
    }

    private void setListeners() {
        versionText.setOnClickListener(new VersionDialogClickListener(this));
    }

    /**
     * Works only after onCreate has run, since versionText is null until then.
     */
    public void setVersion(String version) {
        versionText.setText(version);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.version_dialog);
        // findViews must run after setContentView, and setListeners after findViews, because each
        // depends on the step before it.
        setCanceledOnTouchOutside(true);
        findViews();
        setListeners();
    }

    @SuppressLint("NewApi")
    @Override
    public void show() {
        WindowManager wm = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        // The layout is set after super.show so the width is applied once the window exists. The
        // width is 40% of the display, for example 1280 × 4 / 10 = 512px.
        super.show();
        getWindow().setLayout(size.x * 4 / 10, LayoutParams.WRAP_CONTENT);
    }
}

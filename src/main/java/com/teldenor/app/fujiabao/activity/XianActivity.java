package com.teldenor.app.fujiabao.activity;

import com.teldenor.app.common.BaseActivity;

/**
 * Named only by XianResponseLogger; nothing starts it.
 */
public class XianActivity extends BaseActivity {
}

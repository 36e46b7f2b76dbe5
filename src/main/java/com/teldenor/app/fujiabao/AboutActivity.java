/*
 * Shows the app version and three buttons: return closes the screen, and the two link buttons open
 * NetworkActivity with a page title and URL passed as the PageName and PageUrl extras.
 */
package com.teldenor.app.fujiabao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.common.NetworkActivity;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Must run after setContentView, because findViewById searches the inflated layout; the
	 * version label shows the version name prefixed with V.
	 */
	private void initViews(){
		findViewById(R.id.about_activity_return).setOnClickListener(this);
		findViewById(R.id.about_weibo).setOnClickListener(this);
		findViewById(R.id.about_website).setOnClickListener(this);
		((TextView)findViewById(R.id.about_version)).setText("V"+Applications.getVersionName(this));
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.about_activity_return:
				finish();
				break;
                        // Each link case wraps its body in braces so both cases can declare their
                        // own Intent i and Bundle b inside one switch.
                        case R.id.about_weibo:
                                {
                                    Intent i = new Intent(this,NetworkActivity.class);
                                    Bundle b = new Bundle();
                                    b.putString("PageName", "微博");
                                    b.putString("PageUrl", "http://m.weibo.cn/u/1234567890");
                                    i.putExtras(b);
                                    startActivity(i);
                                }
                                break;
                        case R.id.about_website:
                                {
                                    Intent i = new Intent(this,NetworkActivity.class);
                                    Bundle b = new Bundle();
                                    b.putString("PageName", "官网");
                                    b.putString("PageUrl", "http://www.vendor.example");
                                    i.putExtras(b);
                                    startActivity(i);
                                }
                                break;
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		initViews();
	}
}

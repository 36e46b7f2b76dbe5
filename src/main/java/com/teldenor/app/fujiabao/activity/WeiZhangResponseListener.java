/*
 * Response listener for WeiZhangActivity's requests. It parses the raw string as JSON and switches
 * on errorCode, passing the "result" object to the wrapped JsonCallback only when the code is 0.
 * Other codes set the views for an expired login, missing car info, no car, or a server message.
 */
package com.teldenor.app.fujiabao.activity;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.teldenor.app.common.Applications;
import com.teldenor.app.common.JsonCallback;
import com.teldenor.app.fujiabao.R;
import com.teldenor.util.ToastUtil;

import org.json.JSONObject;

class WeiZhangResponseListener implements Response.Listener {
	
	final JsonCallback callback;
	final WeiZhangActivity activity;
	WeiZhangResponseListener(WeiZhangActivity activity,JsonCallback callback)
	{
		this.activity=activity;
		this.callback=callback;
	}
	@Override
	public void onResponse(Object response) {
		parseResponse((String)response);
	}
	
	public void parseResponse(String response) {
		
		// This runs for every response, including the cars request, so records never outlive a new
		// reply.
		activity.illegalList.clear();
		Log.d("WeiZhangActivity+asdf", "response-->" + response);

		try {
	        JSONObject object=new JSONObject(response);
	        //0:成功 ,1:用户登录失败，登录token过期,
	        activity.errorCode=object.getInt("errorCode");
	        if (activity.errorCode==0) {
	        	activity.carNoAndCityLayout.setVisibility(View.VISIBLE);
	        	// The callback runs before the three visibility calls below, so those calls
	        	// override what it set for weizhangView, noMessageView and noCarInfoView.
	        	callback.onResult(object.getJSONObject("result"));
				activity.weizhangView.setVisibility(View.VISIBLE);
				activity.noMessageView.setVisibility(View.GONE);
				activity.noCarInfoView.setVisibility(View.GONE);
			} else if(activity.errorCode==1){//登录失效
				// Code 1 finishes the screen, marks the stored login as expired and shows the
				// invalid-login hint.
				activity.finish();
				Applications.getInstance().getAccountManager().markLoginExpired();
				ToastUtil.show(activity,activity.getString(R.string.hint_longin_is_invalidate),Toast.LENGTH_SHORT);
			}else if(activity.errorCode==2){//没有车辆信息
			 	activity.noCarInfoView.setVisibility(View.VISIBLE);
				activity.noMessageView.setVisibility(View.GONE);
				activity.carInfoView.setVisibility(View.GONE);
				activity.divider.setVisibility(View.GONE);
				activity.noViolationView.setVisibility(View.GONE);
				activity.weizhangView.setVisibility(View.GONE);
			}else if(activity.errorCode==230){//没有车辆
				activity.noCarView.setVisibility(View.GONE);
				activity.noCarInfoView.setVisibility(View.VISIBLE);
				activity.noMessageView.setVisibility(View.GONE);
				activity.carInfoView.setVisibility(View.GONE);
				activity.divider.setVisibility(View.GONE);
				activity.noViolationView.setVisibility(View.GONE);
				activity.weizhangView.setVisibility(View.GONE);
			}else{
				activity.noCarView.setVisibility(View.GONE);
				activity.noMessageView.setVisibility(View.VISIBLE);
				activity.carInfoView.setVisibility(View.GONE);
				activity.divider.setVisibility(View.GONE);
				activity.noViolationView.setVisibility(View.GONE);
				activity.weizhangView.setVisibility(View.GONE);
				// Any other code shows noMessageView and toasts the server's errorMessage.
				String errorMsg=object.getString("errorMessage");
				ToastUtil.show(activity,errorMsg, Toast.LENGTH_SHORT);
			}
		} catch (Exception e) {
			// Any exception, such as a missing errorCode or errorMessage, ends in a parse-error
			// toast; views already changed stay changed.
			e.printStackTrace();
			ToastUtil.show(activity,"数据解析错误", Toast.LENGTH_SHORT);
		}
	}

	
}

/*
 * Parses the "list" array of a violation-query result into IllegalRecord entries in
 * WeiZhangActivity.illegalList, then calls showIllegalList to render them.
 */
package com.teldenor.app.fujiabao.activity;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.teldenor.app.common.JsonCallback;

class IllegalListCallback implements JsonCallback {
	final WeiZhangActivity activity;
	IllegalListCallback(WeiZhangActivity activity)
	{
		this.activity=activity;
	}
    @Override
    public void onResult(JSONObject value) {
    	// Clearing first keeps records of an earlier query out of the new display.
    	activity.illegalList.clear();
    	
    	try {
			// A missing or non-array "list" throws JSONException, which is caught below, so
			// showIllegalList still runs with an empty list.
			JSONArray list=value.getJSONArray("list");
			if(list==null){
				activity.noViolationView.setVisibility(View.VISIBLE);
				activity.weizhangView.setVisibility(View.GONE);
				activity.noCarInfoView.setVisibility(View.GONE);
				return;
			}else{
				for (int i = 0; i < list.length(); i++) {
					IllegalRecord illegalRecord = new IllegalRecord();
					// A bad item stops the loop but keeps earlier items: if the third item lacks
					// "score", the first two records are still shown.
					JSONObject item=list.getJSONObject(i);
					illegalRecord.time=item.getString("time");
					illegalRecord.address=item.getString("address");
					illegalRecord.content=item.getString("content");
					illegalRecord.legalNum=item.getString("legalnum");
					illegalRecord.score=item.getInt("score");
					illegalRecord.price=item.getInt("price");
					illegalRecord.illegalId=item.getInt("illegalid");
					activity.illegalList.add(illegalRecord);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.showIllegalList();
    }
}

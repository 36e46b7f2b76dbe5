/*
 * Appends rescue contacts parsed from the "rescueInfo" JSON array to JiuYanActivity's list, then
 * asks the activity to refresh.
 */
package com.teldenor.app.fujiabao.activity;

import com.teldenor.app.common.JsonCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RescueInfoCallback implements JsonCallback {
    final JiuYanActivity jiuYanActivity;
    RescueInfoCallback(JiuYanActivity jiuYanActivity){
        this.jiuYanActivity=jiuYanActivity;
    }
    @Override
    public void onResult(JSONObject json) {
        if (json != null) {
            // One try covers the whole loop, so the first bad entry stops parsing; contacts added
            // before it are kept.
            try{
                JSONArray array =json.getJSONArray("rescueInfo");

                    for(int i = 0;i<array.length();i++){
                        RescueContact contact = new RescueContact();
                        JSONObject object = array.getJSONObject(i);

                        contact.name =object.getString("name");
                        contact.phone =object.getString("phone");
                        // The list is not cleared, so new contacts follow any existing ones.
                        jiuYanActivity.rescueInfos.add(contact);

                    }


            }catch (JSONException e){
                e.printStackTrace();
            }
            // refresh runs even when parsing failed, but not when json is null.
            jiuYanActivity.refresh();
        }
    }

}

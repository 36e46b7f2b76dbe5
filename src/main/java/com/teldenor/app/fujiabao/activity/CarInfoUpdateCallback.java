/*
 * Reacts to a car update result by showing a short success toast and then asking the activity's
 * handler to close the screen.
 */
package com.teldenor.app.fujiabao.activity;

import android.widget.Toast;

import com.teldenor.app.common.JsonCallback;
import com.teldenor.util.ToastUtil;

import org.json.JSONObject;

class CarInfoUpdateCallback implements JsonCallback{

    final CarInfoActivity carInfoActivity;
    CarInfoUpdateCallback(CarInfoActivity carInfoActivity){this.carInfoActivity=carInfoActivity;}

    @Override
    public void onResult(JSONObject json) {

        ToastUtil.show(carInfoActivity,"修改汽车成功！",Toast.LENGTH_SHORT);
        // Message 1 makes CarInfoHandler set RESULT_OK and finish the activity.
        carInfoActivity.handler.sendEmptyMessage(1);
    }

}

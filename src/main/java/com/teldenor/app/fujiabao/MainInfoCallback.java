package com.teldenor.app.fujiabao;

import android.widget.ImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the limit, weather and car-wash views from the main-info result, then chains the peccancy
 * request, also when a field is missing or malformed.
 */
class MainInfoCallback implements JsonCallback {
    final MainTab0Fragment owner;

    MainInfoCallback(MainTab0Fragment fragment) {
        owner = fragment;

    }

    @Override
    public void onResult(JSONObject data) {
        if (data != null) {
            try {
                JSONObject driveInfo = data.getJSONObject("driveInfo");

                DeviceInfoBean driveInfoBean = new DeviceInfoBean();
                driveInfoBean.driveScore = driveInfo
                        .getString("driveScore");
                driveInfoBean.isDemo = driveInfo.getString("isDemo");
                driveInfoBean.reward = driveInfo.getString("reward");
                WifiInfoBean limitInfo = new WifiInfoBean();
                JSONObject limitInfoJson = data.getJSONObject("limitInfo");
                limitInfo.numberStr = limitInfoJson.getString("numberStr");
                limitInfo.templateId = limitInfoJson.getString("templateId");
                JSONArray time = limitInfoJson.getJSONArray("periods");
                // An empty periods array puts a placeholder in the second time field and leaves
                // the first field unchanged; a single period leaves the second field empty.
                if (time.length() == 0) {
                    owner.limitTime2Text.setText("暂无限行信息");
                }
                for (int i = 0; i < time.length(); i++) {
                    owner.limitTime1Text.setText(time.get(0) + "");
                    owner.limitTime2Text.setText(time.optString(1));
                }
                owner.limitText.setText(limitInfo.numberStr);

                WeatherInfo weatherInfo = new WeatherInfo();
                JSONObject weatherInfoJson = data.getJSONObject("weatherInfo");
                JSONObject weatherJson = weatherInfoJson.getJSONObject("weather");
                weatherInfo.maxTemp = weatherJson.getString("temperatureMax");
                weatherInfo.minTemp = weatherJson.getString("temperatureMin");
                weatherInfo.weatherPic = weatherJson.getString("weatherPic");
                owner.loadWeatherIcon((ImageView) owner.rootView.findViewById(R.id.tianqi),
                        weatherInfo.weatherPic);
                // The temperature range is split across two views: 28 and 19 give "28°/" and
                // "19°".
                owner.maxTempText.setText(weatherInfo.maxTemp + "°" + "/");
                owner.minTempText.setText(weatherInfo.minTemp + "°");
                JSONObject weatherSuggestion =
                        weatherInfoJson.getJSONObject("suggestion");
                JSONObject carWashJson = weatherSuggestion.getJSONObject("cw");
                weatherInfo.brf = carWashJson.getString("brf");
                weatherInfo.status = carWashJson.getString("status");
                weatherInfo.text = carWashJson.getString("text");
                owner.carWashText.setText(weatherInfo.brf);
                owner.requestPeccancyInfo();
            } catch (JSONException e) {
                e.printStackTrace();
                // A missing or malformed field still leaves the violation summary to load.
                owner.requestPeccancyInfo();
            }
        }
    }
}

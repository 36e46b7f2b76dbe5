/*
 * Reads the peccancyInfo object of a response and shows the new and old violation totals. It picks
 * which car panels are visible from the status value and saves the car fields and city to
 * preferences. Any exception, including a missing field, is printed and ends the method. The views
 * changed so far stay as they are, and nothing is saved.
 */
package com.teldenor.app.fujiabao;

import android.view.View;

import org.json.JSONObject;

class PeccancyInfoCallback implements JsonCallback {
    final MainTab0Fragment owner;

    PeccancyInfoCallback(MainTab0Fragment fragment) {
        owner = fragment;
    }

    @Override
    public void onResult(JSONObject data) {
        if (data != null) {

            try {
                PeccancyInfo peccancyInfo = new PeccancyInfo();
                JSONObject peccancyJson = data.getJSONObject("peccancyInfo");
                // The status is also kept on the fragment, so it reflects the latest response.
                owner.peccancyStatus = peccancyInfo.status = peccancyJson.getString("status");

                // For status "1", the new totals fill the count and fine texts, then the same
                // PeccancyInfo object is reused for the old totals.
                if (owner.peccancyStatus.equals("1")) {
                    JSONObject oldPeccancyInfo = peccancyJson.getJSONObject("old");
                    JSONObject newPeccancyInfo = peccancyJson.getJSONObject("new");
                    peccancyInfo.score = newPeccancyInfo.getString("score");
                    peccancyInfo.cnt = newPeccancyInfo.getString("cnt");
                    peccancyInfo.fine = newPeccancyInfo.getString("fine");
                    peccancyInfo.carNo = peccancyJson.getString("carNo");
                    owner.peccancyCountText.setText("" + peccancyInfo.cnt);
                    owner.peccancyFineText.setText("扣" + peccancyInfo.score + "分," + "罚款"
                            + peccancyInfo.fine + "元");

                    // These overwrite the new totals, so from here on the fields hold the old
                    // values.
                    peccancyInfo.score = oldPeccancyInfo.getString("score");
                    peccancyInfo.cnt = oldPeccancyInfo.getString("cnt");
                    peccancyInfo.fine = oldPeccancyInfo.getString("fine");
                    owner.paizhaoView.setOnClickListener(new PeccancyClickListener(this));
                    owner.weizhangText.setText("" + peccancyInfo.cnt);

                    // An old count of "0" shows the plain info text. Any other count shows the old
                    // text; for example, score 6 and fine 200 give 扣6分,罚款200元.
                    if (peccancyInfo.cnt.equals("0")) {
                        owner.weizXinxiText.setVisibility(View.VISIBLE);
                        owner.oldWeizXinxiText.setVisibility(View.GONE);
                    }
                    else {
                        owner.weizXinxiText.setVisibility(View.GONE);
                        owner.oldWeizXinxiText.setVisibility(View.VISIBLE);
                        owner.oldWeizXinxiText.setText("扣" + peccancyInfo.score + "分," + "罚款"
                                + peccancyInfo.fine + "元");
                    }
                }

                // Status "1" shows the car panel with the plate, "0" shows the no-car panel, and
                // "2" shows the plate with the server message. Any other value changes no
                // visibility.
                if (owner.peccancyStatus.equals("1")) {
                    owner.youchexxView.setVisibility(View.VISIBLE);
                    owner.carNoText.setVisibility(View.VISIBLE);
                    peccancyInfo.carNo = peccancyJson.getString("carNo");
                    owner.carNoText.setText(peccancyInfo.carNo);
                    owner.wuchexxView.setVisibility(View.GONE);

                    owner.msgText.setVisibility(View.GONE);
                }

                else if (owner.peccancyStatus.equals("0")) {
                    owner.youchexxView.setVisibility(View.GONE);
                    owner.wuchexxView.setVisibility(View.VISIBLE);
                    owner.carNoText.setVisibility(View.GONE);

                    owner.msgText.setVisibility(View.GONE);
                }

                else if (owner.peccancyStatus.equals("2")) {
                    owner.carNoText.setVisibility(View.VISIBLE);
                    owner.youchexxView.setVisibility(View.GONE);
                    owner.wuchexxView.setVisibility(View.GONE);
                    owner.msgText.setVisibility(View.VISIBLE);
                    peccancyInfo.carNo = peccancyJson.getString("carNo");
                    owner.carNoText.setText(peccancyInfo.carNo);
                    peccancyInfo.msg = peccancyJson.getString("msg");
                    owner.msgText.setText(peccancyInfo.msg);
                }

                // Saved for every status that parsed without error. msg is set only for status
                // "2", and carId is never assigned in this method, so otherwise both keep
                // PeccancyInfo's initial values.
                owner.carPrefsEditor.putString("msg", peccancyInfo.msg);
                owner.carPrefsEditor.putString("carId", peccancyInfo.carId);
                owner.carPrefsEditor.putString("carNo", peccancyInfo.carNo);
                owner.carPrefsEditor.putString("city", owner.city);
                owner.carPrefsEditor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

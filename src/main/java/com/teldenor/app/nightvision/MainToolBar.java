/*
 * A tool bar that switches between a common-item panel and a more-item panel, sends clicks from
 * all its buttons to one shared click listener, and redraws feature icons when setFunctionMode
 * receives a mode code. onFinishInflate caches both panels and wires the listeners, so it must run
 * before showCommonItems or setFunctionMode. Which buttons get listeners depends on the
 * orientation at inflate time. modeStates is package-private and records the last day/night and
 * video choices.
 */
package com.teldenor.app.nightvision;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldenor.app.fujiabao.R;

import java.util.ArrayList;

public class MainToolBar extends LinearLayout {
    /**
     * Built with this tool bar; the same instance is attached to every clickable button in
     * onFinishInflate.
     */
    private View.OnClickListener clickListener = new MainToolBarClickListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new PopMenuItemClickListener(this);
    ArrayList<MenuItemData> items;
    View commonItem;
    View moreItem;
    /**
     * Both entries start at 0 by Java default. Index 0 becomes 1 after mode 2 and 0 after mode 3;
     * index 1 becomes 1 after mode 4 and 0 after mode 5.
     */
    int[] modeStates = new int[2];
    ActionListener messageListener;

    public MainToolBar(Context context) {
        super(context);
    }

    public MainToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * Throws NullPointerException if called before onFinishInflate has set both panels. GONE
     * rather than INVISIBLE means the hidden panel takes no layout space.
     */
    public void showCommonItems() {
        commonItem.setVisibility(View.VISIBLE);
        moreItem.setVisibility(View.GONE);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        commonItem = this.findViewById(R.id.tool_bar_common_item);
        moreItem = this.findViewById(R.id.tool_bar_more_item);

        this.findViewById(R.id.vision_camera_button).setOnClickListener(clickListener);
        this.findViewById(R.id.vision_video_button).setOnClickListener(clickListener);
        this.findViewById(R.id.vision_more_button).setOnClickListener(clickListener);
        this.findViewById(R.id.vision_close_item).setOnClickListener(clickListener);
        this.findViewById(R.id.vision_feature_glare).setOnClickListener(clickListener);
        this.findViewById(R.id.vision_feature_fog).setOnClickListener(clickListener);
        this.findViewById(R.id.vision_feature_warning).setOnClickListener(clickListener);
        this.findViewById(R.id.vision_feature_day).setOnClickListener(clickListener);
        // Each branch looks up ids that the other branch wires, so the layout used in either
        // orientation must contain all four views or a NullPointerException follows. In landscape
        // the shrink, playback and connect buttons get listeners and the spread button is hidden;
        // portrait does the reverse.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.findViewById(R.id.small_spread_vision).setVisibility(GONE);
            this.findViewById(R.id.big_shrink_vision).setOnClickListener(clickListener);
            this.findViewById(R.id.big_vision_playback_button).setOnClickListener(clickListener);
            this.findViewById(R.id.vision_connect_other).setOnClickListener(clickListener);
        } else {
            this.findViewById(R.id.big_shrink_vision).setVisibility(GONE);
            this.findViewById(R.id.big_vision_playback_button).setVisibility(GONE);
            this.findViewById(R.id.vision_connect_other).setVisibility(GONE);
            this.findViewById(R.id.small_spread_vision).setOnClickListener(clickListener);
        }
    }

    /**
     * Each code changes only its own image, and for 201 to 206 also its label color: "#157dfb" for
     * on, white for off. Glare, fog and warning are therefore independent, while day/night share
     * one image and 4/5 share the video image, with the latest call winning. Codes outside the
     * listed cases are ignored. For example, setFunctionMode(3) shows the night icon and stores 0
     * in modeStates[0].
     */
    public void setFunctionMode(int mode) {
        switch (mode) {
            case 201://开启防眩目
                ((ImageView) findViewById(R.id.img_vision_feature_glare)).setImageResource(R.drawable.vision_feature_glare_on);
                ((TextView) findViewById(R.id.text_vision_feature_glare)).setTextColor(Color.parseColor("#157dfb"));
                break;
            case 202://关闭防眩目
                ((ImageView) findViewById(R.id.img_vision_feature_glare)).setImageResource(R.drawable.vision_feature_glare_off);
                ((TextView) findViewById(R.id.text_vision_feature_glare)).setTextColor(Color.parseColor("#ffffff"));
                break;
            case 203://开启抗雾
                ((ImageView) findViewById(R.id.img_vision_feature_fog)).setImageResource(R.drawable.vision_feature_fog_on);
                ((TextView) findViewById(R.id.text_vision_feature_fog)).setTextColor(Color.parseColor("#157dfb"));
                break;
            case 204://关闭抗雾
                ((ImageView) findViewById(R.id.img_vision_feature_fog)).setImageResource(R.drawable.vision_feature_fog_off);
                ((TextView) findViewById(R.id.text_vision_feature_fog)).setTextColor(Color.parseColor("#ffffff"));
                break;
            case 205://开启警告
                ((ImageView) findViewById(R.id.img_vision_feature_warning)).setImageResource(R.drawable.vision_feature_warning_on);
                ((TextView) findViewById(R.id.text_vision_feature_warning)).setTextColor(Color.parseColor("#157dfb"));
                break;
            case 206://关闭警告
                ((ImageView) findViewById(R.id.img_vision_feature_warning)).setImageResource(R.drawable.vision_feature_warning_off);
                ((TextView) findViewById(R.id.text_vision_feature_warning)).setTextColor(Color.parseColor("#ffffff"));
                break;
            case 2://日间模式
                ((ImageView) findViewById(R.id.img_vision_feature_day)).setImageResource(R.drawable.vision_feature_day_on);
                modeStates[0] = 1;
                break;
            case 3://夜间模式
                ((ImageView) findViewById(R.id.img_vision_feature_day)).setImageResource(R.drawable.vision_feature_night_on);
                modeStates[0] = 0;
                break;
            // Codes 4 and 5 swap only the video button image and record the choice in
            // modeStates[1]; unlike the feature toggles, they leave any label untouched.
            case 4:
                ((ImageView) findViewById(R.id.img_vision_video_button)).setImageResource(R.drawable.vision_video_button_dj);
                modeStates[1] = 1;
                break;
            case 5:
                ((ImageView) findViewById(R.id.img_vision_video_button)).setImageResource(R.drawable.vision_video_button);
                modeStates[1] = 0;
                break;
        }
    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    public void setOnMessageListener(ActionListener l) {
        this.messageListener = l;
    }
}

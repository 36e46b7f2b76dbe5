/*
 * Hosts four tab fragments in one container. onCreate adds them all hidden in one transaction, and
 * showTab hides the current tab and shows the chosen one, so each fragment keeps its state.
 * TAB_BUTTONS[i] selects tabs[i], so both arrays must stay in the same order.
 */
package com.teldenor.app.fujiabao;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

/********
 * 主界面：首页、夜视、服务、我的四个标签页，切换时隐藏/显示，不重建
 */
public class MainActivity extends Activity implements View.OnClickListener {

    private static final int[] TAB_BUTTONS = {R.id.main_tab_button_0, R.id.main_tab_button_1,
            R.id.main_tab_button_2, R.id.main_tab_button_3};

    /**
     * 各标签页的 Fragment
     */
    private Fragment[] tabs = {new MainTab0Fragment(), new NightVisionFragment(),
            new HomeServiceFragment(), new MeFragment()};

    /**
     * It is -1 before the first showTab, so that first call hides nothing.
     */
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        for (Fragment tab : tabs) {
            transaction.add(R.id.main_content, tab).hide(tab);
        }
        transaction.commit();

        for (int id : TAB_BUTTONS) {
            findViewById(id).setOnClickListener(this);
        }
        showTab(0);
    }

    /**
     * 隐藏当前标签页，显示 index 页
     */
    void showTab(int index) {
        // Clicking the tab already shown does nothing.
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (currentTab >= 0) {
            transaction.hide(tabs[currentTab]);
        }
        transaction.show(tabs[index]);
        transaction.commit();
        // Exactly one button ends up selected; showTab(2) from 0 hides tabs[0], shows tabs[2] and
        // selects only button 2.
        for (int i = 0; i < TAB_BUTTONS.length; i++) {
            findViewById(TAB_BUTTONS[i]).setSelected(i == index);
        }
        currentTab = index;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_BUTTONS.length; i++) {
            if (TAB_BUTTONS[i] == v.getId()) {
                showTab(i);
            }
        }
    }
}

/*
 * Builds the home services tab: a three-image banner with page dots and a set of entries that open
 * other activities. onCreateView inflates the layout and wires the banner before the entries;
 * onStart starts a single-thread scheduler that every three seconds runs BannerAutoScrollTask,
 * which bumps bannerIndex and messages bannerHandler to move the pager, and onStop shuts it down.
 * The banner fields are package-visible because the adapter, page listener, handler and task read
 * them directly.
 */
package com.teldenor.app.fujiabao;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.teldenor.app.fujiabao.activity.BaiKeActivity;
import com.teldenor.app.fujiabao.activity.BaoYangActivity;
import com.teldenor.app.fujiabao.activity.JiuYanActivity;
import com.teldenor.app.fujiabao.activity.WeiZhangActivity;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class HomeServiceFragment extends Fragment implements View.OnClickListener {
	private View rootView;

	private LinearLayout maintenanceEntry;
	private LinearLayout violationEntry;
	private LinearLayout insuranceEntry;
	private LinearLayout rescueEntry;
	private LinearLayout encyclopediaEntry;
	private LinearLayout waitingEntry;

	ViewPager bannerPager;
	/**
	 * Drawable ids for the banner; its length sets the page count and the wrap-around point of the
	 * auto scroll.
	 */
	Integer[] bannerImages;
	/**
	 * One ImageView per banner image in the same index order, handed to the pager by BannerAdapter
	 * instead of being created per page.
	 */
	ArrayList<View> bannerViews;
	/**
	 * Dot views matched to banner pages by index; the page listener indexes it with page
	 * positions, so it needs one dot per image.
	 */
	ArrayList<View> dotViews;

	private ScheduledExecutorService scheduler;
	/**
	 * Written by the scroll task and the page listener, read by bannerHandler when it moves the
	 * pager.
	 */
	int bannerIndex = 0;
	Handler bannerHandler = new BannerHandler(this);

	private void initEntries() {
		maintenanceEntry = (LinearLayout) this.rootView.findViewById(R.id.qcbaoyang_img);
		maintenanceEntry.setOnClickListener(this);

		violationEntry = (LinearLayout) this.rootView.findViewById(R.id.wz_chaxun_img);
		violationEntry.setOnClickListener(this);

		// insuranceEntry and waitingEntry are looked up but get no click listener, so taps on them
		// reach no code here.
		insuranceEntry = (LinearLayout) this.rootView.findViewById(R.id.baoxian_img);

		rescueEntry = (LinearLayout) this.rootView.findViewById(R.id.jiuyuan_img);
		rescueEntry.setOnClickListener(this);

		encyclopediaEntry = (LinearLayout) this.rootView.findViewById(R.id.baike_img);
		encyclopediaEntry.setOnClickListener(this);

		waitingEntry = (LinearLayout) this.rootView.findViewById(R.id.qidai_img);
	}

	private void initBanner() {
		bannerImages = new Integer[] { R.drawable.b1, R.drawable.b2, R.drawable.b3 };

		bannerViews = new ArrayList();
		for (int i = 0; i < bannerImages.length; i++) {
			ImageView imageView = new ImageView(this.getActivity());
			imageView.setBackgroundResource(bannerImages[i]);
			bannerViews.add(imageView);
		}

		dotViews = new ArrayList();
		// Exactly three dots are fetched, so adding banner images also needs matching dot views in
		// the layout.
		dotViews.add(this.rootView.findViewById(R.id.dop_0));
		dotViews.add(this.rootView.findViewById(R.id.dop_1));
		dotViews.add(this.rootView.findViewById(R.id.dop_2));

		bannerPager = (ViewPager) this.rootView.findViewById(R.id.guanjia_viewPager);
		BannerAdapter bannerAdapter = new BannerAdapter(this);
		bannerPager.setAdapter(bannerAdapter);

		// Swipes update bannerIndex through this listener, so the next auto scroll continues from
		// the page the user chose.
		bannerPager.setOnPageChangeListener(new BannerPageChangeListener(this));
	}

	@Override
	public void onClick(View v) {
		// Only the four entries given this fragment as listener reach here; each opens its
		// activity with an explicit class intent.
		switch (v.getId()) {
			case R.id.jiuyuan_img:
				Intent intent1 = new Intent();
				intent1.setClass(getActivity(), JiuYanActivity.class);
				startActivity(intent1);
				break;
			case R.id.qcbaoyang_img:
				Intent intent = new Intent();
				intent.setClass(getActivity(), BaoYangActivity.class);
				startActivity(intent);
				break;
			case R.id.wz_chaxun_img:
				Intent intent2 = new Intent();
				intent2.setClass(getActivity(), WeiZhangActivity.class);
				startActivity(intent2);
				break;
			case R.id.baike_img:
				Intent intent3 = new Intent();
				intent3.setClass(getActivity(), BaiKeActivity.class);
				startActivity(intent3);
				break;
			default:
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.rootView = inflater.inflate(R.layout.main_tab_2, container, false);
		// initBanner runs after rootView is set, since it looks up the pager and dots in it.
		initBanner();
		initEntries();
		return this.rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		// A new scheduler is made on each start because a shut-down executor refuses new tasks.
		scheduler = Executors.newSingleThreadScheduledExecutor();
		// First run after 3 seconds, then every 3 seconds; the task runs on the scheduler thread
		// and leaves the pager change to bannerHandler.
		scheduler.scheduleAtFixedRate(new BannerAutoScrollTask(this), 3, 3, TimeUnit.SECONDS);
	}

	@Override
	public void onStop() {
		super.onStop();
		// shutdown stops further runs but does not interrupt a run already in progress.
		scheduler.shutdown();
	}
}

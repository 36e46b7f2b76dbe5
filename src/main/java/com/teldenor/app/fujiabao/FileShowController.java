/*
 * Runs the file grid screen's browse and edit modes. bindViews must be called first to find the
 * views and attach listeners; bindAdapter then supplies the adapter and the item list, which
 * updateEmptyState and setEditMode read, so neither can run before it. Outside edit mode a tap
 * opens a file through pathListener; in edit mode taps fill selectedItems, whose size enables the
 * delete button, and a confirmed delete removes the chosen files. The items list is the one passed
 * to bindAdapter, and selectedItems is kept in step with each item's locked flag.
 */
package com.teldenor.app.fujiabao;

import android.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldenor.app.cache.CacheFile;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件浏览列表控制器
 */
class FileShowController {
	final FileShowActivity activity;
	/**
	 * True between setEditMode(true) and setEditMode(false); decides what a grid tap and a back
	 * press do.
	 */
	boolean editMode;

	private View editBar;
	private View deleteBar;

	private GridView gridView;
	private TextView deleteButton;
	private View emptyView;
	private SelectableAdapter adapter;

	private View.OnClickListener clickListener;

	FilePathListener pathListener;

	List<CacheFile> items;
	/**
	 * Files picked for deletion in edit mode; each has its locked flag set while it is in here.
	 */
	List<CacheFile> selectedItems;

	FileShowController(FileShowActivity activity) {
		this.activity = activity;
		selectedItems = new ArrayList();
		clickListener = new FileShowToolbarClickListener(this);
	}

	public void bindViews() {
		editBar = activity.findViewById(R.id.file_show_edit_bar);
		deleteBar = activity.findViewById(R.id.file_delete_bar);
		deleteButton = (TextView) activity.findViewById(R.id.file_show_edit_delete_button);
		deleteButton.setOnClickListener(clickListener);

		activity.findViewById(R.id.file_show_select_cancle_button).setOnClickListener(clickListener);
		activity.findViewById(R.id.file_show_select_all_button).setOnClickListener(clickListener);

		activity.findViewById(R.id.file_show_select_button).setOnClickListener(clickListener);

		emptyView = activity.findViewById(R.id.non_item_view);

		gridView = (GridView) activity.findViewById(R.id.file_gd);
		gridView.setOnItemClickListener(new FileItemClickListener(this));
		gridView.setOnItemLongClickListener(new FileItemLongClickListener(this));
	}

	/**
	 * A type of 0 gives the empty view the photo placeholder image and text; any other value gives
	 * the video ones.
	 */
	public void bindAdapter(SelectableAdapter adapter, List items, int type) {
		this.adapter = adapter;
		this.items = items;
		gridView.setAdapter(adapter);

		if (type == 0) {
			((ImageView) activity.findViewById(R.id.img_item_is_non)).setImageResource(R.drawable.non_photo);
			((TextView) activity.findViewById(R.id.text_item_is_non)).setText("\u6682\u65e0\u7167\u7247");
		} else {
			((ImageView) activity.findViewById(R.id.img_item_is_non)).setImageResource(R.drawable.non_play);
			((TextView) activity.findViewById(R.id.text_item_is_non)).setText("\u6682\u65e0\u89c6\u9891");
		}
		updateEmptyState();
	}

	public void setPathListener(FilePathListener pathListener) {
		this.pathListener = pathListener;
	}

	/**
	 * Returns true only when the caller should carry on with normal back handling; in edit mode a
	 * back press just leaves edit mode.
	 */
	public boolean handleBackPressed() {
		if (editMode) {
			setEditMode(false);
			return false;
		} else {
			return true;
		}
	}

	void setEditMode(boolean enabled) {
		if (enabled) {
			editMode = true;
			adapter.setSelectionMode(true);
			deleteBar.setVisibility(View.VISIBLE);
			editBar.setVisibility(View.VISIBLE);
			// Entered again by a long press while selecting, so the old selection's flags go too.
			for (CacheFile item : selectedItems) {
				item.setLocked(false);
			}
			selectedItems.clear();

		} else {
			editMode = false;
			adapter.setSelectionMode(false);
			deleteBar.setVisibility(View.GONE);
			editBar.setVisibility(View.GONE);
			selectedItems.clear();

		}
		updateDeleteButton();
	}

	/**
	 * Delete is enabled and blue only while at least one file is selected, otherwise disabled and
	 * grey.
	 */
	final void updateDeleteButton() {
		if (selectedItems.size() > 0) {
			deleteButton.setEnabled(true);
			deleteButton.setTextColor(activity.getResources().getColor(R.color.host_blue_color));
		} else {
			deleteButton.setEnabled(false);
			deleteButton.setTextColor(activity.getResources().getColor(R.color.text_gray));
		}
	}

	final void showDeleteConfirm() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("\u786e\u5b9a\u8981\u5220\u9664\u9009\u62e9\u7684\u6587\u4ef6\u5417\uff1f");
		builder.setTitle("\u8b66\u544a");

		builder.setPositiveButton(R.string.str_playback_confirm, new DeleteConfirmListener(this));
		builder.setNegativeButton(R.string.str_playback_cancel, new CancelDialogListener(this));
		builder.create().show();
	}

	/**
	 * Refreshes the grid, then with an empty list shows the placeholder and hides the select
	 * button (INVISIBLE keeps its space in the layout); otherwise the reverse.
	 */
	final void updateEmptyState() {
		adapter.notifyDataSetChanged();

		if (items.isEmpty()) {
			emptyView.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);
			activity.findViewById(R.id.file_show_select_button).setVisibility(View.INVISIBLE);
		} else if (!items.isEmpty()) {
			gridView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			activity.findViewById(R.id.file_show_select_button).setVisibility(View.VISIBLE);
		}
	}
}

/*
 * Grid adapter for cached image files. Each cell shows a bitmap from ImageCache, a name taken from
 * the file name, and either a play icon or, in selection mode, a check icon. MeasureListener
 * writes the image's measured size into measuredSize, which later loads pass to ImageCache.
 */
package com.teldenor.app.fujiabao;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldenor.app.cache.CacheFile;

import java.io.File;
import java.util.List;

public class ImageGridAdapter extends SelectableAdapter {

	protected LayoutInflater inflater;
	/**
	 * Stays (0, 0) until the first cell image reports its size. All cells share it.
	 */
	Point measuredSize = new Point(0, 0);

	public ImageGridAdapter(Context context, List items) {
		super(items);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CacheFile cacheFile = (CacheFile) items.get(position);
		String videoPath = cacheFile.path;
		File file = new File(videoPath);
		String tmpStr = file.getName();
		// Removes every ".jpg" in the name, so "clip01.jpg" shows as "clip01".
		final String name = tmpStr.replace(".jpg", "");

		VideoItemHolder vh = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_gridview_videos, null);

			vh = new VideoItemHolder();
			vh.image = (MyImageView) convertView
					.findViewById(R.id.iv_Videos_Item);
			vh.nameText = (TextView) convertView
					.findViewById(R.id.tv_Videos_Name_Item);
			vh.checkIcon = (ImageView) convertView
					.findViewById(R.id.iv_delect_select_icon);
			vh.playIcon = (ImageView) convertView
					.findViewById(R.id.iv_Videos_Playback_Item);
			vh.image.setOnMeasureListener(new MeasureListener(this));
			convertView.setTag(vh);
		} else {
			vh = (VideoItemHolder) convertView.getTag();
			// A recycled cell is reset to the placeholder and an empty name so it does not show
			// the previous file while loading.
			vh.image.setImageResource(R.drawable.friends_sends_pictures_no);
			vh.nameText.setText("");
		}

		// selectionMode comes from SelectableAdapter and decides which of the two icons is
		// visible.
		if (selectionMode) {
			vh.checkIcon.setVisibility(View.VISIBLE);
			vh.playIcon.setVisibility(View.GONE);

			// In selection mode a locked file shows the selected icon, and any other file shows
			// the unselected one.
			if (cacheFile.isLocked()) {
				vh.checkIcon.setImageResource(R.drawable.item_selected);
			} else {
				vh.checkIcon.setImageResource(R.drawable.item_selected_not);
			}
		} else {
			vh.playIcon.setVisibility(View.VISIBLE);
			vh.checkIcon.setVisibility(View.GONE);
		}

		// A non-null result is shown right away. On null the placeholder stays, and
		// ImageLoadCallback fills in the image and name when a bitmap arrives, unless the cell
		// has been reused for another file by then (the image's tag names the file shown).
		vh.image.setTag(videoPath);
		Bitmap bitmap = ImageCache.getInstance().loadBitmap(videoPath,
				measuredSize, new ImageLoadCallback(this, vh, name));

		if (bitmap != null) {
			vh.image.setImageBitmap(bitmap);
			vh.nameText.setText(name);
		} else {
			vh.image.setImageResource(R.drawable.friends_sends_pictures_no);
			vh.nameText.setText("");
		}

		return convertView;
	}
}

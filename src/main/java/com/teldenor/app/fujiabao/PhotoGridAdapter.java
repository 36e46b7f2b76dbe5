package com.teldenor.app.fujiabao;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldenor.app.cache.CacheFile;

import java.io.File;
import java.util.List;

public class PhotoGridAdapter extends SelectableAdapter {

	/**
	 * The requested size of a photo thumbnail. It is updated when the image
	 * view of an item is measured.
	 */
	Point measuredSize = new Point(0, 0);

	protected LayoutInflater inflater;

	public PhotoGridAdapter(Context context, List items) {

		super(items);

		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CacheFile item = (CacheFile) items.get(position);
		String path = item.path;
		// Removes every ".jpg" in the name, e.g. "IMG_1.jpg" gives "IMG_1".
		String title = new File(path).getName().replace(".jpg", "");
		ViewHolder holder = null;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_gridview_photos, null);

			holder = new ViewHolder();
			holder.image = (MyImageView) convertView
					.findViewById(R.id.child_image);
			holder.title = (TextView) convertView.findViewById(R.id.child_tv);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.photo_checkbox);
			holder.selectIcon = (ImageView) convertView
					.findViewById(R.id.iv_delect_photo_select_icon);

			// Attached only when the row is created. Every measure overwrites the adapter-wide
			// measuredSize, so the last measured view sets the size for later loads.
			holder.image.setOnMeasureListener(new PhotoSizeListener(this));

			convertView.setTag(holder);
		} 
		else {
			holder = (ViewHolder) convertView.getTag();
			
			// A recycled row shows the placeholder first, so the previous item's picture is not
			// left on screen.
			holder.image.setImageResource(R.drawable.friends_sends_pictures_no);
			holder.title.setText("");
		}

		/*
		 * Display the selection icon if in selection mode. Otherwise hide it.
		 */
		if (selectionMode) {
			holder.selectIcon.setVisibility(View.VISIBLE);
			// Locked items show the selected icon.
			if(item.isLocked()){
				holder.selectIcon.setImageResource(R.drawable.item_selected);
			}else{
				holder.selectIcon.setImageResource(R.drawable.item_selected_not);
			}
		} else {
			holder.selectIcon.setVisibility(View.GONE);
		}

		/*
		 * Pass the 'holder' to the thumbnail callback so that it can update
		 * the views once the bitmap is loaded.
		 */
		BitmapCallback callback = new ThumbnailCallback(this, holder, title);
		// The image's tag names the file the row shows, so a late load for a reused row is dropped.
		holder.image.setTag(path);
		// The same measuredSize object reaches the worker, which reads it only when decoding
		// starts. A measure made in between changes the size used.
		Bitmap bitmap = ImageCache.getInstance().loadBitmap(path, measuredSize,
																						callback);

		// A cached bitmap is shown at once; otherwise the callback fills the row in later.
		if (bitmap != null) {
			holder.image.setImageBitmap(bitmap);
			holder.title.setText(title);
		} 
		else {
			holder.image.setImageResource(R.drawable.friends_sends_pictures_no);
			holder.title.setText("");
		}

		return convertView;
	}
}

/*
 * Feeds a sectioned list of car types: letter header rows, which take no clicks, and car rows with
 * a name and a logo loaded at a fixed size. Each row's view type picks its layout and holder, and
 * the row at the activity's selectedPosition is highlighted.
 */
package com.teldenor.app.fujiabao;

import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldenor.app.common.ImageLoaderHelper;

import java.util.ArrayList;

class CarTypeAdapter extends BaseAdapter {
	final SelectCarTypeActivity activity;
	
	/**
	 * Holds the same list the caller passed in, so the caller's later changes show after
	 * notifyDataSetChanged.
	 */
	public ArrayList<CarTypeItem> items;
	public ImageLoaderHelper imageLoader;
	
	private void loadCarImage(ImageView imgView, String imgURL) {
		Resources res = imgView.getResources();
        // Width and height come from dimension resources, so every logo is requested at the same
        // pixel size whatever the row.
        int width = res.getDimensionPixelSize(R.dimen.car_type_img_width);
        int height = res.getDimensionPixelSize(R.dimen.car_type_img_height);
        this.imageLoader.loadImage(imgURL, imgView, width, height);
	};
	
	public CarTypeAdapter(SelectCarTypeActivity activity, ArrayList items)
    {
		this.activity = activity;
        this.items = items;
        this.imageLoader = new ImageLoaderHelper(activity);
    }

	@Override
	public int getCount()
	{
		return this.items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public int getViewTypeCount()
	{
		// Must match the two values getItemViewType returns, so the list only hands back a
		// recycled view of the same type.
		return 2;
	}
	
	@Override
	public boolean isEnabled(int position)
	{
		CarTypeItem ctItem = this.items.get(position);
		// Header rows return false, so they take no clicks.
		return !ctItem.isHeader;
	}
	
	@Override
	public int getItemViewType(int position)
	{
		CarTypeItem ctItem = this.items.get(position);
		if ( ctItem.isHeader )
		{
			return 0;
		}
		else
		{
			return 1;
		}
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CarTypeItem ctItem = this.items.get(position);

		if ( convertView == null )
		{
			Log.i("asdf", "convertView is null position = "+position);	
			if ( getItemViewType(position)==0 )
			{
				convertView = this.activity.getLayoutInflater().inflate(R.layout.item_select_car_type_char, null);
				CarTypeViewHolder viewHolder = new CarTypeViewHolder(this);
				
				viewHolder.nameText = (TextView) convertView.findViewById(R.id.select_car_type_item_char_text);
				viewHolder.nameText.setText(ctItem.headerLetter);
				convertView.setTag(viewHolder);
			}
			else
			{
				convertView = this.activity.getLayoutInflater().inflate(R.layout.item_select_car_type, null);
				CarTypeViewHolder viewHolder = new CarTypeViewHolder(this);
				
				viewHolder.imageView = (ImageView) convertView.findViewById(R.id.select_car_type_item_img);
				viewHolder.nameText = (TextView) convertView.findViewById(R.id.select_car_type_item_text);
				viewHolder.nameText.setText(ctItem.carName);
				
				loadCarImage( viewHolder.imageView, ctItem.logoUrl );
				convertView.setTag(viewHolder);
			}
		}
		else
		{
			Log.i("asdf", "convertView is not null  position= "+position);
			// The cast and the field use rely on recycled views having the same view type. A
			// header's holder has no imageView and is only reused for headers.
			CarTypeViewHolder viewHolder = (CarTypeViewHolder) convertView.getTag();
			if ( getItemViewType(position)==0 )
			{
				viewHolder.nameText.setText(ctItem.headerLetter);
				Log.i("asdf", "ViewType = 0");
			}
			else
			{
				viewHolder.nameText.setText(ctItem.carName);
				// The logo is requested again on reuse because the recycled image view may still
				// show another car's logo.
				loadCarImage( viewHolder.imageView, ctItem.logoUrl );
				Log.i("asdf", "ViewType = 1");
			}
		}
		
		// The else branch restores the normal background because a recycled row may still carry
		// the highlight from another position.
		if ( this.activity.selectedPosition == position )
		{
			int selectedColor = convertView.getContext().getResources().getColor(R.color.item_selected_background_car_type);
			convertView.setBackgroundColor(selectedColor);
		}
		else
		{
			convertView.setBackgroundDrawable(convertView.getContext().getResources().getDrawable(R.drawable.actionbar_transparent_bg_state));
		}

		return convertView;
	}
}

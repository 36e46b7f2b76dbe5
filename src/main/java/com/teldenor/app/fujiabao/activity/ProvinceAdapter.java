/*
 * Adapts a mixed list of ProvinceItem section headers and provinces to a ListView, with one row
 * layout for each kind. Headers show sectionKey and cannot be clicked, and provinces show name.
 * The activity's selectedIndex decides which row is drawn highlighted, so changing it shows only
 * after a redraw or a direct background change.
 */
package com.teldenor.app.fujiabao.activity;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldenor.app.common.ImageLoaderHelper;
import com.teldenor.app.fujiabao.R;

import java.util.ArrayList;

class ProvinceAdapter extends BaseAdapter {

    final SelectCityActivity activity;
    /**
     * Raw list that must hold only ProvinceItem objects, because every getter casts its element.
     */
    public ArrayList items;
    public ImageLoaderHelper helper;

    public ProvinceAdapter(SelectCityActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
        this.helper = new ImageLoaderHelper(activity);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * There are two row layouts: type 0 for section headers and type 1 for provinces. The list
     * only recycles a view into a position of the same type.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        ProvinceItem item = (ProvinceItem) items.get(position);
        // Headers map to 0 and all other rows to 1, matching the two types declared above. The
        // list requires a value in 0..1.
        if (item.header) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public boolean isEnabled(int position) {
        ProvinceItem item = (ProvinceItem) items.get(position);
        // The list delivers no clicks for disabled rows, so headers never reach
        // ProvinceItemClickListener.
        return !item.header;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ProvinceItem item = (ProvinceItem) items.get(position);
        View view = convertView;

        if (view == null) {
            Log.i("asdf", "convertView is null position = " + position);
            // The type picks both the layout and the TextView id, because the header and province
            // layouts use different ids.
            if (getItemViewType(position) == 0) {
                view = activity.getLayoutInflater().inflate(R.layout.item_select_car_type_char, null);

                //little trick, storing viewHolder in layout control
                ProvinceViewHolder holder = new ProvinceViewHolder(this);

                //cache textView
                holder.textView = (TextView) view.findViewById(R.id.select_car_type_item_char_text);
                holder.textView.setText(item.sectionKey);

                view.setTag(holder);

            } else {
                view = activity.getLayoutInflater().inflate(R.layout.item_select_provinces_type, null);

                //little trick, storing viewHolder in layout control
                ProvinceViewHolder holder = new ProvinceViewHolder(this);

                //cache textView
                holder.textView = (TextView) view.findViewById(R.id.select_car_type_item_text);
                holder.textView.setText(item.name);


                view.setTag(holder);

            }
        } else {
            Log.i("asdf", "convertView is not null  position= " + position);

            //current view, get viewHolder assigned to layout control before.
            ProvinceViewHolder holder = (ProvinceViewHolder) convertView.getTag();

            if (getItemViewType(position) == 0) {
                holder.textView.setText(item.sectionKey);
                Log.i("asdf", "ViewType = 0");


            } else {
                holder.textView.setText(item.name);
                Log.i("asdf", "ViewType = 1");
            }

        }



        // The background is set on every call, in both branches, because a recycled view may still
        // carry another position's highlight.
        if(activity.selectedIndex == position){
            // Example: after position 5 is tapped, selectedIndex is 5. Only position 5 draws the
            // colour, and every other row, including a recycled former row 5, gets the state
            // drawable.
            view.setBackgroundColor(view.getContext().getResources().getColor(R.color.item_selected_background_car_type));
        }
        else{
            view.setBackgroundDrawable(view.getContext().getResources().getDrawable(R.drawable.actionbar_transparent_bg_state))  ;

        }
        return view;
    }
}

/*
 * Adapts a list of GridViewTestBean items to a grid: for each position it inflates the given
 * layout and fills its text, image and background from that item. The list and layout resource
 * come in through the constructor and are only read afterwards, so the item count follows the list
 * passed in.
 */
package com.torvitia.activity.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvitia.activity.R;

import java.util.List;

/**
 * 首页GridView适配器
 */
public class GridViewAdapter extends BaseAdapter {
	private Activity activity;
	private List<GridViewTestBean> gridlist;
	private int gridlayout;
	public GridViewAdapter(Activity activity,int gridlayout, List<GridViewTestBean> gridlist){
		this.activity = activity;
		this.gridlayout = gridlayout;
		this.gridlist = gridlist;
	}
	@Override
	public int getCount() {
		return gridlist.size();
	}
	@Override
	public Object getItem(int position) {
		return gridlist.get(position);
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = activity.getLayoutInflater().inflate(gridlayout, null);
		TextView tById = (TextView) itemView.findViewById(R.id.gridtext);
		ImageView iById = (ImageView) itemView.findViewById(R.id.gridimage);
		RelativeLayout Layout = (RelativeLayout) itemView.findViewById(R.id.gridadapter);
		GridViewTestBean gridinfo = gridlist.get(position);

		// Loads a font file from the app's assets for the label on each call.
		Typeface typeface = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/HelveticaNeueLTStd-Roman.ttf");

		tById.setTypeface(typeface);
		tById.setText(gridinfo.getName());
		// Alpha 120 of 255 makes the label about 47% opaque, tinted with the item's own RGB
		// values.
		tById.setTextColor(Color.argb(120,gridinfo.getRed(),gridinfo.getGreen(),gridinfo.getBlue()));
		iById.setImageResource(gridinfo.getImage());
		iById.setAlpha(90);//设置透明度为90,取值范围0-255
		// getBackGround is used as a drawable resource id, as getImage is for the icon above.
		Layout.setBackgroundResource(gridinfo.getBackGround());

		return itemView;
	}
}

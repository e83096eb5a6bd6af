/*
 * Binds WineInfo rows to list items showing a name and an icon decoded from stored image bytes,
 * with case-insensitive prefix search on the name. getFilter creates one WineFilter that holds the
 * list given at construction. Each filtering run builds a matching sublist from that original
 * list, and publishing swaps the adapter's wines field to the result and refreshes the view.
 * Because the filter starts from the original list in both branches, narrowing and widening a
 * query both work, and an empty query restores the full list.
 */
package com.torvitia.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvitia.activity.R;
import com.torvitia.activity.db.DbHelper;
import com.torvitia.activity.db.WineInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页listview布局与数据绑定的适配器（模糊查询）
 */
public class ListViewAdapter extends BaseAdapter implements Filterable{
	ArrayList<WineInfo> wines;
	Context context;
	DbHelper winedb;
	private WineFilter filter;
	public ListViewAdapter(ArrayList<WineInfo> wines, Context context, DbHelper winedb) {
		this.wines = wines;
		this.context = context;
		this.winedb = winedb;
	}
	@Override
	public int getCount() {
		return wines.size();
	}

	@Override
	public Object getItem(int position) {
		return wines.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("NewApi")
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		// Inflates the row and caches its two child views in a ViewHolder only when no recycled
		// row is supplied; recycled rows reuse the holder from their tag.
		if(convertView == null) { 
			convertView = View.inflate(context, R.layout.winename_item, null); 
			holder = new ViewHolder(); 
			holder.imageIconView=(ImageView)convertView.findViewById(R.id.wineListIcon);
			holder.txWineName=(TextView)convertView.findViewById(R.id.wineListName);
			convertView.setTag(holder); 
		}
		else
			holder = (ViewHolder) convertView.getTag();
		//通过holder拿到图片对象,并设置
		 WineInfo wine=wines.get(position);
		holder.txWineName.setText(wine.getWinename());//设置文本
		byte[]icon=wine.getIcon();
		// The icon bytes must be non-null and decodable; the whole array from offset 0 is decoded
		// into a bitmap each time the row is bound.
		Bitmap bt=BitmapFactory.decodeByteArray(icon, 0, icon.length, null);
		BitmapDrawable bd=new BitmapDrawable(bt);
		holder.imageIconView.setImageDrawable(bd);//设置图片
		return convertView;
	}
	// ViewHolder类
	class ViewHolder {
		TextView txWineName;
		ImageView imageIconView;
	}
	public Filter getFilter() {
		
		// Created once and kept, so later calls return the same filter bound to the original list.
		if(filter == null){
			filter = new WineFilter(wines);
		}
		return filter;
		
	}
	
	private class WineFilter extends Filter{

		private ArrayList<WineInfo> original;
		
		public WineFilter(ArrayList<WineInfo> wine){
			this.original = wine;
		}
		
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults result = new FilterResults();
			//字符序列为空时 使用原来的列表数据
			if(constraint == null||constraint.length() == 0){
				result.values = original;
				result.count = original.size();
			} else {
				List<WineInfo> filterWine = new ArrayList<WineInfo>();
				for(WineInfo wine: original){
					// Prefix match after upper-casing both sides, e.g. query 'ch' keeps
					// 'Chardonnay' but not 'Rich Red'.
					if(wine.Winename.toUpperCase().startsWith(constraint.toString().toUpperCase())){
						filterWine.add(wine);
					}
				}
				result.values = filterWine;
				result.count = filterWine.size();
			}
			return result;
		}
		
		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// 重新复制给原来对象
			wines = (ArrayList<WineInfo>) results.values;

			// 刷新通知
			notifyDataSetChanged();
			
		}
		
	}
}

/*
 * Binds Bean items to list rows showing the name, the numeric id and a coloured icon picked from
 * the bean's colour string. Row views are recycled through a ViewHolder stored as the view's tag.
 * getFilter creates a WineFilter over the list given at construction; each run matches name
 * prefixes case-insensitively against that original list, and publishing replaces mDatas with the
 * result before refreshing, so an empty query brings back every row.
 */
package com.torvitia.activity.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvitia.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * listview布局与数据绑定的适配器
 */
public class MyAdapter extends BaseAdapter {
	private List<Bean> mDatas;
	private LayoutInflater mInflater;
	Context context;
	private WineFilter filter;
	public MyAdapter(Context context, List<Bean> datas) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.mDatas = datas;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the position itself as the id, so ids change when filtering changes the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if(convertView==null){

			// Inflating with the parent and attachToRoot false lets the layout's own layout
			// parameters apply without adding the row to the list yet.
			convertView = mInflater.inflate(R.layout.winename_item, parent,false);

			holder = new ViewHolder();

			holder.imageIconView=(ImageView)convertView.findViewById(R.id.wineListIcon);
			holder.txWineName=(TextView)convertView.findViewById(R.id.wineListName);
			holder.txWineid=(TextView)convertView.findViewById(R.id.wineListid);
			convertView.setTag(holder);
		}
		else{
			holder=(ViewHolder) convertView.getTag();
		}


		Bean bean = mDatas.get(position);

		holder.txWineName.setText(bean.getWinename());//设置文本
		// The int id is converted to text explicitly; setText with an int would be read as a
		// string resource id.
		holder.txWineid.setText(String.valueOf(bean.getId()));
		
		int id = bean.getId();
		
	     // Colour matching is exact and case-sensitive; only yellow, red and pink set an icon, and
	     // any other value leaves the image view as it was.
	     if (bean.getWinecolour().equals("yellow"))
	     {
	       Drawable leftDrawable=context.getResources().getDrawable(
	         R.mipmap.yellow);
	       holder.imageIconView.setImageDrawable(leftDrawable);
	      }
	     if (bean.getWinecolour().equals("red"))
	     {
	       Drawable leftDrawable=context.getResources().getDrawable(
	         	R.mipmap.red);
	       holder.imageIconView.setImageDrawable(leftDrawable);

	      }
	    if (bean.getWinecolour().equals("pink"))
	     {
	       Drawable leftDrawable=context.getResources().getDrawable(
	         	R.mipmap.pink);
	       holder.imageIconView.setImageDrawable(leftDrawable);

	      }
		return convertView;
	}
	public Filter getFilter() {
		
		if(filter == null){
			filter = new WineFilter(mDatas);
		}
		return filter;
		
	}
	
	private class WineFilter extends Filter{

		private List<Bean> original;
		
		public WineFilter(List<Bean> wine){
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
				List<Bean> filterWine = new ArrayList<Bean>();
				for(Bean wine: original){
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
			mDatas = (List<Bean>) results.values;

			// 刷新通知
			notifyDataSetChanged();
			
		}
		
	}
	private class ViewHolder {
		ImageView imageIconView;
		TextView txWineName;
		TextView txWineid;
	}
}

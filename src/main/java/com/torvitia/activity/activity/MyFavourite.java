/*
 * Lists the saved favourites, loaded once in onCreate by queryFavouriteWine, through an inline
 * adapter that shows each one's icon and name. Tapping a row calls queryBondWinemac with the
 * favourite's device MAC and passes the result to FavWineInfo as "HasPairedFav". The home logo
 * starts JumpMain and closes this screen.
 */
package com.torvitia.activity.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvitia.activity.R;
import com.torvitia.activity.db.DbHelper;
import com.torvitia.activity.model.FavouriteList;

import java.util.ArrayList;

/**
 * The saved favourites, each with its icon and name; one opens FavWineInfo for its Kelvin, and the
 * logo goes home.
 */
public class MyFavourite extends Activity {
	DbHelper myDbHelper;
	/**
	 * Filled once in onCreate; rows added or removed elsewhere show only when the screen is
	 * created again.
	 */
	ArrayList<FavouriteList> favourites;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_favourite);
		myDbHelper = new DbHelper(this);
		favourites = myDbHelper.queryFavouriteWine();
		ListView list = (ListView) findViewById(R.id.favouriteList);
		list.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				// An empty favourites list gives an empty ListView.
				return favourites.size();
			}

			@Override
			public Object getItem(int position) {
				return favourites.get(position);
			}

			@Override
			public long getItemId(int position) {
				// The row's position doubles as its id.
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled row is reused, and the item layout is inflated only when there is
				// none.
				if (convertView == null) {
					convertView = View.inflate(MyFavourite.this, R.layout.monitorfavitem, null);
				}
				FavouriteList favourite = favourites.get(position);
				byte[] icon = favourite.getIcon();
				// With a null icon, decoding is skipped and the ImageView keeps whatever bitmap it
				// already had.
				if (icon != null) {
					((ImageView) convertView.findViewById(R.id.MonitorFavIcon))
							.setImageBitmap(BitmapFactory.decodeByteArray(icon, 0, icon.length));
				}
				((TextView) convertView.findViewById(R.id.MonitorFavName)).setText(favourite.getFavWinename());
				return convertView;
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MyFavourite.this, FavWineInfo.class);
				// The extra holds whatever queryBondWinemac returns for that favourite's MAC, read
				// at tap time.
				intent.putExtra("HasPairedFav", DbHelper.queryBondWinemac(myDbHelper, favourites.get(position).getDeviceMac()));
				startActivity(intent);
			}
		});
		findViewById(R.id.home_logo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MyFavourite.this, JumpMain.class));
				// Finishing means Back from JumpMain does not return to this list.
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		myDbHelper.close();
	}
}

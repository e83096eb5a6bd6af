/*
 * Shows the favourite wine layout and stores the HaspairedBt passed as the "HasPairedFav" extra in
 * myFavBt. Nothing else in the class reads that field.
 */
package com.torvitia.activity.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.torvitia.activity.R;
import com.torvitia.activity.model.HaspairedBt;

public class FavWineInfo extends Activity {
    private HaspairedBt myFavBt = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_fav_wine_info);

        myFavBt = (HaspairedBt) getIntent().getSerializableExtra
                ("HasPairedFav");
    }
}

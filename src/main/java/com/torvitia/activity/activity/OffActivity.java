/*
 * A page whose only action, the back image, opens MySetting and finishes itself.
 */
package com.torvitia.activity.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.torvitia.activity.R;

/**
 * The Off settings page: a title and the way back to MySetting.
 */
public class OffActivity extends Activity {
    ImageView backLast;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_off);

        backLast = (ImageView)findViewById(R.id.backLast);
        backLast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MySetting is started explicitly rather than returned to, and finish removes this
                // page from the back stack.
                startActivity(new Intent(OffActivity.this,MySetting.class));
                finish();
            }
        });
    }

}

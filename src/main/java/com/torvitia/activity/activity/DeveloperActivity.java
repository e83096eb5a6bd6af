/*
 * Shows a static developer screen whose back image starts MySetting and then finishes this
 * activity. Going back therefore opens a new settings screen and removes this one, rather than
 * returning to whatever screen was below it on the stack.
 */
package com.torvitia.activity.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.torvitia.activity.R;

public class DeveloperActivity extends Activity {
    ImageView backLast;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_developer);

        backLast = (ImageView)findViewById(R.id.backLast);
        backLast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DeveloperActivity.this,MySetting.class));
                finish();
            }
        });
    }

}

package com.solrator.pic.couplepic.couplepose.photoshhot.cutecouple;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: the saved collection (the Downloadedfile fragment in the layout) and the two ways
 * into FullWallpaperActivity, as gallery and as favourites.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.btn_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPager(false);
            }
        });
        findViewById(R.id.btn_favourites).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPager(true);
            }
        });
    }

    private void openPager(boolean fav) {
        Intent intent = new Intent(this, FullWallpaperActivity.class);
        intent.putExtra("fav", fav);
        startActivity(intent);
    }
}

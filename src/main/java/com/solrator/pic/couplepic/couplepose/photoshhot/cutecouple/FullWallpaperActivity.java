package com.solrator.pic.couplepic.couplepose.photoshhot.cutecouple;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Pages through the image server's catalogue, or with the boolean extra "fav" through the
 * favourites only. The database lives in the app's databases folder, where the helper's own
 * getReadableDatabase (used by isExist) finds the same file.
 */
public class FullWallpaperActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pager);

        File dbDir = getDatabasePath("fav.sqlite").getParentFile();
        dbDir.mkdirs();
        DatabaseHelper databaseHelper = new DatabaseHelper(this, dbDir.getPath());
        try {
            databaseHelper.prepareDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }

        ViewPager viewPager = findViewById(R.id.viewPager);
        if (getIntent().getBooleanExtra("fav", false)) {
            viewPager.setAdapter(new FavCustomPagerAdapter2(this, new ArrayList<>(databaseHelper.getStatusList("favt"))));
        } else {
            ArrayList<GridItem> items = new ArrayList<>();
            for (StatusModel row : databaseHelper.List("favt")) {
                items.add(new GridItem(row.getStatus()));
            }
            viewPager.setAdapter(new CustomPagerAdapter(this, items));
        }
    }
}

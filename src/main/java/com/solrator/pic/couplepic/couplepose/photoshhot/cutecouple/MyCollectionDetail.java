/*
 * Reads the saved picture paths and a start index from the launching intent and shows one picture
 * per page in a ViewPager. An anonymous PagerAdapter inflates pager_item for each page, loads the
 * file into it with Picasso and adds it to the container, and it removes the page again when the
 * pager drops it.
 */
package com.solrator.pic.couplepic.couplepose.photoshhot.cutecouple;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Pages through the saved pictures of the extra "array" (absolute paths), opening at "pos".
 */
public class MyCollectionDetail extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pager);

        // The extra must be present and hold Strings, since getCount reads its size and each page
        // reads one element.
        final ArrayList<String> arrayList = (ArrayList<String>) getIntent().getSerializableExtra("array");
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return arrayList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its own root view, which instantiateItem returns, so
                // the pager matches children to pages by identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View itemView = getLayoutInflater().inflate(R.layout.pager_item, container, false);
                ImageView imageView = itemView.findViewById(R.id.imageView);
                Picasso.get().load("file://" + arrayList.get(position)).fit().centerInside().into(imageView);
                container.addView(itemView);
                return itemView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes exactly the view that instantiateItem added, so pages beyond the pager's
                // offscreen range are not kept.
                container.removeView((View) object);
            }
        });
        // Runs after setAdapter, because the pager clamps the index to the adapter's count; pos 1
        // with three paths opens on the second picture.
        viewPager.setCurrentItem(getIntent().getIntExtra("pos", 0));
    }
}

package com.solrator.pic.couplepic.couplepose.photoshhot.cutecouple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsGridAndButtons() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        File dir = new File(Environment.getExternalStorageDirectory(), "Couple Photos");
        dir.mkdirs();
        new File(dir, "a.jpg").createNewFile();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView grid = activity.findViewById(R.id.recyclerView_myCollection);
        for (int i = 0; i < 50 && grid.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertNotNull(grid.getAdapter());
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("Gallery", ((Button) activity.findViewById(R.id.btn_gallery)).getText().toString());
        assertEquals("Favourites", ((Button) activity.findViewById(R.id.btn_favourites)).getText().toString());
    }
}

/*
 * Runs as one JUnit method so Robolectric's runner can host the activities; with no assertions it
 * fails only if a step throws. Storage is set before the activity starts so the collection scan
 * sees the folder. Instead of polling for a condition, settle waits a fixed time for pictures and
 * scans, and save renders the window's decor view into a bitmap.
 */
package com.solrator.pic.couplepic.couplepose.photoshhot.cutecouple;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * The app's start in its host (not a test; see README): Robolectric launches the real MainActivity
 * with the device's external storage at -Dstorage=FOLDER, prints what the screen shows and saves
 * it as target/screen.png. With -Dpress=gallery or -Dpress=favourites it then presses that
 * button and does the same for the pager that opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void run() throws Exception {
        // Without -Dstorage the property is null and Paths.get throws a NullPointerException
        // before anything starts.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(System.getProperty("storage")));
        Robolectric.setupContentProvider(PicassoProvider.class);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        settle();
        Downloadedfile collection = (Downloadedfile) main.getSupportFragmentManager().findFragmentById(R.id.collection);
        System.out.println("Buttons: " + ((Button) main.findViewById(R.id.btn_gallery)).getText()
                + ", " + ((Button) main.findViewById(R.id.btn_favourites)).getText());
        System.out.println("Grid: " + collection.arrayList.size() + " pictures");
        for (String path : collection.arrayList) {
            System.out.println("  " + path);
        }
        save(main, "screen");

        String press = System.getProperty("press");
        if (press != null) {
            // Any press value other than gallery presses the favourites button.
            main.findViewById("gallery".equals(press) ? R.id.btn_gallery : R.id.btn_favourites).performClick();
            // Robolectric only records the started intent; replaying it, with its fav extra,
            // builds the pager activity.
            Activity pager = Robolectric.buildActivity(FullWallpaperActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup().get();
            settle();
            System.out.println(press + ": " + ((ViewPager) pager.findViewById(R.id.viewPager)).getAdapter().getCount() + " pages");
            save(pager, press);
        }
    }

    private static void settle() throws InterruptedException {
        // A fixed three seconds, 60 rounds of 50 ms: real sleep for background loading plus the
        // same advance of the main looper's clock, never stopping early.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The size comes from the laid-out decor view; a width or height of zero makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // for the stream to open.
        File png = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved: " + png.getAbsolutePath());
    }
}

/*
 * Robolectric tests that open FullWallpaperActivity in gallery and favourites mode, and also check
 * DatabaseHelper's favourites rules directly. setUp builds a helper on the same databases folder
 * the activity derives, so favourites the test marks are the ones the activity lists. Pictures
 * load asynchronously, so assertPage scrolls and then polls through MainActivityTest.await until
 * colour reads the expected centre pixel.
 */
package com.solrator.pic.couplepic.couplepose.photoshhot.cutecouple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

/** The gallery tests load from the image server stand-in, which Maven starts for the tests. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FullWallpaperActivityTest {
    /** The colours of img1.jpg to img5.jpg of stubs/imageserver, top bit of each channel. */
    private static final int[] COLOURS = {0x800000, 0x008000, 0x000080, 0x808000, 0x800080};
    private Context context;
    private DatabaseHelper helper;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Same folder FullWallpaperActivity derives; mkdirs covers a fresh test sandbox where it
        // does not exist yet.
        File dbDir = context.getDatabasePath("fav.sqlite").getParentFile();
        dbDir.mkdirs();
        helper = new DatabaseHelper(context, dbDir.getPath());
    }

    private ViewPager open(boolean fav) {
        Intent intent = new Intent(context, FullWallpaperActivity.class).putExtra("fav", fav);
        // setup() runs the activity through create, start and resume, so the adapter is already
        // set on the returned pager.
        return Robolectric.buildActivity(FullWallpaperActivity.class, intent).setup().get().findViewById(R.id.viewPager);
    }

    /** Shows the page at position and waits until it shows the picture img(image + 1).jpg. */
    private static void assertPage(ViewPager pager, int position, int image) throws InterruptedException {
        // Without smooth scrolling the pager jumps at once, so the new page's left edge equals the
        // scroll offset.
        pager.setCurrentItem(position, false);
        MainActivityTest.await(() -> colour(pager) == COLOURS[image]);
        // Repeated because await returns after about five seconds even if the colour never
        // arrived; this reports the mismatch.
        assertEquals(COLOURS[image], colour(pager));
    }

    /** The centre colour of the current page's picture, top bit of each channel; -1 while none. */
    private static int colour(ViewPager pager) {
        for (int c = 0; c < pager.getChildCount(); c++) {
            View page = pager.getChildAt(c);
            Drawable drawable = ((ImageView) page.findViewById(R.id.imageView)).getDrawable();
            // Only the page whose left edge sits at the scroll offset is current; a null drawable
            // before loading fails the instanceof test.
            if (page.getLeft() == pager.getScrollX() && drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                // The mask keeps the top bit of each channel and drops alpha, so a centre pixel
                // 0xFFE01010 becomes 0x800000, which tolerates small shade shifts from scaling.
                return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) & 0x808080;
            }
        }
        return -1;
    }

    @Test
    public void galleryPagesThroughCatalogueFromImageServer() throws Exception {
        ViewPager pager = open(false);
        assertEquals(5, pager.getAdapter().getCount());
        assertPage(pager, 0, 0);
        assertPage(pager, 3, 3);
        // Makes the pager re-query its adapter; the current page must stay at 3 rather than reset.
        pager.getAdapter().notifyDataSetChanged();
        assertEquals(3, pager.getCurrentItem());
    }

    @Test
    public void favouritesPagesThroughFavouritesOnly() throws Exception {
        // No favourites yet, so the pager has no pages.
        assertEquals(0, open(true).getAdapter().getCount());
        // Marked in this order, img2 appears at position 0 and img5 at position 1.
        helper.setStatusFavourite(ImageServer.baseUrl + "img2.jpg", "favt");
        helper.setStatusFavourite(ImageServer.baseUrl + "img5.jpg", "favt");
        ViewPager pager = open(true);
        assertEquals(2, pager.getAdapter().getCount());
        assertPage(pager, 0, 1);
        pager.getAdapter().notifyDataSetChanged();
        assertEquals(0, pager.getCurrentItem());
        assertPage(pager, 1, 4);
    }

    @Test
    public void databaseListsFavouritesAndRemovesRowsAndFile() throws Exception {
        helper.prepareDatabase();
        // List returns every catalogue row, favourite or not.
        assertEquals(5, helper.List("favt").size());
        String url = ImageServer.baseUrl + "img3.jpg";
        // The return is the number of rows marked.
        assertEquals(1, helper.setStatusFavourite(url, "favt"));
        List<StatusModel> favourites = helper.getStatusList("favt");
        assertEquals(1, favourites.size());
        assertEquals(url, favourites.get(0).getStatus());
        assertTrue(helper.isExist(url));
        helper.deleteRow(url, "favt");
        assertFalse(helper.isExist(url));
        // Removes the whole database file, checked at the path the activity uses.
        helper.deleteDb();
        assertFalse(context.getDatabasePath("fav.sqlite").exists());
    }

    @Test
    public void databaseRules() throws Exception {
        helper.prepareDatabase();
        String url = ImageServer.baseUrl + "img1.jpg";
        helper.setStatusFavourite(url, "favt");
        assertEquals(1, helper.setStatusUnFavourite(url, "favt"));
        assertTrue(helper.getStatusList("favt").isEmpty());
        // An url that no row holds changes nothing, so the count is 0.
        assertEquals(0, helper.setStatusFavourite(ImageServer.baseUrl + "unknown.jpg", "favt"));

        // Neither insert shows among favourites, and after prepareDatabase the list has six rows,
        // so the second insert of new.jpg adds no seventh.
        helper.insertIntoTable("favt", "new.jpg", 1);
        helper.insertIntoTable("favt", "new.jpg", 1);
        assertTrue(helper.getStatusList("favt").isEmpty());
        helper.prepareDatabase();
        assertEquals(6, helper.List("favt").size());
    }
}

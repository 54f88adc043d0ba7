/*
 * Robolectric tests of MainActivity and its saved-collection grid. Each test rebuilds the Couple
 * Photos folder with two pictures at the top, one in a subfolder and a text file, starts the
 * activity and waits until the grid shows the expected count. The folder scan finishes off the
 * main thread and posts its result, so the helpers drive the main looper by hand; await is shared
 * with FullWallpaperActivityTest. Tests cover the scan and rescan, tapping into MyCollectionDetail
 * with the interstitial shown first, sharing and deleting after a confirmation dialog.
 */
package com.solrator.pic.couplepic.couplepose.photoshhot.cutecouple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.PicassoProvider;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private File dir;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private RecyclerView grid;

    @Before
    public void setUp() throws Exception {
        // Picasso.get() needs this provider set up with a context before any picture loads.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // One storage folder for all tests: FileProvider keeps the root it saw first.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("target/storage").toAbsolutePath());
        dir = new File(Environment.getExternalStorageDirectory(), "Couple Photos");
        // Deleting first leaves exactly the files created below, whatever an earlier test added or
        // removed.
        FileUtils.deleteDirectory(dir);
        new File(dir, "sub").mkdirs();
        // The files are empty; notes.txt is there to be skipped, so only three pictures are
        // expected.
        for (String name : new String[]{"a.jpg", "b.jpeg", "sub/c.png", "notes.txt"}) {
            new File(dir, name).createNewFile();
        }
    }

    @After
    public void tearDown() {
        // fill is static, so it is reset to keep one test's loaded ads out of the next.
        InterstitialAd.fill(false);
    }

    private void start(int items) throws InterruptedException {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        grid = activity.findViewById(R.id.recyclerView_myCollection);
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == items);
        assertEquals(items, grid.getAdapter().getItemCount());
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // At most 250 rounds of 20 ms, about five seconds; each round sleeps real time for
        // background threads and advances the main looper's clock by the same amount so posted
        // work runs.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // A final idle runs whatever is due, also when the condition timed out.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int position, int id) {
        // The position must be bound on screen, or no view holder is found; the idle then runs
        // work the click posted.
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ArrayList<String> paths() {
        // The fragment's own list, which the grid reads and the tap passes on to the detail.
        return ((Downloadedfile) activity.getSupportFragmentManager().findFragmentById(R.id.collection)).arrayList;
    }

    private Uri sharedUri() {
        // Each call consumes the next started activity, so two calls read two successive shares.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void startShowsGridAndButtons() throws Exception {
        start(3);
        assertEquals("Gallery", ((Button) activity.findViewById(R.id.btn_gallery)).getText().toString());
        assertEquals("Favourites", ((Button) activity.findViewById(R.id.btn_favourites)).getText().toString());
    }

    @Test
    public void scanListsPicturesRecursivelyAndRescansOnResume() throws Exception {
        start(3);
        // Compared as sets, so scan order is not checked; sub/c.png shows the scan descends into
        // subfolders.
        assertEquals(new HashSet<>(Arrays.asList(dir + "/a.jpg", dir + "/b.jpeg", dir + "/sub/c.png")), new HashSet<>(paths()));
        new File(dir, "d.jpg").createNewFile();
        // Pausing and resuming starts a new scan, which should find d.jpg.
        controller.pause().resume();
        // Once the background scan is done, the list the grid reads still waits for the main thread.
        CountDownLatch scanned = new CountDownLatch(1);
        // The serial executor runs one task at a time, so this countdown runs only after the
        // queued scan.
        AsyncTask.SERIAL_EXECUTOR.execute(scanned::countDown);
        assertTrue(scanned.await(5, TimeUnit.SECONDS));
        assertEquals(3, paths().size());
        // Idling the looper delivers the rescan result: four pictures.
        await(() -> grid.getAdapter().getItemCount() == 4);
        assertTrue(paths().contains(dir + "/d.jpg"));
    }

    @Test
    public void noFolderGivesEmptyGrid() throws Exception {
        // Without the folder the scan finds nothing, and the activity still starts, with an empty
        // grid.
        FileUtils.deleteDirectory(dir);
        start(0);
    }

    @Test
    public void tapOpensDetailAtThatPicture() throws Exception {
        start(3);
        click(1, R.id.iv_my);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyCollectionDetail.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("pos", -1));
        // The detail gets the tapped index and the whole path list, so it can page to the
        // neighbours.
        assertEquals(paths(), intent.getSerializableExtra("array"));
        ViewPager pager = Robolectric.buildActivity(MyCollectionDetail.class, intent).setup().get().findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void loadedAdIsShownFirstAndDetailOpensWhenClosed() throws Exception {
        // Every ad load now succeeds, so each tap finds a loaded ad.
        InterstitialAd.fill(true);
        start(3);
        // The second tap also meets an ad, so one is loaded again after the first is shown and
        // closed.
        for (int tap = 0; tap < 2; tap++) {
            grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_my).performClick();
            // Nothing starts at the tap itself, because the ad is shown first.
            assertNull(shadowOf(activity).getNextStartedActivity());
            // Idling runs the posted onAdClosed, which opens the detail at the tapped position 2.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("pos", -1));
        }
    }

    @Test
    public void shareSendsContentUri() throws Exception {
        start(3);
        click(0, R.id.iv_my_share);
        Uri uri = sharedUri();
        assertEquals("content", uri.getScheme());
        assertEquals("com.solrator.pic.couplepic.couplepose.photoshhot.cutecouple.fileprovider", uri.getAuthority());
        // The substring is the path below Couple Photos: /x/Couple Photos/sub/c.png gives
        // sub/c.png, which the content uri's path must end with.
        assertTrue(uri.getPath().endsWith("/Couple Photos/" + paths().get(0).substring(dir.getPath().length() + 1)));

        ((Downloadedfile) activity.getSupportFragmentManager().findFragmentById(R.id.collection)).shareFileImage(paths().get(1));
        // Called directly, shareFileImage sends a plain file uri for the given path instead.
        assertEquals(Uri.parse("file://" + paths().get(1)), sharedUri());
    }

    @Test
    public void deleteAsksThenRemovesFileAndRow() throws Exception {
        start(3);
        String first = paths().get(0);
        // The dialog's first answer is negative.
        click(0, R.id.iv_my_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Declining keeps the file and all three grid items.
        assertTrue(new File(first).exists());
        assertEquals(3, grid.getAdapter().getItemCount());

        click(0, R.id.iv_my_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming removes the file from disk, its grid item and its path.
        assertFalse(new File(first).exists());
        assertEquals(2, grid.getAdapter().getItemCount());
        assertFalse(paths().contains(first));
        click(0, R.id.iv_my_share);
        // Sharing position 0 afterwards names the file now listed first, so grid and path list
        // stayed in step.
        assertTrue(sharedUri().getPath().endsWith(new File(paths().get(0)).getName()));
    }
}

/*
 * Fragment that shows, in a two-column grid, every image file found under a folder named after the
 * app on external storage, using AdapterMyCollection. A LoadImages task runs the scan each time
 * the view is created, the fragment resumes or it becomes visible to the user. Files added or
 * deleted elsewhere therefore show up when the user returns. Results pass from the background
 * thread to the main thread through the task's found field.
 */
package com.solrator.pic.couplepic.couplepose.photoshhot.cutecouple;

import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;

public class Downloadedfile extends Fragment {
    RecyclerView recyclerView;
    GridLayoutManager lLayout;
    View v;
    ArrayList<String> arrayList;
    AdapterMyCollection adapterMyCollection;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View v = inflater.inflate(R.layout.fragment_my_coll, container, false);
        // A new empty list each time the view is created. The first scan to finish hands it to the
        // adapter as its backing list.
        arrayList = new ArrayList<>();
        lLayout = new GridLayoutManager(getActivity(), 2);

        recyclerView = v.findViewById(R.id.recyclerView_myCollection);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(lLayout);
        new LoadImages().execute();

        setHasOptionsMenu(true);

        return v;

    }

    /**
     * Converts 24 dp to pixels. At a density of 2.0 this returns 48.
     */
    private static int statusBarHeight(Resources res) {
        return (int) (24 * res.getDisplayMetrics().density);
    }

    /**
     * Scans can overlap when visibility and onResume both fire. Each one replaces the whole list,
     * so the last to finish decides what is shown.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            new LoadImages().execute();
        }
    }


    public class LoadImages extends AsyncTask<String, String, String> {
        /**
         * Written in doInBackground and read in onPostExecute, which AsyncTask runs on the main
         * thread after doInBackground returns.
         */
        ArrayList<String> found;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            found = getImages();

            return null;
        }

        @Override
        protected void onPostExecute(String file) {

            // The fragment may be detached by the time the task ends. The adapter is created once
            // and shares arrayList, so later scans refill it here and only notify it.
            if (getActivity() != null) {
                    arrayList.clear();
                    arrayList.addAll(found);

                    if (adapterMyCollection == null) {
                        adapterMyCollection = new AdapterMyCollection(getActivity(), arrayList);
                        recyclerView.setAdapter(adapterMyCollection);
                    } else {
                        adapterMyCollection.notifyDataSetChanged();
                    }

            }
            super.onPostExecute(file);
        }
    }


    /**
     * Runs on the background thread. It returns a new list, so the adapter's list changes only on
     * the main thread. The scan is recursive and keeps jpg, jpeg and png files.
     */
    public ArrayList<String> getImages() {

        File myDir = new File(Environment.getExternalStorageDirectory() + File.separator
                + (getResources().getString(R.string.app_name)) + "/");

        ArrayList<String> found = new ArrayList<>();
        // A missing folder yields an empty list, which clears the grid when the task posts its
        // result.
        if (myDir.exists()) {

            for (File file : FileUtils.listFiles(myDir, new String[]{"jpg", "jpeg", "png"}, true)) {

                String path = file.getAbsolutePath();

                found.add(path);
            }
        }
        return found;
    }

    @Override
    public void onResume() {
        super.onResume();
        new LoadImages().execute();
    }

    /**
     * Must not be called before the first scan finishes, because the adapter is created only then.
     */
    public void shareFileImage(String absolutePath) {
        adapterMyCollection.shareFileImage(absolutePath);
    }
}

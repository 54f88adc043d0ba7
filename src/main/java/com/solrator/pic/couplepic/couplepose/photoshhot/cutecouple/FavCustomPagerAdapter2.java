/*
 * Supplies ViewPager pages for a list of StatusModel items, loading each item's status string with
 * Glide behind an animated spinner thumbnail. Building a page also stores that item and the one
 * before it in the static path and previousPath fields. swapCursor only stores the cursor's row
 * count and triggers a refresh. The page count still comes from the list.
 */
package com.solrator.pic.couplepic.couplepose.photoshhot.cutecouple;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;

public class FavCustomPagerAdapter2 extends PagerAdapter {

    Context mContext;
    LayoutInflater mLayoutInflater;
    /**
     * The caller's list is kept as is, so the caller changes the pages by editing that list and
     * calling notifyDataSetChanged.
     */
    private ArrayList<StatusModel> array_list = new ArrayList<>();
    /**
     * Static, so shared by all instances. path is the most recently instantiated page;
     * previousPath is the page before it, or the same page at position 0.
     */
    public static String path, previousPath;
    private int mCount;


    public FavCustomPagerAdapter2(FullWallpaperActivity fullWallpaperActivity, ArrayList<StatusModel> myarray_list) {
        mContext = fullWallpaperActivity;
        array_list = myarray_list;

        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return array_list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = mLayoutInflater.inflate(R.layout.pager_item, container, false);

        ImageView imageView = itemView.findViewById(R.id.imageView);
        // Example: at position 2, path is item 2's status and previousPath is item 1's.
        path = array_list.get(position).getStatus();
        if (position == 0) {
            previousPath = array_list.get(position).getStatus();
        } else {
            previousPath = array_list.get(position - 1).getStatus();
        }
        // Glide accepts the status string as a model, so it may be a URL or a file path.
        Glide.with(mContext).load(path).thumbnail(Glide.with(mContext).load(R.drawable.spinnergif)
                .apply(new RequestOptions().fitCenter())).into(imageView);

        // The file name must contain a dot: otherwise lastIndexOf returns -1 and substring(0, -1)
        // throws. For example, "/a/pic.jpg" gives "pic".
        if (array_list.get(position).getStatus() != null) {
            String f = new File(array_list.get(position).getStatus()).getName();
            String name = f.substring(0, f.lastIndexOf('.'));

        }

        container.addView(itemView);
        return itemView;
    }

    @Override
    public int getItemPosition(Object object) {
        // Existing pages are kept where they are on notifyDataSetChanged.
        return POSITION_UNCHANGED;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root view of pager_item to be a LinearLayout.
        container.removeView((LinearLayout) object);
    }


    /**
     * The cursor is returned unchanged and is not closed. With POSITION_UNCHANGED, pages already
     * built stay in place.
     */
    public Cursor swapCursor(Cursor c) {
        mCount = c.getCount();
        this.notifyDataSetChanged();
        return c;
    }
}

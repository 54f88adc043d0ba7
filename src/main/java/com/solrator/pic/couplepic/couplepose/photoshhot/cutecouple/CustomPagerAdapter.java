/*
 * Supplies ViewPager pages that each show one remote image. Glide loads it from
 * ImageServer.baseUrl under a numbered file name, with an animated spinner drawable as the
 * thumbnail. The page count comes from the GridItem list, but the image address is built from the
 * page position alone. Each page built also updates the public static previousPath, which any
 * other code can read.
 */
package com.solrator.pic.couplepic.couplepose.photoshhot.cutecouple;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

public class CustomPagerAdapter extends PagerAdapter {

    Context mContext;
    LayoutInflater mLayoutInflater;
    private ArrayList<GridItem> array_list = new ArrayList<>();
    /**
     * Overwritten by every instantiateItem call. Since ViewPager also builds neighbouring pages,
     * it holds the page built last, which is not necessarily the one on screen.
     */
    String path;
    private CircularProgressBar progressBar;
    public static String previousPath;

    public CustomPagerAdapter(Context context, ArrayList<GridItem> myarray_list) {
        mContext = context;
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
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated without attaching, because the view is added to the container explicitly below.
        View itemView = mLayoutInflater.inflate(R.layout.pager_item, container, false);

        ImageView imageView = itemView.findViewById(R.id.imageView);

        // Image names are 1-based: page n shows img(n+1).jpg, previousPath holds the previous one
        // Page 0 loads img1.jpg and leaves previousPath with whatever it held before. Position 3
        // loads img4.jpg and sets previousPath to img3.jpg.
        if (position == 0) {
            path = ImageServer.baseUrl + "img1.jpg";
        } else {
            path = ImageServer.baseUrl + "img" + (position + 1) + ".jpg";
            previousPath = ImageServer.baseUrl + "img" + position + ".jpg";
        }

        Glide.with(mContext).load(path).thumbnail(Glide.with(mContext).load(R.drawable.spinnergif)
                .apply(new RequestOptions().fitCenter())).into(imageView);

        array_list.get(position).getImage();


        container.addView(itemView);
        // The page view itself is the key object, which isViewFromObject matches by identity.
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


}

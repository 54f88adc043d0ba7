/*
 * Binds a list of local image file paths to grid items, each loaded by Picasso, and gives every
 * item three actions: open it in MyCollectionDetail, share it, or delete it. Opening goes through
 * an interstitial ad when one is loaded. In that case the detail screen starts only when the ad is
 * closed, and the next ad is requested then. Otherwise the screen starts at once. The list passed
 * to the constructor is kept, not copied, so a confirmed delete removes the file and also changes
 * the caller's list.
 */
package com.solrator.pic.couplepic.couplepose.photoshhot.cutecouple;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.solrator.pic.couplepic.couplepose.photoshhot.cutecouple.interfaces.InterAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;

public class AdapterMyCollection extends RecyclerView.Adapter<AdapterMyCollection.MyViewHolder> {
    public Context context;
    /**
     * Absolute paths of the image files. This is the same object the caller passed in, so changes
     * made here or by the caller are seen by both.
     */
    private ArrayList<String> arrayList;
    /**
     * Holds the content URI of the item shared last. Each share click overwrites it.
     */
    Uri bmpUri = null;
    private InterstitialAd mInterstitialAd;
    InterAdListener interAdListener=new InterAdListener() {
        @Override
        public void onClick(int index, String INTERSTITIAL) {
            switch (INTERSTITIAL){
                case "list":
                    break;
                case "share":
                    break;

            }

        }
    };
    /**
     * Starts loading the first interstitial right away so that one may be ready by the first tap.
     */
    public AdapterMyCollection(Context context, ArrayList<String> arrayList) {
        this.arrayList = arrayList;
        this.context = context;
        MobileAds.initialize(context, context.getResources().getString(R.string.app_id));
        mInterstitialAd= new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_interstial_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_quote_my, parent, false);

        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // If the ad is still loading or failed to load, it is skipped and the detail
                // screen opens immediately.
                if (mInterstitialAd.isLoaded()) {

                    mInterstitialAd.show();
                    // The listener is attached on each tap and replaces the previous one, so only
                    // the item tapped last opens when the ad closes.
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            Intent intent = new Intent(context, MyCollectionDetail.class);
                            // The position is read when the ad closes, not when the item was
                            // bound, so earlier removals are taken into account. It is NO_POSITION
                            // (-1) if the item is no longer in the adapter.
                            intent.putExtra("pos", holder.getAdapterPosition());

                            // The whole path list is sent as a Serializable extra, so the detail
                            // screen gets every item along with the starting pos.
                            intent.putExtra("array", arrayList);
                            context.startActivity(intent);
                            // Requests the next ad so the following tap can show one.
                            mInterstitialAd.loadAd(new AdRequest.Builder().build());
                        }
                    });
                } else {
                    Intent intent = new Intent(context, MyCollectionDetail.class);
                    intent.putExtra("pos", holder.getAdapterPosition());

                    intent.putExtra("array", arrayList);
                    context.startActivity(intent);
                }


            }
        });

        Picasso.get().load("file://" + arrayList.get(position)).fit().centerCrop().placeholder(R.drawable.placeholder)
                .into(holder.imageView);

        holder.iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = new File(arrayList.get(holder.getAdapterPosition()));
                // FileProvider gives a content URI that other apps can read. The authority must
                // match a provider declared for this app, and getUriForFile throws
                // IllegalArgumentException for files outside its configured paths.
                bmpUri = FileProvider.getUriForFile(context, "com.solrator.pic.couplepic.couplepose.photoshhot.cutecouple.fileprovider", file);

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setDataAndType(bmpUri, "image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share_via)));


            }
        });
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_delete, iv_share;
        RoundedImageView imageView;

        MyViewHolder(View itemView) {
            super(itemView);

            iv_delete = itemView.findViewById(R.id.iv_my_delete);
            iv_share = itemView.findViewById(R.id.iv_my_share);
            imageView = itemView.findViewById(R.id.iv_my);


        }
    }

    /**
     * The position is captured when the delete icon is tapped and is used unchanged when Delete is
     * pressed.
     */
    private void deleteDialog(int pos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);

        builder.setMessage(context.getString(R.string.sure_delete));

        builder.setPositiveButton(context.getString(R.string.delete), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                remove(pos);
            }
        });

        // Cancel needs no action, because the dialog closes itself when either button is pressed.
        builder.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {


            }
        });


        builder.show();

    }

    /**
     * deleteQuietly returns false instead of throwing when the file cannot be deleted, and the
     * entry is removed from the list either way. Example: with paths [a, b, c], remove(1) leaves
     * [a, c], and notifyItemRemoved(1) moves c from index 2 to 1.
     */
    private void remove(int pos) {
        String path = arrayList.get(pos);
        File f = new File(path);
        FileUtils.deleteQuietly(f);
        arrayList.remove(pos);
        notifyItemRemoved(pos);
    }

    /**
     * Unlike the share icon, this builds a plain file URI from the path instead of going through
     * FileProvider.
     */
    public void shareFileImage(String absolutePath) {

        Intent share = new Intent(Intent.ACTION_SEND);
        Uri uri = Uri.parse("file://" +   absolutePath);
        share.setDataAndType(uri, "image/*");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        context.startActivity(Intent.createChooser(share, context.getString(R.string.share_via)));

    }
}

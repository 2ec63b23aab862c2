/*
 * Binds a list of videos and their thumbnails into RecyclerView rows, one row per video. Each bind
 * does four things: it prefixes the title by the category number given at construction, loads the
 * thumbnail with Glide when its path ends in .jpg, writes a fresh random number onto the row, and
 * sets a click listener. The click checks connectivity through isOnline. With a network it opens
 * VideoDownloadActivity with the video's path and name; without one it shows a toast. Both lists
 * are read at the same position, so the thumbnail list must be at least as long as the video list.
 */
package com.cylalin.dekhekamaye.paisavideo.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cylalin.dekhekamaye.paisavideo.R;
import com.cylalin.dekhekamaye.paisavideo.activities.VideoDownloadActivity;
import com.cylalin.dekhekamaye.paisavideo.modules.VideoModel;
import com.cylalin.dekhekamaye.paisavideo.modules.VideoThumbModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Random;

public class CategoryVideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row source: its size is the item count, and each index also selects the thumbnail at the
     * same index in mThumbItems.
     */
    private ArrayList<VideoModel> mRecyclerViewItems;
    private ArrayList<VideoThumbModel> mThumbItems;
    private Context mContext;
    /**
     * Category number chosen by the caller; onBindViewHolder maps 1, 2 and 3 to the title prefixes
     * Trending_, Latest_ and Popular_.
     */
    private int cat;


    public CategoryVideoListAdapter(int category,ArrayList<VideoModel> mRecyclerViewItems,
                                    ArrayList<VideoThumbModel> mThumbItems,
                                    Context mContext) {
        this.mRecyclerViewItems = mRecyclerViewItems;
        this.mThumbItems = mThumbItems;
        this.mContext = mContext;
        this.cat=category;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_videolist, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final VideoModel videoModel = mRecyclerViewItems.get(position);
        VideoThumbModel thumbModel = mThumbItems.get(position);


        // Only 1, 2 and 3 set the title; any other value leaves the text view as inflated or as
        // last bound. For example, cat 2 with the name Song gives Latest_Song.
        if (cat == 1){
            viewHolder.tvVideoListItem.setText("Trending_"+videoModel.getStrVideoName());

        } else if (cat == 2){
            viewHolder.tvVideoListItem.setText("Latest_"+videoModel.getStrVideoName());
        } else if (cat == 3){
            viewHolder.tvVideoListItem.setText("Popular_"+videoModel.getStrVideoName());
        }


        // Only paths ending in ".jpg" are loaded; other rows clear the image of a recycled holder.
        if (mThumbItems.get(position).getStrVideoPath().endsWith(".jpg")) {


            Glide.with(mContext)
                    .load(thumbModel.getStrVideoPath())
                    .apply(new RequestOptions().placeholder(R.drawable.video_loading))
                    .into(viewHolder.ivVideoListItem);
        } else {
            Glide.with(mContext).clear(viewHolder.ivVideoListItem);
        }

        // Random number shown on the video thumbnail
        Random random = new Random(); // Random number generator
        // nextInt(4000) returns 0 to 3999, so the label shows 1000 to 4999. It is drawn anew on
        // every bind, so it changes when a row scrolls back into view.
        int randomNumber = random.nextInt(4000) + 1000;
        viewHolder.tv_random_number.setText(String.valueOf(randomNumber));



        // Set on every bind so that this listener replaces the one left on a recycled holder and
        // captures this row's videoModel.
        viewHolder.llVideoListItemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isOnline()) {
                    Intent intent = new Intent(mContext, VideoDownloadActivity.class);
                    intent.putExtra("video_path", videoModel.getStrVideoPath());
                    intent.putExtra("video_name", videoModel.getStrVideoName());
                    mContext.startActivity(intent);

                } else Toast.makeText(mContext, "Please Enable Network Connection and Try Again...", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * True only when a default network exists and is connected or connecting; getActiveNetworkInfo
     * returns null when there is no active network, which gives false.
     */
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return (netInfo != null && netInfo.isConnectedOrConnecting());
    }

    @Override
    public int getItemCount() {
        return mRecyclerViewItems.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvVideoListItem,tv_random_number;
        private ImageView ivVideoListItem;
        private LinearLayout llVideoListItemContainer;

        ViewHolder(View view) {
            super(view);

            tvVideoListItem = view.findViewById(R.id.tvVideoListItem);
            ivVideoListItem = view.findViewById(R.id.ivVideoListItem);
            llVideoListItemContainer = view.findViewById(R.id.llVideoListItemContainer);
            tv_random_number = view.findViewById(R.id.tv_random_number);
        }
    }

}

/*
 * Fills RecyclerView rows from two parallel lists, one of videos and one of thumbnails, read at
 * the same position. Each bind loads the thumbnail with Glide when its path ends in .jpg, .png or
 * .jpeg, builds a display name from the last segment of the video path, writes a random number
 * onto the row and sets a click listener. The click checks connectivity through isOnline. It then
 * either opens VideoDownloadActivity with the video path and display name, or shows a toast. The
 * item count comes from the thumbnail list, so the video list must be at least as long.
 */
package com.cylalin.dekhekamaye.paisavideo.adapters;

import android.annotation.SuppressLint;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Random;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<VideoModel> itemVideo;
    /**
     * Thumbnail entries are also VideoModel objects, whose path is read as an image location; this
     * list's size sets the item count.
     */
    private ArrayList<VideoModel> itemThumb;
    private Context mContext;


    public VideoListAdapter(ArrayList<VideoModel> itemVideo,
                            ArrayList<VideoModel> itemThumb,
                            Context mContext) {
        this.itemVideo = itemVideo;
        this.itemThumb = itemThumb;
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        return itemThumb.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_videolist, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        final ViewHolder viewHolder = (ViewHolder) holder;
        final VideoModel modelClassForVideoList = itemVideo.get(position);
        final VideoModel thumbModel = itemThumb.get(position);

        // Only .jpg, .png and .jpeg thumbnails load; others clear the image of a recycled holder.
        if (itemThumb.get(position).getStrVideoPath().endsWith(".jpg")
                || itemThumb.get(position).getStrVideoPath().endsWith(".png")
                || itemThumb.get(position).getStrVideoPath().endsWith(".jpeg")) {

            Glide.with(mContext)
                    .load(thumbModel.getStrVideoPath())
                    .apply(new RequestOptions().placeholder(R.drawable.video_loading))
                    .into(viewHolder.ivVideoListItem);

        } else {
            Glide.with(mContext).clear(viewHolder.ivVideoListItem);
        }

        // Keeps the text after the last slash; for example, a path ending in /media/clip.mp4 gives
        // clip.mp4. With no slash, lastIndexOf returns -1, so substring(0) keeps the whole path.
        String strName = modelClassForVideoList.getStrVideoPath().substring(modelClassForVideoList.getStrVideoPath().lastIndexOf("/") + 1);

        // Held final so the click listener sends the same Videos_ name that the row shows, for
        // example Videos_clip.mp4.
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Videos").append("_").append(strName);
        viewHolder.tvVideoListItem.setText(stringBuilder.toString());


        // Random number shown on the video thumbnail
        Random random = new Random(); // Random number generator
        int randomNumber = random.nextInt(4000) + 1000;
        viewHolder.tv_random_number.setText(randomNumber+"");


        random = new Random(); // Random number generator
        // nextInt(400) returns 0 to 399, so this draw puts 100 to 499 on the label, redrawn on
        // each bind.
        randomNumber = random.nextInt(400) + 100;
        viewHolder.tv_random_number.setText(randomNumber+"");


        // Replaces any listener left on a recycled holder and captures this row's video model and
        // display name.
        viewHolder.llVideoListItemContainer.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                if (isOnline()) {
                    Intent intent = new Intent(mContext, VideoDownloadActivity.class);
                    intent.putExtra("video_path", modelClassForVideoList.getStrVideoPath());
                    intent.putExtra("video_name", stringBuilder.toString());
                    mContext.startActivity(intent);

                } else Toast.makeText(mContext, "Please Enable Network Connection and Try Again...", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Returns true only when an active network exists and is connected or connecting; a null
     * NetworkInfo, meaning no active network, gives false.
     */
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return (netInfo != null && netInfo.isConnectedOrConnecting());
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

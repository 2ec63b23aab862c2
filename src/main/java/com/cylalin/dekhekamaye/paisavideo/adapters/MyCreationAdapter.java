/*
 * Lists saved video files in a RecyclerView and offers play, share and delete actions on each row.
 * onBindViewHolder reads each CreationModel's download path, loads that local file into the row's
 * preview with Glide and wires four click targets. The container and the play control open
 * CreationPlayActivity with the path, the more control goes through shareVideo and the delete
 * control goes through deleteFile. deleteFile asks for confirmation before removing both the file
 * and its list entry. shareVideo waits for the media scanner to return a content Uri before it
 * opens a share chooser.
 */
package com.cylalin.dekhekamaye.paisavideo.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cylalin.dekhekamaye.paisavideo.R;
import com.cylalin.dekhekamaye.paisavideo.activities.CreationPlayActivity;
import com.cylalin.dekhekamaye.paisavideo.modules.CreationModel;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class MyCreationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<CreationModel> mRecyclerViewItems;
    private Context mContext;
    /**
     * Holds the item bound most recently; because it is static, one value is shared by every
     * instance of this adapter and is overwritten on each bind.
     */
    private static CreationModel creation;

    public MyCreationAdapter(ArrayList<CreationModel> mRecyclerViewItems,
                             Context mContext) {
        this.mRecyclerViewItems = mRecyclerViewItems;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.my_creation, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        creation = mRecyclerViewItems.get(position);
        // Path of this row's item, so the listeners act on the clicked item
        final String videoPath = creation.getStrVideoDownloadPath();

        // Loads the file at the download path from local storage rather than from a URL.
        Glide.with(mContext)
                .load(new File(videoPath))
                .into(viewHolder.ivMyDownloadItem);

        viewHolder.llMyDownloadItemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, CreationPlayActivity.class)
                        .putExtra("video_path", videoPath));
            }
        });

        viewHolder.ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, CreationPlayActivity.class)
                        .putExtra("video_path", videoPath));
            }
        });

        // Shares the file, using its bare file name as the share text; for example, a path ending
        // in /Videos/clip.mp4 sends clip.mp4.
        viewHolder.ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareVideo((new File(videoPath)).getName(), videoPath);
            }
        });

        // Passes the bind-time position so that a confirmed delete removes the matching list
        // entry.
        viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteFile(videoPath, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mRecyclerViewItems.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout llMyDownloadItemContainer,ivPlay,ivMore,ivDelete;
        private ImageView ivMyDownloadItem;

        ViewHolder(View view) {
            super(view);

            llMyDownloadItemContainer = view.findViewById(R.id.llMyDownloadItemContainer);
            ivMyDownloadItem = view.findViewById(R.id.ivMyDownloadItem);
            ivPlay = view.findViewById(R.id.ivPlay);
            ivMore = view.findViewById(R.id.ivMore);
            ivDelete = view.findViewById(R.id.ivDelete);
        }
    }

    /**
     * Shows a confirmation dialog that back presses and outside touches cannot dismiss, so only
     * Yes or No closes it. On Yes, the entry at ListPosition is removed only when the file exists
     * and File.delete succeeds; if either check fails the list is left untouched and the dialog
     * just closes.
     */
    private void deleteFile(final String filePath, final int ListPosition) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Confirmation !");
        builder.setMessage("Are you Sure you want to delete this File ?");
        builder.setCancelable(false);

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                File file = new File(filePath);
                if (file.exists()) {
                    if (file.delete()) {

                        mRecyclerViewItems.remove(ListPosition);
                        // A full refresh rebinds every visible row, so each listener captures its
                        // new position after the removal shifts later items up by one.
                        MyCreationAdapter.this.notifyDataSetChanged();
                    }
                }
                dialogInterface.dismiss();
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();

            }
        });

        builder.create();
        builder.show();
    }


    /**
     * Scans videoPath into the media store first. The ACTION_SEND intent is built only in the scan
     * callback, where the scanner supplies the content Uri; that Uri is attached as EXTRA_STREAM
     * and text as EXTRA_TEXT.
     */
    private void shareVideo(final String text , String videoPath) {
        MediaScannerConnection.scanFile(mContext,new String[]{videoPath},
                null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("video/*");
                        share.putExtra(Intent.EXTRA_TEXT,text);
                        share.putExtra(Intent.EXTRA_STREAM,uri);
                        mContext.startActivity(Intent.createChooser(share, "Share Video"));
                    }
                });

    }



}

/*
 * Shows a strip of effect thumbnails for one video and turns a tap on each into the matching
 * editing screen or a share sheet. onBindViewHolder attaches an ItemClickListener to each
 * ViewHolder, and that holder reports the row position for both clicks and long clicks. The
 * listener switches on that position, so the order of alImage must match the fixed order of cases
 * 0 to 10. Each editing screen gets the same path under the "VideoPath" extra and opens with the
 * same slide animation.
 */
package com.Mellano.Vlog.Video.Making.Music.Photos.Film.adapter;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.Mellano.Vlog.Video.Making.Music.Photos.Film.R;
import com.Mellano.Vlog.Video.Making.Music.Photos.Film.activity.AddEmoji;
import com.Mellano.Vlog.Video.Making.Music.Photos.Film.activity.AddMusicActivity;
import com.Mellano.Vlog.Video.Making.Music.Photos.Film.activity.AddTextToVideo;
import com.Mellano.Vlog.Video.Making.Music.Photos.Film.activity.FilterActivity;
import com.Mellano.Vlog.Video.Making.Music.Photos.Film.activity.VideoBrightnessActivity;
import com.Mellano.Vlog.Video.Making.Music.Photos.Film.activity.VideoCropActivity;
import com.Mellano.Vlog.Video.Making.Music.Photos.Film.activity.VideoReverseActivity;
import com.Mellano.Vlog.Video.Making.Music.Photos.Film.activity.VideoRotateActivity;
import com.Mellano.Vlog.Video.Making.Music.Photos.Film.activity.VideoSpeedActivity;
import com.Mellano.Vlog.Video.Making.Music.Photos.Film.activity.VideoTrimActivity;
import com.Mellano.Vlog.Video.Making.Music.Photos.Film.activity.VideoViewActivity;
import com.Mellano.Vlog.Video.Making.Music.Photos.Film.listener.ItemClickListener;

import java.util.ArrayList;

public class EffectListAdapter extends RecyclerView.Adapter<EffectListAdapter.ViewHolder> {

    /**
     * An Activity rather than a plain Context is needed because it both starts the next screen and
     * calls overridePendingTransition.
     */
    Activity context;
    /**
     * Drawable resource ids, one per effect. The index of each id is the key the click switch
     * uses, and the list size sets the item count.
     */
    ArrayList<Integer> alImage;
    /**
     * Path of the video being edited. It is passed unchanged to each target screen and to the
     * media scanner when sharing.
     */
    String videoPath;

    public EffectListAdapter(Activity context, ArrayList<Integer> alImage, String path) {
        this.context = context;
        this.alImage = alImage;
        this.videoPath = path;
    }


    @Override
    public EffectListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false lets the row's layout params resolve against
        // the RecyclerView without adding the row twice.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.effect_list_row, viewGroup, false);

        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(EffectListAdapter.ViewHolder viewHolder, int position) {

        // Only the thumbnail is set here; tvSpecies is found in the holder but left as the layout
        // defines it.
        viewHolder.imgThumbnail.setImageResource(alImage.get(position));
        // Each bind replaces the previous listener. The listener ignores the bound position and
        // uses the one passed at click time, which ViewHolder takes from getPosition.
        viewHolder.setClickListener(new ItemClickListener() {

            @Override
            public void onClick(View view, int position, boolean isLongClick) {

                // Positions with no case, 11 or more, do nothing. Long clicks take the same branch
                // as short ones because isLongClick is never read.
                switch (position) {

                    case 0:

                        // Position 0 opens the trim screen with the video path.
                        Intent intent = new Intent(context, VideoTrimActivity.class);
                        intent.putExtra("VideoPath", videoPath);
                        context.startActivity(intent);
                        context.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                        break;

                    case 1:

                        // On releases before Android 6.0 the speed entry opens VideoViewActivity
                        // instead of VideoSpeedActivity.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                            Intent intent1 = new Intent(context, VideoSpeedActivity.class);
                            intent1.putExtra("VideoPath", videoPath);
                            context.startActivity(intent1);
                            context.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                        } else {

                            Intent intent1 = new Intent(context, VideoViewActivity.class);
                            intent1.putExtra("VideoPath", videoPath);
                            context.startActivity(intent1);
                            context.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        }
                        break;

                    // Positions 2 to 7 and 9 follow one pattern: one screen class per position,
                    // the path under VideoPath, then the slide transition.
                    case 2:

                        Intent intent2 = new Intent(context, AddMusicActivity.class);
                        intent2.putExtra("VideoPath", videoPath);
                        context.startActivity(intent2);
                        context.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                        break;

                    case 3:

                        Intent intent3 = new Intent(context, FilterActivity.class);
                        intent3.putExtra("VideoPath", videoPath);
                        context.startActivity(intent3);
                        context.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                        break;

                    case 4:

                        Intent intent4 = new Intent(context, VideoBrightnessActivity.class);
                        intent4.putExtra("VideoPath", videoPath);
                        context.startActivity(intent4);
                        context.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                        break;

                    case 5:

                        Intent intent5 = new Intent(context, VideoRotateActivity.class);
                        intent5.putExtra("VideoPath", videoPath);
                        context.startActivity(intent5);
                        context.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                        break;

                    case 6:

                        Intent intent6 = new Intent(context, VideoCropActivity.class);
                        intent6.putExtra("VideoPath", videoPath);
                        context.startActivity(intent6);
                        context.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                        break;

                    case 7:

                        Intent intent7 = new Intent(context, AddEmoji.class);
                        intent7.putExtra("VideoPath", videoPath);
                        context.startActivity(intent7);
                        context.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                        break;

                    case 8:

                        Intent intent8 = new Intent(context, AddTextToVideo.class);
                        intent8.putExtra("VideoPath", videoPath);
                        // Only the text screen also gets a "defaulttext" extra, the starting text
                        // for its editable field.
                        intent8.putExtra("defaulttext", "Double Tap To Edit");
                        context.startActivity(intent8);
                        context.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                        break;

                    case 9:

                        Intent intent9 = new Intent(context, VideoReverseActivity.class);
                        intent9.putExtra("VideoPath", videoPath);
                        context.startActivity(intent9);
                        context.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                        break;

                    case 10:

                        // The last entry shares the video instead of editing it; "VideoKit"
                        // becomes both the subject and the title of the share.
                        shareVideo("VideoKit", videoPath);



                        break;
                }

            }
        });

    }

    /**
     * Asks the media scanner to index the file first, because the content Uri from that scan is
     * what goes into EXTRA_STREAM. The chooser is started only inside the scan callback, so the
     * share sheet opens some time after the tap, once scanning has finished.
     */
    public void shareVideo(String title,String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
            public void onScanCompleted(String path, Uri uri) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/*");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT,title);
                shareIntent.putExtra(Intent.EXTRA_TITLE, title);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                context.startActivity(Intent.createChooser(shareIntent, "Share Video"));
                context.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One item per thumbnail id, while the click switch handles positions 0 to 10.
        return alImage.size();
    }

    /**
     * Sets itself as both the click and the long-click listener on the whole row and passes each
     * event to the ItemClickListener set at bind time, with getPosition and whether the press was
     * long. Both handlers call that listener directly, so setClickListener must run before the
     * first tap.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public ImageView imgThumbnail;
        public TextView tvSpecies;
        private ItemClickListener clickListener;

        public ViewHolder(View itemView) {

            super(itemView);
            imgThumbnail = itemView.findViewById(R.id.img_thumbnail);
            tvSpecies = itemView.findViewById(R.id.tv_species);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        public void setClickListener(ItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }

        @Override
        public void onClick(View view) {
            clickListener.onClick(view, getPosition(), false);
        }

        @Override
        public boolean onLongClick(View view) {
            clickListener.onClick(view, getPosition(), true);
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        }
    }

}

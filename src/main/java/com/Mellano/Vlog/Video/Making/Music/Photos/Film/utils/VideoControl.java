/*
 * Two helpers that work in milliseconds: one reads a media file's duration from its metadata, the
 * other turns ffmpeg's "time=" stamp into ms for BaseEditActivity's percent.
 */
package com.Mellano.Vlog.Video.Making.Music.Photos.Film.utils;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

/**
 * Durations of videos and of ffmpeg's progress times, in ms.
 */
public class VideoControl {

    public static long getDuration(Context context, Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(context, uri);
        // METADATA_KEY_DURATION holds the duration in milliseconds, as a decimal string.
        long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        try {
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return duration;
    }

    /**
     * "hh:mm:ss.xx" in ms, e.g. "00:01:05.50" gives 65500.
     */
    public static long progressDurationInMs(String time) {
        String[] parts = time.split(":");
        // Hours and minutes are whole numbers and the seconds carry decimals; rounding turns a sum
        // such as 65499.999… into 65500 instead of cutting it off.
        return Math.round((Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60 + Double.parseDouble(parts[2])) * 1000);
    }
}

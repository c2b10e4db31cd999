/*
 * Keeps the preview's MediaPlayer from onPreviewPrepared and reapplies the spinner's factor to it
 * on each new choice. A choice made before the player is ready is skipped, because
 * onPreviewPrepared reads the current choice itself.
 */
package com.Mellano.Vlog.Video.Making.Music.Photos.Film.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * The speed screen from API 23 on: the preview plays at the chosen speed.
 */
public class VideoSpeedActivity extends VideoViewActivity {
    private MediaPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        speed.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (player != null) {
                    onPreviewPrepared(player);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    void onPreviewPrepared(MediaPlayer mp) {
        super.onPreviewPrepared(mp);
        player = mp;
        // setPlaybackParams needs API 23. The preview uses the same speed() factor as args(), so
        // 1.5 plays it at one and a half times.
        mp.setPlaybackParams(mp.getPlaybackParams().setSpeed(speed()));
    }
}

package com.Mellano.Vlog.Video.Making.Music.Photos.Film.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import java.util.Collections;

/**
 * Each tap on the preview turns it a quarter turn clockwise; save turns the video as far.
 */
public class VideoRotateActivity extends BaseEditActivity {
    private int turns;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turns = (turns + 1) % 4;
                videoView.setRotation(turns * 90);
            }
        });
    }

    @Override
    String[] args() {
        if (turns == 0) {
            return null;
        }
        return new String[]{"-vf", TextUtils.join(",", Collections.nCopies(turns, "transpose=clock"))};
    }
}

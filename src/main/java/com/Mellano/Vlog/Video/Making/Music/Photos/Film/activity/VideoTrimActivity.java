/*
 * Adds two bars, each from 0 to the video's duration in ms, for the start and the end; args()
 * passes their positions in seconds as -ss and -to.
 */
package com.Mellano.Vlog.Video.Making.Music.Photos.Film.activity;

import android.os.Bundle;
import android.widget.SeekBar;

/**
 * Keeps the part of the video between the start and the end bar.
 */
public class VideoTrimActivity extends BaseEditActivity {
    SeekBar start;
    SeekBar end;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        start = bar(0);
        end = bar((int) durationInMs);
    }

    private SeekBar bar(int progress) {
        SeekBar bar = new SeekBar(this);
        bar.setMax((int) durationInMs);
        bar.setProgress(progress);
        controls.addView(bar);
        return bar;
    }

    @Override
    String[] args() {
        // Progress is in ms, so 65500 becomes "65.5" seconds; placed after the input, both options
        // act on the output.
        return new String[]{"-ss", String.valueOf(start.getProgress() / 1000.0), "-to", String.valueOf(end.getProgress() / 1000.0)};
    }
}

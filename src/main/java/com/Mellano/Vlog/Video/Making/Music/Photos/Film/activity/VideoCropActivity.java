/*
 * Offers the crop_ratios entries in a spinner. args() splits the picked "w:h" entry and builds a
 * crop to the largest area of that ratio.
 */
package com.Mellano.Vlog.Video.Making.Music.Photos.Film.activity;

import android.os.Bundle;
import android.widget.Spinner;

import com.Mellano.Vlog.Video.Making.Music.Photos.Film.R;

/**
 * Crops the middle of the video to the chosen aspect ratio, e.g. "4:5".
 */
public class VideoCropActivity extends BaseEditActivity {
    private Spinner ratio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ratio = choice(R.array.crop_ratios);
    }

    @Override
    String[] args() {
        String[] r = ratio.getSelectedItem().toString().split(":");
        // Single quotes keep the commas inside min() from splitting the filter chain. crop centres
        // the area by default; for example, 4:5 on 1920×1080 gives min(1920,864) × min(1080,2400)
        // = 864×1080.
        return new String[]{"-vf", "crop='min(iw,ih*" + r[0] + "/" + r[1] + ")':'min(ih,iw*" + r[1] + "/" + r[0] + ")'"};
    }
}

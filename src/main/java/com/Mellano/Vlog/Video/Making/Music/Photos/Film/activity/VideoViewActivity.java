package com.Mellano.Vlog.Video.Making.Music.Photos.Film.activity;

import android.os.Bundle;
import android.widget.Spinner;

import com.Mellano.Vlog.Video.Making.Music.Photos.Film.R;

/**
 * Changes the speed of picture and sound. Before API 23 the preview plays at normal speed;
 * VideoSpeedActivity adds a preview at the chosen speed.
 */
public class VideoViewActivity extends BaseEditActivity {
    Spinner speed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        speed = choice(R.array.speeds);
    }

    /**
     * The chosen entry, e.g. "1.5x", as a factor.
     */
    float speed() {
        return Float.parseFloat(speed.getSelectedItem().toString().replace("x", ""));
    }

    /**
     * fps keeps every frame: at the source's rate, frames closer than it would be dropped.
     */
    @Override
    String[] args() {
        return new String[]{"-vf", "setpts=PTS/" + speed() + ",fps=source_fps*" + speed(), "-af", "atempo=" + speed()};
    }
}

package com.Mellano.Vlog.Video.Making.Music.Photos.Film.activity;

/**
 * Makes the video play backwards, picture and sound.
 */
public class VideoReverseActivity extends BaseEditActivity {

    @Override
    String[] args() {
        return new String[]{"-vf", "reverse", "-af", "areverse"};
    }
}

package com.Mellano.Vlog.Video.Making.Music.Photos.Film.activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command, left out of the test run: opens the editor in its host, Robolectric,
 * on the video named by -Dvideo, and prints what the screen holds.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        EditorActivity editor = Clip.editor(System.getProperty("video"));
        System.out.println("VideoPath: " + editor.getIntent().getStringExtra("VideoPath"));
        for (int image : editor.alImage) {
            System.out.println("entry: " + editor.getResources().getResourceEntryName(image));
        }
    }
}

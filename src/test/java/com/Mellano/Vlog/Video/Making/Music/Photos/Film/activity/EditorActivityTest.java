/*
 * Checks EditorActivity and its brightness screen: every menu entry starts its screen with the
 * clip path, and the last entry shares the file. Saving brightness writes a new file under
 * VideoKit/Video, deletes the input and reopens the editor, while an unchanged save reopens it on
 * the input. Destroying the screen releases its player, a failing ffmpeg gives a toast, and an
 * ffmpeg that cannot start gives a dialog that closes the screen. Scanner is installed only for
 * the share test, so the share gets a file uri back.
 */
package com.Mellano.Vlog.Video.Making.Music.Photos.Film.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import com.Mellano.Vlog.Video.Making.Music.Photos.Film.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProgressDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EditorActivityTest {

    @Test
    @Config(shadows = Scanner.class)
    public void menuOpensEachScreenWithThePathAndSharesTheVideo() throws Exception {
        String clip = Clip.make();
        EditorActivity editor = Clip.editor(clip);
        // An index in this array is the menu position that opens that screen.
        Class<?>[] screens = {VideoTrimActivity.class, VideoSpeedActivity.class, AddMusicActivity.class, FilterActivity.class,
                VideoBrightnessActivity.class, VideoRotateActivity.class, VideoCropActivity.class, AddEmoji.class,
                AddTextToVideo.class, VideoReverseActivity.class};
        for (int entry = 0; entry < screens.length; entry++) {
            Intent intent = Clip.tap(editor, entry);
            assertEquals(screens[entry].getName(), intent.getComponent().getClassName());
            assertEquals(clip, intent.getStringExtra("VideoPath"));
        }
        assertEquals("Double Tap To Edit", Clip.tap(editor, 8).getStringExtra("defaulttext"));

        // Entry 10, one past the screens, is share.
        Intent chooser = Clip.tap(editor, 10);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(new File(clip)), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** The phone's media scanner, which Robolectric leaves out: it answers with the file's uri. */
    @Implements(MediaScannerConnection.class)
    public static class Scanner {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] types, MediaScannerConnection.OnScanCompletedListener listener) {
            // Answers at once, and with the first path only.
            listener.onScanCompleted(paths[0], Uri.fromFile(new File(paths[0])));
        }
    }

    @Test
    public void brightnessSaveEncodesDeletesTheInputAndReopensTheEditor() throws Exception {
        String clip = Clip.make();
        byte[] before = Clip.frame(clip);
        VideoBrightnessActivity screen = Clip.open(Clip.editor(clip), 4);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.adView).getVisibility());
        ((SeekBar) screen.findViewById(R.id.seekBar)).setProgress(15);
        String output = Clip.save(screen);

        // The output goes to VideoKit/Video under external storage and is named VID_ plus digits.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "VideoKit/Video").getPath(), new File(output).getParent());
        assertTrue(new File(output).getName().matches("VID_\\d+\\.mp4"));
        assertFalse(new File(clip).exists());
        // The progress dialog shows lines such as "Please wait. 42%".
        assertTrue(shadowOf((android.app.ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString().matches("Please wait. \\d+%\\s*"));
        byte[] after = Clip.frame(output);
        byte[] black = new byte[before.length];
        // Against an all-black frame the difference is the sum of all channel values, so the
        // output must be more than 10% brighter overall.
        assertTrue(Clip.difference(after, black) > Clip.difference(before, black) * 1.1);
    }

    @Test
    public void brightnessUnchangedReopensTheEditorOnTheInput() throws Exception {
        String clip = Clip.make();
        VideoBrightnessActivity screen = Clip.open(Clip.editor(clip), 4);
        // Saving with the seek bar untouched must return the input and keep the file.
        assertEquals(clip, Clip.save(screen));
        assertTrue(new File(clip).exists());
    }

    @Test
    public void brightnessReleasesThePlayerWhenDestroyed() throws Exception {
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        // Keeps the shadow of the last player created, which here is the screen's.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player[0] = shadow);
        Intent intent = Clip.tap(Clip.editor(Clip.make()), 4);
        Robolectric.buildActivity(VideoBrightnessActivity.class, intent).setup().destroy();
        // END is the state after release().
        assertEquals(ShadowMediaPlayer.State.END, player[0].getState());
    }

    @Test
    public void failedEncodeToasts() throws Exception {
        String clip = Clip.make();
        VideoBrightnessActivity screen = Clip.open(Clip.editor(clip), 4);
        ((SeekBar) screen.findViewById(R.id.seekBar)).setProgress(5);
        Clip.saveFails(screen);
    }

    @Test
    public void missingFfmpegShowsTheUnsupportedDialog() throws Exception {
        String clip = Clip.make();
        EditorActivity editor = Clip.editor(clip);
        // Set before the screen opens, so its binary check cannot start the program and reports
        // failure.
        System.setProperty("ffmpeg", "/nonexistent/ffmpeg");
        try {
            VideoBrightnessActivity screen = Clip.open(editor, 4);
            android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
            assertNotNull(dialog);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The dialog's positive button finishes the screen.
            assertTrue(screen.isFinishing());
        } finally {
            System.clearProperty("ffmpeg");
        }
    }
}

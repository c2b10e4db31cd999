/*
 * Each test makes a clip, opens one edit screen through its editor menu position, sets a control,
 * saves with the machine's ffmpeg and checks the output file by duration, size or frame pixels.
 * The menu positions used are 0 trim, 1 speed, 2 music, 3 filter, 5 rotate, 6 crop, 7 emoji, 8
 * text and 9 reverse. Tracks answers audio queries for the music test; it reads the static paths
 * at query time, so the test fills them before the screen opens.
 */
package com.Mellano.Vlog.Video.Making.Music.Photos.Film.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore.Audio.Media;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import com.Mellano.Vlog.Video.Making.Music.Photos.Film.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class EditScreensTest {

    @Test
    public void textBurnsTheCaptionInTheChosenColourAndFont() throws Exception {
        String clip = Clip.make();
        byte[] before = Clip.frame(clip);
        AddTextToVideo screen = Clip.open(Clip.editor(clip), 8);
        assertEquals("Double Tap To Edit", AddTextToVideo.etName.getText().toString());
        // The first control is the colour grid, and its fifth cell is asserted to give
        // Color.GREEN.
        GridView colors = (GridView) screen.controls.getChildAt(0);
        colors.getChildAt(4).performClick();
        assertEquals(Color.GREEN, AddTextToVideo.etName.getCurrentTextColor());
        RecyclerView fonts = (RecyclerView) screen.controls.getChildAt(1);
        TextView font = (TextView) fonts.findViewHolderForAdapterPosition(1).itemView;
        font.performClick();
        assertEquals(font.getTypeface(), AddTextToVideo.etName.getTypeface());
        // The saved font name must be the tapped font's label followed by a dot.
        assertTrue(AddTextToVideo.font_Name_check.startsWith(font.getText() + "."));
        // Passes if some pixel became near pure green, which shows the caption was burned in.
        assertTrue(Clip.gained(before, Clip.frame(Clip.save(screen)), 0x00FF00));
    }

    @Test
    public void emojiOverlaysTheLastTappedEmoji() throws Exception {
        String clip = Clip.make();
        byte[] before = Clip.frame(clip);
        AddEmoji screen = Clip.open(Clip.editor(clip), 7);
        GridView emojis = (GridView) screen.controls.getChildAt(0);
        emojis.getChildAt(0).performClick();
        emojis.getChildAt(1).performClick();
        // Two taps leave one sticker, so the second emoji replaces the first rather than adding to
        // it.
        assertEquals(1, AddEmoji.stickerView.getChildCount());
        // The emoji's file name without ".png" parses as a colour, and the mask drops the alpha
        // byte to give the 0xRRGGBB that gained() expects.
        int color = Color.parseColor(screen.emojis.get(1).replace(".png", "")) & 0xFFFFFF;
        assertTrue(Clip.gained(before, Clip.frame(Clip.save(screen)), color));
    }

    @Test
    public void musicGivesTheVideoTheTappedTrack() throws Exception {
        for (int track = 0; track < 2; track++) {
            Tracks.paths[track] = Files.createTempFile("track", ".m4a").toString();
            // Track 0 lasts 3 s and track 1 lasts 1 s, so the output's audio length shows which
            // row was used.
            Clip.run("ffmpeg", "-y", "-f", "lavfi", "-i", "sine=duration=" + (3 - 2 * track), Tracks.paths[track]);
        }
        // Registered under the "media" authority, so the screen's media store queries reach
        // Tracks.
        Robolectric.buildContentProvider(Tracks.class).create("media");
        AddMusicActivity screen = Clip.open(Clip.editor(Clip.make()), 2);
        RecyclerView list = (RecyclerView) screen.controls.getChildAt(0);
        for (int track = 0; track < 2; track++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(track);
            assertEquals("Title " + track, ((TextView) row.itemView.findViewById(R.id.row_title)).getText());
            assertEquals("Album " + track, ((TextView) row.itemView.findViewById(R.id.row_album)).getText());
        }
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Row 1 is the 1 s track, so the saved audio must last 1 s and not the clip's 2 s.
        assertEquals(1.0, Clip.seconds(Clip.handOver(screen), "a"), 0.1);
    }

    /** The phone's media store with two audio tracks. */
    public static class Tracks extends ContentProvider {
        static final String[] paths = new String[2];

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Built from the caller's projection; RowBuilder.add ignores columns not in it, and
            // selection and order are ignored, so every query gives the same two rows.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int track = 0; track < 2; track++) {
                cursor.newRow().add(Media.TITLE, "Title " + track).add(Media.ALBUM, "Album " + track)
                        .add(Media.ALBUM_ID, track).add(Media.DATA, paths[track]);
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void trimKeepsTheChosenSpan() throws Exception {
        VideoTrimActivity screen = Clip.open(Clip.editor(Clip.make()), 0);
        screen.start.setProgress(500);
        // A span of 500 to 1500 must yield one second of video, with 0.15 s of tolerance.
        screen.end.setProgress(1500);
        assertEquals(1.0, Clip.seconds(Clip.save(screen), "v"), 0.15);
    }

    @Test
    public void speedTwiceAsFastLastsHalfAsLong() throws Exception {
        VideoSpeedActivity screen = Clip.open(Clip.editor(Clip.make()), 1);
        screen.speed.setSelection(2);
        String output = Clip.save(screen);
        // At twice the speed the 2 s clip must shrink to 1 s in both video and audio.
        assertEquals(1.0, Clip.seconds(output, "v"), 0.15);
        assertEquals(1.0, Clip.seconds(output, "a"), 0.15);
    }

    @Test
    public void blackAndWhiteFilterGivesGrey() throws Exception {
        FilterActivity screen = Clip.open(Clip.editor(Clip.make()), 3);
        byte[] frame = Clip.frame(Clip.save(screen));
        for (int i = 0; i < frame.length; i += 3) {
            // Only red and blue are compared, within 12 per pixel, as a sign of grey.
            assertEquals(frame[i] & 0xFF, frame[i + 2] & 0xFF, 12);
        }
    }

    @Test
    public void quarterTurnSwapsWidthAndHeight() throws Exception {
        VideoRotateActivity screen = Clip.open(Clip.editor(Clip.make()), 5);
        screen.videoView.performClick();
        // One tap turns the preview a quarter turn, and the output's 320x240 becomes 240x320.
        assertEquals(90f, screen.videoView.getRotation(), 0);
        assertEquals("240x320", Clip.size(Clip.save(screen)));
    }

    @Test
    public void saveKeepsTheInputWhenNothingChangesOrFfmpegFails() throws Exception {
        String clip = Clip.make();
        VideoRotateActivity rotate = Clip.open(Clip.editor(clip), 5);
        // Four quarter turns come back to the start, so save must hand back the input path.
        for (int tap = 0; tap < 4; tap++) {
            rotate.videoView.performClick();
        }
        assertEquals(clip, Clip.save(rotate));

        // Reverse, entry 9, saved while ffmpeg fails.
        Clip.saveFails(Clip.open(Clip.editor(clip), 9));
    }

    @Test
    public void cropToOneByOneGivesASquare() throws Exception {
        VideoCropActivity screen = Clip.open(Clip.editor(Clip.make()), 6);
        // A 1:1 crop of 320x240 keeps the shorter side, giving 240x240.
        assertEquals("240x240", Clip.size(Clip.save(screen)));
    }

    @Test
    public void reverseStartsWithTheLastFrame() throws Exception {
        String clip = Clip.make();
        byte[] first = Clip.frame(clip);
        byte[] last = Clip.frame(clip, "-sseof", "-0.1");
        VideoReverseActivity screen = Clip.open(Clip.editor(clip), 9);
        byte[] reversed = Clip.frame(Clip.save(screen));
        // The reversed clip's first frame must be over four times closer to the input's last frame
        // than to its first.
        assertTrue(Clip.difference(reversed, last) * 4 < Clip.difference(reversed, first));
    }
}

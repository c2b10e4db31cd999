/*
 * Builds a two-second test clip with the machine's ffmpeg, registers its duration and rotation
 * with Robolectric's media shadows so the app's retriever and player can handle it, and measures
 * results with ffprobe and raw RGB frames. It also drives the app: editor() launches
 * EditorActivity on a path, tap() clicks a menu row and returns the intent it fires, open() builds
 * the screen that intent names, and save() clicks the save button and then waits in handOver().
 * handOver() pumps the main looper until the screen finishes or a toast appears. The system
 * property "ffmpeg" is shared with the FFmpeg class, which reads it as the program to run.
 */
package com.Mellano.Vlog.Video.Making.Music.Photos.Film.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.Mellano.Vlog.Video.Making.Music.Photos.Film.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * A clip made with the machine's ffmpeg and registered with Robolectric's media shadows, and the
 * screens opened on it as the editor opens them.
 */
final class Clip {

    /** 2 s of a moving test picture, 320x240, with a tone. */
    static String make() throws Exception {
        File file = Files.createTempFile("clip", ".mp4").toFile();
        // createTempFile leaves an empty file at the path, so ffmpeg needs -y to overwrite it
        // without asking.
        file.deleteOnExit();
        run("ffmpeg", "-y", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=10:duration=2", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=2", "-c:v", "mpeg4", "-q:v", "2", file.getPath());
        // The duration is measured rather than assumed: a 2.0 s video stream gives 2000 ms.
        long ms = Math.round(seconds(file.getPath(), "v") * 1000);
        // Robolectric's retriever and player only know paths registered like this, so the editor
        // could not read the clip's length or rotation otherwise.
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        // MediaInfo takes the duration in ms and a preparation delay, here 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo((int) ms, 0));
        return file.getPath();
    }

    static String run(String... command) throws IOException, InterruptedException {
        // Stderr is discarded, so only stdout is returned and an unread stderr pipe cannot fill up
        // and block ffmpeg.
        Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        // All of stdout is read before waitFor, so a large output cannot stall the process.
        String out = new String(process.getInputStream().readAllBytes());
        // A nonzero exit fails the test, with the whole command as the message.
        assertEquals(String.join(" ", command), 0, process.waitFor());
        return out.trim();
    }

    /** Duration of the first video ("v") or audio ("a") stream. */
    static double seconds(String path, String stream) throws Exception {
        return Double.parseDouble(run("ffprobe", "-v", "error", "-select_streams", stream + ":0", "-show_entries",
                "stream=duration", "-of", "csv=p=0", path));
    }

    static String size(String path) throws Exception {
        return run("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", "stream=width,height", "-of", "csv=p=0:s=x", path);
    }

    /** RGB bytes of the first frame, or of the last with "-sseof", "-0.1". */
    static byte[] frame(String path, String... seek) throws Exception {
        // Without a seek pair the command uses "-ss 0", so the argument list has the same shape
        // either way; a single seek argument would throw on seek[1].
        String[] command = {"ffmpeg", seek.length > 0 ? seek[0] : "-ss", seek.length > 0 ? seek[1] : "0", "-i", path,
                "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-"};
        Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        // The exit code is not checked, and a failed run yields fewer or no bytes; for the 320x240
        // clip a frame is 230400 bytes.
        return process.getInputStream().readAllBytes();
    }

    /** Whether some pixel near the colour in after is not near it in before. */
    static boolean gained(byte[] before, byte[] after, int rgb) {
        // i + 2 < length keeps each step on a whole RGB triple; before must be at least as long as
        // after.
        for (int i = 0; i + 2 < after.length; i += 3) {
            if (near(after, i, rgb) && !near(before, i, rgb)) return true;
        }
        return false;
    }

    private static boolean near(byte[] image, int i, int rgb) {
        for (int c = 0; c < 3; c++) {
            // The shift picks red (16), green (8), then blue (0); every channel must be within 40,
            // so for 0x00FF00 the pixel (30, 230, 10) is near and (50, 230, 10) is not.
            if (Math.abs((image[i + c] & 0xFF) - (rgb >> (16 - 8 * c) & 0xFF)) > 40) return false;
        }
        return true;
    }

    static long difference(byte[] a, byte[] b) {
        long sum = 0;
        // Loops over a's length, so b must be at least as long as a.
        for (int i = 0; i < a.length; i++) {
            sum += Math.abs((a[i] & 0xFF) - (b[i] & 0xFF));
        }
        return sum;
    }

    static EditorActivity editor(String path) {
        // setup() runs the activity through create, start and resume.
        return Robolectric.buildActivity(EditorActivity.class, new Intent().putExtra("VideoPath", path)).setup().get();
    }

    /** Taps the editor's menu entry and returns the intent it starts. */
    static Intent tap(EditorActivity editor, int entry) {
        RecyclerView menu = editor.findViewById(R.id.recyclerView);
        menu.scrollToPosition(entry);
        // Scrolling and then idling the looper lays out the row; findViewHolderForAdapterPosition
        // gives null for a row that has not been laid out.
        shadowOf(Looper.getMainLooper()).idle();
        menu.findViewHolderForAdapterPosition(entry).itemView.performClick();
        // Takes the intent off the shadow's queue, so each tap sees only its own start, or null if
        // nothing started.
        return shadowOf(editor).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(EditorActivity editor, int entry) throws Exception {
        Intent intent = tap(editor, entry);
        // The cast is unchecked: the caller's T must match the class in the intent, or the
        // assignment throws ClassCastException.
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    static String save(Activity screen) throws Exception {
        screen.findViewById(R.id.btn_save).performClick();
        return handOver(screen);
    }

    /** Saves with an ffmpeg that fails: a toast, and the input stays. */
    static void saveFails(Activity screen) throws Exception {
        // "false" is a program that exits nonzero, so the run reports failure; the property is
        // cleared in finally so later tests use the real ffmpeg again.
        System.setProperty("ffmpeg", "false");
        try {
            assertNull(save(screen));
        } finally {
            System.clearProperty("ffmpeg");
        }
        assertEquals("Failed to save Video", ShadowToast.getTextOfLatestToast());
        // A failed save must not delete the input file.
        assertTrue(new File(screen.getIntent().getStringExtra("VideoPath")).exists());
    }

    /** Waits for ffmpeg and returns the path that the new editor opens, or null on a toast. */
    static String handOver(Activity screen) throws Exception {
        // Read before waiting, so the check below tests the editor that was current when save was
        // tapped.
        EditorActivity editor = EditorActivity.editorActivity;
        // The ffmpeg run ends on another thread and posts its callbacks to the main looper, so the
        // loop idles the looper every 20 ms until the screen finishes or toasts, for at most two
        // minutes.
        for (long end = System.currentTimeMillis() + 120000; !screen.isFinishing() && ShadowToast.getLatestToast() == null; ) {
            assertTrue("ffmpeg took too long", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent next = shadowOf(screen).getNextStartedActivity();
        // A toast with no started activity means the save failed.
        if (next == null) return null;
        assertTrue(editor.isFinishing());
        assertEquals(EditorActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("VideoPath");
    }
}

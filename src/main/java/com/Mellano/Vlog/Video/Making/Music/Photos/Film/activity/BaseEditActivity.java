/*
 * Shared base of the editing screens: a subclass adds its controls in onCreate and overrides
 * args(), and this class supplies the layout, the looping preview, back and save. A save click
 * calls args() and passes the result to save(). save() builds "-y -i input <args> output" and runs
 * it through the FFmpeg library, turning each progress line into a percent in the dialog. A null
 * from args() skips ffmpeg and reopens the editor on the input. Subclasses must call
 * super.onCreate first, because preview, controls, videoView and durationInMs are set there.
 */
package com.Mellano.Vlog.Video.Making.Music.Photos.Film.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;
import android.widget.VideoView;

import com.Mellano.Vlog.Video.Making.Music.Photos.Film.R;
import com.Mellano.Vlog.Video.Making.Music.Photos.Film.utils.VideoControl;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Shared part of the editing screens: a looping preview of "VideoPath", back, and a save that ends
 * as VideoBrightnessActivity's does: ffmpeg writes VideoKit/Video/VID_<ms>.mp4 with a percent in the
 * progress dialog, then the input is deleted and the editor reopened on the output.
 */
public abstract class BaseEditActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The "VideoPath" extra; ffmpeg's input 0, and the file that is deleted after a successful
     * save.
     */
    String videoInputPath;
    String videoOutputPath;
    long durationInMs;
    VideoView videoView;
    FrameLayout preview;
    LinearLayout controls;
    ProgressDialog progressDialog;

    /**
     * The ffmpeg arguments between the input and the output, or null when nothing is to change.
     */
    abstract String[] args() throws IOException;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_activity);
        videoInputPath = getIntent().getStringExtra("VideoPath");
        // Read once here; save divides by it to get the percent, and VideoTrimActivity uses it as
        // the range of its bars.
        durationInMs = VideoControl.getDuration(this, Uri.parse(videoInputPath));
        preview = findViewById(R.id.preview);
        controls = findViewById(R.id.controls);
        videoView = findViewById(R.id.videoView);
        videoView.setVideoPath(videoInputPath);
        // VideoView hands out its MediaPlayer only through this callback, so subclasses reach the
        // player by overriding onPreviewPrepared.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                onPreviewPrepared(mp);
            }
        });
        videoView.start();
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait. ");
        progressDialog.setCancelable(false);
    }

    /**
     * The default only loops the preview, so it keeps playing while the user picks a setting; an
     * override should call super to keep that.
     */
    void onPreviewPrepared(MediaPlayer mp) {
        mp.setLooping(true);
    }

    /**
     * A drop-down list of the array's entries under the preview.
     */
    Spinner choice(int arrayId) {
        Spinner spinner = new Spinner(this);
        spinner.setAdapter(ArrayAdapter.createFromResource(this, arrayId, android.R.layout.simple_spinner_dropdown_item));
        controls.addView(spinner);
        return spinner;
    }

    /**
     * The names of the files in an assets folder; none when it can't be read.
     */
    ArrayList<String> assetList(String folder) {
        try {
            // getAssets().list gives the names inside the folder without the folder prefix, so
            // callers add "folder/" back before calling asset().
            return new ArrayList<>(Arrays.asList(getAssets().list(folder)));
        } catch (IOException e) {
            return new ArrayList<>();
        }
    }

    /**
     * Copies an asset into a file that ffmpeg can read.
     */
    File asset(String name) throws IOException {
        // Slashes become underscores, so "emoji/a.png" is stored as "emoji_a.png" directly in the
        // cache folder without a subfolder to create. An existing file of that name is
        // overwritten.
        File file = new File(getCacheDir(), name.replace('/', '_'));
        try (InputStream in = getAssets().open(name); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            onBackPressed();
            return;
        }
        try {
            // An IOException from args(), for example when an asset copy or the caption file
            // fails, shows the same message as a failed ffmpeg run.
            save(args());
        } catch (IOException e) {
            Toast.makeText(this, "Failed to save Video", Toast.LENGTH_SHORT).show();
        }
    }

    void save(String[] args) {
        if (args == null) {
            openEditor(videoInputPath);
            return;
        }
        File folder = new File(Environment.getExternalStorageDirectory(), "VideoKit/Video");
        // mkdirs returns false when the folder already exists; its result is not needed.
        folder.mkdirs();
        videoOutputPath = folder + "/VID_" + System.currentTimeMillis() + ".mp4";
        // "-y" lets ffmpeg overwrite without asking. The subclass arguments follow the input, so
        // an "-i" among them becomes input 1, and their other options apply to the output.
        ArrayList<String> command = new ArrayList<>(Arrays.asList("-y", "-i", videoInputPath));
        command.addAll(Arrays.asList(args));
        command.add(videoOutputPath);
        try {
            FFmpeg.getInstance(this).execute(command.toArray(new String[0]), new ExecuteBinaryResponseHandler() {
                @Override
                public void onProgress(String s) {
                    // The 11 characters after "time=" are "hh:mm:ss.xx". For example, 00:00:05.00
                    // of a 10000 ms video gives 5000 * 100 / 10000 = 50%.
                    int time = s.lastIndexOf("time=");
                    if (time >= 0) {
                        progressDialog.setMessage("Please wait. " + (VideoControl.progressDurationInMs(s.substring(time + 5, time + 16)) * 100 / durationInMs) + "%");
                    }
                }

                @Override
                public void onFailure(String s) {
                    progressDialog.dismiss();
                    Toast.makeText(BaseEditActivity.this, "Failed to save Video", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(String s) {
                    // The input is deleted only after a successful run; on failure it is kept and
                    // this screen stays open.
                    new File(videoInputPath).delete();
                    progressDialog.dismiss();
                    openEditor(videoOutputPath);
                }
            });
            // The dialog cannot be cancelled, so it stays up until onSuccess or onFailure
            // dismisses it.
            progressDialog.show();
        } catch (FFmpegCommandAlreadyRunningException e) {
            // another FFmpeg command is running; this one is skipped
        }
    }

    /**
     * Finishes the running editor and this screen, and opens a new editor on the path.
     */
    void openEditor(String path) {
        videoView.stopPlayback();
        // Closes the editor that was behind this screen, so only the new editor started next
        // remains.
        EditorActivity.editorActivity.finish();
        Intent intent = new Intent(this, EditorActivity.class);
        intent.putExtra("VideoPath", path);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    @Override
    public void onBackPressed() {
        videoView.stopPlayback();
        super.onBackPressed();
        // The reverse of openEditor's slide.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}

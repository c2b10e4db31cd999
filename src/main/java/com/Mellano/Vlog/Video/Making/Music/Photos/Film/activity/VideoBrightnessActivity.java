/*
 * Lets the user preview a video with a brightness filter and, on save, re-encodes it with FFmpeg
 * so the luma matches the chosen level. Creation reads the incoming path's rotation and duration,
 * builds a MediaPlayer, picks a portrait or landscape surface and wires a seek bar that swaps the
 * preview effect. Saving either hands the unchanged path straight back or runs an FFmpeg job whose
 * handler reports percent progress and then reopens the editor with the new file. Every exit path
 * stops and releases the shared player before leaving.
 */
package com.Mellano.Vlog.Video.Making.Music.Photos.Film.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.Mellano.Vlog.Video.Making.Music.Photos.Film.R;
import com.Mellano.Vlog.Video.Making.Music.Photos.Film.network.ConnectivityReceiver;
import com.Mellano.Vlog.Video.Making.Music.Photos.Film.utils.VideoControl;
import com.Mellano.Vlog.Video.Making.Music.Photos.Film.view.BrightnessEffect;
import com.Mellano.Vlog.Video.Making.Music.Photos.Film.view.NoEffect;
import com.Mellano.Vlog.Video.Making.Music.Photos.Film.view.VideoSurfaceView;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class VideoBrightnessActivity extends AppCompatActivity implements View.OnClickListener
{
    private String TAG = "VideoBrightnessActivity";
    private VideoSurfaceView mVideoView;
    private ImageView backIv;
    RelativeLayout relativeLayout;
    private ImageView tickIv;
    private SeekBar seekBar;
    final int min = 1;
    /**
     * Read only to size the seek bar: max * 5 gives a ceiling of 20, so progress maps to 0.0 to
     * 2.0 in steps of 0.1.
     */
    final int max = 4;
    /**
     * Brightness multiplier shown in the preview and written into the FFmpeg filter; 1.0 means
     * unchanged, which lets save skip encoding.
     */
    float progressValue = 0;
    private MediaPlayer mMediaPlayer = null;

    public String videoInputPath = null;
    String videoOutputPath = null;
    MediaMetadataRetriever retriever;
    double videoDuration = 0.0;
    double checkVal = 0.0;
    /**
     * Total length used as the denominator when turning FFmpeg's reported "time=" into a
     * percentage.
     */
    private long durationInMs;

    private String rotation;

    private Typeface typeface;
    LinearLayout demoLinearLayout;
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The fullscreen flag is set before super.onCreate and setContentView so the first layout
        // pass already has no status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_brithness_activity);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/aftaserifthin.otf");
        // Applies the asset font to every TextView under the content root, so it must run after
        // setContentView has inflated the layout.
        setMyFont(findViewById(android.R.id.content));
        initializeView();

        mAdView = findViewById(R.id.adView);
        showBannerAds(mAdView);
    }

    public void showBannerAds(AdView mAdView)
    {
        // The ad is requested only with a connection; otherwise the view keeps whatever visibility
        // the layout gives it.
        boolean isConnected = ConnectivityReceiver.isConnected();
        if (isConnected)
        {
            mAdView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(getResources().getString(R.string.testing_ads_deviseIDMI))
                    .addTestDevice(getResources().getString(R.string.testing_ads_deviseIDSamsung))
                    .addTestDevice(getResources().getString(R.string.testing_ads_deviseIDLenovo))
                    .build();
            mAdView.loadAd(adRequest);
            Log.e(TAG, "BannerAds. Internet Connected: ");
        } else
        {
            Log.e(TAG, "BannerAds. No Internet Connected: ");
        }
    }

    /**
     * Walks the view tree depth first: groups are recursed into and each TextView leaf gets the
     * shared typeface.
     */
    public void setMyFont(ViewGroup viewTree) // use this method to set font
    {
        View view;
        for (int i = 0; i < viewTree.getChildCount(); i++)
        {
            view = viewTree.getChildAt(i);
            if (view instanceof ViewGroup)
            {
                setMyFont((ViewGroup) view);
            } else if (view instanceof TextView)
            {
                ((TextView) view).setTypeface(typeface);
            }
        }
    }

    public void initializeView()
    {

        demoLinearLayout = findViewById(R.id.demoLinearLayout);
        relativeLayout = findViewById(R.id.videoview_layout);
        // Rotation and duration are read only when the caller passed a "VideoPath" extra.
        if (getIntent().getStringExtra("VideoPath") != null)
        {
            videoInputPath = getIntent().getStringExtra("VideoPath");


            //Video rotation
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoInputPath);
            // Kept as a string and compared with "90" and "270" later to choose between the
            // portrait and landscape surface views.
            rotation = String.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));

            //Video Duration
            videoDuration = Double.parseDouble(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            try
            {
                retriever.release();
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        durationInMs = VideoControl.getDuration(this, Uri.parse(videoInputPath));

        // A second retriever reads the duration again, so videoDuration is set even outside the
        // branch above.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoInputPath);
        videoDuration = Double.parseDouble(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        try
        {
            retriever.release();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        checkVal = videoDuration / 100;

        // The player is created before initializeViews because that method attaches size, prepared
        // and effect listeners to it.
        mMediaPlayer = new MediaPlayer();
        try
        {
            mMediaPlayer.setDataSource(videoInputPath);
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        // initUI must run before any save tap, since the FFmpeg path shows progressDialog, and the
        // FFmpeg instance must exist before loadFFMpegBinary uses it.
        initializeViews();
        initUI();
        ffmpeg = FFmpeg.getInstance(this);
        loadFFMpegBinary();
    }

    private void initializeViews()
    {

        // Videos recorded at 90 or 270 degrees are shown in the portrait surface, all others in
        // the landscape one.
        if (rotation.equals("90") || rotation.equals("270"))
        {
            mVideoView = findViewById(R.id.mVideoSurfaceViewP);
            mVideoView.setVisibility(View.VISIBLE);
        } else
        {
            mVideoView = findViewById(R.id.mVideoSurfaceViewL);
            mVideoView.setVisibility(View.VISIBLE);
        }

        // Each time the player reports the video size, the surface is resized to fit the container
        // without distortion.
        mMediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener()
        {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height)
            {
                setFitToFillAspectRatio(mp, width, height);
            }
        });
        // Starts with no effect; the brightness effect set a few lines below replaces it.
        mVideoView.init(mMediaPlayer, new NoEffect());

        backIv = findViewById(R.id.btn_back);
        tickIv = findViewById(R.id.btn_save);

        backIv.setOnClickListener(this);
        tickIv.setOnClickListener(this);

        seekBar = findViewById(R.id.seekBar);
        // With max 20 and progress 10 the bar starts in the middle, which is a multiplier of 1.0.
        seekBar.setMax((max * 5));
        seekBar.setProgress(10);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                // Example: progress 15 gives 1.5, so the preview is rebuilt with
                // BrightnessEffect(1.5) on every change.
                progressValue = progress / 10.0F;
                mVideoView.init(mMediaPlayer, new BrightnessEffect(progressValue));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {

            }
        });

        // Matches the seek bar's starting progress of 10, so the preview and the saved value agree
        // before the user moves it.
        progressValue = 10 / 10.0F;
        mVideoView.init(mMediaPlayer, new BrightnessEffect(progressValue));

        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
        {
            @Override
            public void onPrepared(MediaPlayer mp)
            {
                // Looping is set once the player is prepared, so the preview repeats until the
                // screen is left.
                mp.setLooping(true);
            }
        });

    }

    /**
     * Scales the surface to the largest size that fits the container while keeping the video's
     * aspect ratio.
     */
    private void setFitToFillAspectRatio(MediaPlayer mp, int videoWidth, int videoHeight)
    {
        if (mp != null)
        {
            float videoProportion = (float) videoWidth / videoHeight;
            int screenWidth = relativeLayout.getWidth();
            int screenHeight = relativeLayout.getHeight();
            float screenProportion = (float) screenWidth / screenHeight;
            ViewGroup.LayoutParams lp = mVideoView.getLayoutParams();

            // Example: a 1920x1080 video (1.78) in a 1080x1920 container (0.5625) is wider, so the
            // width becomes 1080 and the height becomes (int)(1080 / 1.78), which is 607.
            if (videoProportion > screenProportion)
            {
                lp.width = screenWidth;
                lp.height = (int) (screenWidth / videoProportion);
            } else
            {
                lp.width = (int) (videoProportion * screenHeight);
                lp.height = screenHeight;
            }
            mVideoView.setLayoutParams(lp);
        }
    }

    @Override
    public void onClick(View v)
    {

        switch (v.getId())
        {
            case R.id.btn_save:
                try
                {
                    // Exact comparison works because an untouched bar yields 10 / 10.0F, which is
                    // exactly 1.0.
                    if (progressValue == 1)
                    {
                        try
                        {
                            if (mMediaPlayer != null)
                            {
                                mMediaPlayer.stop();
                                mMediaPlayer.release();
                            }
                        } catch (IllegalStateException es)
                        {
                            es.printStackTrace();
                        }

                        // The running editor screen is finished and a fresh one is started, so the
                        // editor reloads with the path passed in the extra.
                        EditorActivity.editorActivity.finish();
                        Intent intent = new Intent(this, EditorActivity.class);
                        intent.putExtra("VideoPath", videoInputPath);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                    } else
                    {
                        // Output goes to a VideoKit/Video folder on external storage and is named
                        // with the current time in milliseconds, so each save gets a new file.
                        String my_folder = makeAppFolder("VideoKit");
                        String video_folder = makeSubAppFolder(my_folder, "Video");
                        videoOutputPath = video_folder + "/" + "VID_" + System.currentTimeMillis() + ".mp4";
                        // The lutyuv filter multiplies each pixel's luma by the multiplier, for
                        // example "val*1.5" for 1.5. The video is re-encoded as mpeg4 at 2097152
                        // bit/s and the audio at 48000 bit/s, stereo, 22050 Hz; "-y" overwrites
                        // any existing file.
                        String[] complexCommand = {"-y", "-i", videoInputPath, "-vf", "lutyuv=y=val*" + progressValue, "-vcodec", "mpeg4", "-b:v", "2097152", "-b:a", "48000", "-ac", "2", "-ar", "22050", videoOutputPath};

                        if (complexCommand.length != 0)
                        {
                            // The dialog is shown before execution starts; the response handler
                            // dismisses it on success or failure.
                            progressDialog.show();
                            execFFmpegBinary(complexCommand);
                        } else
                        {
                            Toast.makeText(this, "null command", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;

            case R.id.btn_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Creates the folder, with any missing parents, under the external storage root only if it is
     * absent, and returns its path either way.
     */
    public String makeAppFolder(String folder_name)
    {
        String my_folder = (Environment.getExternalStorageDirectory() + "/" + folder_name);
        File file = new File(my_folder);

        if (!file.exists())
        {
            file.mkdirs();
        }
        return file.getPath();
    }

    public String makeSubAppFolder(String my_folder, String folder_name)
    {

        File file = new File(my_folder + "/" + folder_name);
        if (!file.exists())
        {
            file.mkdirs();
        }
        return file.getPath();
    }

    /**
     * * method for ffmpeg work    ******************
     */
    ProgressDialog progressDialog;
    FFmpeg ffmpeg;

    private void initUI()
    {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait. ");
        // Not cancelable, so the user cannot dismiss the wait dialog while an encode is running.
        progressDialog.setCancelable(false);
    }

    private void loadFFMpegBinary()
    {
        try
        {
            // Loading the binary either throws for an unsupported device or reports failure
            // through the handler; both paths show the same dialog.
            ffmpeg.loadBinary(new loadBinaryResponseHandler());
        } catch (FFmpegNotSupportedException e)
        {
            showUnsupportedExceptionDialog();
        }
    }

    private void showUnsupportedExceptionDialog()
    {
        new AlertDialog.Builder(this)
                .setIcon(getResources().getDrawable(R.mipmap.ic_launcher))
                .setTitle("devise not supported")
                .setMessage("devise not supported")
                .setCancelable(false)
                .setPositiveButton("Cancel", new finishOnClickListener())
                .create()
                .show();
    }

    /**
     * Closes the screen when the unsupported-device dialog's only button is pressed.
     */
    class finishOnClickListener implements DialogInterface.OnClickListener
    {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            finish();
        }
    }

    class loadBinaryResponseHandler extends LoadBinaryResponseHandler
    {
        @Override
        public void onFailure()
        {
            showUnsupportedExceptionDialog();
        }
    }

    private void execFFmpegBinary(final String[] command)
    {
        try
        {
            ffmpeg.execute(command, new executeBinaryResponseHandler(command));
        } catch (FFmpegCommandAlreadyRunningException e)
        {
            // another FFmpeg command is running; this one is skipped
        }
    }

    class executeBinaryResponseHandler extends ExecuteBinaryResponseHandler
    {
        final String[] command;

        executeBinaryResponseHandler(String[] command)
        {
            this.command = command;
        }

        @Override
        public void onFailure(String s)
        {
            Log.e(TAG, "Failure command : ffmpeg " + s);
            // Dismissing here lets the user retry, since the player and input file are untouched
            // on failure.
            progressDialog.dismiss();
            Toast.makeText(VideoBrightnessActivity.this, "Failed to save Video", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(String s)
        {
            Log.e(TAG, "Succes " + s);
            // The input file is deleted once the filtered copy exists, and the editor is reopened
            // on the output path.
            delete_File(videoInputPath);
            try
            {
                if (mMediaPlayer != null)
                {
                    mMediaPlayer.stop();
                    mMediaPlayer.release();
                }
            } catch (IllegalStateException es)
            {
                es.printStackTrace();
            }
            progressDialog.dismiss();

            EditorActivity.editorActivity.finish();
            Intent intent = new Intent(VideoBrightnessActivity.this, EditorActivity.class);
            intent.putExtra("VideoPath", videoOutputPath);
            startActivity(intent);
            VideoBrightnessActivity.this.finish();
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

        }


        @Override
        public void onProgress(String s)
        {
            Log.e(TAG, "Progress command : ffmpeg " + s);
            if (s.contains("time="))
            {
                // Takes the 11 characters after the last "time=" (hh:mm:ss.cc, for example
                // "00:00:05.00") and converts them to milliseconds. That value is divided by
                // durationInMs and scaled to a percent: 5000 of 20000 ms shows 25%.
                progressDialog.setMessage("Please wait. " + ((int) (((double) VideoControl.progressDurationInMs(s.substring(s.lastIndexOf("time=") + 5, s.lastIndexOf("time=") + 16)) / durationInMs) * 100)) + "%             ");
            }
        }

        @Override
        public void onStart()
        {
            Log.d(TAG, "Started command : ffmpeg " + command);
        }

        @Override
        public void onFinish()
        {
            Log.d(TAG, "Finished command : ffmpeg " + command);
        }
    }

    /**
     * Deletes the named file, logs it and returns false whatever the outcome.
     */
    public boolean delete_File(String filename)
    {
        try
        {
            // delete the original file
            new File(filename).delete();
            Log.e(TAG, "deleteFile: " + filename);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }


    @Override
    public void onBackPressed()
    {
        try
        {
            // The player is stopped and released before leaving; the catch covers a player in a
            // state where stop is not allowed.
            if (mMediaPlayer != null)
            {
                mMediaPlayer.stop();
                mMediaPlayer.release();
            }
        } catch (IllegalStateException es)
        {
            es.printStackTrace();
        }
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);

    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // The surface is paused and resumed together with the activity so its rendering follows
        // the screen's lifecycle.
        if (null != mVideoView) mVideoView.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (null != mVideoView) mVideoView.onResume();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Also released when the screen is finished without back or save; a second release does nothing.
        if (mMediaPlayer != null) mMediaPlayer.release();
    }
}

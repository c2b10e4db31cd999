package com.Mellano.Vlog.Video.Making.Music.Photos.Film.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.VideoView;

import com.Mellano.Vlog.Video.Making.Music.Photos.Film.R;
import com.Mellano.Vlog.Video.Making.Music.Photos.Film.adapter.EffectListAdapter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The first screen: a preview of the "VideoPath" video and the edit menu under it. It keeps itself
 * in editorActivity, so that an editing screen can finish it before it opens the edited video.
 */
public class EditorActivity extends AppCompatActivity {
    public static EditorActivity editorActivity;
    // In the order of EffectListAdapter's switch.
    final ArrayList<Integer> alImage = new ArrayList<>(Arrays.asList(R.drawable.menu_trim, R.drawable.menu_speed,
            R.drawable.menu_music, R.drawable.menu_filter, R.drawable.menu_brightness, R.drawable.menu_rotate,
            R.drawable.menu_crop, R.drawable.menu_emoji, R.drawable.menu_text, R.drawable.menu_reverse,
            R.drawable.menu_share));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editor_activity);
        editorActivity = this;
        String videoPath = getIntent().getStringExtra("VideoPath");

        VideoView videoView = findViewById(R.id.videoView);
        videoView.setVideoPath(videoPath);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
            }
        });
        videoView.start();

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new EffectListAdapter(this, alImage, videoPath));
    }
}

/*
 * Reads every audio track from the device's media store into the list shown below the preview. A
 * tap on a track stores it in audio and saves straight away, so the save button is not needed for
 * this screen. args() then adds the track as a second input and takes the picture from the video
 * and the sound from the track. Until a track is picked, args() returns null and save reopens the
 * editor on the unchanged video.
 */
package com.Mellano.Vlog.Video.Making.Music.Photos.Film.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.Mellano.Vlog.Video.Making.Music.Photos.Film.adapter.MyLibraryAdapter;
import com.Mellano.Vlog.Video.Making.Music.Photos.Film.listener.SingleCallback;
import com.Mellano.Vlog.Video.Making.Music.Photos.Film.model.AudioInfo;

import java.util.ArrayList;

/**
 * Lists the device's audio tracks; a tap gives the video that track as its sound.
 */
public class AddMusicActivity extends BaseEditActivity {
    private AudioInfo audio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<AudioInfo> audioList = new ArrayList<>();
        // The order of this projection fixes the indexes read below: 0 is the title, 1 the album,
        // 2 the album id and 3 the file path.
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{
                MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.DATA}, null, null, null);
        // A null cursor leaves the list empty, so the screen shows no tracks.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                audioList.add(new AudioInfo(cursor.getString(0), cursor.getString(1), cursor.getLong(2), cursor.getString(3)));
            }
            cursor.close();
        }
        MyLibraryAdapter adapter = new MyLibraryAdapter(this, audioList);
        adapter.setItemClickCallback(new SingleCallback<Boolean, AudioInfo, Integer>() {
            @Override
            public void onSingleCallback(Boolean selected, AudioInfo audioInfo, Integer position) {
                audio = audioInfo;
                // Saving from the tap makes the choice final at once, and args() cannot return
                // null here because audio was just set.
                save(args());
            }
        });
        RecyclerView audioListView = new RecyclerView(this);
        audioListView.setLayoutManager(new LinearLayoutManager(this));
        audioListView.setAdapter(adapter);
        controls.addView(audioListView);
    }

    /**
     * The picture as it is with the track's sound, as long as the shorter of the two.
     */
    @Override
    String[] args() {
        if (audio == null) {
            return null;
        }
        // Inputs are numbered in order: 0 is the video that save places first and 1 is this track.
        // "-c:v copy" keeps the picture stream as it is, without re-encoding.
        return new String[]{"-i", audio.getPath(), "-map", "0:v", "-map", "1:a", "-c:v", "copy", "-shortest"};
    }
}

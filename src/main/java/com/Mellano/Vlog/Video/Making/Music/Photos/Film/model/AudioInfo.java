/*
 * Holds the title, album, album id and file path read from one media store row. AddMusicActivity
 * passes the path to ffmpeg as the second input. All fields are final, so an instance never
 * changes.
 */
package com.Mellano.Vlog.Video.Making.Music.Photos.Film.model;

/**
 * An audio track of the device's media store.
 */
public class AudioInfo {
    private final String audioName;
    private final String album;
    private final long albumId;
    private final String path;

    public AudioInfo(String audioName, String album, long albumId, String path) {
        this.audioName = audioName;
        this.album = album;
        this.albumId = albumId;
        this.path = path;
    }

    public String getAudioName() {
        return audioName;
    }

    public String getAlbum() {
        return album;
    }

    public long getAlbumId() {
        return albumId;
    }

    public String getPath() {
        return path;
    }
}

/* Stand-in for FFmpegAndroid's LoadBinaryResponseHandler: told when ffmpeg cannot be run. */
package com.github.hiteshsondhi88.libffmpeg;

public class LoadBinaryResponseHandler {
    public void onFailure() {
    }
}

/*
 * Stand-in for FFmpegAndroid's FFmpeg (com.github.hiteshsondhi88.libffmpeg), whose bundled ffmpeg is an
 * Android-device binary: this one runs the machine's ffmpeg program (the system property "ffmpeg",
 * default "ffmpeg") as a child process with the same calls.
 */
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {
    private static final FFmpeg instance = new FFmpeg();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean running;

    public static FFmpeg getInstance(Context context) {
        return instance;
    }

    private static String binary() {
        return System.getProperty("ffmpeg", "ffmpeg");
    }

    /** Reports failure when the ffmpeg program cannot be run. */
    public void loadBinary(LoadBinaryResponseHandler handler) throws FFmpegNotSupportedException {
        try {
            new ProcessBuilder(binary(), "-version").redirectErrorStream(true).start().waitFor();
        } catch (IOException | InterruptedException e) {
            handler.onFailure();
        }
    }

    /** Runs ffmpeg with the arguments; each line it prints reaches onProgress on the main thread. */
    public synchronized void execute(String[] cmd, final ExecuteBinaryResponseHandler handler)
            throws FFmpegCommandAlreadyRunningException {
        if (running) throw new FFmpegCommandAlreadyRunningException("FFmpeg command is already running");
        running = true;
        final List<String> command = new ArrayList<>(Arrays.asList(binary(), "-nostdin"));
        command.addAll(Arrays.asList(cmd));
        handler.onStart();
        new Thread(() -> {
            StringBuilder output = new StringBuilder();
            int exit;
            try {
                Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                for (String line; (line = reader.readLine()) != null; ) {
                    output.append(line).append('\n');
                    final String progress = line;
                    this.handler.post(() -> handler.onProgress(progress));
                }
                exit = process.waitFor();
            } catch (IOException | InterruptedException e) {
                output.append(e);
                exit = -1;
            }
            final boolean success = exit == 0;
            running = false;
            this.handler.post(() -> {
                if (success) handler.onSuccess(output.toString());
                else handler.onFailure(output.toString());
                handler.onFinish();
            });
        }).start();
    }
}

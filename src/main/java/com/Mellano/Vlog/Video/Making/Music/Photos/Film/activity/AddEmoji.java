package com.Mellano.Vlog.Video.Making.Music.Photos.Film.activity;

import android.os.Bundle;
import android.widget.GridView;

import com.Mellano.Vlog.Video.Making.Music.Photos.Film.adapter.EmojiAdapter;
import com.xiaopo.flying.sticker.StickerView;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Puts an emoji from assets/emoji on the video: EmojiAdapter shows the tapped one on stickerView,
 * in the middle of the preview, and save overlays it in the middle of the video.
 */
public class AddEmoji extends BaseEditActivity {
    public static StickerView stickerView;
    public static int emojiPos;
    ArrayList<String> emojis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        emojiPos = -1;
        stickerView = new StickerView(this);
        preview.addView(stickerView);
        emojis = assetList("emoji");
        GridView emojiGrid = new GridView(this);
        emojiGrid.setNumColumns(emojis.size());
        emojiGrid.setAdapter(new EmojiAdapter(this, emojis, emojis));
        controls.addView(emojiGrid);
    }

    @Override
    String[] args() throws IOException {
        if (emojiPos < 0) {
            return null;
        }
        return new String[]{"-i", asset("emoji/" + emojis.get(emojiPos)).getPath(), "-filter_complex", "overlay=(W-w)/2:(H-h)/2"};
    }
}

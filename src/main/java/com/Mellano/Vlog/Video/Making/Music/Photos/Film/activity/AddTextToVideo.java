/*
 * Shows an editable caption centred over the preview, in white and the default asset font. The
 * public static fields hold the style that args() reads when the user saves, and onCreate resets
 * them so that a colour or font from an earlier visit is not carried over. On save, args() copies
 * the chosen font out of assets, writes the caption to a cache file and builds a drawtext filter
 * from the same colour and text size, centred as the preview shows it.
 */
package com.Mellano.Vlog.Video.Making.Music.Photos.Film.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.Mellano.Vlog.Video.Making.Music.Photos.Film.R;
import com.Mellano.Vlog.Video.Making.Music.Photos.Film.adapter.ColorAdapter;
import com.Mellano.Vlog.Video.Making.Music.Photos.Film.adapter.ColorGenericAdapter;
import com.Mellano.Vlog.Video.Making.Music.Photos.Film.adapter.FontListAdapter;
import com.Mellano.Vlog.Video.Making.Music.Photos.Film.model.ColorModel;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;

/**
 * Puts a caption over the video: ColorAdapter and FontListAdapter restyle etName, and save burns the
 * caption into the video in that colour and font.
 */
public class AddTextToVideo extends BaseEditActivity {
    private static final String DEFAULT_FONT = "fonts/aftaserifthin.otf";
    public static EditText etName;
    public static Typeface defaultFont;
    public static String font_Name_check;
    public static int textcolor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        textcolor = Color.WHITE;
        // null means no font was picked from inputfont, and args() then falls back to
        // DEFAULT_FONT.
        font_Name_check = null;
        defaultFont = Typeface.createFromAsset(getAssets(), DEFAULT_FONT);
        etName = new EditText(this);
        etName.setText(getIntent().getStringExtra("defaulttext"));
        etName.setTextColor(textcolor);
        etName.setTypeface(defaultFont);
        preview.addView(etName, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        ArrayList<ColorModel> colors = new ArrayList<>();
        // Each entry of text_colors is parsed by Color.parseColor, so it must be a form that
        // method accepts, such as "#RRGGBB".
        for (String color : getResources().getStringArray(R.array.text_colors)) {
            colors.add(new ColorModel(Color.parseColor(color)));
        }
        GridView colorGrid = new GridView(this);
        colorGrid.setNumColumns(ColorGenericAdapter.COLUMNS);
        colorGrid.setAdapter(new ColorAdapter(this, colors));
        controls.addView(colorGrid);

        RecyclerView fontList = new RecyclerView(this);
        fontList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The list shows every file in assets/inputfont; args() looks up the picked one by the
        // name held in font_Name_check.
        fontList.setAdapter(new FontListAdapter(this, assetList("inputfont"), new ArrayList<Integer>()));
        controls.addView(fontList);
    }

    /**
     * drawtext in the middle of the frame, as etName stands over the preview.
     */
    @Override
    String[] args() throws IOException {
        // asset() copies the font into the cache, because ffmpeg reads files from disk and cannot
        // open the app's assets.
        File font = asset(font_Name_check == null ? DEFAULT_FONT : "inputfont/" + font_Name_check);
        // Passing the caption through textfile keeps its characters out of the filter string,
        // where a colon, comma or quote would be read as filter syntax.
        File text = new File(getCacheDir(), "caption.txt");
        try (Writer writer = new FileWriter(text)) {
            writer.write(etName.getText().toString());
        }
        // fontcolor takes RGB only, so the mask drops the alpha byte: white, 0xFFFFFFFF, becomes
        // 0xFFFFFF. fontsize is the EditText's size in screen pixels, not scaled to the video.
        return new String[]{"-vf", "drawtext=fontfile=" + font + ":textfile=" + text
                + ":fontcolor=0x" + String.format("%06X", textcolor & 0xFFFFFF)
                + ":fontsize=" + (int) etName.getTextSize() + ":x=(w-text_w)/2:y=(h-text_h)/2"};
    }
}

/*
 * Lists font files from the "inputfont/" asset folder, showing each name without its extension and
 * in its own font. A tap makes that font the current one for the text being added to a video. The
 * tap writes the Typeface into AddTextToVideo's static etName, defaultFont and font_Name_check, so
 * the text field there changes at once.
 */
package com.Mellano.Vlog.Video.Making.Music.Photos.Film.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Mellano.Vlog.Video.Making.Music.Photos.Film.R;
import com.Mellano.Vlog.Video.Making.Music.Photos.Film.activity.AddTextToVideo;
import com.Mellano.Vlog.Video.Making.Music.Photos.Film.listener.ItemClickListener;

import java.util.ArrayList;

public class FontListAdapter extends RecyclerView.Adapter<FontListAdapter.ViewHolder> {

    Context context;
    /**
     * Asset file names. Both the row label and the asset path are built from them, and the list
     * size sets the item count.
     */
    ArrayList<String> fontName;
    ArrayList<Integer> font;
    /**
     * Holds whichever Typeface was created most recently, either by a bind or by a tap.
     */
    private Typeface tf;

    public FontListAdapter(Context context, ArrayList<String> fname, ArrayList<Integer> font) {

        this.context = context;
        this.fontName = fname;
        this.font = font;
    }

    @Override
    public FontListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.font_list_row, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(FontListAdapter.ViewHolder viewHolder, final int pos) {

        String name = fontName.get(pos);
        // Strips the extension only when a dot comes after the first character. "Lobster.ttf"
        // shows as "Lobster", while ".hidden" and "Plain" stay as they are, and a null name is
        // left unchanged.
        int n = name != null ? name.lastIndexOf(".") : -1;
        if(n>0){
            name = name.substring(0,n);
        }
        viewHolder.txtFontName.setText(name);
        // A Typeface is decoded from assets on every bind so that each row previews its own font.
        tf = Typeface.createFromAsset(context.getAssets(), "inputfont/" + fontName.get(pos));
        viewHolder.txtFontName.setTypeface(tf);

        viewHolder.setClickListener(new ItemClickListener() {

            @Override
            public void onClick(View view, int position, boolean isLongClick) {

                // Uses pos captured at bind time rather than the reported position, and decodes
                // the font again instead of reading tf, because later binds may have overwritten
                // tf.
                tf = Typeface.createFromAsset(context.getAssets(), "inputfont/" + fontName.get(pos));
                AddTextToVideo.etName.setTypeface(tf);
                AddTextToVideo.defaultFont = tf;
                AddTextToVideo.font_Name_check = fontName.get(pos);

            }
        });

    }

    @Override
    public int getItemCount() {
        return fontName.size();
    }

    /**
     * Passes both clicks and long clicks, with getPosition, to the listener set at bind time. The
     * long press is consumed by returning true.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public TextView txtFontName;
        private ItemClickListener clickListener;

        public ViewHolder(View itemView) {

            super(itemView);
            txtFontName = itemView.findViewById(R.id.fontname);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        public void setClickListener(ItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }

        @Override
        public void onClick(View view) {
            clickListener.onClick(view, getPosition(), false);
        }

        @Override
        public boolean onLongClick(View view) {
            clickListener.onClick(view, getPosition(), true);
            return true;
        }
    }
}

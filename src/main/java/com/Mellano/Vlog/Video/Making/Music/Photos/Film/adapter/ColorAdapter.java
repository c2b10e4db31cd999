/*
 * Shows a grid of round color swatches, one per ColorModel, and applies the tapped swatch's color
 * to the text being placed on a video. It uses layoutInflater, size and arrayList from
 * ColorGenericAdapter. getView reuses rows through a ViewHolder kept in the view tag, and each tap
 * writes the chosen color into AddTextToVideo's textcolor and etName.
 */
package com.Mellano.Vlog.Video.Making.Music.Photos.Film.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.Mellano.Vlog.Video.Making.Music.Photos.Film.R;
import com.Mellano.Vlog.Video.Making.Music.Photos.Film.activity.AddTextToVideo;
import com.Mellano.Vlog.Video.Making.Music.Photos.Film.model.ColorModel;
import com.Mellano.Vlog.Video.Making.Music.Photos.Film.view.CircleView;

import java.util.ArrayList;

public class ColorAdapter extends ColorGenericAdapter<ColorModel> {
    private AddTextToVideo addTextToVideo;



    public ColorAdapter(Activity mContext, ArrayList<ColorModel> arrayList) {
        super(mContext, arrayList);
    }

    /**
     * Inflates a row only when no recycled view is passed in; otherwise it takes the holder back
     * from the tag. Each call sets the swatch to size by size, so every cell is square whatever
     * the layout says.
     */
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.color_gridrow,null);
            addTextToVideo = new AddTextToVideo();
            viewHolder = new ViewHolder();
            viewHolder.imageView = view.findViewById(R.id.color_view_image);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.imageView.getLayoutParams().width = this.size;
        viewHolder.imageView.getLayoutParams().height = this.size;
        viewHolder.imageView.setCircleColor(this.arrayList.get(position).getColor());
        // The listener is set again on every bind so that the captured position matches the row
        // now shown. A tap stores the color and recolors etName straight away.
        view.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                addTextToVideo.textcolor = arrayList.get(position).getColor();
                addTextToVideo.etName.setTextColor(arrayList.get(position).getColor());
            }
        });
        return view;
    }




    /**
     * Keeps the CircleView lookup so that recycled rows skip findViewById.
     */
    private static class ViewHolder {
        public CircleView imageView;

        private ViewHolder() {

        }
    }




}

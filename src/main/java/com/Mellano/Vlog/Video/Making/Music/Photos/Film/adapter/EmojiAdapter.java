/*
 * Fills a grid with emoji images taken from the app's assets and, on tap, places the chosen emoji
 * on the AddEmoji sticker canvas as the only sticker. emojiName gives the count, and imageId gives
 * the file names under "emoji/". Glide loads each thumbnail from the asset Uri, while a tap opens
 * the same asset again as a stream to build a Drawable.
 */
package com.Mellano.Vlog.Video.Making.Music.Photos.Film.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.Mellano.Vlog.Video.Making.Music.Photos.Film.R;
import com.Mellano.Vlog.Video.Making.Music.Photos.Film.activity.AddEmoji;
import com.bumptech.glide.Glide;
import com.xiaopo.flying.sticker.TextSticker;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class EmojiAdapter extends BaseAdapter {

    Context context;
    ArrayList<String> imageId;
    ArrayList<String> emojiName;
    /**
     * This field is static, so every instance shares it and each constructor replaces it.
     */
    private static LayoutInflater inflater = null;
    AddEmoji addEmoji;

    public EmojiAdapter(AddEmoji context, ArrayList<String> emojiName, ArrayList<String> imageIdList) {

        this.emojiName = emojiName;
        this.context = context;
        this.imageId = imageIdList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public class Holder {

        ImageView img;
    }

    /**
     * Returns the position itself, not an entry from either list.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        // The count follows emojiName, but getView indexes imageId, so imageId needs at least as
        // many entries.
        return emojiName.size();
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        // A new holder and a new row are built on every call, and the passed-in view is not
        // reused. The holder therefore only carries the ImageView for this one call.
        final Holder holder = new Holder();
        view = inflater.inflate(R.layout.emoji_listrow, null);
        holder.img = view.findViewById(R.id.imageView1);



        addEmoji = new AddEmoji();

        Glide.with(context)
                .load(Uri.parse("file:///android_asset/emoji/"+imageId.get(position)))
                .centerCrop()
                .placeholder(R.drawable.emoji_placeholder)
                .error(R.drawable.home_img)
                .into(holder.img);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               addEmoji.emojiPos = position;
               // Clearing the canvas first keeps at most one emoji sticker on it.
               addEmoji.stickerView.removeAllStickers();
               // The sticker is a TextSticker whose text is one transparent space, so only the
               // drawable set below can be seen.
               TextSticker sticker = new TextSticker(context);
               sticker.setText(" ");
               sticker.setTextColor(Color.TRANSPARENT);
               sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
               sticker.resizeText();

                // If opening the asset throws an IOException, the trace is printed and no sticker
                // is added. The canvas then stays empty after the earlier removeAllStickers.
                try {
                    InputStream ims = context.getAssets().open("emoji/" + imageId.get(position));
                    Drawable d = Drawable.createFromStream(ims, null);
                    sticker.setDrawable(d);
                    addEmoji.stickerView.addSticker(sticker);
                    ims.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });

        return view;
    }
}

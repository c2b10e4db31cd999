/*
 * Lists audio tracks from an AudioInfo list with title, album name and album art, and reports a
 * tapped track to a SingleCallback. The caller must register that callback through
 * setItemClickCallback before the first tap, because the click handler calls it directly. Glide
 * loads the album art from the media store's albumart content Uri, keyed by album id.
 */
package com.Mellano.Vlog.Video.Making.Music.Photos.Film.adapter;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.Mellano.Vlog.Video.Making.Music.Photos.Film.R;
import com.Mellano.Vlog.Video.Making.Music.Photos.Film.listener.SingleCallback;
import com.Mellano.Vlog.Video.Making.Music.Photos.Film.model.AudioInfo;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class MyLibraryAdapter extends RecyclerView.Adapter<MyLibraryAdapter.AudioViewHolder>
{
    private static final String TAG = "MyLibraryAdapter";

    private ArrayList<AudioInfo> audioLibraryListData;

    /**
     * Receives true, the tapped AudioInfo and its position.
     */
    private SingleCallback<Boolean,AudioInfo,Integer> mSingleCallback;

    /**
     * Assigned in onCreateViewHolder just before the holder constructor reads it, so every
     * holder's text views get this font.
     */
    private Typeface tf;
    private Context context;

    public MyLibraryAdapter(Context context, ArrayList<AudioInfo> dataList)
    {
        this.context = context;
        this.audioLibraryListData = dataList;
    }

    @Override
    public AudioViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflated with a null parent, so the row root's layout params are not resolved against
        // the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.library_select_row, null);
        // Must come before new AudioViewHolder, whose constructor applies tf to both text views.
        // The font file is decoded again for each holder created.
        tf = Typeface.createFromAsset(context.getAssets(), "fonts/aftaserifthin.otf");
        return new AudioViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AudioViewHolder holder, final int position)
    {
        final AudioInfo audio = audioLibraryListData.get(position);
        holder.audioTitle.setText(audio.getAudioName());
        holder.audioAlbumName.setText(audio.getAlbum());

        Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");
        Uri albumArtUri = ContentUris.withAppendedId(sArtworkUri,audio.getAlbumId());

        Glide.with(context)
                .load(albumArtUri)
                .placeholder(R.drawable.ic_default_art)
                .into(holder.audioAlbum);

        holder.audioItemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
               // Looks the entry up again by the position captured at bind time, so it reports
               // whatever sits at that index when the click happens.
               mSingleCallback.onSingleCallback(true,audioLibraryListData.get(position),position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return audioLibraryListData.size();
    }

    class AudioViewHolder extends RecyclerView.ViewHolder
    {
        View audioItemView;
        TextView audioTitle;
        TextView audioAlbumName;
        ImageView audioAlbum;

        AudioViewHolder(View itemView)
        {
            super(itemView);
            audioItemView = itemView.findViewById(R.id.myaudio);
            audioTitle = itemView.findViewById(R.id.row_title);
            audioAlbumName = itemView.findViewById(R.id.row_album);
            audioAlbum = itemView.findViewById(R.id.audio_album_thumb);
            audioTitle.setTypeface(tf);
            audioAlbumName.setTypeface(tf);
        }
    }

    /**
     * Takes a raw SingleCallback, so its type arguments are not checked at this call.
     */
    public void setItemClickCallback(final SingleCallback callback)
    {
        this.mSingleCallback = callback;

    }
}

/*
 * Callback for a tap or long tap on the item at a position.
 */
package com.Mellano.Vlog.Video.Making.Music.Photos.Film.listener;

import android.view.View;

public interface ItemClickListener {
    void onClick(View view, int position, boolean isLongClick);
}

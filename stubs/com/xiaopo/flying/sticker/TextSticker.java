/*
 * Stand-in for the sticker library's TextSticker (com.xiaopo.flying.sticker): a text over a drawable,
 * drawn here as a TextView whose background is the drawable.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.view.Gravity;
import android.widget.TextView;

public class TextSticker extends TextView {
    public TextSticker(Context context) {
        super(context);
    }

    public void setDrawable(Drawable drawable) {
        setBackground(drawable);
    }

    public void setTextAlign(Layout.Alignment alignment) {
        setGravity(alignment == Layout.Alignment.ALIGN_CENTER ? Gravity.CENTER
                : alignment == Layout.Alignment.ALIGN_OPPOSITE ? Gravity.END : Gravity.START);
    }

    /** Fits the text into the sticker's box. */
    public void resizeText() {
        setAutoSizeTextTypeWithDefaults(AUTO_SIZE_TEXT_TYPE_UNIFORM);
    }
}

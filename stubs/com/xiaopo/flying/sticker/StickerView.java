/* Stand-in for the sticker library's StickerView: it draws its stickers in its centre. */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

public class StickerView extends FrameLayout {
    public StickerView(Context context) {
        super(context);
    }

    public void addSticker(TextSticker sticker) {
        addView(sticker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void removeAllStickers() {
        removeAllViews();
    }
}

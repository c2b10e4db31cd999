/*
 * Wraps one colour int, as parsed from text_colors, for the swatch grid.
 */
package com.Mellano.Vlog.Video.Making.Music.Photos.Film.model;

public class ColorModel {
    private final int color;

    public ColorModel(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}

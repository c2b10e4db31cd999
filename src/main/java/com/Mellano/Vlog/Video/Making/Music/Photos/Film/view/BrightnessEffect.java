package com.Mellano.Vlog.Video.Making.Music.Photos.Film.view;

/**
 * Multiplies each colour by the factor: 1.0 leaves the video as it is, 0.5 halves it, 2.0 doubles it.
 */
public class BrightnessEffect extends NoEffect {
    private final float brightnessValue;

    public BrightnessEffect(float brightnessValue) {
        this.brightnessValue = brightnessValue;
    }

    @Override
    protected String color() {
        return "vec4(color.rgb * " + brightnessValue + ", color.a)";
    }
}

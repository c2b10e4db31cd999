package com.Mellano.Vlog.Video.Making.Music.Photos.Film.view;

/**
 * Shows the video unchanged. An effect extends it and gives its own colour expression, which the
 * fragment shader writes for each pixel of the frame's colour "color".
 */
public class NoEffect {

    public String getShader() {
        return "#extension GL_OES_EGL_image_external : require\n"
                + "precision mediump float;\n"
                + "varying vec2 vTextureCoord;\n"
                + "uniform samplerExternalOES sTexture;\n"
                + "void main() {\n"
                + "  vec4 color = texture2D(sTexture, vTextureCoord);\n"
                + "  gl_FragColor = " + color() + ";\n"
                + "}\n";
    }

    protected String color() {
        return "color";
    }
}

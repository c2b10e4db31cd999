/*
 * Callback that passes three values of the types given as parameters.
 */
package com.Mellano.Vlog.Video.Making.Music.Photos.Film.listener;

public interface SingleCallback<T, V, U> {
    void onSingleCallback(T t, V v, U u);
}

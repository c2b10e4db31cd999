package com.Mellano.Vlog.Video.Making.Music.Photos.Film.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Base of the swatch grid: its items, an inflater, and the side of a square cell, an eighth of the
 * screen's width, so that a row of eight fills it.
 */
public abstract class ColorGenericAdapter<T> extends BaseAdapter {
    public static final int COLUMNS = 8;
    protected LayoutInflater layoutInflater;
    protected int size;
    protected ArrayList<T> arrayList;

    public ColorGenericAdapter(Activity activity, ArrayList<T> arrayList) {
        this.arrayList = arrayList;
        this.layoutInflater = activity.getLayoutInflater();
        this.size = activity.getResources().getDisplayMetrics().widthPixels / COLUMNS;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}

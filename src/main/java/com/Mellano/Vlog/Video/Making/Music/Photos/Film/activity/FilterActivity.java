package com.Mellano.Vlog.Video.Making.Music.Photos.Film.activity;

import android.os.Bundle;
import android.widget.Spinner;

import com.Mellano.Vlog.Video.Making.Music.Photos.Film.R;

/**
 * Applies one of the colour filters of filter_names, by its ffmpeg filter in filter_exprs.
 */
public class FilterActivity extends BaseEditActivity {
    private Spinner filter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        filter = choice(R.array.filter_names);
    }

    @Override
    String[] args() {
        return new String[]{"-vf", getResources().getStringArray(R.array.filter_exprs)[filter.getSelectedItemPosition()]};
    }
}

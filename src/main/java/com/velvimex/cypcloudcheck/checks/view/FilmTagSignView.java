/*
 * Shows one marker as an inflated circle-ring layout. The colours, the label text and the reported
 * size are all passed through to the inner CircleRingView.
 */
package com.velvimex.cypcloudcheck.checks.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.view.CircleRingView;

public class FilmTagSignView extends RelativeLayout {

    private Context context;

    private CircleRingView circleRingView;
    private TextView film_detection_circle_ring_tv;
    public FilmTagSignView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    protected void initViews() {
        // Attaches the inflated layout directly to this view, so the ring view can be found by id
        // right after.
        LayoutInflater.from(context).inflate(R.layout.check_film_detection_circle_ring_view, FilmTagSignView.this, true);
        circleRingView = (CircleRingView) findViewById(R.id.film_detection_circle_ring_crt);
    }

    /**
     * Takes the colours as ARGB ints and forwards all four arguments unchanged to the ring view.
     */
    public void refreshCircleRingView(int preColor, int fillColor, String text, int aftColor) {
        circleRingView.refreshCircleRingView(preColor, fillColor, text, aftColor);
    }

    /**
     * Reports the inner ring's width, not this container's; FilmTagLayout uses it to offset the
     * marker position.
     */
    public int getFilmViewWidth() {
        return circleRingView.getWidth();
    }

    public int getFilmViewHeight() {
        return circleRingView.getHeight();
    }

}

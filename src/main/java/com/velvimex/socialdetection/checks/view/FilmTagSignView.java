/*
 * Wraps a CircleRingView progress ring and a text label, both inflated from a layout in the
 * constructor. refreshCircleRingView forwards real progress to the ring and hides the label.
 * refreshCircleRingViewonSubmit changes the ring background, shows the label with text only when
 * isShow is true, and forwards mProgress as progress, maximum and scan time with empty text.
 */
package com.velvimex.socialdetection.checks.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.view.CircleRingView;

/**
 * 检测环形进度视图
 */
@Instrumented
public class FilmTagSignView extends RelativeLayout {
    private Context context;
    private CircleRingView circleRingView;
    private TextView film_detection_circle_ring_tv;


    public FilmTagSignView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * Like getFilmViewWidth, this returns the ring's laid-out size, which is 0 until layout has
     * run.
     */
    public int getFilmViewHeight() {
        return circleRingView.getHeight();
    }

    public int getFilmViewWidth(){
        return circleRingView.getWidth();
    }

    public void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        int layoutId = R.layout.check_film_detection_circle_ring_view;
        // Any non-null inflater passes the instanceof test, so the else branch attaches the layout
        // to this view.
        if (!(inflater instanceof LayoutInflater)) {
            inflater.inflate(layoutId, this, true);
        } else {
            XMLParseInstrumentation.inflate(inflater, layoutId, this, true);
        }
        circleRingView = findViewById(R.id.film_detection_circle_ring_crt);
        film_detection_circle_ring_tv = findViewById(R.id.film_detection_circle_ring_tv);
    }

    /**
     * 刷新自定义view
     *
     * @param mProgress
     * @param maxProgress
     * @param text
     * @param needScanTime
     */
    public void refreshCircleRingView(int mProgress, int maxProgress, String text , int needScanTime) {
        circleRingView.refreshCircleRingView(mProgress, maxProgress, text,needScanTime);
        // The label is hidden whenever the ring shows regular progress.
        film_detection_circle_ring_tv.setVisibility(GONE);
    }

    /**
     * 刷新自定义view
     * @param mProgress
     * @param background
     * @param isShow
     * @param text
     */
    public void refreshCircleRingViewonSubmit(int mProgress,int background,boolean isShow,String text) {
        if(isShow) {
            film_detection_circle_ring_tv.setVisibility(VISIBLE);
            film_detection_circle_ring_tv.setText(text);
        }else{
            film_detection_circle_ring_tv.setVisibility(GONE);
        }
        circleRingView.setBackgroundResource(background);
        // The same value goes in as progress, maximum and scan time, with an empty ring text.
        circleRingView.refreshCircleRingView(mProgress, mProgress, "",mProgress);
    }

}

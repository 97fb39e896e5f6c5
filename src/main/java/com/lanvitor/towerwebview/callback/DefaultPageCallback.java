package com.lanvitor.towerwebview.callback;

/**
 * An IPageCallback that ignores every event; subclasses override the ones they need.
 */
public class DefaultPageCallback implements IPageCallback {

    /**
     * Each method is empty, so an override need not call super.
     */
    @Override
    public void onPageStarted(String url) {
    }

    @Override
    public void onPageFinished(String url) {
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
    }

    @Override
    public void onPageTitle(String title) {
    }

    @Override
    public void onPageProgress(int newProgress) {
    }
}

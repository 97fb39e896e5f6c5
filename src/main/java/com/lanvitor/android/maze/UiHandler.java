package com.lanvitor.android.maze;

import android.app.Activity;

import java.util.List;

/** Shows what a screenshot offers; Maze's own shows ScreenShotHandleDialog. */
public interface UiHandler {
    /**
     * path is the screenshot's file path, as given to OnScreenShotListener.
     */
    void showUi(Activity activity, String path, List<MazeItem.Function> list);
}

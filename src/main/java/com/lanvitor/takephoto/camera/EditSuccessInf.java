/*
 * Callback contract through which an editor hands back the paths of the images it edited.
 */
package com.lanvitor.takephoto.camera;

import java.util.List;

public interface EditSuccessInf {
    void editSuccess(List<String> paths);
}

/*
 * Asks a presenter to load a result from an address with query parameters.
 */
package com.velvimex.socialdetection.basecomponents.retrofit.pressenter;

import java.util.Map;

public interface IMainPressenter {
    void pressenterLoadResult(String addressUrl, Map<String, String> map);
}

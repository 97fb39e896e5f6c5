/*
 * Declares the position-to-Fragment lookup that this package's pager adapters implement.
 */
package com.renvenix.technician.diagnose.sdk.ui.base;

import androidx.fragment.app.Fragment;

public abstract class BaseFragmentPagerAdapter {
    public abstract Fragment getItem(int i);
}

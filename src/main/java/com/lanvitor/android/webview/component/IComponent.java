package com.lanvitor.android.webview.component;

/**
 * Marker of the parts a host adds to a TowerFragment with addComponent.
 */
public interface IComponent {
}

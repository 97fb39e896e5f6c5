package com.lanvitor.android.webview.component;

/**
 * Added by a host that wants the page's AlertBridge answered; the dialog itself is shown by the
 * fragment.
 */
public interface DialogComponent extends IComponent {
}

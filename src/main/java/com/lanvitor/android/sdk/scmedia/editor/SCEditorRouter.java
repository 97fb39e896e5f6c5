/*
 * An empty class with no members and no behavior.
 */
package com.lanvitor.android.sdk.scmedia.editor;

public class SCEditorRouter {
}

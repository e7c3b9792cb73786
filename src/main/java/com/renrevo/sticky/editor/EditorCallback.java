package com.renrevo.sticky.editor;

/**
 * Outcome of the save-changes prompt.
 */
public interface EditorCallback {

    void onSave();

    void onDiscard();
}

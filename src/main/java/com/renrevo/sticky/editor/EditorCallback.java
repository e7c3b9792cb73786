package com.renrevo.sticky.editor;

/**
 * Outcome of the label editor: the edited label is saved or discarded.
 */
public interface EditorCallback {

    void onSave();

    void onDiscard();
}

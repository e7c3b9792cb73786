/*
 * Declares three outline style constants: NONE, INK and TOON.
 */
package com.renrevo.sticky.editor.render;

public enum OutlineStyle {
    NONE, INK, TOON
}

/*
 * Immutable value holding a label's text and two int colors, with equality and hashing over all
 * three fields.
 */
package com.renrevo.sticky.editor;

public final class Label {

    private final String text;

    private final int color;

    private final int textColor;

    public Label(String text, int color, int textColor) {
        // Null text is rejected at construction, so every Label holds non-null text.
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(text, "text");
        this.text = text;
        this.color = color;
        this.textColor = textColor;
    }

    public final String getText() {
        return text;
    }

    public final int getColor() {
        return color;
    }

    public final int getTextColor() {
        return textColor;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Label) {
                Label other = (Label)o;
                // Two labels are equal only when text, color and textColor all match; the same
                // instance returns true at once.
                if (kotlin.jvm.internal.Intrinsics.areEqual(text, other.text) && color == other.color) {
                    if (textColor == other.textColor) {
                        return true;
                    }
                }
                return false;
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String currentText = text;
        int textHash;
        if (text != null) {
            textHash = currentText.hashCode();
        } else {
            textHash = 0;
        }

        // Combines the fields with multiplier 31, so equal labels hash alike; for example, text
        // hash 10, color 1 and textColor 2 give (10*31+1)*31+2 = 9643.
        return (textHash * 31 + color) * 31 + textColor;
    }

    @Override
    public String toString() {
        return "Label(text=" + text + ", color=" + color + ", textColor=" + textColor + ")";
    }
}

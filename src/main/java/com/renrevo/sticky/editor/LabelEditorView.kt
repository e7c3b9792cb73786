/*
 * Keeps the chosen background colour and its text colour in fields, so the label property builds a
 * new Label from them and the edit text's text, and its setter writes both colours through
 * selectColor. onFinishInflate builds the colour buttons and assigns editText, so it must run
 * before the label is read or set. selectColor is the only code that assigns the two colour
 * fields; it also updates the edit text and which button shows its selection mark.
 */
package com.renrevo.sticky.editor

import android.content.Context
import android.graphics.Color
import android.support.v4.graphics.ColorUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.renrevo.sticky.R

/**
 * The label editor, inflated from label_editor_layout: an edit text over the label's background
 * colour and a row of colour buttons. Its save and delete buttons report to the editor listener.
 */
class LabelEditorView @JvmOverloads constructor(context: Context,
                                                set: AttributeSet? = null,
                                                defStyleAttr: Int = 0) : FrameLayout(context, set, defStyleAttr) {

    private lateinit var editText: EditTextWithBackground
    /**
     * Filled in onFinishInflate in the order of the colour list below, so index 0 holds the
     * starting colour.
     */
    private val colorButtons = arrayListOf<ColorButton>()
    private var color = 0
    /**
     * Starts as white, but the first selectColor call in onFinishInflate replaces it.
     */
    private var textColor = Color.WHITE

    var label: Label
        get() = Label(editText.text.toString(), color, textColor)
        set(value) {
            editText.setText(value.text)
            // Puts the cursor after the last character, so typing continues the loaded text.
            editText.setSelection(value.text.length)
            // A colour that matches none of the buttons is still applied, but then no button shows
            // as selected.
            selectColor(value.color, value.textColor)
        }

    override fun onFinishInflate() {
        super.onFinishInflate()
        editText = findViewById(R.id.label_edit_text)
        val colorButtonsView: LinearLayout = findViewById(R.id.color_buttons)
        // The same colours as the collage's backgrounds, black first.
        listOf(R.color.editor_color_black,
                R.color.editor_color_red,
                R.color.editor_color_blue,
                R.color.editor_color_white,
                R.color.editor_color_purple,
                R.color.editor_color_yellow,
                R.color.editor_color_green).forEach {
            val button = ColorButton(context)
            button.color = resources.getColor(it)
            // A tap always derives the text colour from the button's own colour, so a text colour
            // that came with a loaded label is not kept.
            button.setOnClickListener { selectColor(button.color, textColorFor(button.color)) }
            // Width 0 with weight 1 shares the row equally among the seven buttons.
            colorButtonsView.addView(button, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            colorButtons.add(button)
        }
        // Starts on the first colour of the list with its matching text colour; a label set later
        // replaces both.
        selectColor(colorButtons[0].color, textColorFor(colorButtons[0].color))
        editText.requestFocus()
    }

    fun setEditorListener(listener: EditorCallback) {
        // Looks the buttons up on each call, so it works only after inflation, and a later call
        // replaces the earlier listeners.
        findViewById<View>(R.id.save_label_button).setOnClickListener { listener.onSave() }
        findViewById<View>(R.id.delete_label_button).setOnClickListener { listener.onDiscard() }
    }

    private fun selectColor(color: Int, textColor: Int) {
        this.color = color
        this.textColor = textColor
        editText.setTextBackgroundColor(color)
        editText.setTextColor(textColor)
        colorButtons.forEach {
            // INVISIBLE rather than GONE keeps the mark's space, so a button's size does not
            // change when it is selected.
            it.findViewById<View>(R.id.color_button_selection).visibility =
                    if (it.color == color) View.VISIBLE else View.INVISIBLE
        }
    }

    // Dark text on light backgrounds (white, yellow), white text on the others.
    private fun textColorFor(color: Int) = if (ColorUtils.calculateLuminance(color) > 0.5) Color.BLACK else Color.WHITE
}

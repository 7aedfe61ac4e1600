/*
 * A tag entry widget: each tag is a chip view placed in a flexbox, followed by one text field
 * inflated from a layout resource given in styled attributes. The caller-supplied ChipBuilder
 * creates chip views and reads their tag text back, while tagViews keeps the chips in insertion
 * order and backs getTags and the change callbacks. Adding or removing a tag updates the flexbox
 * and tagViews together, then updateInputState blocks typing once maxTagsCount is reached and
 * restores it below that. chipBuilder must be set before tags are added, read or removed by text.
 */
package app.dorrotia.stickers.common.view

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.KeyListener
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import app.dorrotia.stickers.R
import app.dorrotia.stickers.common.databinding.ViewTagInputBinding

class SimpleTagInputView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    private val inflater: LayoutInflater by lazy { LayoutInflater.from(context) }

    private val binding: ViewTagInputBinding = ViewTagInputBinding.inflate(inflater, this, true)

    var chipBuilder: ChipBuilder? = null
    /**
     * checkNotNull throws IllegalStateException while chipBuilder is still null.
     */
    private val requireChipBuilder: ChipBuilder get() = checkNotNull(chipBuilder)
    var tagsChangeListener: TagsChangeListener? = null
    var textChangeListener: TextChangeListener? = null

    private var tagViews = ArrayList<View>()
    val tagsCount: Int get() = tagViews.size

    var editText: EditText? = null
    private var chipLayoutResId: Int = -1
    /**
     * A value of -1 means no limit, as tested in updateInputState.
     */
    var maxTagsCount: Int = -1

    var isInputEnabled = false
    /**
     * The input type and key listener are captured from the text field when it is created, so
     * updateInputState can put them back after it has cleared them.
     */
    private var savedInputType = InputType.TYPE_NULL
    private var savedKeyListener: KeyListener? = null

    init {
        // Load attributes
        val array = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.TagInputView,
                0, 0)
        // Attributes are read by position in the TagInputView styleable: index 0 is the text field
        // layout and index 1 is the tag limit, both defaulting to -1.
        chipLayoutResId = array.getResourceId(0, -1)
        maxTagsCount = array.getInt(1, -1)
        array.recycle()

        // Set init variables
        tagViews = ArrayList()


        // This must run after chipLayoutResId is loaded, because ensureEditText inflates that
        // layout.
        ensureEditText()

        // Move focus to last position of text input if you click anywhere on TagInputView
        this.setOnClickListener(FocusInputClickListener())
    }

    fun ensureEditText() {
        if (editText == null) {
            val childParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val childLayout = inflater.inflate(chipLayoutResId, null)
            // The root of the inflated layout must be a DeleteFixedEditText, or this cast throws
            // ClassCastException.
            val newEditText = childLayout as DeleteFixedEditText
            newEditText.addTextChangedListener(TagTextWatcher())
            newEditText.setOnKeyListener(BackspaceKeyListener())
            // When DeleteFixedEditText reports a delete while the field is already empty, the last
            // chip is removed, the same way BackspaceKeyListener handles the key.
            newEditText.deleteTextListener = {
                val s = newEditText.text.toString()
                if (s.isEmpty() && tagViews.isNotEmpty()) {
                    removeTagAt(tagViews.size - 1)
                }
            }
            newEditText.onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // Puts the caret after any typed text whenever the field gains focus.
                    editText!!.setSelection(editText!!.text.length)
                }
            }
            isInputEnabled = true
            // These values are captured before any limit check can set them to TYPE_NULL and null.
            savedInputType = newEditText.inputType
            savedKeyListener = newEditText.keyListener

            binding.flexboxLayout.addView(newEditText, childParams)
            editText = newEditText
        }
        // bringChildToFront moves the field to the end of the flexbox's children, so it stays
        // after chips added later.
        binding.flexboxLayout.bringChildToFront(editText)
    }

    /**
     * Get tag list
     *
     * @return ArrayList string tags
     */
    fun getTags(): List<String> {
        val tagList: MutableList<String> = ArrayList(tagViews.size)
        for (chipView in tagViews) {
            // The list follows chip order, which is insertion order.
            tagList.add(requireChipBuilder.readChipTag(chipView))
        }
        return tagList
    }

    /**
     * Add new tag to last position
     *
     * @param tag new tag
     */
    fun addTag(tag: String) {
        val chipView = requireChipBuilder.createChipView(inflater, tag)
        binding.flexboxLayout.addView(chipView)
        tagViews.add(chipView)
        // Clearing the text fires TagTextWatcher, so textChangeListener also receives the emptied
        // text.
        editText!!.setText("")
        // Refresh DeleteFixedEditText
        ensureEditText()
        updateInputState()
        if (tagsChangeListener != null) {
            tagsChangeListener!!.onTagsChanged(getTags())
        }
    }

    /**
     * Remove tag and update view
     *
     * @param index index of tag
     */
    fun removeTagAt(index: Int) {
        // An index outside 0 until tagsCount throws from ArrayList.
        val tagChip = tagViews[index]
        binding.flexboxLayout.removeView(tagChip)
        tagViews.removeAt(index)
        updateInputState()
        if (tagsChangeListener != null) {
            tagsChangeListener!!.onTagsChanged(getTags())
        }
    }

    /**
     * Remove tag and update view
     *
     * @param tagString search tag
     */
    fun removeTag(tagString: String) {
        var foundTagIndex = -1
        for ((tagIndex, chipView) in tagViews.withIndex()) {
            // Only the first chip with equal text is removed, so duplicate tags stay in the list.
            if (requireChipBuilder.readChipTag(chipView) == tagString) {
                foundTagIndex = tagIndex
                break
            }
        }
        if (foundTagIndex != -1) {
            removeTagAt(foundTagIndex)
        }
    }

    /**
     * Update input according to the number of tags
     */
    fun updateInputState() {
        when {
            // With maxTagsCount 3, a third tag disables input; removing one leaves 2 and the next
            // branch re-enables it. Both branches act only when isInputEnabled differs from the
            // wanted state, so repeated calls change nothing.
            maxTagsCount != -1 && tagsCount >= maxTagsCount -> {
                if (isInputEnabled) {
                    isInputEnabled = false
                    editText!!.inputType = InputType.TYPE_NULL
                    editText!!.keyListener = null
                }
            }
            !isInputEnabled -> {
                isInputEnabled = true
                editText!!.inputType = savedInputType
                editText!!.keyListener = savedKeyListener
            }
        }
    }

    interface TagsChangeListener {
        fun onTagsChanged(tags: List<String>)
    }

    interface TextChangeListener {
        fun onTextChanged2(s: Editable)
    }

    interface ChipBuilder {
        fun createChipView(inflater: LayoutInflater, tag: String): View
        fun readChipTag(view: View): String
    }

    inner class BackspaceKeyListener : OnKeyListener {
        override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
            val inString = editText!!.text
            if (inString.isEmpty() && tagViews.isNotEmpty()) {
                // Only the key-down of delete is consumed, and only when the field is empty and
                // chips exist; all other keys return false and reach the field.
                if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DEL) {
                    removeTagAt(tagViews.size - 1)
                    // removeTagAt also updates input state; this re-enables typing after dropping
                    // below maxTagsCount.
                    updateInputState()
                    return true
                }
            }
            return false
        }
    }

    inner class FocusInputClickListener : OnClickListener {
        override fun onClick(v: View?) {
            // A tap anywhere on the view focuses the field and asks the soft keyboard to open.
            editText!!.requestFocus()
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    inner class TagTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            if (textChangeListener != null) {
                // Of the three TextWatcher callbacks, only afterTextChanged is forwarded, and it
                // carries the field's full Editable.
                textChangeListener!!.onTextChanged2(s)
            }
        }
    }
}

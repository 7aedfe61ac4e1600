/*
 * Edits a list of tags shown as chips in a flexbox, followed by one text field for typing. addTag
 * builds a chip through chipBuilder and appends it to both the flexbox and tags; it then clears
 * the field and moves it back to the end. removeTagAt removes a chip from both places. The chip
 * views are the only record of the tags, and getTags reads them back through chipBuilder, so
 * chipBuilder must be set before adding, removing by text or reading tags. Each change reports the
 * full tag list to tagsChangeListener.
 */
package taginput

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.LinearLayout

import app.dorrotia.stickers.R
import app.dorrotia.stickers.common.view.DeleteFixedEditText

import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.chip.Chip

import androidx.viewbinding.ViewBindings
import app.dorrotia.stickers.common.databinding.ViewTagInputBinding

class TagInputView(context: Context) : FrameLayout(context) {

    private val inflaterLazy = lazy {
        LayoutInflater.from(context)
    }

    /**
     * Chip views in display order; the flexbox holds the same chips in the same order, with the
     * text field after them.
     */
    private val tags = mutableListOf<View>()
    private var editText: DeleteFixedEditText? = null

    var textFocusListener: ((Boolean) -> Unit)? = null
    var tagsChangeListener: TagsChangeListener? = null
    var textChangeListener: TextChangeListener? = null
    var chipBuilder: ChipBuilder? = null

    private val tagLayout: ViewTagInputBinding = run {
        val view = inflater.inflate(R.layout.view_tag_input, this, false)
        addView(view)
        val flexboxLayout = ViewBindings.findChildViewById<FlexboxLayout>(view, R.id.flexbox_layout)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.flexbox_layout)
            )
        // The inflated root must be a LinearLayout, or this cast throws.
        view as LinearLayout
        ViewTagInputBinding(view, flexboxLayout)
    }

    private val editTextLayoutId = R.layout.edit_text_tag

    val tagsCount: Int
        get() = tags.size

    /** The chip views, in the order the tags were added. */
    val chipViews: List<View>
        get() = tags

    /**
     * Runs after tagLayout and editTextLayoutId have been initialised, because ensureEditText
     * needs both; a block placed above them would find them unset.
     */
    init {
        ensureEditText()
        setOnClickListener(EditorClickListener())
    }

    /**
     * Creates the text field only on the first call, but on every call moves it to the end of the
     * flexbox children.
     */
    private fun ensureEditText() {
        val editText = editText
        tagLayout.flexboxLayout.run {
            if (editText == null) {
                val layoutParams =
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

                val newEditText: DeleteFixedEditText = inflater.inflate(editTextLayoutId, null) as DeleteFixedEditText
                newEditText.addTextChangedListener(TagTextWatcher())
                newEditText.setOnKeyListener(BackspaceKeyListener())
                // When the field reports a delete, the last chip is removed if there is one.
                newEditText.deleteTextListener = {
                    if(getTags().isNotEmpty()) {
                        removeTagAt(tags.size - 1)
                    }
                }
                newEditText.onFocusChangeListener = TextFocusListener(this@TagInputView)
                newEditText.inputType
                newEditText.keyListener
                addView(newEditText, layoutParams)
                this@TagInputView.editText = newEditText
            }
            // Keeps the field after every chip. After addTag("A"), the children [field, A] become
            // [A, field].
            bringChildToFront(this@TagInputView.editText)
        }
    }

    fun addTag(tag: String) {
        // checkNotNull throws IllegalStateException when chipBuilder is unset.
        val builder = getRequireChipBuilder()
        val tagView = builder.createChip(inflater, tag)

        tagLayout.flexboxLayout.addView(tagView)

        tags += tagView

        // Clearing the field also fires TagTextWatcher, so textChangeListener receives an empty
        // Editable after each add.
        editText!!.setText("")
        ensureEditText()
        tagsChangeListener?.onTagsChanged(getTags())
    }

    /**
     * An index outside tags throws IndexOutOfBoundsException before any view is removed.
     */
    fun removeTagAt(index: Int) {
        val view = tags[index]
        tagLayout.flexboxLayout.removeView(view)
        tags.removeAt(index)
        tagsChangeListener?.onTagsChanged(getTags())
    }

    private val inflater: LayoutInflater
        get() = inflaterLazy.value


    private fun getRequireChipBuilder(): ChipBuilder = checkNotNull(chipBuilder)

    private inner class EditorClickListener : OnClickListener {
        override fun onClick(view: View?) {
            editText!!.requestFocus()
            val inputMethodManager = context.getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager
            inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    private inner class TagTextWatcher : TextWatcher {

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable) {
            textChangeListener?.onTextChanged(s)
        }
    }

    private inner class BackspaceKeyListener : OnKeyListener {
        override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
            val hasTextInEditNow = editText!!.text!!.isNotEmpty()
            val hasChips = tags.isNotEmpty()

            // Acts only on key-down of delete when the field is empty and at least one chip
            // exists. It removes the last chip and consumes the event; any other key is passed on.
            if (!hasTextInEditNow && hasChips && event.action == KeyEvent.ACTION_DOWN
                && event.keyCode == KeyEvent.KEYCODE_DEL
            ) {
                val lastChipIndex = tags.size - 1
                removeTagAt(lastChipIndex)
                return true
            }
            return false
        }
    }

    interface TagsChangeListener {
        fun onTagsChanged(tags: List<String>)
    }

    interface TextChangeListener {
        fun onTextChanged(text: Editable)
    }

    fun removeTagByText(tag: String) {
        // Compares against the text that chipBuilder reports for each chip. Only the first match
        // is removed, and if nothing matches the tags stay unchanged.
        val index = tags.indexOfFirst { view -> getRequireChipBuilder().getTagText(view) == tag }
        if (index != -1) removeTagAt(index)
    }

    fun getTags(): List<String> {
        return tags.map {
            getRequireChipBuilder().getTagText(it)
        }
    }

    interface ChipBuilder {
        fun createChip(inflater: LayoutInflater, content: String): Chip
        fun getTagText(view: View): String
    }
}

package com.bravirex.sdk_components.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.text.InputType
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.bravirex.metamap_sdk.ColorIds
import com.bravirex.metamap_sdk.DimenResources
import com.bravirex.metamap_sdk.R

/**
 * Takes a numeric code of pass_code_length digits from the keyboard and shows one box per digit.
 * Every typed or deleted digit is reported to the change listener with the code so far and whether
 * it is complete. A tap opens the keyboard.
 */
class PassCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val codeLength: Int
    private val symbolWidth: Float
    private val symbolHeight: Float
    private val spacing: Float
    private val cornerRadius: Float
    private var borderColor: Int
    private val focusBorderColor: Int
    private val code = StringBuilder()
    private var onChange: ((String, Boolean) -> Unit)? = null

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private val box = RectF()

    init {
        isFocusable = true
        isFocusableInTouchMode = true
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PassCodeView)
        codeLength = typedArray.getInt(R.styleable.PassCodeView_pass_code_length, 6)
        symbolWidth = typedArray.getDimension(R.styleable.PassCodeView_symbol_width, resources.getDimension(DimenResources.mm_symbol_view_width))
        symbolHeight = typedArray.getDimension(R.styleable.PassCodeView_symbol_height, resources.getDimension(DimenResources.mm_symbol_view_height))
        spacing = typedArray.getDimension(R.styleable.PassCodeView_symbols_spacing, resources.getDimension(DimenResources.mm_symbols_spacing))
        cornerRadius = typedArray.getDimension(
            R.styleable.PassCodeView_symbol_border_corner_radius,
            resources.getDimension(DimenResources.mm_symbol_view_corner_radius)
        )
        borderPaint.strokeWidth = typedArray.getDimension(
            R.styleable.PassCodeView_symbol_border_width,
            resources.getDimension(DimenResources.mm_symbol_view_stroke_width)
        )
        borderColor = typedArray.getColor(R.styleable.PassCodeView_symbol_border_color, ContextCompat.getColor(context, ColorIds.metamap_view_element))
        focusBorderColor = typedArray.getColor(R.styleable.PassCodeView_symbol_focus_border_color, ContextCompat.getColor(context, ColorIds.metamap_blue))
        fillPaint.color = typedArray.getColor(R.styleable.PassCodeView_symbol_background_color, ContextCompat.getColor(context, ColorIds.metamap_white))
        textPaint.color = typedArray.getColor(R.styleable.PassCodeView_symbol_text_color, ContextCompat.getColor(context, ColorIds.metamap_primary_text))
        textPaint.textSize = typedArray.getDimension(
            R.styleable.PassCodeView_symbol_text_size,
            resources.getDimension(DimenResources.mm_symbol_view_text_size)
        )
        typedArray.getString(R.styleable.PassCodeView_symbol_font_family)?.let {
            textPaint.typeface = Typeface.create(it, Typeface.NORMAL)
        }
        typedArray.recycle()
    }

    fun setOnChangeListener(listener: (code: String, isComplete: Boolean) -> Unit) {
        onChange = listener
    }

    fun setBorderColor(@ColorRes color: Int) {
        borderColor = ContextCompat.getColor(context, color)
        invalidate()
    }

    /** Empties the boxes without reporting a change. */
    fun clearCode() {
        code.clear()
        invalidate()
    }

    /** Closes the keyboard. */
    fun hide() {
        clearFocus()
        inputMethodManager().hideSoftInputFromWindow(windowToken, 0)
    }

    private fun inputMethodManager() =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        super.onTouchEvent(event)
        if (event.action == MotionEvent.ACTION_UP) {
            requestFocus()
            inputMethodManager().showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
        }
        return true
    }

    override fun onCheckIsTextEditor() = true

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection {
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE or EditorInfo.IME_FLAG_NO_EXTRACT_UI
        // Not a full editor, so committed text reaches onKeyDown as key events.
        return BaseInputConnection(this, false)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (!isEnabled) return super.onKeyDown(keyCode, event)
        when {
            keyCode in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9 && code.length < codeLength ->
                code.append('0' + (keyCode - KeyEvent.KEYCODE_0))
            keyCode == KeyEvent.KEYCODE_DEL && code.isNotEmpty() -> code.deleteCharAt(code.length - 1)
            else -> return super.onKeyDown(keyCode, event)
        }
        invalidate()
        onChange?.invoke(code.toString(), code.length == codeLength)
        return true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = paddingLeft + paddingRight + codeLength * symbolWidth + (codeLength - 1) * spacing
        val h = paddingTop + paddingBottom + symbolHeight
        setMeasuredDimension(resolveSize(w.toInt(), widthMeasureSpec), resolveSize(h.toInt(), heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val total = codeLength * symbolWidth + (codeLength - 1) * spacing
        var left = (width - total) / 2f
        val top = (height - symbolHeight) / 2f
        val textY = top + symbolHeight / 2f - (textPaint.descent() + textPaint.ascent()) / 2f
        for (i in 0 until codeLength) {
            box.set(left, top, left + symbolWidth, top + symbolHeight)
            canvas.drawRoundRect(box, cornerRadius, cornerRadius, fillPaint)
            borderPaint.color = if (hasFocus() && i == code.length) focusBorderColor else borderColor
            canvas.drawRoundRect(box, cornerRadius, cornerRadius, borderPaint)
            if (i < code.length) canvas.drawText(code[i].toString(), box.centerX(), textY, textPaint)
            left += symbolWidth + spacing
        }
    }
}

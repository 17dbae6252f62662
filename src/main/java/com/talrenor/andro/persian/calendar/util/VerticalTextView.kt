/*
 * Lays text out sideways: measuring swaps the width and height constraints and then the results,
 * and drawing turns the canvas before painting the text layout itself, without calling
 * super.onDraw.
 */
package com.talrenor.andro.persian.calendar.util

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * Draws its text rotated by 90 or -90 degrees and swaps the measured width and height.
 * A bottom vertical gravity is replaced by top and selects the -90 degree rotation.
 */
class VerticalTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {
    val rotated90: Boolean

    init {
        val gravity = gravity
        // Gravity here already holds the XML value, so bottom|center_horizontal becomes
        // top|center_horizontal and the text is drawn counter-clockwise.
        if (Gravity.isVertical(gravity) && gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.BOTTOM) {
            setGravity(gravity and Gravity.HORIZONTAL_GRAVITY_MASK or Gravity.TOP)
            this.rotated90 = false
        } else {
            this.rotated90 = true
        }

    }

    override fun onDraw(canvas: Canvas) {
        val textPaint = paint
        textPaint.color = currentTextColor
        textPaint.drawableState = drawableState

        canvas.save()
        if (rotated90) {
            // The origin moves to the top-right corner, so after the 90 degree turn the lines run
            // downward.
            canvas.translate(width.toFloat(), 0f)
            canvas.rotate(90f)
        } else {
            canvas.translate(0f, height.toFloat())
            canvas.rotate(-90f)
        }

        canvas.translate(compoundPaddingLeft.toFloat(), extendedPaddingTop.toFloat())
        layout.draw(canvas)
        canvas.restore()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // E.g. a 100 by 400 slot is measured as 400 wide and 100 tall, then reported swapped.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec)
        setMeasuredDimension(measuredHeight, measuredWidth)
    }

}

/*
 * Stacks three full-width wheels for year, month and day in one frame and shows one at a time by
 * sliding all three sideways. Each show method animates the wheels by the view's visible width,
 * one slot apart. Boolean view tags, written on restore and read on window focus, put the wheels
 * back in place after recreation. The item lists go into adapters set on the wheels, and one
 * WheelChangeListener built with this view is added to each wheel's s.
 */
package com.yanzhenjie.wheelview

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.FloatEvaluator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import c.e.a.b
import c.e.a.g_2
import app.picker.DateAdapter
import app.picker.PersianDateAdapter
import app.picker.WheelChangeListener

/**
 * WheelView, including year wheel,  month wheel and day wheel.
 */
class WheelView : FrameLayout {
    // Listener of wheel value change.
    // The scroll wheel value changed listening.
    internal var valueChangedListener: ValueChangedListener? = null
    // Day of current date when show.
    val dayIndex: Int
        get() {
            // In this class only the adapter setters write the cached index, setting it to 0;
            // setDayIndex moves the wheel without changing it.
            return mDayIndexValue
        }
    // Month of current date when show.
    val monthIndex: Int
        get() {
            return mMonthIndexValue
        }
    // Year of current date when showing.
    val yearIndex: Int
        get() {
            return mYearIndexValue
        }

    /**
     * Indexes of day, month and year, -1 until an adapter with items is set.
     */
    internal var mDayIndexValue = -1
    internal var mMonthIndexValue = -1
    internal var mYearIndexValue = -1

    /**
     * Listen for wheel scrolled.
     */
    private val mScrollListener: b = WheelChangeListener(this)

    /**
     * The only constructor, used on inflation, with defStyleAttr 0. Property initializers and the
     * init block run after the FrameLayout constructor, so getContext() is ready there.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    /**
     * Used as the slot spacing, so a view clipped by its parent slides by less than its full
     * width.
     */
    private val xDistance: Int
        get() {
            val rect = Rect()
            getLocalVisibleRect(rect)
            return rect.width()
        }

    internal val mYearWheel: g_2

    internal val mMonthWheel: g_2

    internal val mDayWheel: g_2

    init {
        // All wheels start at translationX 0 with tag false; onWindowFocusChanged later spreads
        // them out.
        mYearWheel = g_2(getContext())
        mYearWheel.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        addView(mYearWheel)
        mYearWheel.tag = false

        mMonthWheel = g_2(getContext())
        mMonthWheel.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        addView(mMonthWheel)
        mMonthWheel.tag = false

        mDayWheel = g_2(getContext())
        mDayWheel.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        addView(mDayWheel)
        mDayWheel.tag = false

        // mScrollListener is declared above this block, so it is already set when it is added.
        mYearWheel.s.add(mScrollListener)
        mMonthWheel.s.add(mScrollListener)
        mDayWheel.s.add(mScrollListener)
    }

    /**
     * Resolve adapter.
     */
    private fun setDayAdapter(dayAdapter: c.e.a.h.b) {
        mDayWheel.setAdapter(dayAdapter)
        // The index becomes 0 only when a() on the adapter is positive; otherwise it keeps its
        // earlier value.
        if (dayAdapter.a() > 0) {
            mDayIndexValue = 0
        }
    }

    private fun setMonthAdapter(monthAdapter: c.e.a.h.b) {
        mMonthWheel.setAdapter(monthAdapter)
        if (monthAdapter.a() > 0) {
            mMonthIndexValue = 0
        }
    }

    private fun setYearAdapter(yearAdapter: c.e.a.h.b) {
        mYearWheel.setAdapter(yearAdapter)
        if (yearAdapter.a() > 0) {
            mYearIndexValue = 0
        }
    }

    /**
     * Return the child view is show.
     */
    fun isViewVisible(v:View):Boolean{
        // Tests whether v's top-left corner, moved from window coordinates to this view's, lies in
        // this view's local visible rect. Rect.contains excludes the right and bottom edges, so a
        // corner exactly at the rect's width counts as hidden.
        val xy = IntArray(2)
        v.getLocationInWindow(xy)
        val origin = IntArray(2)
        getLocationInWindow(origin)
        val rect = Rect()
        getLocalVisibleRect(rect)
        return rect.contains(xy[0] - origin[0], xy[1] - origin[1])
    }
    fun showDayWheel() {
        // With visible width d, this ends with day at 0, month at -d and year at -2d; start values
        // are fixed, not read from the current translation.
        if (!isViewVisible(mDayWheel)) {
            val distance = xDistance
            val yearAnimator = createTranslationAnimator(mYearWheel, -distance, -distance * 2)
            val monthAnimator = createTranslationAnimator(mMonthWheel, 0, -distance)
            val dayAnimator = createTranslationAnimator(mDayWheel, distance, 0)
            val animatorSet = AnimatorSet()
            animatorSet.playTogether(yearAnimator, monthAnimator, dayAnimator)
            animatorSet.start()
        }
    }

    fun showMonthWheel() {
        // Ends with year at -d, month at 0 and day at d.
        if (!isViewVisible(mMonthWheel)) {
            val distance = xDistance
            val yearAnimator = createTranslationAnimator(mYearWheel, 0, -distance)
            val monthAnimator = createTranslationAnimator(mMonthWheel, distance, 0)
            val dayAnimator = createTranslationAnimator(mDayWheel, distance * 2, distance)
            val animatorSet = AnimatorSet()
            animatorSet.playTogether(yearAnimator, monthAnimator, dayAnimator)
            animatorSet.start()
        }


    }

    fun showYearWheel() {
        // Ends with year at 0, month at d and day at 2d.
        if (!isViewVisible(mYearWheel)) {
            val distance = xDistance
            val yearAnimator = createTranslationAnimator(mYearWheel, -distance, 0)
            val monthAnimator = createTranslationAnimator(mMonthWheel, 0, distance)
            val dayAnimator = createTranslationAnimator(mDayWheel, distance, distance * 2)
            val animatorSet = AnimatorSet()
            animatorSet.playTogether(yearAnimator, monthAnimator, dayAnimator)
            animatorSet.start()
        }


    }

    /**
     * Create animation for translation.
     *
     * @param view  Child view.
     * @param start xDistance start position.
     * @param end   xDistance end position
     */
    fun createTranslationAnimator(view: View, start: Int, end: Int): Animator {
        // The Int endpoints are boxed; FloatEvaluator reads them as Numbers and returns Floats,
        // the type the translationX setter takes. Each slide lasts 300 ms at constant speed.
        val floatEvaluator = FloatEvaluator()
        val translationAnimator = ObjectAnimator.ofObject(view, "translationX", floatEvaluator, start, end)
        translationAnimator.duration = 300
        translationAnimator.interpolator = LinearInterpolator()
        return translationAnimator
    }

    override// Restore the visible status of the subcontrol at the time of save it.
    fun onRestoreInstanceState(state: Parcelable) {
        val bundle = state as Bundle
        // Resolve super data.
        val superData = bundle.getParcelable<Parcelable>("super_data")
        // Resolve self data.
        val isYearWheelVisible = bundle.getBoolean("save_data")
        // Only one Boolean is saved, so all three tags get the same value; onWindowFocusChanged
        // reads them to rebuild positions.
        mDayWheel.tag = !isYearWheelVisible
        mMonthWheel.tag = !isYearWheelVisible
        mYearWheel.tag = !isYearWheelVisible

        super.onRestoreInstanceState(superData)
    }

    override// Save the super data and the visible status of the subcontrol at current.
    fun onSaveInstanceState(): Parcelable? {
        val bundle = Bundle()
        // Save super data.
        bundle.putParcelable("super_data", super.onSaveInstanceState())
        // Saved as true when the year wheel's corner lies in the visible rect.
        bundle.putBoolean("save_data", isViewVisible(mYearWheel))
        return bundle
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (hasWindowFocus) {
            // Traced with visible width d: with all tags false, as after init or a restore with
            // the year wheel shown, this block leaves year at 0, month tag false and day tag true
            // at d. The next block then puts month at 2d with tag true and day tag false, and the
            // third is skipped because the year tag is false, so the year wheel is shown.
            if (!(mDayWheel.tag as Boolean)) {
                mYearWheel.tag = false
                mYearWheel.translationX = (xDistance.toFloat() * -1)

                mMonthWheel.tag = false
                mYearWheel.translationX = 0f

                mDayWheel.tag = true
                mDayWheel.translationX = xDistance.toFloat()
            }
        }
        if (hasWindowFocus) {
            if (!(mMonthWheel.tag as Boolean)) {
                mYearWheel.tag = false
                mYearWheel.translationX = 0f

                mDayWheel.tag = false
                mDayWheel.translationX = xDistance.toFloat()

                mMonthWheel.tag = true
                mMonthWheel.translationX = xDistance.toFloat() * 2
            }
        }
        if (hasWindowFocus) {
            // With all tags true, as after a restore with the year wheel hidden, only this block
            // runs: year at -d, month at 0 and day at d, so the month wheel is shown. The tags it
            // leaves stop every block from running on later focus gains.
            if (mYearWheel.tag as Boolean) {
                mYearWheel.tag = false
                mYearWheel.translationX = (xDistance.toFloat() * -1)

                mMonthWheel.tag = true
                mMonthWheel.translationX = 0f

                mDayWheel.tag = true
                mDayWheel.translationX = xDistance.toFloat()
            }
        }
    }

    /**
     * The filter has selector in the center.
     *
     * @param centerFilter [Drawable or ColorDrawable].
     */
    fun setCenterFilter(centerFilter: Drawable) {
        // The same Drawable object goes to all three wheels.
        mYearWheel.setCenterFilter(centerFilter)
        mMonthWheel.setCenterFilter(centerFilter)
        mDayWheel.setCenterFilter(centerFilter)
    }

    fun setDayIndex(index: Int) {
        // Moves the wheel only; mDayIndexValue is not updated here.
        mDayWheel.setCurrentItem(index)
    }

    fun setDayItemList(dayItemList: List<String>) {
        setDayAdapter(DateAdapter(getContext(), dayItemList))
    }

    fun setMonthIndex(index: Int) {
        mMonthWheel.setCurrentItem(index)
    }

    /**
     * Resolve user input.
     *
     * @param monthItemList List.
     */
    fun setMonthItemList(monthItemList: List<String>) {
        setMonthAdapter(DateAdapter(getContext(), monthItemList))
    }

    fun setPersianDayItemList(dayItemList: List<String>) {
        setDayAdapter(PersianDateAdapter(getContext(), dayItemList))
    }

    fun setPersianMonthItemList(monthItemList: List<String>) {
        setMonthAdapter(PersianDateAdapter(getContext(), monthItemList))
    }

    fun setPersianYearItemList(yearItemList: List<String>) {
        setYearAdapter(PersianDateAdapter(getContext(), yearItemList))
    }

    /**
     * Master shadow.
     *
     * @param colors Colors.
     */
    fun setShadow(colors: IntArray) {
        // One drawable for each direction is shared by all wheels. The same colors run top-down
        // for the top and bottom-up for the bottom, so [opaque, transparent] is opaque at both
        // outer edges.
        val topShadow = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors)
        mYearWheel.setTopShadow(topShadow)
        mMonthWheel.setTopShadow(topShadow)
        mDayWheel.setTopShadow(topShadow)

        val bottomShadow = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors)
        mYearWheel.setBottomShadow(bottomShadow)
        mMonthWheel.setBottomShadow(bottomShadow)
        mDayWheel.setBottomShadow(bottomShadow)
    }

    fun setValueChangedListener(valueChangedListener: ValueChangedListener) {
        // A later call replaces the earlier listener.
        this.valueChangedListener = valueChangedListener
    }

    fun setYearIndex(index: Int) {
        mYearWheel.setCurrentItem(index)
    }

    /**
     * Resolve user input.
     *
     * @param yearItemList List.
     */
    fun setYearItemList(yearItemList: List<String>) {
        setYearAdapter(DateAdapter(getContext(), yearItemList))
    }

    /**
     * Inform developers of data changes.
     */
    interface ValueChangedListener {
        fun onValueChanged(wheelView: WheelView, newYear: Int, newMonth: Int, newDay: Int)
    }
}

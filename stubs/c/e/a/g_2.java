// Stand-in for the wheel picker library's wheel view (WheelView of the wheel library under
// com.yanzhenjie.wheelview), which no registry serves. Callers use it under the name c.e.a.g_2:
// a vertical wheel of the adapter's items; drag, fling or tap moves the current item, which sits
// in the middle row.
package c.e.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.List;

public class g_2 extends View {
    private static final int VISIBLE_ITEMS = 5;

    /** Change listeners, told the old and new index on every change of the current item. */
    public final List<b> s = new LinkedList<>();

    private c.e.a.h.b adapter;
    private View itemView;
    private int currentItem;
    // Pixels the items are moved down from their resting place, within half an item.
    private int offset;
    private int itemHeight;

    private Drawable centerFilter;
    private Drawable topShadow;
    private Drawable bottomShadow;

    private final GestureDetector gestureDetector;
    private final Scroller scroller;
    private int lastScrollerY;
    private boolean touching;
    // Moves the items one animation frame along the scroller, then settles on the middle row.
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                int y = scroller.getCurrY();
                doScroll(y - lastScrollerY);
                lastScrollerY = y;
                postScrollStep();
            } else if (!touching && offset != 0) {
                startScroll(-offset, 200);
            }
        }
    };

    public g_2(Context context) {
        super(context);
        itemHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                doScroll(Math.round(-distanceY));
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollerY = 0;
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
                postScrollStep();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Rows below the middle move the wheel forward, rows above it back.
                int steps = Math.round((e.getY() - getHeight() / 2f) / itemHeight);
                startScroll(-steps * itemHeight - offset, 300);
                return true;
            }
        });
    }

    public void setAdapter(c.e.a.h.b adapter) {
        this.adapter = adapter;
        itemView = null;
        currentItem = 0;
        offset = 0;
        scroller.forceFinished(true);
        requestLayout();
        invalidate();
    }

    public void setCurrentItem(int index) {
        if (adapter == null || index < 0 || index >= adapter.a()) {
            return;
        }
        // Moves only the wheel: the change listeners are not told.
        scroller.forceFinished(true);
        offset = 0;
        currentItem = index;
        invalidate();
    }

    public void setCenterFilter(Drawable centerFilter) {
        this.centerFilter = centerFilter;
        invalidate();
    }

    public void setTopShadow(Drawable topShadow) {
        this.topShadow = topShadow;
        invalidate();
    }

    public void setBottomShadow(Drawable bottomShadow) {
        this.bottomShadow = bottomShadow;
        invalidate();
    }

    private void changeCurrentItem(int index) {
        int oldIndex = currentItem;
        currentItem = index;
        if (oldIndex != index) {
            for (b listener : s) {
                listener.a(this, oldIndex, index);
            }
        }
    }

    /** Moves the items down by delta pixels (up when negative), stopping at the first and last item. */
    private void doScroll(int delta) {
        int count = adapter == null ? 0 : adapter.a();
        if (count == 0) {
            return;
        }
        offset += delta;
        int newItem = currentItem - Math.round((float) offset / itemHeight);
        newItem = Math.max(0, Math.min(count - 1, newItem));
        offset -= (currentItem - newItem) * itemHeight;
        if ((newItem == 0 && offset > 0) || (newItem == count - 1 && offset < 0)) {
            offset = 0;
        }
        changeCurrentItem(newItem);
        invalidate();
    }

    /** Binds item index to the item view and measures it to this view's width. */
    private View bindItem(int index) {
        itemView = adapter.getItem(index, itemView);
        itemView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemView.layout(0, 0, itemView.getMeasuredWidth(), itemView.getMeasuredHeight());
        return itemView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        if (adapter != null && adapter.a() > 0) {
            itemView = adapter.getItem(0, itemView);
            itemView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = itemView.getMeasuredHeight();
        }
        setMeasuredDimension(width, resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int centerTop = (height - itemHeight) / 2;
        if (centerFilter != null) {
            centerFilter.setBounds(0, centerTop, width, centerTop + itemHeight);
            centerFilter.draw(canvas);
        }
        int count = adapter == null ? 0 : adapter.a();
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = Math.max(0, currentItem - half); i <= Math.min(count - 1, currentItem + half); i++) {
            View item = bindItem(i);
            canvas.save();
            canvas.translate(0, centerTop + offset + (i - currentItem) * itemHeight
                    + (itemHeight - item.getHeight()) / 2f);
            item.draw(canvas);
            canvas.restore();
        }
        if (topShadow != null) {
            topShadow.setBounds(0, 0, width, centerTop);
            topShadow.draw(canvas);
        }
        if (bottomShadow != null) {
            bottomShadow.setBounds(0, centerTop + itemHeight, width, height);
            bottomShadow.draw(canvas);
        }
    }

    private void startScroll(int distance, int duration) {
        lastScrollerY = 0;
        scroller.startScroll(0, 0, 0, distance, duration);
        postScrollStep();
    }

    private void postScrollStep() {
        removeCallbacks(scrollStep);
        postOnAnimation(scrollStep);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
        }
        gestureDetector.onTouchEvent(event);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
            postScrollStep();
        }
        return true;
    }
}

/*
 * Checks two helpers. First, VerticalTextView turns its gravity into a rotation flag and reports
 * its measured size with width and height swapped, compared against a plain text view showing the
 * same text. Second, ThrowableWrapper and ThrowableHandler are built with an integer and called on
 * a cause, and the test checks what each call returns or throws.
 */
package unnamed

import android.view.Gravity
import android.view.View.MeasureSpec
import androidx.appcompat.widget.AppCompatTextView
import com.talrenor.andro.persian.calendar.util.VerticalTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PublicHelpersTest {
    @Test
    fun verticalTextViewTurnsItsTextAndSwapsItsSize() {
        val app = RuntimeEnvironment.getApplication()
        // The gravity is given in its XML string form, so the view parses the flag names as
        // inflation would.
        fun attrs(gravity: String) = Robolectric.buildAttributeSet().addAttribute(android.R.attr.gravity, gravity).build()
        val bottom = VerticalTextView(app, attrs("bottom|right"))
        // The test expects bottom to come back as top with right kept, and rotated90 to stay
        // false; plain top sets it.
        assertEquals(Gravity.TOP or Gravity.RIGHT, bottom.gravity)
        assertFalse(bottom.rotated90)
        val top = VerticalTextView(app, attrs("top"))
        assertTrue(top.rotated90)

        val plain = AppCompatTextView(app)
        // With no limit either way, each view takes its text's natural size, so the two results
        // can be compared.
        val unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        for (view in listOf(plain, top)) {
            view.text = "۱۴۰۴ فروردین"
            view.measure(unspecified, unspecified)
        }
        // A square text would let the swap check pass without proving anything.
        assertNotEquals(plain.measuredWidth, plain.measuredHeight)
        assertEquals(listOf(plain.measuredHeight, plain.measuredWidth), listOf(top.measuredWidth, top.measuredHeight))
    }

    @Test
    fun throwableWrapperAndHandler() {
        val cause = IllegalStateException("lost")
        // With a (String, Throwable) constructor, the result carries the cause's message and the
        // cause itself.
        val wrapped = ThrowableWrapper(0, RuntimeException::class.java.getConstructor(String::class.java, Throwable::class.java))(cause)!!
        assertEquals("lost", wrapped.message)
        assertSame(cause, wrapped.cause)
        // a constructor that fails for these arguments gives null
        assertNull(ThrowableWrapper(1, RuntimeException::class.java.getConstructor(String::class.java))(cause))
        // A no-argument constructor is expected to make the call throw rather than give null.
        assertThrows<NullPointerException> { ThrowableWrapper(4, RuntimeException::class.java.getConstructor())(cause) }

        assertNull(ThrowableHandler.INSTANCE_ZERO.invoke(cause))
        assertThrows<NullPointerException> { ThrowableHandler.INSTANCE_ONE.invoke(null) }
        assertThrows<NullPointerException> { ThrowableHandler(2).invoke(cause) }
    }

    /**
     * The reified type lets callers write assertThrows<T> { }; JUnit fails unless the block throws
     * T or a subclass.
     */
    private inline fun <reified T : Throwable> assertThrows(noinline block: () -> Unit) {
        org.junit.Assert.assertThrows(T::class.java) { block() }
    }
}

package app.calendar.month

import android.view.View
import android.widget.LinearLayout
import app.calendar.day.shareChooser
import com.talrenor.andro.persian.calendar.R
import rx.functions.Action1
import timber.log.Timber
import java.io.File

/**
 * Receives the saved capture of the month screen and offers it through a share chooser.
 */
class ShareImageConsumer(private val fragment: MonthFragment) : Action1<File> {
    override fun call(imageFile: File) {
        Timber.d("Capture completed, file path = ${imageFile.path}")

        val chooser = shareChooser(fragment, imageFile)
        // Hide the share layout now that the capture file exists.
        fragment.requireView().findViewById<LinearLayout>(R.id.share_view_month).visibility = View.GONE
        fragment.startActivity(chooser)
    }
}

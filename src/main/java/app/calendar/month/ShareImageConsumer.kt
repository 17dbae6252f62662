package app.calendar.month

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.FileProvider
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

        val share = Intent()
        share.action = Intent.ACTION_SEND
        val fileUri = FileProvider.getUriForFile(fragment.requireContext(),
            "com.talrenor.andro.persian.calendar.provider", imageFile)
        share.putExtra(Intent.EXTRA_STREAM, fileUri)
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        share.type = "image/*"
        share.putExtra(Intent.EXTRA_SUBJECT, "Persian Date")
        val shareMessage = "from \"Persian Calendar\" Application for Android\n" +
            "https://play.google.com/store/apps/details?id=com.talrenor.andro.persian.calendar"
        share.putExtra(Intent.EXTRA_TEXT, shareMessage)

        // Hide the share layout now that the capture file exists.
        fragment.requireView().findViewById<LinearLayout>(R.id.share_view_month).visibility = View.GONE
        fragment.startActivity(Intent.createChooser(share, fragment.resources.getText(R.string.sent_to)))
    }
}

package app.calendar.day

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.talrenor.andro.persian.calendar.R
import rx.functions.Action1
import timber.log.Timber
import java.io.File

//This class is in the event that is called when the image saving with sharing is completed
internal class ShareCompletionListener<T>(private val parentHolder: DayFragmentHolder) : Action1<File> {
      /**
       * Receives the saved image file and offers it through a share chooser.
       */
      override fun call(imageFile: File) {
        Timber.d("Capture completed, file path = ${imageFile.path}")

        val chooser = shareChooser(parentHolder.fragment, imageFile)

        // Hide the share layout now that the capture file exists.
        val captureLayout = parentHolder.fragment.rootView.findViewById<LinearLayout>(R.id.share_view_day)
        captureLayout.visibility = View.GONE
        parentHolder.fragment.startActivity(chooser)
      }
    }

/**
 * A chooser that offers the saved image of a screen to other apps, for the day and month screens.
 */
internal fun shareChooser(fragment: Fragment, imageFile: File): Intent {
        val share = Intent()
        share.action = Intent.ACTION_SEND
        // The authority must match a FileProvider declared in the manifest, otherwise
        // getUriForFile throws IllegalArgumentException.
        val fileUri = FileProvider.getUriForFile(fragment.requireContext(),
          "com.talrenor.andro.persian.calendar.provider", imageFile)
        share.putExtra(Intent.EXTRA_STREAM, fileUri)
        // The receiving app can open the content URI only through these grants.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        share.type = "image/*"
        share.putExtra(Intent.EXTRA_SUBJECT, "Persian Date")
        val shareMessage = "from \"Persian Calendar\" Application for Android\n" +
          "https://play.google.com/store/apps/details?id=com.talrenor.andro.persian.calendar"
        share.putExtra(Intent.EXTRA_TEXT, shareMessage)
        return Intent.createChooser(share, fragment.resources.getText(R.string.sent_to))
}

/*
 * Returns a cold Observable, so nothing is written until a subscriber arrives. The write runs on
 * the subscribing thread unless a scheduler moves it.
 */
package app.calendar.util

import android.app.Activity
import android.graphics.Bitmap
import rx.Observable
import java.io.File
import java.io.FileOutputStream

/**
 * Saves a screen capture where the FileProvider serves it (cacheDir/images, res/xml/file_paths).
 */
object ShareUtils {
    fun share(activity: Activity, bitmap: Bitmap): Observable<File> {
        return Observable.fromCallable {
            val imagesDir = File(activity.cacheDir, "images")
            imagesDir.mkdirs()
            // The name is fixed, so each share overwrites the previous image.
            val imageFile = File(imagesDir, "shared_image.png")
            FileOutputStream(imageFile).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            imageFile
        }
    }
}

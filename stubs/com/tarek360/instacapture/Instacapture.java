// Stand-in for the Instacapture screen capture library (com.tarek360.instacapture), which no
// registry serves. captureRx draws the activity's window into a Bitmap, leaving out the views
// it is given.
package com.tarek360.instacapture;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.util.concurrent.Callable;

import rx.Observable;

public final class Instacapture {
    private Instacapture() {
    }

    /** Emits a capture of the activity's window, taken on subscription, without ignoredViews. */
    public static Observable<Bitmap> captureRx(final Activity activity, final View... ignoredViews) {
        return Observable.fromCallable(new Callable<Bitmap>() {
            @Override
            public Bitmap call() {
                return capture(activity, ignoredViews);
            }
        });
    }

    private static Bitmap capture(Activity activity, View... ignoredViews) {
        View decorView = activity.getWindow().getDecorView();
        // Hide the ignored views while drawing, then give each its own visibility back.
        int[] visibilities = new int[ignoredViews.length];
        for (int i = 0; i < ignoredViews.length; i++) {
            visibilities[i] = ignoredViews[i].getVisibility();
            ignoredViews[i].setVisibility(View.INVISIBLE);
        }
        Bitmap bitmap = Bitmap.createBitmap(decorView.getWidth(), decorView.getHeight(),
                Bitmap.Config.ARGB_8888);
        decorView.draw(new Canvas(bitmap));
        for (int i = 0; i < ignoredViews.length; i++) {
            ignoredViews[i].setVisibility(visibilities[i]);
        }
        return bitmap;
    }
}

// Stand-in for the wheel picker library's adapter (WheelViewAdapter), which no registry serves.
// Callers use it under the name c.e.a.h.b.
package c.e.a.h;

import android.view.View;

public interface b {
    /** The number of items. */
    int a();

    /** The view showing item index, reusing convertView when it is not null. */
    View getItem(int index, View convertView);
}

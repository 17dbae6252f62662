// Stand-in for the wheel picker library's text adapter base (AbstractWheelTextAdapter), which no
// registry serves. Callers use it under the name c.e.a.h.a.
package c.e.a.h;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class a implements b {
    private final Context context;
    private final int itemLayout;
    private final int itemTextViewId;

    public a(Context context, int itemLayout, int itemTextViewId) {
        this.context = context;
        this.itemLayout = itemLayout;
        this.itemTextViewId = itemTextViewId;
    }

    /** The text of item index. */
    public abstract CharSequence e(int index);

    @Override
    public View getItem(int index, View convertView) {
        View view = convertView;
        if (view == null) {
            // The wheel draws items itself, so the item has no parent to give it layout params.
            view = LayoutInflater.from(context).inflate(itemLayout, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        ((TextView) view.findViewById(itemTextViewId)).setText(e(index));
        return view;
    }
}

/*
 * A TextView subclass that adds no behaviour: its two constructors only pass the context, plus the
 * XML attributes when inflated, to TextView.
 */
package pelbera.clocklivewallpaper.kittyclocklivewallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The title text of the preview's header.
 */
public class CustomTextView extends TextView {

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

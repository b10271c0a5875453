/*
 * Checks the measuring and layout of b_2 under Robolectric, as the assertions expect them. With
 * nothing set it measures 0×0. With an ad size and a visible child it takes the child's size and
 * centres the child. With the child GONE it measures to the ad size's values.
 */
package com.google.android.gms.ads.d;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdViewTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

    @Test
    public void centresAVisibleChildAndMeasuresToItElseToTheAdSize() {
        // UNSPECIFIED specs leave the size up to the view, so the zeros come from the view itself
        // and not from a limit.
        b_2 ad = new b_2(context);
        ad.measure(unspecified, unspecified);
        assertEquals(0, ad.getMeasuredWidth());
        assertEquals(0, ad.getMeasuredHeight());

        ad.setAdSize(AdSize.e);
        View child = new View(context);
        ad.addView(child, new ViewGroup.LayoutParams(300, 40));
        // An AT_MOST limit of 320 still lets the 300×40 child's own size through.
        ad.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.AT_MOST), unspecified);
        assertEquals(300, ad.getMeasuredWidth());
        assertEquals(40, ad.getMeasuredHeight());
        ad.layout(0, 0, 320, 100);
        // The bounds are 320 wide and 100 tall, so centring gives a left of (320−300)/2 = 10 and a
        // top of (100−40)/2 = 30.
        assertEquals(10, child.getLeft());
        assertEquals(310, child.getRight());
        assertEquals(30, child.getTop());

        child.setVisibility(View.GONE);
        ad.measure(unspecified, unspecified);
        // Once the child is GONE, the expected width and height are the ad size's b and a values
        // for the same context.
        assertEquals(AdSize.e.b(context), ad.getMeasuredWidth());
        assertEquals(AdSize.e.a(context), ad.getMeasuredHeight());
    }
}

/*
 * Wraps an adb delegate in a ViewGroup that measures and centers its first child, while the
 * listener, size and unit id accessors all forward to that delegate. When the first child is
 * absent or GONE, onMeasure takes the size from getAdSize instead, so the empty container still
 * takes space, and onLayout places nothing.
 */
package com.google.android.gms.ads.d;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.internal.adb;
import com.google.android.gms.internal.ari;
import com.google.android.gms.internal.jv;

@ari
public class b_2 extends ViewGroup {

    /**
     * Created in the constructor and never reassigned here, so every accessor can call it without
     * a null check.
     */
    private adb delegate;

    public final AdListener getAdListener() {
        return this.delegate.b();
    }

    public final AdSize getAdSize() {
        return this.delegate.c();
    }

    public final String getAdUnitId() {
        return this.delegate.e();
    }

    @Override // android.view.ViewGroup, android.view.View
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Only the first child is placed. A child whose visibility is GONE is skipped.
        View childAt = getChildAt(0);
        if (childAt != null && childAt.getVisibility() != View.GONE) {
            int measuredWidth = childAt.getMeasuredWidth();
            int measuredHeight = childAt.getMeasuredHeight();
            // center the child inside this view
            int childLeft = (right - left - measuredWidth) / 2;
            // Integer division truncates: a view 400 tall with a child 301 tall gives childTop 49.
            // A child taller than the view gets a negative offset and overflows on both sides.
            int childTop = (bottom - top - measuredHeight) / 2;
            childAt.layout(childLeft, childTop, measuredWidth + childLeft, measuredHeight + childTop);
        }
    }

    @Override // android.view.View
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height;
        int width;
        View childAt = getChildAt(0);
        if (childAt == null || childAt.getVisibility() == View.GONE) {
            AdSize adSize = null;
            try {
                adSize = getAdSize();
            } catch (NullPointerException e) {
                // The NullPointerException is handed to jv.b and not rethrown, so adSize stays
                // null and the view measures as zero before the minimums apply.
                jv.b("Unable to retrieve ad size.", e);
            }
            if (adSize != null) {
                Context context = getContext();
                width = adSize.b(context);
                height = adSize.a(context);
            } else {
                height = 0;
                width = 0;
            }
        } else {
            // The child gets the same specs this view received, less this view's padding, which
            // measureChild takes off.
            measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
            width = childAt.getMeasuredWidth();
            height = childAt.getMeasuredHeight();
        }
        // Each side is first raised to the suggested minimum, then resolveSize applies the spec. A
        // width of 320 under AT_MOST 300 gives 300, under EXACTLY 500 gives 500, and under
        // UNSPECIFIED stays 320.
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec), resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    public final void setAdListener(AdListener adListener) {
        this.delegate.a(adListener);
    }

    public final void setAdSize(AdSize adSize) {
        this.delegate.a(new AdSize[]{adSize});
    }

    public final void setAdUnitId(String adUnitId) {
        this.delegate.a(adUnitId);
    }

    protected b_2(Context context) {
        super(context);
        this.delegate = new adb();
    }
}

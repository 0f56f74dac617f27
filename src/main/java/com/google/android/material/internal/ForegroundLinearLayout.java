/*
 * Draws a single foreground drawable on top of a layout's background and children. The drawable
 * and its gravity come from XML attributes or from the setters. setForeground attaches the
 * drawable's callback and state, and the overrides for state, hotspot and jump keep it in step
 * with the view. Size and layout changes set a dirty flag, and draw recomputes the drawable's
 * bounds only on the next frame after such a change, placing it by gravity either in the whole
 * view or in the padded area.
 */
package com.google.android.material.internal;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.h0;

import d.d.a.a.k;

/**
 * 在LinearLayout基础上实现设置前景.
 */

public class ForegroundLinearLayout extends h0 {

    /**
     * When null, no foreground is painted and the view is marked will-not-draw again.
     */
    private Drawable foreground;

    private final Rect overlayBounds = new Rect();
    private final Rect selfBounds = new Rect();

    /**
     * FILL, the default, stretches the drawable over the whole overlay area.
     */
    private int foregroundGravity = Gravity.FILL;

    /**
     * When true, the overlay covers the whole view, padding included; when false, it is inset by
     * the padding.
     */
    protected boolean foregroundInsidePadding = true;

    /**
     * Set by size or layout changes and cleared in draw once the bounds have been recomputed.
     */
    boolean boundsChanged = false;

    public ForegroundLinearLayout(Context context) {
        this(context, null);
    }

    public ForegroundLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ForegroundLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // If the XML gives no gravity, the current FILL is kept; the foreground goes through
        // setForeground so that its callback and state are attached, and the array is recycled
        // only after every value has been read.
        TypedArray a = g_2.c(context, attrs, k.ForegroundLinearLayout, defStyle, 0);
        foregroundGravity =
                a.getInt(k.ForegroundLinearLayout_android_foregroundGravity, foregroundGravity);

        final Drawable d = a.getDrawable(k.ForegroundLinearLayout_android_foreground);
        if (d != null) {
            setForeground(d);
        }

        foregroundInsidePadding =
                a.getBoolean(k.ForegroundLinearLayout_foregroundInsidePadding, true);

        a.recycle();
    }

    @Override
    public int getForegroundGravity() {
        return foregroundGravity;
    }

    @Override
    public void setForegroundGravity(int foregroundGravity) {
        if (this.foregroundGravity != foregroundGravity) {
            // Fills in missing axes, so CENTER_VERTICAL alone becomes START combined with
            // CENTER_VERTICAL, and a value of 0 becomes START combined with TOP.
            if ((foregroundGravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0) {
                foregroundGravity |= Gravity.START;
            }

            if ((foregroundGravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
                foregroundGravity |= Gravity.TOP;
            }

            this.foregroundGravity = foregroundGravity;

            if (foregroundGravity == Gravity.FILL && foreground != null) {
                Rect padding = new Rect();
                foreground.getPadding(padding);
            }

            requestLayout();
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Accepts the foreground as one of this view's drawables, so the invalidations and
        // animation frames it requests through its callback reach this view.
        return super.verifyDrawable(who) || (who == foreground);
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (foreground != null) foreground.jumpToCurrentState();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (foreground != null && foreground.isStateful()) {
            // Passes the view's pressed and focused state on, so a selector foreground switches
            // its look.
            foreground.setState(getDrawableState());
        }
    }

    @TargetApi(21)
    @Override
    public void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);

        if (foreground != null) {
            // Sends the touch point to the drawable so that a ripple starts where the user
            // pressed; this needs API 21.
            foreground.setHotspot(x, y);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Always marks the bounds dirty, while onLayout below does so only when the layout reports
        // a change.
        boundsChanged = true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        boundsChanged |= changed;
    }

    @Override
    public void draw(Canvas canvas) {
        // The parent draws first, so the foreground ends up above the background and the children.
        super.draw(canvas);

        final Drawable foreground = this.foreground;
        if (foreground != null) {
            if (boundsChanged) {
                boundsChanged = false;
                final Rect selfBounds = this.selfBounds;
                final Rect overlayBounds = this.overlayBounds;

                final int w = getRight() - getLeft();
                final int h = getBottom() - getTop();

                if (foregroundInsidePadding) {
                    // In view-local coordinates; for example, a 200x100 view uses (0,0,200,100),
                    // and with 10px padding on every side the inset case gives (10,10,190,90).
                    overlayBounds.set(0, 0, w, h);
                } else {
                    overlayBounds.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(),
                            h - getPaddingBottom());
                }

                // Places the drawable's intrinsic size inside the overlay according to the gravity
                // and writes the result into selfBounds.
                Gravity.apply(foregroundGravity, foreground.getIntrinsicWidth(),
                        foreground.getIntrinsicHeight(), overlayBounds, selfBounds);
                foreground.setBounds(selfBounds);
            }
            foreground.draw(canvas);
        }
    }

    @Override
    public Drawable getForeground() {
        return foreground;
    }

    @Override
    public void setForeground(Drawable drawable) {
        // Setting the same drawable again does nothing; the old drawable's callback is cleared and
        // its scheduled frames are cancelled, so it stops invalidating this view.
        if (this.foreground != drawable) {
            if (this.foreground != null) {
                this.foreground.setCallback(null);
                unscheduleDrawable(this.foreground);
            }
            this.foreground = drawable;
            if (drawable != null) {
                // Turning will-not-draw off is required so that draw runs for the foreground even
                // when the view has no background.
                setWillNotDraw(false);
                drawable.setCallback(this);
                if (drawable.isStateful()) {
                    drawable.setState(getDrawableState());
                }
                if (foregroundGravity == Gravity.FILL) {
                    Rect padding = new Rect();
                    drawable.getPadding(padding);
                }
            } else {
                setWillNotDraw(true);
            }
            requestLayout();
            invalidate();
        }
    }

}

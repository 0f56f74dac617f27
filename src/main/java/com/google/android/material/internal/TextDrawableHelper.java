/*
 * Measures text with one shared anti-aliased TextPaint and caches the last measured width behind a
 * dirty flag. Applying a text appearance styles the paint, marks the width dirty and notifies the
 * delegate of size and state changes. The font callback marks the width dirty and notifies the
 * delegate when a typeface arrives asynchronously or when its reason callback fires. The delegate
 * is held weakly, so it can disappear at any time and every use checks it for null.
 */
package com.google.android.material.internal;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 *  用来测量和绘制给定的文本是否占用可绘制的状态.
 */
public class TextDrawableHelper {
    @NonNull
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Null until setTextAppearance is given a value; updateMeasureState dereferences it directly,
     * so it must be set before that call.
     */
    @Nullable
    private d.d.a.a.w.d_2 textAppearance;

    // 字体回调，标记文本宽度需要重新计算并通知委托
    @NonNull
    private final d.d.a.a.w.f_2 fontCallback =
            new d.d.a.a.w.f_2() {
                @Override
                public void a(@NonNull Typeface typeface, boolean fontResolvedSynchronously) {
                    // Only asynchronous arrivals are handled here; after applying the appearance,
                    // setTextAppearance marks the width dirty and notifies the delegate itself.
                    if (!fontResolvedSynchronously) {
                        textWidthDirty = true;
                        Delegate delegate = delegateRef.get();
                        if (delegate != null) {
                            delegate.onTextSizeChange();
                        }
                    }
                }

                @Override
                public void a(int reason) {
                    textWidthDirty = true;
                    Delegate delegate = delegateRef.get();
                    if (delegate != null) {
                        delegate.onTextSizeChange();
                    }
                }
            };
    /**
     * Starts true so that the first getTextWidth call measures.
     */
    private boolean textWidthDirty = true;
    private float textWidth;
    /**
     * The referent starts as null, so get() returns null until a delegate is set.
     */
    private WeakReference<Delegate> delegateRef = new WeakReference<>(null);

    public TextDrawableHelper(@Nullable Delegate delegate) {
        setDelegate(delegate);
    }

    @NonNull
    public TextPaint getTextPaint() {
        return textPaint;
    }

    public void setDelegate(@Nullable Delegate delegate) {
        delegateRef = new WeakReference<>(delegate);
    }

    /**
     * 标志着文本大小是脏的
     */
    public void setTextSizeDirty(boolean dirty) {
        this.textWidthDirty = dirty;
    }

    /**
     * 返回所给字符串的宽度。
     */
    public float getTextWidth(String text) {
        // While the flag is clear, the cached width is returned whatever text is passed; for
        // example, after measuring "abc", asking for "abcdef" returns the width of "abc" unless
        // setTextSizeDirty(true) is called first.
        if (!textWidthDirty) {
            return textWidth;
        }

        textWidth = measureTextWidth((CharSequence) text);
        textWidthDirty = false;
        return textWidth;
    }

    private float measureTextWidth(@Nullable CharSequence text) {
        // Null text measures 0; otherwise the whole string is measured with the paint's current
        // settings.
        return (text == null) ? 0 : textPaint.measureText(text, 0, text.length());
    }

    /**
     * Returns the current {@link d.d.a.a.w.d_2}.
     */
    @Nullable
    public d.d.a.a.w.d_2 getTextAppearance() {
        return textAppearance;
    }

    public void setTextAppearance(@Nullable d.d.a.a.w.d_2 textAppearance, Context context) {
        // Compares by reference, so passing the same instance again does nothing; passing null
        // clears the appearance without restyling the paint but still notifies the delegate.
        if (this.textAppearance != textAppearance) {
            this.textAppearance = textAppearance;
            if (textAppearance != null) {
                textAppearance.c(context, textPaint, fontCallback);
                Delegate delegate = delegateRef.get();
                if (delegate != null) {
                    // The delegate's drawable state is copied into the paint between the two
                    // styling calls, so the second call sees the current state.
                    textPaint.drawableState = delegate.getState();
                }
                textAppearance.b(context, textPaint, fontCallback);
                textWidthDirty = true;
            }

            Delegate delegate = delegateRef.get();
            if (delegate != null) {
                delegate.onTextSizeChange();
                delegate.onStateChange(delegate.getState());
            }
        }
    }

    // 将分配文本外观
    public void updateMeasureState(@NonNull Context context) {
        // Restyles the paint without marking the width dirty, so a cached width stays in use until
        // setTextSizeDirty(true) is called.
        textAppearance.b(context, textPaint, fontCallback);
    }

    /**
     * A delegate that is used to handle callback when {@link TextDrawableHelper} updates.
     * 在TextDrawableHelper更新时用于处理回调的委托
     */
    public interface Delegate {
        /**
         文本尺寸变化时的回调.
         */
        void onTextSizeChange();

        /**
         获取当前状态.
         */
        @NonNull
        int[] getState();

        /**
         状态变化时进行的操作.
         */
        boolean onStateChange(@NonNull int[] state);
    }
}

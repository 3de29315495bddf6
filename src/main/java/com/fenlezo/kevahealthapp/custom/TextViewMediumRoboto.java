/*
 * Text view that always renders in the application's Roboto medium typeface, so layouts get the
 * font without setting it themselves.
 */
package com.fenlezo.kevahealthapp.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.fenlezo.kevahealthapp.AppController;

public class TextViewMediumRoboto extends AppCompatTextView {
    /**
     * Every constructor runs init after super, so this typeface overrides any set by XML
     * attributes or styles.
     */
    public TextViewMediumRoboto(Context context) {
        super(context);
        init();
    }

    public TextViewMediumRoboto(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextViewMediumRoboto(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // This applies AppController's Roboto medium typeface.
        setTypeface(AppController.getFontRobotoMedium());
    }

    /**
     * Draws exactly as the base class does.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}

/*
 * Text view whose every instance uses the Open Sans regular typeface provided by AppController.
 */
package com.fenlezo.kevahealthapp.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.fenlezo.kevahealthapp.AppController;

public class TextViewRegularOpensans extends AppCompatTextView {
    private int JUS;

    /**
     * init runs after super in each constructor, so a typeface from XML or a style is replaced.
     */
    public TextViewRegularOpensans(Context context) {
        super(context);
        init();
    }

    public TextViewRegularOpensans(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextViewRegularOpensans(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setTypeface(AppController.getFontOpensansRegular());
    }

    /**
     * Adds nothing to the base drawing.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}

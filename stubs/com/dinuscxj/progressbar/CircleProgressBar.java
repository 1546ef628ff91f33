package com.dinuscxj.progressbar;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the CircleProgressBar library (not served): a ring of short lines; the share of
 * lines that the progress (0..100) covers takes the progress colours, shading from the start
 * colour to the end colour, the rest the background colour.
 */
public class CircleProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArgbEvaluator shade = new ArgbEvaluator();
    private int progress;
    private int lineCount = 45;
    private float lineWidth = 8f;
    private int backgroundColor = 0xFFDDDDDD;
    private int startColor = 0xFF3F51B5;
    private int endColor = 0xFF3F51B5;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(4f);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // The maximum is fixed at 100 in this stub, whereas the library's bar takes its maximum
        // from setMax.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
        invalidate();
    }

    /** The length of each line. */
    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth * getResources().getDisplayMetrics().density;
        invalidate();
    }

    public void setProgressStrokeWidth(float width) {
        paint.setStrokeWidth(width);
        invalidate();
    }

    public void setProgressBackgroundColor(int color) {
        backgroundColor = color;
        invalidate();
    }

    public void setProgressStartColor(int color) {
        startColor = color;
        invalidate();
    }

    public void setProgressEndColor(int color) {
        endColor = color;
        invalidate();
    }

    /**
     * Only the line style is drawn here; the library also has solid and solid-line styles and can
     * show the progress as text.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float outer = Math.min(cx, cy) - paint.getStrokeWidth(), inner = outer - lineWidth;
        int lit = lineCount * progress / 100;
        for (int i = 0; i < lineCount; i++) {
            double angle = 2 * Math.PI * i / lineCount - Math.PI / 2;
            float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
            paint.setColor(i < lit ? (int) shade.evaluate(i / (float) lineCount, startColor, endColor) : backgroundColor);
            canvas.drawLine(cx + inner * cos, cy + inner * sin, cx + outer * cos, cy + outer * sin, paint);
        }
    }
}

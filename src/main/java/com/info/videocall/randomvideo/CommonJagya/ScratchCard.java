/*
 * Draws a covering bitmap over the view and erases it with a round 30 dp clearing stroke along
 * each touch path. After every stroke segment it asks the listener how much is uncovered. The
 * cover is remade by reset, which needs both a drawable and a laid-out size; setScratchDrawable
 * and onSizeChanged each call it, so whichever comes last paints the cover.
 */
package com.info.videocall.randomvideo.CommonJagya;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A cover over the card's prize: touch erases its drawable along the finger's path, each move
 * reports the visible share (0..1) to the OnScratchListener, and reset() covers it again.
 */
public class ScratchCard extends View {

    public interface OnScratchListener {
        void onScratch(ScratchCard scratchCard, float visiblePercent);
    }

    private final Paint eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable scratchDrawable;
    private Bitmap overlay;
    private Canvas overlayCanvas;
    private OnScratchListener listener;
    private float lastX, lastY;

    public ScratchCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        // CLEAR sets the stroked pixels of the overlay to fully transparent, so the views behind
        // show through.
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        eraser.setStyle(Paint.Style.STROKE);
        eraser.setStrokeCap(Paint.Cap.ROUND);
        eraser.setStrokeWidth(30 * getResources().getDisplayMetrics().density);
    }

    public void setScratchDrawable(Drawable drawable) {
        scratchDrawable = drawable;
        reset();
    }

    public void setOnScratchListener(OnScratchListener listener) {
        this.listener = listener;
    }

    /** Covers the whole card again. */
    public void reset() {
        // Before layout the size is 0, which Bitmap.createBitmap would reject, so the cover waits
        // for onSizeChanged.
        if (scratchDrawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        overlay = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        overlayCanvas = new Canvas(overlay);
        scratchDrawable.setBounds(0, 0, getWidth(), getHeight());
        scratchDrawable.draw(overlayCanvas);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        reset();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (overlay != null) {
            canvas.drawBitmap(overlay, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no cover yet, or while hidden, touches are refused; otherwise returning true keeps
        // the rest of the gesture coming here.
        if (overlay == null || getVisibility() != VISIBLE) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        // A down event only sets the start point; every later event, including up and cancel,
        // erases the segment from the last point to the current one.
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            overlayCanvas.drawLine(lastX, lastY, x, y, eraser);
            invalidate();
            if (listener != null) {
                listener.onScratch(this, visibleShare());
            }
        }
        lastX = x;
        lastY = y;
        return true;
    }

    /**
     * Counts fully transparent pixels over all pixels, so 15000 clear pixels on a 300 by 200 cover
     * gives 0.25. Transparent pixels in the drawable itself count from the start. Each call scans
     * the whole bitmap.
     */
    private float visibleShare() {
        int[] pixels = new int[overlay.getWidth() * overlay.getHeight()];
        overlay.getPixels(pixels, 0, overlay.getWidth(), 0, 0, overlay.getWidth(), overlay.getHeight());
        int clear = 0;
        for (int pixel : pixels) {
            if (Color.alpha(pixel) == 0) {
                clear++;
            }
        }
        return (float) clear / pixels.length;
    }
}

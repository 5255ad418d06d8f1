/*
 * Draws a scrolling audio level meter from a fixed-length window of integer samples, shown either
 * as vertical bars or as a connected line. onLayout sizes the window to the number of 3 dp bars
 * with 2 dp gaps that fit the width and fills it with zeros. Add then pushes each new sample at
 * the head and drops the oldest. onDraw walks the samples oldest to newest, left to right, under
 * the same lock that Add takes, and schedules the next frame so the graph keeps animating.
 */
package com.elmeza.octopiplayer.mobile;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Deque;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.locks.ReentrantLock;

public class AudioGraph extends View {
    /**
     * DIGITAL draws one centered bar per sample; ANALOG draws line segments between consecutive
     * samples.
     */
    public enum Type { DIGITAL, ANALOG }

    // Default size of the view, if not specified in xml layout, width will match parent
    int defaultWidth = 0, defaultHeight  = 56;

    Paint paint = null;

    /**
     * Newest sample at the head, oldest at the tail; only onLayout changes its length, since Add
     * pairs each insert with a removal.
     */
    Deque<Integer> deque = new LinkedList<Integer>();
    ReentrantLock lock = new ReentrantLock();

    Type type = Type.DIGITAL;

    /**
     * Left shift in pixels that centers the run of bars in the width, set by onLayout.
     */
    float offsetX = 0;

    public AudioGraph(Context context) {
        super(context);
        init();
    }

    public AudioGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AudioGraph(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public AudioGraph(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Defaults are raw pixels, so the fallback height is 56 px at any density, and a wrap_content
     * width resolves to 0 because the width default is 0.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureDimension(defaultWidth, widthMeasureSpec);
        int height = measureDimension(defaultHeight, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private int measureDimension(int defaultSize, int measureSpec) {
        int result = defaultSize;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        switch(specMode){
            case MeasureSpec.UNSPECIFIED: // a view should size itself however big it wants
                result = defaultSize;
                break;
            case MeasureSpec.EXACTLY: // a view should be exactly that size
                result = specSize;
                break;
            case MeasureSpec.AT_MOST: // a view can be as big as that size
                result = Math.min(defaultSize, specSize);
                break;
            default:
                break;
        }

        return result;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = getWidth();
        float density = getResources().getDisplayMetrics().density;

        // Find the largest number of bars that still fits into the width
        int i = 0;
        int count = 0;
        // Tries i = 0, 1, 2, … until i bars of 3 dp plus i−1 gaps of 2 dp, (5i − 2) dp in all, no
        // longer fit in the width minus 4 dp on each side. At width 200 px and density 2 the
        // budget is 184 px: i = 18 needs 176 px and i = 19 needs 186 px, so count is 18.
        while (true) {
            float widthWithoutPadding = width - 4 * density - 4 * density;
            float widthNeededSpacing = 3 * i * density + 2 * (i - 1) * density;
            float widthDifference = (widthWithoutPadding - widthNeededSpacing) / 2;
            if (widthDifference < 0) {
                break;
            }
            count = i;
            i++;
        }

        // Half the leftover width: for the example above (200 − 16 − 108 − 68) / 2 = 4 px.
        offsetX = (width - 4 * density - 4 * density - 3 * count * density - 2 * (count - 1) * density) / 2;
        // Any relayout discards all samples and restarts from a flat line of zeros.
        lock.lock();
        try {
            deque.clear();
            for (int j = 0; j < count; ++j)
                deque.addFirst(0);
        }
        finally {
            lock.unlock();
        }
    }

    private void init() {
        paint = new Paint();
        paint.setColor(Color.BLUE);
        paint.setStrokeWidth(6);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * With an empty window (count 0), the new sample is removed again at once.
     */
    public void Add(int sample) {
        lock.lock();
        try {
            deque.addFirst(sample);
            deque.removeLast();
        }
        finally {
            lock.unlock();
        }
    }

    public void setType(Type type) {
        this.type = type;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (paint == null)
            return;

        // The color is read from Globals.darkMode on every frame, so a theme change shows on the
        // next draw.
        int color = Globals.darkMode ? Color.argb(255, 191, 191, 191) : Color.argb(255, 64, 64, 64);
        paint.setColor(color);
        lock.lock();
        try {
            if (type == Type.DIGITAL) {
                paint.setStyle(Paint.Style.FILL);
                // Tail-to-head order puts the oldest sample in the leftmost bar and the newest in
                // the rightmost.
                Iterator<Integer> itr = deque.descendingIterator();
                int i = 1;
                float density = getResources().getDisplayMetrics().density;
                while (itr.hasNext()) {
                    int val = itr.next();
                    float l = 8 + (i - 1) * (2 * density + 3 * density) + offsetX;
                    float r = l + 3 * density;
                    // Adding 3 sets a minimum bar height: a zero sample draws a 3 dp bar centered
                    // on the midline, 6 px tall at density 2.
                    val += 3;
                    float t = (getHeight() / 2.0f - (val / 2.0f) * density);
                    float b = (getHeight() / 2.0f + (val / 2.0f) * density);
                    i++;

                    canvas.drawRect(l, t, r, b, paint);
                }
            }

            if (type == Type.ANALOG) {
                paint.setStyle(Paint.Style.STROKE);
                Iterator<Integer> itr = deque.descendingIterator();
                int vp = 0, i = 0;
                float density = getResources().getDisplayMetrics().density;
                // The first sample only seeds vp, so n samples give n − 1 segments.
                if (itr.hasNext()) {
                    vp = itr.next();
                }
                while (itr.hasNext()) {
                    int v = itr.next();
                    float pcx = 8 + i * (3 * density + 2 * density) + offsetX;
                    i += 1;
                    float ncx = 8 + i * (2 * density + 3 * density) + offsetX;
                    // Y is the sample plus 3 raw pixels below the midline, not scaled by density
                    // as DIGITAL heights are.
                    float pcy = vp + 3 + (getHeight() / 2.0f);
                    float ncy = v + 3 + (getHeight() / 2.0f);

                    canvas.drawLine(pcx, pcy, ncx, ncy, paint);
                    // After the final segment, a copy shifted 3 dp right is drawn, reaching the
                    // right edge of the last bar slot.
                    if (!itr.hasNext()) {
                        float npcx = pcx + 3 * density;
                        float nncx = ncx + 3 * density;
                        float npcy = vp + 3 + (getHeight() / 2.0f);
                        float nncy = v + 3 + (getHeight() / 2.0f);
                        canvas.drawLine(npcx, npcy, nncx, nncy, paint);
                    }
                    vp = v;
                }
            }
        }
        finally {
            lock.unlock();
        }

        // Redraws every animation frame, so new samples appear without Add invalidating the view.
        postInvalidateOnAnimation();
    }
}

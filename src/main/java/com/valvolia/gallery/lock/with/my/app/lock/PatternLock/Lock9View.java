/*
 * onTouchEvent and onDraw share the ordered list of joined dots and the last touch point.
 * onTouchEvent updates them and calls invalidate, and onDraw paints the segments between joined
 * dots, a trailing line to the finger, then all nine dots. Dots are numbered 0 to 8 row by row.
 * centerX and centerY place each dot at the middle of its third of the width and height.
 */
package com.valvolia.gallery.lock.with.my.app.lock.PatternLock;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.valvolia.gallery.lock.with.my.app.lock.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The 3x3 pattern view. The user presses a dot and drags over others; each dot joins once and the
 * path is drawn. On release the joined dots' numbers 1-9, in order, go to CallBack.onFinish and
 * the view clears. The dots' art is given in the layout (nodeSrc, and nodeOnSrc once joined).
 */
public class Lock9View extends View {
    public interface CallBack {
        void onFinish(String password);
    }

    private final Drawable nodeSrc, nodeOnSrc;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Joined dots in the order they were joined, 0-based. The contains() check in onTouchEvent
     * keeps any dot from appearing twice.
     */
    private final List<Integer> nodes = new ArrayList<>();
    /**
     * Last touch position, kept so onDraw can draw the trailing line from the last joined dot to
     * the finger.
     */
    private float x, y;
    private CallBack callBack;

    public Lock9View(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Lock9View);
        nodeSrc = a.getDrawable(R.styleable.Lock9View_nodeSrc);
        nodeOnSrc = a.getDrawable(R.styleable.Lock9View_nodeOnSrc);
        a.recycle();
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(8);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * The column is node % 3. For example, node 5 on a 300-wide view is column 2, so its centre is
     * 2.5 * 300 / 3 = 250.
     */
    private float centerX(int node) {
        return (node % 3 + 0.5f) * getWidth() / 3;
    }

    /**
     * The row is node / 3. For example, node 5 on a 300-tall view is row 1, so its centre is 1.5 *
     * 300 / 3 = 150.
     */
    private float centerY(int node) {
        return (node / 3 + 0.5f) * getHeight() / 3;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        x = event.getX();
        y = event.getY();
        // A dot joins when the finger comes near its centre, not anywhere in its cell, so a
        // diagonal drag does not pick up the dots beside it.
        int node = (int) (y * 3 / getHeight()) * 3 + (int) (x * 3 / getWidth());
        // On a 300x300 view, a touch at (160, 40) falls in row 0, column 1, which is node 1. The
        // hit radius is 300 / 8 = 37.5, and node 1's centre (150, 50) is about 14 away, so the dot
        // joins. A touch beyond the edges maps to an index outside 0..8 or to a cell whose centre
        // is far away, and the range or distance check rejects it.
        if (node >= 0 && node < 9 && !nodes.contains(node)
                && Math.hypot(x - centerX(node), y - centerY(node)) < Math.min(getWidth(), getHeight()) / 8f) {
            nodes.add(node);
        }
        // The release point is tested for joining above, so lifting the finger on a dot still
        // counts that dot.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            StringBuilder password = new StringBuilder();
            for (int joined : nodes) {
                // Each 0-based dot becomes its 1-based digit, so joins 0, 4, 8 give "159".
                password.append(joined + 1);
            }
            // The list is cleared before the callback, so the view is empty again whether the
            // listener accepts the pattern or rejects it.
            nodes.clear();
            // A gesture that joined no dot produces no callback.
            if (password.length() > 0 && callBack != null) {
                callBack.onFinish(password.toString());
            }
        }
        // Redrawing on every event lets the trailing line follow the finger.
        invalidate();
        // Returning true claims the gesture, so the move and up events after the down keep
        // arriving.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 1; i < nodes.size(); i++) {
            canvas.drawLine(centerX(nodes.get(i - 1)), centerY(nodes.get(i - 1)),
                    centerX(nodes.get(i)), centerY(nodes.get(i)), paint);
        }
        // After a release the list is empty, so no trailing line is left on screen.
        if (!nodes.isEmpty()) {
            int last = nodes.get(nodes.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), x, y, paint);
        }
        // The dot half-size is a twelfth of the shorter side. On a 300-wide view that is 25, so
        // each dot is 50 pixels across.
        int half = Math.min(getWidth(), getHeight()) / 12;
        for (int node = 0; node < 9; node++) {
            // Dots are drawn after the lines, so they cover the line ends.
            Drawable dot = nodes.contains(node) ? nodeOnSrc : nodeSrc;
            dot.setBounds((int) centerX(node) - half, (int) centerY(node) - half,
                    (int) centerX(node) + half, (int) centerY(node) + half);
            dot.draw(canvas);
        }
    }
}

/*
 * A leanback VerticalGridView with optional wrap-around. When loop is set, a down press on the
 * last item moves the selection to item 0 instead of leaving the grid; other keys behave as in the
 * base grid.
 */
package com.bx.vupro.parent.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.leanback.widget.VerticalGridView;

public class LiveVerticalGridView extends VerticalGridView {

    private boolean loop = false;

    public LiveVerticalGridView(Context context) {
        super(context);
    }

    public LiveVerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveVerticalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * When on, moving past the last item wraps to the first.
     */
    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // An empty adapter gives a last index of -1, which no selection matches. With 3 items,
        // down at position 2 selects 0.
        if (loop && getAdapter() != null && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && getSelectedPosition() == getAdapter().getItemCount() - 1) {
            setSelectedPosition(0);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}

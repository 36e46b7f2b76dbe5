/*
 * A RelativeLayout whose four direction child views share a single touch listener, and which
 * forwards int commands through dispatchState to one registered CommandListener. onFinishInflate
 * must run first so that the children exist before the listener is attached. The touch listener is
 * built with a reference to this board.
 */
package com.teldenor.app.nightvision;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.teldenor.app.fujiabao.R;

public class FocusBoard extends RelativeLayout {
    /**
     * Created once per board, before any constructor body runs, and shared by all four direction
     * views rather than one listener per view.
     */
    private View.OnTouchListener touchListener = new FocusBoardTouchListener(this);
    private CommandListener stateListener;

    public FocusBoard(Context context) {
        super(context);
        this.init(context);
    }

    public FocusBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public FocusBoard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }

    /**
     * Commands are silently dropped until setOnStateChangeCallBack has supplied a listener.
     */
    final void dispatchState(int command) {
        if (stateListener != null) {
            stateListener.onCommand(command);
        }
    }

    private void init(Context context) {
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children only exist after inflation finishes; if any of these four ids is missing
        // from the layout, findViewById returns null and this line throws NullPointerException.
        this.findViewById(R.id.focus_board_left).setOnTouchListener(touchListener);
        this.findViewById(R.id.focus_board_up).setOnTouchListener(touchListener);
        this.findViewById(R.id.focus_board_right).setOnTouchListener(touchListener);
        this.findViewById(R.id.focus_board_down).setOnTouchListener(touchListener);
    }

    /**
     * Replaces any earlier listener; passing null turns dispatchState into a no-op.
     */
    public void setOnStateChangeCallBack(CommandListener l) {
        this.stateListener = l;
    }
}

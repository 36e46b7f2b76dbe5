/*
 * Turns presses on the four focus-board arrows into numeric states passed to
 * FocusBoard.dispatchState. Each arrow has a press code and a release code: up 0/1, down 3/4, left
 * 5/6, right 7/8. The press code is sent on ACTION_DOWN, and the release code on ACTION_UP or
 * ACTION_CANCEL.
 */
package com.teldenor.app.nightvision;

import android.view.MotionEvent;
import android.view.View;

import com.teldenor.app.fujiabao.R;

class FocusBoardTouchListener implements View.OnTouchListener {
    final FocusBoard board;

    FocusBoardTouchListener(FocusBoard board) {
        this.board = board;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The view id picks the arrow, and any other id sends nothing.
        switch (v.getId()) {
            case R.id.focus_board_up:
                // ACTION_CANCEL releases like ACTION_UP, so a cancelled press still sends its
                // release code.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Pressed state is set here because returning true keeps the view's own
                        // onTouchEvent from running, and that method would normally track pressed
                        // state.
                        v.setPressed(true);
                        board.dispatchState(0);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.setPressed(false);
                        board.dispatchState(1);
                        break;
                }
                break;
            // Down, left and right follow the same pattern as up, with their own code pairs.
            case R.id.focus_board_down:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setPressed(true);
                        board.dispatchState(3);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.setPressed(false);
                        board.dispatchState(4);
                        break;
                }
                break;
            case R.id.focus_board_left:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setPressed(true);
                        board.dispatchState(5);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.setPressed(false);
                        board.dispatchState(6);
                        break;
                }
                break;
            case R.id.focus_board_right:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setPressed(true);
                        board.dispatchState(7);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.setPressed(false);
                        board.dispatchState(8);
                        break;
                }
                break;
        }
        // Every touch is consumed, even for views with unknown ids and actions such as
        // ACTION_MOVE, so those views never see ordinary click handling.
        return true;
    }
}

/*
 * Callback that receives integer action codes, each naming a user action.
 */
package com.teldenor.app.nightvision;

public interface ActionListener {
    public void onCommand(int action);
}

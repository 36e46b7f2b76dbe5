/*
 * One pop-menu entry: its action code (0 sends nothing) and its checked state.
 */
package com.teldenor.app.nightvision;

class MenuItemData {
    public int actionCode;//功能类型
    public boolean checked;
}

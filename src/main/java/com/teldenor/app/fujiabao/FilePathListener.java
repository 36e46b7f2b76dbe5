/*
 * Callback that receives the path of a file the user chose to open.
 */
package com.teldenor.app.fujiabao;

interface FilePathListener {
    void openPath(String path);
}

/*
 * Passes each command code straight to the fragment's cameraDevice, and drops it quietly when no
 * device exists.
 */
package com.teldenor.app.nightvision;

class FragmentCommandForwarder implements CommandListener {
    final NightVisionFragment fragment;

    FragmentCommandForwarder(NightVisionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCommand(int command) {
        if (fragment.cameraDevice != null) {
            fragment.cameraDevice.sendCommand(command);
        }
    }
}

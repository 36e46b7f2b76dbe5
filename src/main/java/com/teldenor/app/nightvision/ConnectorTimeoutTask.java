/*
 * When run, stops the owner's connection attempt and reports status 6 with a timeout message.
 */
package com.teldenor.app.nightvision;

class ConnectorTimeoutTask implements Runnable {
    final DeviceConnector owner;

    ConnectorTimeoutTask(DeviceConnector owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The connector is stopped first, then status 6 reports the timeout.
        owner.stop();
        owner.onStatus(6, "连接超时，请重试！");
    }
}

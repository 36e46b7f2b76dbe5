package com.teldenor.app.nightvision;

class ConnectTimeoutTask2 implements Runnable {
    final DeviceConnector owner;

    ConnectTimeoutTask2(DeviceConnector owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The connector is stopped first, then status 6 reports the timeout.
        owner.stop();
        owner.onStatus(6, "连接超时，请重试！");
    }
}

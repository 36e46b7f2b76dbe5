package com.teldenor.app.fujiabao;

/**
 * Callback that receives two int values per notification.
 */
public interface PairCallback {

	public abstract void notifyPair(int what, int retCode);
}

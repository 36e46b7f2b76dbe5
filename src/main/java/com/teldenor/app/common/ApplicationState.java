package com.teldenor.app.common;

class ApplicationState {

	final Applications applications;

	boolean firstLoading;
	String wifiAddress;
	
	/**
	 * A new state starts as first loading with an empty Wi-Fi address.
	 */
	ApplicationState(Applications applications){
		this.applications = applications;
		firstLoading = true;
		wifiAddress="";
	}
	
}

package com.teldenor.app.common;

class ApplicationState {

	final Applications applications;

	boolean active;
	String name;
	
	/**
	 * A new state starts active with an empty name.
	 */
	ApplicationState(Applications applications){
		this.applications = applications;
		active = true;
		name="";
	}
	
}

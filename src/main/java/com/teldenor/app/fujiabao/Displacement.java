/*
 * Holds one displacement option for a series, with zero and empty-string defaults.
 */
package com.teldenor.app.fujiabao;

/**
 * 车辆排量信息
 */
class Displacement {

	final SelectCarTypeActivity activity;

	public int id;
	public String seriesId;
	public String name;
	
	Displacement(SelectCarTypeActivity activity) {

		this.activity = activity;
		
		id = 0;
		seriesId = "";
		name = "";
		
	}
};

/*
 * Holds one car series parsed from the server reply, with fields starting at zero or empty
 * strings.
 */
package com.teldenor.app.fujiabao;

/**
 * 汽车车系信息
 */
class CarSeries {

	final SelectCarTypeActivity activity;
	
	public int id;
	public String code;
	public String name;
	public int count;
	
	CarSeries(SelectCarTypeActivity activity) {

		this.activity = activity;
		
		id = 0;
		code = "";
		name = "";
		count = 0;
	}
};

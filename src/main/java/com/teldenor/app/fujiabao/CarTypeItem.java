/*
 * One row of the car type list, either a letter header or a car. All fields start empty or zero,
 * not null.
 */
package com.teldenor.app.fujiabao;

class CarTypeItem
{
	final SelectCarTypeActivity activity;
	
	public boolean isHeader;
	public int id;
	public String carId;
	public String carName;
	public int status;
	public String headerLetter;
	public String logoUrl;
	
	CarTypeItem(SelectCarTypeActivity activity)
	{
		this.activity = activity;
		this.isHeader = false;
		this.id = 0;
		this.carId = "";
		this.carName = "";
		this.status = 0;
		this.headerLetter = "";
		this.logoUrl = "";
	}
}

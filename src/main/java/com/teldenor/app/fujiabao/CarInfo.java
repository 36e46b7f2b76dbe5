/*
 * Plain record with public fields that other classes fill and read directly. Being Serializable
 * lets the whole object travel in an Intent extra, and the spinner rows show its carNo.
 */
package com.teldenor.app.fujiabao;

import java.io.Serializable;

/**
 * One of the user's cars, as the car list returns it. Passed between screens in the "car" extra.
 */
public class CarInfo implements Serializable {

	public int isDefault;
	public int carId;
	public int isBind;
	public String carNo;
	public String frameNo;
	public String engineNo;
	public String brandName;
	public String brandId;
	public String seriesId;
	public String seriesName;
	public String brandLogo;
	public String purchaseDate;
}

/*
 * Plain data object. The numeric fields stay 0 and the strings stay null until they are filled.
 */
package com.teldenor.app.fujiabao.activity;

/**
 * One traffic violation of a car, as thirdparty/getPeccancyInfoByCarId returns it.
 */
class IllegalRecord {
	public String time;
	public String address;
	public String content;
	public String legalNum;
	public int score;
	public int price;
	public int illegalId;
}

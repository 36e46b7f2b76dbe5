/*
 * Holds one oil type parsed from the reply, with its numeric id stored as text.
 */
package com.teldenor.app.fujiabao;

class OilTypeItem {

	final SelcectOilTypeActivity activity;

	OilTypeItem(SelcectOilTypeActivity activity) {
		this.activity = activity;
	};

	public String id ;
	public String code ;
	public String name ;
	public String createDate ;
}

/*
 * Maps an index letter to a list position. It scans carTypes in order and returns the index of the
 * first header row with a matching letter, or -1 if none matches.
 */
package com.teldenor.app.fujiabao;

import com.teldenor.widget.LetterIndexer;

import java.util.ArrayList;

class CarTypeIndexer implements LetterIndexer {

	final SelectCarTypeActivity activity;
	
	CarTypeIndexer(SelectCarTypeActivity activity) {		
		this.activity = activity;
	}
	
	@Override
	public int getPositionForLetter(String sectionLetter) {
		
		int index = 0;

		for (CarTypeItem item : (ArrayList<CarTypeItem>) activity.carTypes) {
			// equals compares letters case-sensitively, so "a" does not match "A".
			if (item.isHeader == true && item.headerLetter.equals(sectionLetter))
				return index;

			index++;
		}
		return -1;
	}
}

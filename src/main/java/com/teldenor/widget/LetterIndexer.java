/*
 * LetterListView passes one uppercase letter from A to Z and ignores negative results.
 */
package com.teldenor.widget;

/**
 * Maps an index letter to the list position of its group, or -1 when there is none.
 */
public interface LetterIndexer {
	int getPositionForLetter(String letter);
}

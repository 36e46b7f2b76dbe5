package com.teldenor.app.fujiabao;

import com.teldenor.app.cache.CacheFile;

import java.util.Comparator;

/**
 * Sorts files by the digits in their names, largest number first.
 */
class FileNameComparator implements Comparator {
	final FileLoadRunnable owner;

	FileNameComparator(FileLoadRunnable runnable) {
		this.owner = runnable;
	}

	public int compareByNumber(CacheFile l, CacheFile r) {
		long numberL = 0;
		long numberR = 0;

		// Takes the name from the last '/' (included) up to the last '.'.
		String nameL = l.path.substring(l.path.lastIndexOf('/'), l.path.lastIndexOf('.'));
		String nameR = r.path.substring(r.path.lastIndexOf('/'), r.path.lastIndexOf('.'));

		// Only the digits are kept. For example, "/IMG_12.jpg" gives 12 and "/IMG_5.jpg" gives 5,
		// so 12 comes first.
		String digitsL = nameL.replaceAll("[^\\d]", "");
		String digitsR = nameR.replaceAll("[^\\d]", "");
		// A name whose digits don't parse (none, or too many) counts as 0; each side on its own, so
		// the order is the same whichever side it is on.
		try {
			numberL = Long.parseLong(digitsL);
		} catch (RuntimeException ex) {
			ex.printStackTrace();
		}
		try {
			numberR = Long.parseLong(digitsR);
		} catch (RuntimeException ex) {
			ex.printStackTrace();
		}
		// Returning 1 when the right number is larger gives descending order.
		if (numberR > numberL) {
			return 1;
		} else if (numberR < numberL) {
			return -1;
		} else {
			return 0;
		}
	}

	@Override
	public int compare(Object a, Object b) {
		CacheFile lhs = (CacheFile) a;
		CacheFile rhs = (CacheFile) b;
		return compareByNumber(lhs, rhs);
	}
}

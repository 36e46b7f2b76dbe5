/*
 * A CacheFile that also carries a byte size and a modified date, both unset until assigned.
 */
package com.teldenor.app.cache;

import java.util.Date;

public class CacheEntry extends CacheFile {
	
	public CacheEntry(String path) {
		super(path);
	}

	public long size = 0;
	public Date modifiedDate = null;
}

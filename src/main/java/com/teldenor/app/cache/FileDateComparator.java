/*
 * Orders CacheFile objects by a timestamp that MediaStorage.extractDate pulls from each file's
 * name, newest first.
 */
package com.teldenor.app.cache;

import android.annotation.SuppressLint;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

class FileDateComparator implements Comparator{
	final MediaStorage cache;
	
	FileDateComparator(MediaStorage cache){
		this.cache = cache;
	}
	
	/**
	 * Parses both extracted strings with the pattern yyyyMMddHHmmssSSS. When the first file is
	 * earlier it returns 1, and when it is later it returns -1, so sorting puts newer files ahead.
	 */
	@SuppressLint("SimpleDateFormat")
	public int compareByDate(CacheFile cfile1, CacheFile cfile2) {
		
		String name1 = new File(cfile1.path).getName();
		String name2 = new File(cfile2.path).getName();
		
		String date1 = cache.extractDate(name1);
        String date2 = cache.extractDate(name2);
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		Date d1;
		Date d2;
		int flag=0;
		try {
			d1 = sdf.parse(date1);
			d2 = sdf.parse(date2);
			if(d1.before(d2)) {
				flag=1;
			}else if(d1.after(d2)) {
				flag=-1;
			}else{
				flag=0;
			}
		} catch (ParseException e1) {
			// A string that fails to parse leaves flag at 0, so that pair is treated as equal.
			e1.printStackTrace();
		}
		
		return flag;
    }
	
	@SuppressLint("SimpleDateFormat")
	@Override
	public int compare(Object obj1, Object obj2) {
		// Throws ClassCastException unless both arguments are CacheFile instances.
		CacheFile cfile1 = (CacheFile) obj1;  
        CacheFile cfile2 = (CacheFile) obj2; 
        
		return this.compareByDate(cfile1,cfile2);
	}
}

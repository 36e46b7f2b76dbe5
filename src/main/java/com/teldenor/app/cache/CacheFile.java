/*
 * Holds a cache file's path together with a lock flag; delete removes the file at that path and
 * does not consult the flag.
 */
package com.teldenor.app.cache;

import java.io.File;

public class CacheFile {
	
	private boolean locked=false;
	public String path="";
	public void setLocked(boolean lock){
		this.locked = lock;
	}
	public boolean isLocked(){
		return this.locked;
	}
	public CacheFile(String filePath){
		this.path = filePath;
	}
	
	public File file=null;
	
	public void delete(){
		new File(this.path).delete();
	}
}

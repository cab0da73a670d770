/*
 * Serializable holder for one listed file: its name, path and size. The size is stored as text,
 * and the adapter parses it as a number.
 */
package com.td.ispirit2017.module.filemanager;

import java.io.Serializable;

public class FileInfo implements Serializable{
	
	private String name;
	private String path;
	private String size;

	
	public String getSize() {
		return size;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}



	@Override
	public String toString() {
		// Renders as name-path; for example a.pdf with path /x/a.pdf becomes a.pdf-/x/a.pdf;.
		return name + "-" + path + ";";
	}

}

/*
 * Holds one row of a file listing as strings: id, type, name, an is-file marker, extension, time,
 * attachment marker, parent folder and management privilege, plus the search-result folder fields.
 * The class is Serializable. Because every field is a String, flags such as is_file and
 * has_attachment are never parsed. The three constructors fill different subsets of the fields and
 * leave the rest null.
 */
package com.td.ispirit2017.old.model.bean;

import java.io.Serializable;

public class FileCabine implements Serializable {
	private  String q_id;
	private  String file_type;
	private  String name;
	private  String is_file;
	private  String file_ext;
	private  String send_time;
	private  String has_attachment;
	private  String parent_sort;
	private  String manage_priv;
	/**
	 * Public-file search rows: the folder the row is in (now_sort), the folder above it
	 * (last_sort, null in a fresh search result) and the folder path shown under the name.
	 */
	private  String now_sort;
	private  String last_sort;
	private  String tree_path;

	public String getNow_sort() {
		return now_sort;
	}

	public void setNow_sort(String now_sort) {
		this.now_sort = now_sort;
	}

	public String getLast_sort() {
		return last_sort;
	}

	public void setLast_sort(String last_sort) {
		this.last_sort = last_sort;
	}

	public String getTree_path() {
		return tree_path;
	}

	public void setTree_path(String tree_path) {
		this.tree_path = tree_path;
	}

	public String getManage_priv() {
		return manage_priv;
	}

	public void setManage_priv(String manage_priv) {
		this.manage_priv = manage_priv;
	}

	public String getParent_sort() {
		return parent_sort;
	}

	public void setParent_sort(String parent_sort) {
		this.parent_sort = parent_sort;
	}

	public void setIs_file(String is_file) {
		this.is_file=is_file;
	}

	public String getIs_file() {
		return is_file;
	}	
	public void setQ_id(String q_id) {
		this.q_id=q_id;
	}
	public String getQ_id() {
		return q_id;
	}	
	public void setFile_type(String file_type) {
		this.file_type=file_type;
	}
	public String getFile_type() {
		return file_type;
	}	
	public void setName(String name) {
		this.name=name;
	}
	public String getName() {
		return name;
	}	
	public void setFile_ext(String file_ext) {
		this.file_ext=file_ext;
	}
	public String getFile_ext() {
		return file_ext;
	}	
	public void setSend_time(String send_time) {
		this.send_time=send_time;
	}
	public String getSend_time() {
		return send_time;
	}	
	public void setHas_attachment(String has_attachment) {
		this.has_attachment=has_attachment;
	}
	public String getHas_attachment() {
		return has_attachment;
	}


	/**
	 * Sets the id, type, name and parent_sort. is_file, file_ext, send_time, has_attachment,
	 * manage_priv and the three search fields stay null.
	 */
	public FileCabine(String q_id, String file_type, String name, String parent_sort) {
		this.q_id = q_id;
		this.file_type = file_type;
		this.name = name;
		this.parent_sort = parent_sort;
	}

	/**
	 * Sets only the type and name. Even q_id stays null, so a bean built this way carries no id.
	 */
	public FileCabine(String file_type, String name) {
		this.file_type = file_type;
		this.name = name;
	}

	/**
	 * Leaves every field null, for callers that fill the bean through its setters.
	 */
	public FileCabine() {

	}
}

/*
 * Holds one news item and can render itself as a tab-separated line. The Integer fields q_id,
 * read_flag, top, click_count and has_attachment stay null until set, unlike int fields that
 * default to 0, so callers that unbox them must handle null.
 */
package com.td.ispirit2017.old.model.bean;

public class News {
	private  Integer q_id;
	private  Integer read_flag;
	private  String subject;
	private  String content;
	private  String subject_color;
	private  String send_time;
	private  String from_name;
	private  Integer top;
	private  Integer click_count;
	private  String specific_time;
	private  Integer has_attachment;

	
	public void setQ_id(Integer q_id) {
		this.q_id=q_id;
	}
	public Integer getQ_id() {
		return q_id;
	}	
	public void setRead_flag(Integer read_flag) {
		this.read_flag=read_flag;
	}
	public Integer getRead_flag() {
		return read_flag;
	}
	public void setSubject(String subject) {
		this.subject=subject;
	}
	public String getSubject() {
		return subject;
	}	
	public void setContent(String content) {
		this.content=content;
	}
	public String getContent() {
		return content;
	}	
	public void setSubject_color(String subject_color) {
		this.subject_color=subject_color;
	}
	public String getSubject_color() {
		return subject_color;
	}	
	public void setSend_time(String send_time) {
		this.send_time=send_time;
	}
	public String getSend_time() {
		return send_time;
	}	
	public void setFrom_name(String from_name) {
		this.from_name=from_name;
	}
	public String getFrom_name() {
		return from_name;
	}	
	public void setTop(Integer top) {
		this.top=top;
	}
	public Integer getTop() {
		return top;
	}	
	public void setClick_count(Integer click_count) {
		this.click_count=click_count;
	}
	public Integer getClick_count() {
		return click_count;
	}	
	public void setSpecific_time(String specific_time) {
		this.specific_time=specific_time;
	}
	public String getSpecific_time() {
		return specific_time;
	}	
	public void setHas_attachment(Integer has_attachment) {
		this.has_attachment=has_attachment;
	}
	public Integer getHas_attachment() {
		return has_attachment;
	}

	@Override
	public String toString() {
		// Joins the eleven fields in declaration order with tab characters, and string
		// concatenation writes null fields as the text "null". For example, an item with only q_id
		// 5 and subject "a" prints 5, null, a, then eight more "null" tokens. Tabs inside subject
		// or content are not escaped, so they shift the columns after them.
		return q_id + "\t" + read_flag + "\t" + subject + "\t" + content + "\t" + subject_color + "\t" + send_time + "\t" + from_name + "\t" + top + "\t" + click_count + "\t" + specific_time + "\t" + has_attachment;
	}
}

/*
 * Holds one calendar date with its time string and a list of ScheduleItem entries. Each item
 * carries an id, start and end times, a level description and colour, a type and content. Only the
 * list getter has logic: it creates the list on demand, so callers can add items without setting a
 * list first.
 */
package com.td.ispirit2017.old.model.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Schedule implements Serializable {
	private  String cal_date;
	private  String time;
	private  List<ScheduleItem> cal_content;

	public void setCal_date(String cal_date) {
		this.cal_date=cal_date;
	}
	public String getCal_date() {
		return cal_date;
	}	
	public void setTime(String time) {
		this.time=time;
	}
	public String getTime() {
		return time;
	}	
	public void setCal_content(List<ScheduleItem> cal_content) {
		this.cal_content=cal_content;
	}
	/**
	 * Never returns null. On the first call with no list set, it stores a new empty ArrayList, and
	 * later calls and added items share that list. Calling the setter with null clears it, and the
	 * next get creates another.
	 */
	public List<ScheduleItem> getCal_content() {
		if (cal_content == null) {
			cal_content = new ArrayList<ScheduleItem>();
		}
		return cal_content;
	}

	/**
	 * A static nested class, so an item can be created without an enclosing Schedule.
	 */
	public static class ScheduleItem {
		private  String q_id;
		private  String cal_time;
		private  String end_time;
		private  String cal_level_desc;
		private  String cal_level_color;
		private  String cal_type;
		private  String content;
		/**
		 * Starts at 1 instead of the int default 0, so an item whose is_edit is never set keeps
		 * the value 1.
		 */
		private  int is_edit = 1;

		public int getIs_edit() {
			return is_edit;
		}

		public void setIs_edit(int is_edit) {
			this.is_edit = is_edit;
		}

		public void setQ_id(String q_id) {
			this.q_id=q_id;
		}
		public String getQ_id() {
			return q_id;
		}	
		public void setCal_time(String cal_time) {
			this.cal_time=cal_time;
		}
		public String getCal_time() {
			return cal_time;
		}	
		public void setEnd_time(String end_time) {
			this.end_time=end_time;
		}
		public String getEnd_time() {
			return end_time;
		}	
		public void setCal_level_desc(String cal_level_desc) {
			this.cal_level_desc=cal_level_desc;
		}
		public String getCal_level_desc() {
			return cal_level_desc;
		}	
		public void setCal_level_color(String cal_level_color) {
			this.cal_level_color=cal_level_color;
		}
		public String getCal_level_color() {
			return cal_level_color;
		}	
		public void setCal_type(String cal_type) {
			this.cal_type=cal_type;
		}
		public String getCal_type() {
			return cal_type;
		}	
		public void setContent(String content) {
			this.content=content;
		}
		public String getContent() {
			return content;
		}
	}

}

/*
 * Defines the app's custom JPush message permission name as a nested string constant.
 */
package com.td.ispirit2017;

/**
 * 权限
 */
public final class Manifest  {


	public static final class permission {

		public static final String JPUSH_MESSAGE = "com.td.ispirit2017.permission.JPUSH_MESSAGE";
	}
}

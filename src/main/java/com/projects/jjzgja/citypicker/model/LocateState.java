/*
 * Integer codes for the three states of a location lookup.
 */
package com.projects.jjzgja.citypicker.model;

public class LocateState {
	/**
	 * 正在定位(默认值)
	 */
	public static final int LOCATING = 111;
	/**
	 * 成功
	 */
	public static final int SUCCESS = 888;
	/**
	 * 定位失败
	 */
	public static final int FAILED = 666;

}

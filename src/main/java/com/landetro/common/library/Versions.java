/*
 * Plain holder of five strings filled through setters; only verCode, path and levels can be read
 * back. Values are kept exactly as given, so the version code is text, not a number, and unset
 * fields read null.
 */
package com.landetro.common.library;

/**
 * One release of the app as the version service describes it.
 */
public class Versions {
	private String verCode;
	private String verName;
	private String path;
	private String levels;
	private String addTime;

	public String getVerCode() {
		return verCode;
	}
	public void setVerCode(String verCode) {
		this.verCode = verCode;
	}
	public void setVerName(String verName) {
		this.verName = verName;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public String getLevels() {
		return levels;
	}
	public void setLevels(String levels) {
		this.levels = levels;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
}

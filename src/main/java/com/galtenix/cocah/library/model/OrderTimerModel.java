/*
 * Mutable holder of one order's code, a user's id and type, an int state, lat and lng kept as
 * text, and a remark. Each field has a plain getter and setter with no checks, so unset ints read
 * 0 and unset strings read null.
 */
package com.galtenix.cocah.library.model;

public class OrderTimerModel {
	private String orderCode;
	private int userID;
	private int userType;
	private int state;
	private String lat;
	private String lng;
	private String remark;

	public String getOrderCode() {
		return orderCode;
	}
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
	public int getUserID() {
		return userID;
	}
	public void setUserID(int userID) {
		this.userID = userID;
	}
	public int getUserType() {
		return userType;
	}
	public void setUserType(int userType) {
		this.userType = userType;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public String getLat() {
		return lat;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public String getLng() {
		return lng;
	}
	public void setLng(String lng) {
		this.lng = lng;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
}

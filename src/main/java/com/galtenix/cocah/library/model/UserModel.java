/*
 * Mutable holder of four ints (user id, company id, user type and dataFlag), each with a plain
 * getter and setter and no checks; fields never set read 0.
 */
package com.galtenix.cocah.library.model;

public class UserModel {
	private int userID;
	private int companyID;
	private int userType;
	private int dataFlag;

	public int getUserID() {
		return userID;
	}
	public void setUserID(int userID) {
		this.userID = userID;
	}
	public int getCompanyID() {
		return companyID;
	}
	public void setCompanyID(int companyID) {
		this.companyID = companyID;
	}
	public int getUserType() {
		return userType;
	}
	public void setUserType(int userType) {
		this.userType = userType;
	}
	public int getDataFlag() {
		return dataFlag;
	}
	public void setDataFlag(int dataFlag) {
		this.dataFlag = dataFlag;
	}
}

/*
 * Holds one student contact record, with name, sex, mobile, ID number, car type, class name and
 * add time as strings, plain accessors and no validation.
 */
package cs.coach.model;

public class PotClientMode {
	private String stuName;
	private String sex;
	private String mobile;
	/**
	 * Uses getIdNumber and setIdNumber, unlike IDNumber in CareBean and CoachCoupon, so copying
	 * between these types means mapping the names by hand.
	 */
	private String idNumber;
	private String carType;
	private String className;
	private String addTime;

	public String getStuName() {
		return stuName;
	}
	public void setStuName(String stuName) {
		this.stuName = stuName;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getIdNumber() {
		return idNumber;
	}
	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}
	public String getCarType() {
		return carType;
	}
	public void setCarType(String carType) {
		this.carType = carType;
	}
	public String getClassName() {
		return className;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	public String getAddTime() {
		return addTime;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
}

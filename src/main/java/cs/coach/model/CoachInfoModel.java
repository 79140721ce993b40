/*
 * Holds one coach's profile: site code, CoachDeptCode, name, mobile number, taught car type and
 * subject, vehicle plate, two test points, DJPost and car use type, among other fields. All fields
 * are private strings reached only through getters and setters, which store and return values
 * unchanged with no checks.
 */
package cs.coach.model;

public class CoachInfoModel {
	
	private String ID;
	private String AreaCode;
	private String JxzzName;
	private String CoachDeptCode;
	private String CoachEmpName;
	private String Mobile;
	private String TeachCarType;
	private String TeachSubjectName;
	private String LicensePlate;
	private String listName;
	private String TestPoint2;
	private String TestPoint3;
	private String DJPost;
	private String CarUseType;
	
	public String getID() {
		return ID;
	}
	/**
	 * Each setter assigns through this from a differently named parameter; a null argument is
	 * stored as is, since no setter checks its input.
	 */
	public void setID(String id) {
		this.ID = id;
	}
	public String getAreaCode() {
		return AreaCode;
	}
	public void setAreaCode(String areacode) {
		this.AreaCode = areacode;
	}
	public String getJxzzName() {
		return JxzzName;
	}
	public void setJxzzName(String jxzzname) {
		this.JxzzName = jxzzname;
	}
	public String getCoachDeptCode() {
		return CoachDeptCode;
	}
	public void setCoachDeptCode(String coachcode) {
		this.CoachDeptCode = coachcode;
	}
	public String getCoachEmpName() {
		return CoachEmpName;
	}
	public void setCoachEmpName(String coachname) {
		this.CoachEmpName = coachname;
	}
	public String getMobile() {
		return Mobile;
	}
	public void setMobile(String mobile) {
		this.Mobile = mobile;
	}
	public String getTeachCarType() {
		return TeachCarType;
	}
	public void setTeachCarType(String cartype) {
		this.TeachCarType = cartype;
	}
	public String getTeachSubjectName() {
		return TeachSubjectName;
	}
	public void setTeachSubjectName(String tsubject) {
		this.TeachSubjectName = tsubject;
	}
	public String getLicensePlate() {
		return LicensePlate;
	}
	public void setLicensePlate(String lplate) {
		this.LicensePlate = lplate;
	}
	/**
	 * getlistName and setlistName keep a lower-case letter after get and set, unlike the other
	 * accessors, so callers must use this exact spelling.
	 */
	public String getlistName() {
		return listName;
	}
	public void setlistName(String listname) {
		this.listName = listname;
	}
	public String getTestPoint2() {
		return TestPoint2;
	}
	/**
	 * TestPoint2 and TestPoint3 are stored separately; setting one leaves the other untouched.
	 */
	public void setTestPoint2(String tpoint2) {
		this.TestPoint2 = tpoint2;
	}
	public String getTestPoint3() {
		return TestPoint3;
	}
	public void setTestPoint3(String tpoint3) {
		this.TestPoint3 = tpoint3;
	}
	public String getDJPost() {
		return DJPost;
	}
	public void setDJPost(String djpost) {
		this.DJPost = djpost;
	}
	public String getCarUseType() {
		return CarUseType;
	}
	public void setCarUseType(String carusetype) {
		this.CarUseType = carusetype;
	}
	

}

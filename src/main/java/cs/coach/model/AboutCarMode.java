/*
 * Holds one record as plain fields with getters and setters and no logic of its own. Besides the
 * summary fields (subject, plan date, hours, students, coach, id, time string, system time), it
 * keeps three parallel slot groups suffixed 1 to 3. Each slot group has a value, hour type,
 * student name, selection flag, guid, hours type, flag and WID. Every setter stores the value it
 * is given as is, without checks or copies.
 */
package cs.coach.model;

public class AboutCarMode {
	/**
	 * The only field with an initial value: getSubjectID returns the empty string until it is set,
	 * while the other String getters return null.
	 */
	private String subjectID="";
	private String planDate;
	private String inHours;
	/**
	 * Counts are plain ints and default to 0.
	 */
	private int hoursCount;
	private String students;
	private String coachID;
	private int id;
	private String timeStr;
	/**
	 * Slot 1 of three. The w2 and w3 fields below repeat the same layout, so code that handles one
	 * slot has the matching fields for the other two.
	 */
	private String w1;
	private String w1_htype;
	private String w1_stuName;
	private String w2;
	private String w2_htype;
	private String w2_stuName;
	private String w3;
	private String w3_htype;
	private String w3_stuName;
	/**
	 * The selection flags default to false and use is/set accessors.
	 */
	private boolean w1_select;
	private boolean w2_select;
	private boolean w3_select;
	/**
	 * These capitalised fields are separate from the lowercase w fields above. W1_HoursType and
	 * w1_htype hold different values, so setting one leaves the other unchanged.
	 */
	private String W1_guid;
	private String W2_guid;
	private String W3_guid;
	private String W1_HoursType;
	private String W2_HoursType;
	private String W3_HoursType;
	private String W1_flag;
	private String W2_flag;
	private String W3_flag;
	/**
	 * Here the slot index comes after the underscore, as in WID_1, unlike the other groups, where
	 * it follows the W.
	 */
	private String WID_1;
	private String WID_2;
	private String WID_3;
	private String Systime;
	/**
	 * Returns W1_HoursType, not w1_htype, which has its own getter further down.
	 */
	public String getW1_HoursType() {
		return W1_HoursType;
	}
	public void setW1_HoursType(String w1_HoursType) {
		W1_HoursType = w1_HoursType;
	}
	public String getW2_HoursType() {
		return W2_HoursType;
	}
	public void setW2_HoursType(String w2_HoursType) {
		W2_HoursType = w2_HoursType;
	}
	public String getW3_HoursType() {
		return W3_HoursType;
	}
	public void setW3_HoursType(String w3_HoursType) {
		W3_HoursType = w3_HoursType;
	}
	public boolean isW1_select() {
		return w1_select;
	}
	public void setW1_select(boolean w1_select) {
		this.w1_select = w1_select;
	}
	public boolean isW2_select() {
		return w2_select;
	}
	public void setW2_select(boolean w2_select) {
		this.w2_select = w2_select;
	}
	public boolean isW3_select() {
		return w3_select;
	}
	public void setW3_select(boolean w3_select) {
		this.w3_select = w3_select;
	}
	public String getW1_guid() {
		return W1_guid;
	}
	public void setW1_guid(String w1_guid) {
		W1_guid = w1_guid;
	}
	public String getW2_guid() {
		return W2_guid;
	}
	public void setW2_guid(String w2_guid) {
		W2_guid = w2_guid;
	}
	public String getW3_guid() {
		return W3_guid;
	}
	public void setW3_guid(String w3_guid) {
		W3_guid = w3_guid;
	}
	public String getW1_flag() {
		return W1_flag;
	}
	public void setW1_flag(String w1_flag) {
		W1_flag = w1_flag;
	}
	public String getW2_flag() {
		return W2_flag;
	}
	public void setW2_flag(String w2_flag) {
		W2_flag = w2_flag;
	}
	public String getW3_flag() {
		return W3_flag;
	}
	public void setW3_flag(String w3_flag) {
		W3_flag = w3_flag;
	}
	public String getWID_1() {
		return WID_1;
	}
	public void setWID_1(String wID_1) {
		WID_1 = wID_1;
	}
	public String getWID_2() {
		return WID_2;
	}
	public void setWID_2(String wID_2) {
		WID_2 = wID_2;
	}
	public String getWID_3() {
		return WID_3;
	}
	public void setWID_3(String wID_3) {
		WID_3 = wID_3;
	}
	public String getSystime() {
		return Systime;
	}
	public void setSystime(String systime) {
		Systime = systime;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getTimeStr() {
		return timeStr;
	}
	public void setTimeStr(String timeStr) {
		this.timeStr = timeStr;
	}
	/**
	 * getW1 returns the slot value w1 itself, not W1_guid or WID_1.
	 */
	public String getW1() {
		return w1;
	}
	public void setW1(String w1) {
		this.w1 = w1;
	}
	public String getW1_htype() {
		return w1_htype;
	}
	public void setW1_htype(String w1_htype) {
		this.w1_htype = w1_htype;
	}
	public String getW1_stuName() {
		return w1_stuName;
	}
	public void setW1_stuName(String w1_stuName) {
		this.w1_stuName = w1_stuName;
	}
	public String getW2() {
		return w2;
	}
	public void setW2(String w2) {
		this.w2 = w2;
	}
	public String getW2_htype() {
		return w2_htype;
	}
	public void setW2_htype(String w2_htype) {
		this.w2_htype = w2_htype;
	}
	public String getW2_stuName() {
		return w2_stuName;
	}
	public void setW2_stuName(String w2_stuName) {
		this.w2_stuName = w2_stuName;
	}
	public String getW3() {
		return w3;
	}
	public void setW3(String w3) {
		this.w3 = w3;
	}
	public String getW3_htype() {
		return w3_htype;
	}
	public void setW3_htype(String w3_htype) {
		this.w3_htype = w3_htype;
	}
	public String getW3_stuName() {
		return w3_stuName;
	}
	public void setW3_stuName(String w3_stuName) {
		this.w3_stuName = w3_stuName;
	}
	public String getCoachID() {
		return coachID;
	}
	public void setCoachID(String coachID) {
		this.coachID = coachID;
	}
	public String getSubjectID() {
		return subjectID;
	}
	public void setSubjectID(String subjectID) {
		this.subjectID = subjectID;
	}
	public String getPlanDate() {
		return planDate;
	}
	public void setPlanDate(String planDate) {
		this.planDate = planDate;
	}
	public String getInHours() {
		return inHours;
	}
	public void setInHours(String inHours) {
		this.inHours = inHours;
	}
	/**
	 * Returns 0 until setHoursCount is called.
	 */
	public int getHoursCount() {
		return hoursCount;
	}
	public void setHoursCount(int hoursCount) {
		this.hoursCount = hoursCount;
	}
	public String getStudents() {
		return students;
	}
	/**
	 * Stores the reference as given; the students value is kept as one string and is not split
	 * here.
	 */
	public void setStudents(String students) {
		this.students = students;
	}
	
	
}

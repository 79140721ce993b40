package cs.coach.model;

/**
 * 教练端约车预约信息
 * 
 * 
 */
public class CoachPaiBanMode {
	/**
	 * All values are text and start null, except id and the three select flags, which start at 0
	 * and false.
	 */
	private String StuNames;
	private String LicensePlate;
	private String CarNo;
	private String CarType;
	private String Address;
	private String BZKtypeName;
	private String training;// 训练项目

	private String TwoTrun;// 二转三

	/**
	 * The four PB fields are independent; setting one leaves the others untouched.
	 */
	private String PBsubject;
	private String PBkey;
	private String PBcarNo;
	private String PBvalue;

	
	/**
	 * Slots 1, 2 and 3 run in parallel: each has a guid, a WID, a value, a flag and a select
	 * field. A change to one slot must touch all five fields with the same number, because nothing
	 * here links them.
	 */
	private String W1_guid;
	private String W2_guid;
	private String W3_guid;
	
	private String WID_1;
	private String WID_2;
	private String WID_3;

	
	/**
	 * The slot values are separate from their flags, so setting a value leaves the matching flag
	 * unchanged.
	 */
	private String w1;
	private String w2;
	private String w3;

	/**
	 * Flags are text rather than boolean, so any string is accepted and null means it was never
	 * set.
	 */
	private String W1_flag;
	private String W2_flag;
	private String W3_flag;

	
	private String StuType;// 学员类型

	/**
	 * @return the stuType
	 */
	public String getStuType() {
		return StuType;
	}

	/**
	 * @param stuType
	 *            the stuType to set
	 */
	public void setStuType(String stuType) {
		StuType = stuType;
	}

	/**
	 * Start and end are spread over several text fields. No setter checks them against one
	 * another, so a caller must set each one and keep them consistent.
	 */
	private String PlanDate;// 预约日期
	private String PlanTime;// 起始时间
	private String PlanMinute;// 培训分钟
	private String PlanTime_end;// 结束时间点
	private String PlanMinute_end;// 结束时分钟
	/**
	 * @return the planDate
	 */
	public String getPlanDate() {
		return PlanDate;
	}

	/**
	 * @param planDate
	 *            the planDate to set
	 */
	public void setPlanDate(String planDate) {
		PlanDate = planDate;
	}

	/**
	 * @return the planTime
	 */
	public String getPlanTime() {
		return PlanTime;
	}

	/**
	 * @param planTime
	 *            the planTime to set
	 */
	public void setPlanTime(String planTime) {
		PlanTime = planTime;
	}

	/**
	 * @return the planMinute
	 */
	public String getPlanMinute() {
		return PlanMinute;
	}

	/**
	 * @param planMinute
	 *            the planMinute to set
	 */
	public void setPlanMinute(String planMinute) {
		PlanMinute = planMinute;
	}

	/**
	 * @return the planTime_end
	 */
	public String getPlanTime_end() {
		return PlanTime_end;
	}

	/**
	 * @param planTime_end
	 *            the planTime_end to set
	 */
	public void setPlanTime_end(String planTime_end) {
		PlanTime_end = planTime_end;
	}

	/**
	 * @return the planMinute_end
	 */
	public String getPlanMinute_end() {
		return PlanMinute_end;
	}

	/**
	 * @param planMinute_end
	 *            the planMinute_end to set
	 */
	public void setPlanMinute_end(String planMinute_end) {
		PlanMinute_end = planMinute_end;
	}

	/**
	 * @return the training
	 */
	public String getTraining() {
		return training;
	}

	/**
	 * @param training
	 *            the training to set
	 */
	public void setTraining(String training) {
		this.training = training;
	}

	/**
	 * @return the licensePlate
	 */
	public String getLicensePlate() {
		return LicensePlate;
	}

	/**
	 * @param licensePlate
	 *            the licensePlate to set
	 */
	public void setLicensePlate(String licensePlate) {
		LicensePlate = licensePlate;
	}

	/**
	 * @return the stuNames
	 */
	public String getStuNames() {
		return StuNames;
	}

	/**
	 * @param stuNames
	 *            the stuNames to set
	 */
	public void setStuNames(String stuNames) {
		StuNames = stuNames;
	}

	/**
	 * This is declared mid-class, which has no effect in Java. id defaults to 0, so 0 cannot be
	 * told apart from an id that was never set.
	 */
	private int id;
	private String timeStr;

	/**
	 * These start false, so a fresh object has no slot selected.
	 */
	private boolean w1_select;
	private boolean w2_select;
	private boolean w3_select;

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

	public String getW1() {
		return w1;
	}

	public void setW1(String w1) {
		this.w1 = w1;
	}

	public String getW2() {
		return w2;
	}

	public void setW2(String w2) {
		this.w2 = w2;
	}

	public String getW3() {
		return w3;
	}

	public void setW3(String w3) {
		this.w3 = w3;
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
		this.WID_1 = wID_1;
	}

	public String getWID_2() {
		return WID_2;
	}

	public void setWID_2(String wID_2) {
		this.WID_2 = wID_2;
	}

	public String getWID_3() {
		return WID_3;
	}

	public void setWID_3(String wID_3) {
		this.WID_3 = wID_3;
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

	public String getCarNo() {
		return CarNo;
	}

	public void setCarNo(String carNo) {
		CarNo = carNo;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getBZKtypeName() {
		return BZKtypeName;
	}

	public void setBZKtypeName(String bZKtypeName) {
		BZKtypeName = bZKtypeName;
	}

	/**
	 * @return the twoTrun
	 */
	public String getTwoTrun() {
		return TwoTrun;
	}

	/**
	 * @param twoTrun
	 *            the twoTrun to set
	 */
	public void setTwoTrun(String twoTrun) {
		TwoTrun = twoTrun;
	}

	/**
	 * @return the w1_guid
	 */
	public String getW1_guid() {
		return W1_guid;
	}

	/**
	 * @param w1_guid
	 *            the w1_guid to set
	 */
	public void setW1_guid(String w1_guid) {
		W1_guid = w1_guid;
	}

	/**
	 * @return the w2_guid
	 */
	public String getW2_guid() {
		return W2_guid;
	}

	/**
	 * @param w2_guid
	 *            the w2_guid to set
	 */
	public void setW2_guid(String w2_guid) {
		W2_guid = w2_guid;
	}

	/**
	 * @return the w3_guid
	 */
	public String getW3_guid() {
		return W3_guid;
	}

	/**
	 * @param w3_guid
	 *            the w3_guid to set
	 */
	public void setW3_guid(String w3_guid) {
		W3_guid = w3_guid;
	}

	public String getPBkey() {
		return PBkey;
	}

	public void setPBkey(String pBkey) {
		PBkey = pBkey;
	}

	public String getPBsubject() {
		return PBsubject;
	}

	public void setPBsubject(String pBsubject) {
		PBsubject = pBsubject;
	}

	public String getPBcarNo() {
		return PBcarNo;
	}

	public void setPBcarNo(String pBcarNo) {
		PBcarNo = pBcarNo;
	}

	public String getPBvalue() {
		return PBvalue;
	}

	public void setPBvalue(String pBvalue) {
		PBvalue = pBvalue;
	}
	
	public String getCarType() {
		return CarType;
	}

	public void setCarType(String carType) {
		CarType = carType;
	}
}

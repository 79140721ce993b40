/*
 * Holds one record of forty-one fields, thirty-nine of them Strings, plus a long and a boolean.
 * Each setter stores its argument as given and each getter returns the stored value. Nothing is
 * validated, converted or linked between fields, so null, empty or badly formatted text passes
 * straight through. Any rules about dates, times or status values have to be kept by whoever fills
 * and reads the record.
 */
package sg.zalnenex.model;

public class ExamRoomInfo {
	/**
	 * The field is named ID in capitals, and setID writes it from a parameter spelled iD; the two
	 * names must stay matched when edited.
	 */
	private String ID;
	private String makePlanId;
	private String examRoomID;
	private String examRoomName;
	private String examSubject;
	private String examCarType;
	/**
	 * Dates and times here (planDate, planTime, startTime, endTime, and later testDate, testTime
	 * and addTime) are plain Strings, so their format is whatever the caller sets; nothing in this
	 * class parses or compares them.
	 */
	private String planDate;
	private String planTime;
	private String startTime;
	private String endTime;
	/**
	 * The C1 and C2 fields come in pairs (carType, parkinglog, useParkinglog), and each side is
	 * stored and read on its own, with no check that the two agree.
	 */
	private String carTypeC1;
	private String carTypeC2;
	private String parkinglogC1;
	private String parkinglogC2;
	private String useParkinglogC1;
	private String useParkinglogC2;
	/**
	 * isOrder, isPublic and isCancel are Strings, not booleans, so any text is accepted and no
	 * value is implied until one is set; the only real boolean in the class is flag.
	 */
	private String isOrder;
	private String isPublic;
	private String isCancel;
	private String cancelRemark;
	private String coachId;
	private String coachName;
	private String coachTeachId;
	private String coachTeachName;
	private String coachPlanID;
	private String coachPlanFlag;
	private String carNo;
	/**
	 * The field and its accessors keep the spelling lincensePlate, so callers must use that exact
	 * name.
	 */
	private String lincensePlate;
	private String stuId;
	private String stuName;
	private String sex;
	private String mobile;
	private String BZKTypeName;
	private String testDate;
	private String testTime;
	private String testSite;
	private String later;
	private String laterRemark;
	private String addTime;
	/**
	 * This is the only numeric field; as a primitive long it reads 0 until setDifferSecond is
	 * called, whereas every String field reads null until set.
	 */
	private long differSecond;
	/**
	 * As a primitive boolean, isFlag returns false until setFlag(true) is called, so an unset
	 * record cannot be told apart from one explicitly set to false.
	 */
	private boolean flag;

	public void setID(String iD) {
		this.ID = iD;
	}
	public String getMakePlanId() {
		return makePlanId;
	}
	public void setMakePlanId(String makePlanId) {
		this.makePlanId = makePlanId;
	}
	public void setExamRoomID(String examRoomID) {
		this.examRoomID = examRoomID;
	}
	public String getExamRoomName() {
		return examRoomName;
	}
	public void setExamRoomName(String examRoomName) {
		this.examRoomName = examRoomName;
	}
	public String getExamSubject() {
		return examSubject;
	}
	public void setExamSubject(String examSubject) {
		this.examSubject = examSubject;
	}
	public String getExamCarType() {
		return examCarType;
	}
	public void setExamCarType(String examCarType) {
		this.examCarType = examCarType;
	}
	public String getPlanDate() {
		return planDate;
	}
	public void setPlanDate(String planDate) {
		this.planDate = planDate;
	}
	public String getPlanTime() {
		return planTime;
	}
	public void setPlanTime(String planTime) {
		this.planTime = planTime;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getCarTypeC1() {
		return carTypeC1;
	}
	public void setCarTypeC1(String carTypeC1) {
		this.carTypeC1 = carTypeC1;
	}
	public String getCarTypeC2() {
		return carTypeC2;
	}
	public void setCarTypeC2(String carTypeC2) {
		this.carTypeC2 = carTypeC2;
	}
	public String getParkinglogC1() {
		return parkinglogC1;
	}
	public void setParkinglogC1(String parkinglogC1) {
		this.parkinglogC1 = parkinglogC1;
	}
	public String getParkinglogC2() {
		return parkinglogC2;
	}
	public void setParkinglogC2(String parkinglogC2) {
		this.parkinglogC2 = parkinglogC2;
	}
	public String getUseParkinglogC1() {
		return useParkinglogC1;
	}
	public void setUseParkinglogC1(String useParkinglogC1) {
		this.useParkinglogC1 = useParkinglogC1;
	}
	public String getUseParkinglogC2() {
		return useParkinglogC2;
	}
	public void setUseParkinglogC2(String useParkinglogC2) {
		this.useParkinglogC2 = useParkinglogC2;
	}
	public String getIsOrder() {
		return isOrder;
	}
	public void setIsOrder(String isOrder) {
		this.isOrder = isOrder;
	}
	public String getIsPublic() {
		return isPublic;
	}
	public void setIsPublic(String isPublic) {
		this.isPublic = isPublic;
	}
	public void setIsCancel(String isCancel) {
		this.isCancel = isCancel;
	}
	public void setCancelRemark(String cancelRemark) {
		this.cancelRemark = cancelRemark;
	}
	public String getCoachId() {
		return coachId;
	}
	public void setCoachId(String coachId) {
		this.coachId = coachId;
	}
	public String getCoachName() {
		return coachName;
	}
	public void setCoachName(String coachName) {
		this.coachName = coachName;
	}
	public String getCoachTeachId() {
		return coachTeachId;
	}
	public void setCoachTeachId(String coachTeachId) {
		this.coachTeachId = coachTeachId;
	}
	public String getCoachTeachName() {
		return coachTeachName;
	}
	public void setCoachTeachName(String coachTeachName) {
		this.coachTeachName = coachTeachName;
	}
	public String getCoachPlanID() {
		return coachPlanID;
	}
	public void setCoachPlanID(String coachPlanID) {
		this.coachPlanID = coachPlanID;
	}
	public void setCoachPlanFlag(String coachPlanFlag) {
		this.coachPlanFlag = coachPlanFlag;
	}
	public String getCarNo() {
		return carNo;
	}
	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}
	public String getLincensePlate() {
		return lincensePlate;
	}
	public void setLincensePlate(String lincensePlate) {
		this.lincensePlate = lincensePlate;
	}
	public String getStuId() {
		return stuId;
	}
	public void setStuId(String stuId) {
		this.stuId = stuId;
	}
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
	public String getBZKTypeName() {
		return BZKTypeName;
	}
	/**
	 * The parameter bZKTypeName differs from the field BZKTypeName only in the case of its first
	 * letter; this. names the field as the target.
	 */
	public void setBZKTypeName(String bZKTypeName) {
		this.BZKTypeName = bZKTypeName;
	}
	public String getTestDate() {
		return testDate;
	}
	public void setTestDate(String testDate) {
		this.testDate = testDate;
	}
	public String getTestTime() {
		return testTime;
	}
	public void setTestTime(String testTime) {
		this.testTime = testTime;
	}
	public String getTestSite() {
		return testSite;
	}
	public void setTestSite(String testSite) {
		this.testSite = testSite;
	}
	public String getLater() {
		return later;
	}
	public void setLater(String later) {
		this.later = later;
	}
	public String getLaterRemark() {
		return laterRemark;
	}
	public void setLaterRemark(String laterRemark) {
		this.laterRemark = laterRemark;
	}
	public String getAddTime() {
		return addTime;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public long getDifferSecond() {
		return differSecond;
	}
	public void setDifferSecond(long differSecond) {
		this.differSecond = differSecond;
	}
	public boolean isFlag() {
		return flag;
	}
	public void setFlag(boolean flag) {
		this.flag = flag;
	}
}

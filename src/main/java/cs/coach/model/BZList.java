/*
 * Holds one record with getters and setters. Every field except BKDate is public, so callers can
 * read and write each one either directly or through its accessors, with the same effect. Setters
 * store values without checks.
 */
package cs.coach.model;

public class BZList {
	/**
	 * ID, stuId and bZState are ints and default to 0; the other fields default to null.
	 */
	public int ID;
	private String BKDate;   //报考日期
	public String testTime ; //考试时间
	public String testSite;    //考试地点
	public String sex;   //性别
	public int stuId ;
	public String testEmpID;  //收表人id
	public String pXNO;        //自招生编码  PXNO
	public String iDNumber ;  // 身份证号
	/**
	 * Separate from iDNumber: each has its own accessors, and neither is filled from the other.
	 */
	public String identityCard ;
	public String testDate ;    //考试日期
	public String bZKTypeName ;    //补考类型
	public int bZState ;     // 补考状态
	public String remark ;       //备注信息
	public String stuName ;   //姓名
	public String mobile ;  //手机
	
	
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public String getBKDate() {
		return BKDate;
	}
	public void setBKDate(String bKDate) {
		BKDate = bKDate;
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
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public int getStuId() {
		return stuId;
	}
	public void setStuId(int stuId) {
		this.stuId = stuId;
	}
	public String getTestEmpID() {
		return testEmpID;
	}
	public void setTestEmpID(String testEmpID) {
		this.testEmpID = testEmpID;
	}
	/**
	 * The accessors keep the field's lowercase first letter (getpXNO, getiDNumber, getbZKTypeName,
	 * getbZState), so there is no getPXNO.
	 */
	public String getpXNO() {
		return pXNO;
	}
	public void setpXNO(String pXNO) {
		this.pXNO = pXNO;
	}
	public String getiDNumber() {
		return iDNumber;
	}
	public void setiDNumber(String iDNumber) {
		this.iDNumber = iDNumber;
	}
	
	
	public String getIdentityCard() {
		return identityCard;
	}
	public void setIdentityCard(String identityCard) {
		this.identityCard = identityCard;
	}
	public String getTestDate() {
		return testDate;
	}
	public void setTestDate(String testDate) {
		this.testDate = testDate;
	}
	public String getbZKTypeName() {
		return bZKTypeName;
	}
	public void setbZKTypeName(String bZKTypeName) {
		this.bZKTypeName = bZKTypeName;
	}
	/**
	 * Returns the raw state number; no mapping of state to text happens here.
	 */
	public int getbZState() {
		return bZState;
	}
	public void setbZState(int bZState) {
		this.bZState = bZState;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getStuName() {
		return stuName;
	}
	public void setStuName(String stuName) {
		this.stuName = stuName;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	
	

}

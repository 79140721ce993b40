/*
 * Carries one student row of a coach bonus detail listing: area, billing date, coach, student,
 * class, price, bonus and bonus sums, plus extra price fields and a point code. Every value is a
 * public string with a plain getter and setter, and no method parses or computes anything.
 */
package cs.coach.model;

public class CoachBonusZS {
	public String AreaName;
	public String BillDate;
	public String CoachName;
	public String StuName;
	public String IDNumber;
	public String EntryDate;
	public String ClassName;
	public String StuRemark;
	public String Price;
	public String Bonus;
	public String UpBonusSum;
	public String BonusSum;
	public String CDName;
	public String CarType;
	public String getCarType() {
		return CarType;
	}
	public void setCarType(String carType) {
		CarType = carType;
	}
	/**
	 * XFPrice and ReliefPrice are declared below their accessors; a method body may refer to a
	 * field declared later in the class, so this order has no effect.
	 */
	public String getXFPrice() {
		return XFPrice;
	}
	public void setXFPrice(String xFPrice) {
		XFPrice = xFPrice;
	}
	public String getReliefPrice() {
		return ReliefPrice;
	}
	public void setReliefPrice(String reliefPrice) {
		ReliefPrice = reliefPrice;
	}
	public String XFPrice;
	public String ReliefPrice;
	/**
	 * PointCode, like UpNum at the end of the class, is declared after the accessors that use it.
	 */
	public String getPointCode() {
		return PointCode;
	}
	public void setPointCode(String pointCode) {
		PointCode = pointCode;
	}
	public String PointCode;
	public String getAreaName() {
		return AreaName;
	}
	public void setAreaName(String areaName) {
		AreaName = areaName;
	}
	public String getCDName() {
		return CDName;
	}
	public void setCDName(String cDName) {
		CDName = cDName;
	}
	public String getCoachName() {
		return CoachName;
	}
	public void setCoachName(String coachName) {
		CoachName = coachName;
	}
	public String getStuName() {
		return StuName;
	}
	public void setStuName(String stuName) {
		StuName = stuName;
	}
	public String getIDNumber() {
		return IDNumber;
	}
	public void setIDNumber(String iDNumber) {
		IDNumber = iDNumber;
	}
	public String getEntryDate() {
		return EntryDate;
	}
	public void setEntryDate(String entryDate) {
		EntryDate = entryDate;
	}
	public String getClassName() {
		return ClassName;
	}
	public void setClassName(String className) {
		ClassName = className;
	}
	public String getBonus() {
		return Bonus;
	}
	public void setBonus(String bonus) {
		Bonus = bonus;
	}
	public String getUpNum() {
		return UpNum;
	}
	public void setUpNum(String upNum) {
		UpNum = upNum;
	}
	/**
	 * UpBonusSum and BonusSum are separate stored strings; neither is derived from Bonus or UpNum
	 * here.
	 */
	public String getUpBonusSum() {
		return UpBonusSum;
	}
	public void setUpBonusSum(String upBonusSum) {
		UpBonusSum = upBonusSum;
	}
	public String getBonusSum() {
		return BonusSum;
	}
	public void setBonusSum(String bonusSum) {
		BonusSum = bonusSum;
	}
	public String getBillDate() {
		return BillDate;
	}
	public void setBillDate(String billDate) {
		BillDate = billDate;
	}
	public String getStuRemark() {
		return StuRemark;
	}
	public void setStuRemark(String stuRemark) {
		StuRemark = stuRemark;
	}
	public String getPrice() {
		return Price;
	}
	public void setPrice(String price) {
		Price = price;
	}
	/**
	 * UpNum is public, so callers may bypass getUpNum and setUpNum and read or write it directly.
	 */
	public String UpNum;
}

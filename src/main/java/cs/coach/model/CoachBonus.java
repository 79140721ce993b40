/*
 * Holds one row of a coach bonus listing, where detail rows sit alongside total rows whose Type is
 * 合计. Besides the accessors, getCoachList picks out the total rows and getChildList groups the
 * detail rows under them, so entry i of the child list belongs to total row i. Both methods read
 * only the list passed in, not this object's fields, so they work the same on any instance.
 */
package cs.coach.model;

import java.util.ArrayList;
import java.util.List;

public class CoachBonus {
	private int Bid;
	private String StuFID;
	private String StuID;//学员ID
	private String StuName;//学员姓名
	private String IDNum;//学驾证号
	private String StuRemark ;		// 注册类别
	private String Remark ;// 科目
	private String ClassName;//班别
	private String CarType ;//类型
	private String Price ;			// 收费价格
	private String PointCode;
	private String SignUrl;
	private String AuDate;//审核时间
	private String AuEmpName;//审核人
	/**
	 * PriceFW and PriceJX are doubles while Price and the other amounts are strings, so only these
	 * two can be used in arithmetic without parsing.
	 */
	private double PriceFW;
	private double PriceJX;
	private String TeachBonus;
	private String BonusesTotal;//合计
	private String BillDate;//业务日期
	private int EndDay;
	private int AuState;
	private String SignTime;//签单时间
	private String Type;//科目

	private String BMPrice;						//班内费用
	private String YHPrice;						//优惠费用
	private String TestSite;		//考试点
	private String IsReset;
	private String TickNum;
	public String getTickNum() {
		return TickNum;
	}

	public void setTickNum(String tickNum) {
		TickNum = tickNum;
	}

	public String getStuFID() {
		return StuFID;
	}

	public void setStuFID(String stuFID) {
		StuFID = stuFID;
	}

	public String getStuID() {
		return StuID;
	}

	public void setStuID(String stuID) {
		StuID = stuID;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}

	public String getAuDate() {
		return AuDate;
	}

	public void setAuDate(String auDate) {
		AuDate = auDate;
	}

	public String getAuEmpName() {
		return AuEmpName;
	}

	public void setAuEmpName(String auEmpName) {
		AuEmpName = auEmpName;
	}

	/**
	 * Keeps the rows whose Type is exactly 合计, in input order; rows with a null Type are dropped
	 * because the constant is on the left of equals. An empty list gives an empty result, and a
	 * null list throws NullPointerException.
	 */
	public List<CoachBonus> getCoachList(List<CoachBonus> list){
		List<CoachBonus> groupList = new ArrayList<CoachBonus>();
		for(int i = 0;i<list.size();i++){
			if("合计".equals(list.get(i).getType())){
				groupList.add(list.get(i));
			}
		}
		return groupList;
	}
	public List<List<CoachBonus>> getChildList(List<CoachBonus> list){
		List<List<CoachBonus>> childList = new ArrayList<List<CoachBonus>>();
		List<CoachBonus> groupList = getCoachList(list);
		// For each total row, scans the whole input and collects the non-total rows whose Type
		// equals that total row's StuRemark. Example: rows A(Type 合计, StuRemark C1), x(Type C1),
		// y(Type C2), B(Type 合计, StuRemark C2) give groups [A, B] and children [[x], [y]].
		for(int i=0;i<groupList.size();i++){
			List<CoachBonus> tempList = new ArrayList<CoachBonus>();
			for(int j=0;j<list.size();j++){
				// Each total row needs a non-null StuRemark, since equals is called on it. A
				// detail row that matches no total is left out, and one that matches two totals
				// with the same StuRemark is added to both.
				if(!"合计".equals(list.get(j).getType())&&groupList.get(i).getStuRemark().equals(list.get(j).getType())){
					tempList.add(list.get(j));
				}
			}
			// A total row with no matching details still adds an empty list, which keeps the child
			// list the same length as the group list.
			childList.add(tempList);
		}
		return childList;
	}
	public String getSignTime() {
		return SignTime;
	}
	public void setSignTime(String signTime) {
		SignTime = signTime;
	}
	public String getType() {
		return Type;
	}
	public void setType(String type) {
		Type = type;
	}
	public int getBid() {
		return Bid;
	}
	public void setBid(int bid) {
		Bid = bid;
	}
	public int getEndDay() {
		return EndDay;
	}
	public void setEndDay(int endDay) {
		EndDay = endDay;
	}
	public int getAuState() {
		return AuState;
	}
	public void setAuState(int auState) {
		AuState = auState;
	}
	
	public String getBonusesTotal() {
		return BonusesTotal;
	}
	public void setBonusesTotal(String bonusesTotal) {
		BonusesTotal = bonusesTotal;
	}
	public String getTeachBonus() {
		return TeachBonus;
	}
	
	public String getYHPrice() {
		return YHPrice;
	}
	public void setYHPrice(String yHPrice) {
		YHPrice = yHPrice;
	}
	public void setTeachBonus(String teachBonus) {
		TeachBonus = teachBonus;
	}

	/**
	 * CoachEmpID is declared here among the accessors rather than with the other fields; where it
	 * is declared does not change how it is used.
	 */
	private String CoachEmpID;		// 教练ID
	public String getCoachEmpID() {
		return CoachEmpID;
	}
	public void setCoachEmpID(String coachEmpID) {
		CoachEmpID = coachEmpID;
	}
	public String getIDNum() {
		return IDNum;
	}
	public void setIDNum(String iDNum) {
		IDNum = iDNum;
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
	public String getTestSite() {
		return TestSite;
	}
	public void setTestSite(String testSite) {
		TestSite = testSite;
	}
	public double getPriceJX() {
		return PriceJX;
	}
	public void setPriceJX(double priceJX) {
		PriceJX = priceJX;
	}
	public double getPriceFW() {
		return PriceFW;
	}
	public void setPriceFW(double priceFW) {
		PriceFW = priceFW;
	}
	public String getRemark() {
		return Remark;
	}
	public void setRemark(String remark) {
		Remark = remark;
	}
	public String getStuName() {
		return StuName;
	}
	public void setStuName(String stuName) {
		StuName = stuName;
	}
	public String getPointCode() {
		return PointCode;
	}
	public void setPointCode(String pointCode) {
		PointCode = pointCode;
	}
	public String getCarType() {
		return CarType;
	}
	public void setCarType(String carType) {
		CarType = carType;
	}
	public String getClassName() {
		return ClassName;
	}
	public void setClassName(String className) {
		ClassName = className;
	}
	public String getBMPrice() {
		return BMPrice;
	}
	public void setBMPrice(String bMPrice) {
		BMPrice = bMPrice;
	}
	public String getSignUrl() {
		return SignUrl;
	}
	public void setSignUrl(String signUrl) {
		SignUrl = signUrl;
	}

	public String getIsReset() {
		return IsReset;
	}

	public void setIsReset(String isReset) {
		IsReset = isReset;
	}
}

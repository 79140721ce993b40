/*
 * Holds one coach coupon record: the coupon and coach, an amount, issued, received and signed
 * counts, a validity window and state, and the receiving person's name, mobile, ID number, entry
 * state, add date and remark. Every value is a string and no method does more than get or set.
 */
package cs.coach.model;

public class CoachCoupon {
	private String cid;
	/**
	 * coachId, companyId, state and receiveName have setters but no getters, so nothing can read
	 * them back through this class.
	 */
	private String coachId;
	private String coachName;
	private String companyId;
	/**
	 * The amount and the three counts are strings, so they must be parsed before arithmetic, and a
	 * null or non-numeric value makes Integer.parseInt throw.
	 */
	private String amount;
	private String count;
	private String receiveCount;
	private String signCount;
	/**
	 * The validity bounds are kept as text in whatever format they arrive. Comparing them as
	 * strings orders them correctly only when the format is fixed-width with the year first.
	 */
	private String validStartTime;
	private String validEndTime;
	private String state;
	private String sid;
	private String name;
	private String receiveName;
	private String mobile;
	/**
	 * Its accessors are getIDNumber and setIDNumber. Bean introspection keeps a name whose first
	 * two letters are upper case as is, so the property is seen as IDNumber.
	 */
	private String IDNumber;
	private String entryState;
	private String addDate;
	private String remark;

	public String getCid() {
		return cid;
	}
	public void setCid(String cid) {
		this.cid = cid;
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
	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getReceiveCount() {
		return receiveCount;
	}
	public void setReceiveCount(String receiveCount) {
		this.receiveCount = receiveCount;
	}
	public String getSignCount() {
		return signCount;
	}
	public void setSignCount(String signCount) {
		this.signCount = signCount;
	}
	public String getValidStartTime() {
		return validStartTime;
	}
	public void setValidStartTime(String validStartTime) {
		this.validStartTime = validStartTime;
	}
	public String getValidEndTime() {
		return validEndTime;
	}
	public void setValidEndTime(String validEndTime) {
		this.validEndTime = validEndTime;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getSid() {
		return sid;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setReceiveName(String receiveName) {
		this.receiveName = receiveName;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getIDNumber() {
		return IDNumber;
	}
	public void setIDNumber(String iDNumber) {
		this.IDNumber = iDNumber;
	}
	public String getEntryState() {
		return entryState;
	}
	public void setEntryState(String entryState) {
		this.entryState = entryState;
	}
	public String getAddDate() {
		return addDate;
	}
	public void setAddDate(String addDate) {
		this.addDate = addDate;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
}

/*
 * Holds one bonus approval record for a coach: the bonus month and approval result as ints, and
 * the explanation and approval time as strings, each read and written through plain accessors with
 * no validation or conversion.
 */
package cs.coach.model;

public class BonusApproval {
	
	// ID
	private int Id ;
	// 教练ID
	private int CoachId ;
	// 奖励月份
	private int BonusMonth ;
	// 审核结果
	private int ApprovalResult ;
	// 审核说明
	private String ApprovalResume ;
	//审核时间
	private String ApprovalTime ;
	
	//=====get、set=======
	public int getId() {
		return Id;
	}
	public void setId(int id) {
		// The parameter id differs only in case from the field Id, so this bare assignment reaches
		// the field.
		Id = id;
	}
	public int getCoachId() {
		return CoachId;
	}
	public void setCoachId(int coachId) {
		CoachId = coachId;
	}
	public int getBonusMonth() {
		return BonusMonth;
	}
	public void setBonusMonth(int bonusMonth) {
		BonusMonth = bonusMonth;
	}
	public int getApprovalResult() {
		return ApprovalResult;
	}
	public void setApprovalResult(int approvalResult) {
		ApprovalResult = approvalResult;
	}
	public String getApprovalResume() {
		return ApprovalResume;
	}
	public void setApprovalResume(String approvalResume) {
		ApprovalResume = approvalResume;
	}
	public String getApprovalTime() {
		return ApprovalTime;
	}
	public void setApprovalTime(String approvalTime) {
		ApprovalTime = approvalTime;
	}
	
}

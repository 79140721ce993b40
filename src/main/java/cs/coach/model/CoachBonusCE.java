/*
 * Carries one coach's count and bonus figures by category: organization and coach names, a type
 * name, paired counts and bonuses for KMR, JXS and LK, and an overall BonusNum. All of them are
 * strings in public fields with matching accessors.
 */
package cs.coach.model;

public class CoachBonusCE {
	public String OragnName;
	public String CoachName;
	public String BZKTypeName;
	public String PQID;
	public String KMRNum;
	public String JXSNum;
	public String LKNum;
	public String BonusNum;
	/**
	 * Each bonus field sits beside a count field with the same prefix, but nothing here computes
	 * one from the other or BonusNum from the parts; whatever values callers set are returned
	 * unchanged.
	 */
	public String KMRBonus;
	public String JXSBonus;
	public String LKBonus;

	/**
	 * CoachEmpID is kept apart from the display fields and, like them, is public, so it can be
	 * read directly or through getCoachEmpID.
	 */
	public String CoachEmpID;
	public String getOragnName() {
		return OragnName;
	}
	public void setOragnName(String oragnName) {
		OragnName = oragnName;
	}
	public String getCoachName() {
		return CoachName;
	}
	public void setCoachName(String coachName) {
		CoachName = coachName;
	}
	public String getBZKTypeName() {
		return BZKTypeName;
	}
	public void setBZKTypeName(String bZKTypeName) {
		BZKTypeName = bZKTypeName;
	}
	public String getKMRNum() {
		return KMRNum;
	}
	public void setKMRNum(String kMRNum) {
		KMRNum = kMRNum;
	}
	public String getKMRBonus() {
		return KMRBonus;
	}
	public void setKMRBonus(String kMRBonus) {
		KMRBonus = kMRBonus;
	}
	public String getJXSNum() {
		return JXSNum;
	}
	public void setJXSNum(String jXSNum) {
		JXSNum = jXSNum;
	}
	public String getJXSBonus() {
		return JXSBonus;
	}
	public void setJXSBonus(String jXSBonus) {
		JXSBonus = jXSBonus;
	}
	public String getLKNum() {
		return LKNum;
	}
	public void setLKNum(String lKNum) {
		LKNum = lKNum;
	}
	public String getLKBonus() {
		return LKBonus;
	}
	public void setLKBonus(String lKBonus) {
		LKBonus = lKBonus;
	}
	public String getBonusNum() {
		return BonusNum;
	}
	public void setBonusNum(String bonusNum) {
		BonusNum = bonusNum;
	}
	public String getPQID() {
		return PQID;
	}
	public void setPQID(String pQID) {
		PQID = pQID;
	}
	public String getCoachEmpID() {
		return CoachEmpID;
	}
	public void setCoachEmpID(String coachEmpID) {
		CoachEmpID = coachEmpID;
	}
}

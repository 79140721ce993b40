/*
 * Holds one coach's bonus summary for a site and a period: the total, its attendance, performance
 * and teaching parts, and start and end times. All of them are strings in public fields with plain
 * accessors.
 */
package cs.coach.model;

public class CoachBonusHZ {
	public String AreaCode;//场地ID
	public String CoachEmpID;//教练ID
	public String CoachEmpName;///教练姓名
	/**
	 * BonusesTotal is stored as given; nothing here adds WorkOutput, PerformanceBonus and
	 * TeachBonus to produce it or check it.
	 */
	public String BonusesTotal;		//奖励合计
	public String WorkOutput;		//出勤奖励
	public String PerformanceBonus;//绩效奖励
	public String TeachBonus;//教学奖励
	/**
	 * StartTime and EndTime are free strings with no format or order check, so an end time before
	 * the start time is accepted.
	 */
	public String StartTime;
	public String EndTime;

	public String getAreaCode() {
		return AreaCode;
	}
	public void setAreaCode(String areaCode) {
		AreaCode = areaCode;
	}
	public String getCoachEmpID() {
		return CoachEmpID;
	}
	public void setCoachEmpID(String coachEmpID) {
		CoachEmpID = coachEmpID;
	}
	public String getCoachEmpName() {
		return CoachEmpName;
	}
	public void setCoachEmpName(String coachEmpName) {
		CoachEmpName = coachEmpName;
	}
	public String getBonusesTotal() {
		return BonusesTotal;
	}
	public void setBonusesTotal(String bonusesTotal) {
		BonusesTotal = bonusesTotal;
	}

	public String getWorkOutput() {
		return WorkOutput;
	}
	public void setWorkOutput(String workOutput) {
		WorkOutput = workOutput;
	}
	public String getPerformanceBonus() {
		return PerformanceBonus;
	}
	public void setPerformanceBonus(String performanceBonus) {
		PerformanceBonus = performanceBonus;
	}
	public String getTeachBonus() {
		return TeachBonus;
	}
	public void setTeachBonus(String teachBonus) {
		TeachBonus = teachBonus;
	}
	public String getStartTime() {
		return StartTime;
	}
	public void setStartTime(String startTime) {
		StartTime = startTime;
	}
	public String getEndTime() {
		return EndTime;
	}
	public void setEndTime(String endTime) {
		EndTime = endTime;
	}
}

/*
 * Holds one examiner's pass-rate row for a training date and exam type: pass count, fail count and
 * pass rate, all as strings in public fields with plain accessors.
 */
package cs.coach.model;

public class CoachHGL {
	public String BZDate;			//培训日期
	public String TestEmpID;		//考核人工号
	public String TestEmpName;		//考核姓名
	public String BZKTypeName;		//考试类型
	public String HG;				//合格
	public String BJ;				//不及格
	/**
	 * HGL is stored as given; nothing here computes it from HG and BJ or checks that it matches
	 * them.
	 */
	public String HGL;				//考试合格率

	public String getBZDate() {
		return BZDate;
	}
	public void setBZDate(String bZDate) {
		BZDate = bZDate;
	}
	public String getTestEmpID() {
		return TestEmpID;
	}
	public void setTestEmpID(String testEmpID) {
		TestEmpID = testEmpID;
	}
	public String getTestEmpName() {
		return TestEmpName;
	}
	public void setTestEmpName(String testEmpName) {
		TestEmpName = testEmpName;
	}
	public String getBZKTypeName() {
		return BZKTypeName;
	}
	public void setBZKTypeName(String bZKTypeName) {
		BZKTypeName = bZKTypeName;
	}
	public String getHG() {
		return HG;
	}
	public void setHG(String hG) {
		HG = hG;
	}
	public String getBJ() {
		return BJ;
	}
	public void setBJ(String bJ) {
		BJ = bJ;
	}
	public String getHGL() {
		return HGL;
	}
	public void setHGL(String hGL) {
		HGL = hGL;
	}
}

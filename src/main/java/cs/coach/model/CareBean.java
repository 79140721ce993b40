/*
 * Carries one employee's name, sex, birthday, ID number and years of service, plus two flag
 * strings for birthday and anniversary, with no logic beyond getters and setters.
 */
package cs.coach.model;

public class CareBean {
	/**
	 * Write-only in this class, like isBirthday and isAnniversary: each has a setter but no
	 * getter.
	 */
	private String empId;
	private String empName;
	private String sex;
	private String birthday;
	private String IDNumber;
	/**
	 * An int, so a value that was never set reads as 0.
	 */
	private int workYear;
	private String isBirthday;
	private String isAnniversary;

	public void setEmpId(String empId) {
		this.empId = empId;
	}
	public String getEmpName() {
		return empName;
	}
	public void setEmpName(String empName) {
		this.empName = empName;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public String getIDNumber() {
		return IDNumber;
	}
	public void setIDNumber(String iDNumber) {
		this.IDNumber = iDNumber;
	}
	public int getWorkYear() {
		return workYear;
	}
	public void setWorkYear(int workYear) {
		this.workYear = workYear;
	}
	public void setIsBirthday(String isBirthday) {
		this.isBirthday = isBirthday;
	}
	public void setIsAnniversary(String isAnniversary) {
		this.isAnniversary = isAnniversary;
	}
}

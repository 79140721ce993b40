/*
 * Holds one employee for proposal roles, an int empid and a name, with plain getters and setters.
 */
package cs.coach.model;

public class ProposalRoleUser {
	private int empid;
	private String empName;

	public int getEmpid() {
		return empid;
	}
	public void setEmpid(int empid) {
		this.empid = empid;
	}
	public String getEmpName() {
		return empName;
	}
	public void setEmpName(String empName) {
		this.empName = empName;
	}
}

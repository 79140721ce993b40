/*
 * Carries five String fields (userID, userName, role, companyId, areaId) as a plain bean: each
 * setter stores its argument unchanged and each getter returns it, so nothing checks for null or
 * empty values, and role is compared, if at all, by callers.
 */
package sg.zalnenex.model;

public class ExamUserModel {
	private String userID;
	private String userName;
	private String role;
	private String companyId;
	private String areaId;

	public String getUserID() {
		return userID;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getRole() {
		return role;
	}
	public void setRole(String role) {
		this.role = role;
	}
	public String getCompanyId() {
		return companyId;
	}
	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}
	public String getAreaId() {
		return areaId;
	}
	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}
}

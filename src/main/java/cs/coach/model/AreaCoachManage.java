/*
 * Groups an area's id, organisation id, name and count string with a list of CoachTypeManage
 * entries; it has plain getters and setters only.
 */
package cs.coach.model;

import java.util.List;

public class AreaCoachManage {
	private String id;
	private String areaOrganId;
	private String areaOrganName;
	private String areaCount;
	private List<CoachTypeManage> list;
	
	
	public String getAreaOrganId() {
		return areaOrganId;
	}
	public void setAreaOrganId(String areaOrganId) {
		this.areaOrganId = areaOrganId;
	}
	public String getAreaOrganName() {
		return areaOrganName;
	}
	public void setAreaOrganName(String areaOrganName) {
		this.areaOrganName = areaOrganName;
	}
	public String getAreaCount() {
		return areaCount;
	}
	public void setAreaCount(String areaCount) {
		this.areaCount = areaCount;
	}
	public List<CoachTypeManage> getList() {
		return list;
	}
	/**
	 * Keeps the list reference as given, so changes made through getList show up here; the list
	 * stays null until set.
	 */
	public void setList(List<CoachTypeManage> list) {
		this.list = list;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
}

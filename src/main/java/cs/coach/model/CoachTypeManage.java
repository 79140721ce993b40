/*
 * Pairs a coach-type label, a type count and a code with the list of Users of that type.
 */
package cs.coach.model;

import java.util.List;

/**
 * A coach type within an area of CoachAreaManage, with the coaches of that type.
 */
public class CoachTypeManage {
	private String id;
	private String coachType;
	/**
	 * A string set independently of list, so nothing keeps it equal to list.size().
	 */
	private String typeCount;
	private String codeId;
	/**
	 * Null until setList is called. setList stores the caller's reference, so later changes to
	 * that list show through getList.
	 */
	private List<Users> list;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCoachType() {
		return coachType;
	}
	public void setCoachType(String coachType) {
		this.coachType = coachType;
	}
	public String getTypeCount() {
		return typeCount;
	}
	public void setTypeCount(String typeCount) {
		this.typeCount = typeCount;
	}
	public String getCodeId() {
		return codeId;
	}
	public void setCodeId(String codeId) {
		this.codeId = codeId;
	}
	public List<Users> getList() {
		return list;
	}
	public void setList(List<Users> list) {
		this.list = list;
	}
}

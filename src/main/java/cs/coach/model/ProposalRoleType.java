/*
 * Holds one proposal role type: an int field id and a type string, with plain accessors.
 */
package cs.coach.model;

public class ProposalRoleType {
	private int id;
	private String type;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
}

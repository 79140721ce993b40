/*
 * Holds one feedback type; only its type text can be read back.
 */
package cs.coach.model;

public class SysFeedBackType {
	private int id;
	private String type;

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

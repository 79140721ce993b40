/*
 * Plain holder of three string fields, a code name, an all count and a default count, each set and
 * read only through its own getter and setter.
 */
package cs.coach.model;

public class BaseMode {
	private String codeName;
	private String allCount;
	private String defaultCount;

	public String getCodeName() {
		return codeName;
	}
	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}
	public String getAllCount() {
		return allCount;
	}
	public void setAllCount(String allCount) {
		this.allCount = allCount;
	}
	public String getDefaultCount() {
		return defaultCount;
	}
	public void setDefaultCount(String defaultCount) {
		this.defaultCount = defaultCount;
	}
}

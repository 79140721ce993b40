/*
 * Holds one file type's id, name and add time; the add time can be set but has no getter here.
 */
package cs.coach.model;

public class FileType {
	private int id;
	private String fileTypeName;
	private String addTime;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getFileTypeName() {
		return fileTypeName;
	}
	public void setFileTypeName(String fileTypeName) {
		this.fileTypeName = fileTypeName;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
}

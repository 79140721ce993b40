/*
 * Holds one message's id, title, content and add time, plus a boolean sel kept alongside them. sel
 * starts false and changes only through setSel, separately from the message fields.
 */
package cs.coach.model;

public class PushMessage {
	private int id;
	private String title;
	private String content;
	private String addTime;
	private boolean sel;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getAddTime() {
		return addTime;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public boolean isSel() {
		return sel;
	}
	public void setSel(boolean sel) {
		this.sel = sel;
	}
}

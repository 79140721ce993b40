/*
 * Holds one file or article entry's title, content, image, URL, type text and add time, all
 * strings with plain accessors and no checks.
 */
package cs.coach.model;

public class FindFiles {
	private String title;
	private String content;
	private String img;
	private String url;
	/**
	 * A single string, not a list; any splitting into several types is left to the caller.
	 */
	private String types;
	private String addTime;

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
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getTypes() {
		return types;
	}
	public void setTypes(String types) {
		this.types = types;
	}
	public String getAddTime() {
		return addTime;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
}

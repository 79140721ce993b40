/*
 * A serializable record of one promotion: title, theme, content, class name, an object string,
 * range, start and end times, two images, company, add time and click count. Only the text fields
 * from title through imagePath have getters; id, imageXQ, companyId, addTime and clickCount are
 * set but cannot be read back here.
 */
package cs.coach.model;

import java.io.Serializable;

public class PromotionBean implements Serializable {
	/**
	 * Fixed at 1L. Any field change that must stay compatible with stored serialized forms has to
	 * keep this value.
	 */
	private static final long serialVersionUID = 1L;
	private int id;
	private String title;
	private String theme;
	private String content;
	private String className;
	private String objectStr;
	/**
	 * The range and both times are plain strings, and nothing here checks their format or that
	 * startTime comes before endTime.
	 */
	private String range;
	private String startTime;
	private String endTime;
	private String imagePath;
	private String imageXQ;
	private String companyId;
	private String addTime;
	/**
	 * An int that starts at 0; nothing here increments it, as it changes only through
	 * setClickCount.
	 */
	private int clickCount;

	public void setId(int id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTheme() {
		return theme;
	}
	public void setTheme(String theme) {
		this.theme = theme;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getClassName() {
		return className;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	public String getObjectStr() {
		return objectStr;
	}
	public void setObjectStr(String objectStr) {
		this.objectStr = objectStr;
	}
	public String getRange() {
		return range;
	}
	public void setRange(String range) {
		this.range = range;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getImagePath() {
		return imagePath;
	}
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	public void setImageXQ(String imageXQ) {
		this.imageXQ = imageXQ;
	}
	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public void setClickCount(int clickCount) {
		this.clickCount = clickCount;
	}
}

/*
 * Holds one article entry with int ids, text fields, a click count, a sort order, an open flag and
 * two int times. Only title, description, thumb, link and click can be read back; every other
 * field has a setter only.
 */
package cs.coach.model;

public class MediaBean {
	/**
	 * The snake_case names carry into the setters (setArticle_id, setCat_id), so bean property
	 * names keep their underscores.
	 */
	private int article_id;
	private int cat_id;
	private int cid;
	private int city_id;
	private int companyid;
	private String title;
	private String description;
	private String content;
	private String thumb;
	private String link;
	private int click;
	private int sort;
	private int is_open;
	/**
	 * Both times are ints: epoch seconds fit until 2038, while epoch milliseconds would overflow.
	 */
	private int add_time;
	private int publish_time;

	public void setArticle_id(int article_id) {
		this.article_id = article_id;
	}
	public void setCat_id(int cat_id) {
		this.cat_id = cat_id;
	}
	public void setCid(int cid) {
		this.cid = cid;
	}
	public void setCity_id(int city_id) {
		this.city_id = city_id;
	}
	public void setCompanyid(int companyid) {
		this.companyid = companyid;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getThumb() {
		return thumb;
	}
	public void setThumb(String thumb) {
		this.thumb = thumb;
	}
	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}
	public int getClick() {
		return click;
	}
	public void setClick(int click) {
		this.click = click;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	public void setIs_open(int is_open) {
		this.is_open = is_open;
	}
	public void setAdd_time(int add_time) {
		this.add_time = add_time;
	}
	public void setPublish_time(int publish_time) {
		this.publish_time = publish_time;
	}
}

/*
 * Holds one evaluation item's itemID, itemFID, name and value, all strings; itemFID can be set but
 * has no getter here.
 */
package cs.coach.model;

public class CoachEvaluateItem {
	private String itemID;
	private String itemFID;
	private String itemName;
	private String itemValue;

	public String getItemID() {
		return itemID;
	}
	public void setItemID(String itemID) {
		this.itemID = itemID;
	}
	public void setItemFID(String itemFID) {
		this.itemFID = itemFID;
	}
	public String getItemName() {
		return itemName;
	}
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	public String getItemValue() {
		return itemValue;
	}
	public void setItemValue(String itemValue) {
		this.itemValue = itemValue;
	}
}

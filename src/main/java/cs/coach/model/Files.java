/*
 * Holds one entry with int Id, TID and Rid and six string fields. Fields are public and also have
 * accessors, so direct access and the getters reach the same values.
 */
package cs.coach.model;

public class Files {
    /**
     * The int fields read 0 until they are set, so an unset id and an id of 0 look the same.
     */
    public int Id;
    public String Title;
    public String Contents;
    public String AddTime;
    public String Accessory;
    public int TID;
    public int Rid;
    public String FileCode;
    public String UserIds;

    public int getRid() {
        return Rid;
    }

    public void setRid(int rid) {
        Rid = rid;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getContents() {
        return Contents;
    }

    public void setContents(String contents) {
        Contents = contents;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public String getAccessory() {
        return Accessory;
    }

    public void setAccessory(String accessory) {
        Accessory = accessory;
    }

    public int getTID() {
        return TID;
    }

    /**
     * Parameter and field share the name TID, so this. is required. Without it the line would
     * assign the parameter to itself and leave the field unchanged.
     */
    public void setTID(int TID) {
        this.TID = TID;
    }

    public String getFileCode() {
        return FileCode;
    }

    public void setFileCode(String fileCode) {
        FileCode = fileCode;
    }

    public String getUserIds() {
        return UserIds;
    }

    public void setUserIds(String userIds) {
        UserIds = userIds;
    }
}

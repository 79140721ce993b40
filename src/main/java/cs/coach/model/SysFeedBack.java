/*
 * Holds one feedback entry with its reply and handling details as plain fields with getters and
 * setters, and no other logic.
 */
package cs.coach.model;

/**
 * 意见反馈实体类
 *
 */

public class SysFeedBack {
    /**
     * The fields are declared between the accessors and have no initializers or constructor, so
     * the Strings start as null and ID and coachId start as 0.
     */
    private String AddDevice;
    public String getReply() {
        return reply;
    }
    public void setReply(String reply) {
        this.reply = reply;
    }
    /**
     * reply is separate from DealRemark, and setting one does not touch the other.
     */
    private String reply;
    public String getAddTime() {
        return AddTime;
    }
    public void setAddTime(String addTime) {
        AddTime = addTime;
    }
    public int getID() {
        return ID;
    }
    public void setID(int id) {
        ID = id;
    }
    public String getDealEmpName() {
        return DealEmpName;
    }
    public void setDealEmpName(String dealEmpName) {
        DealEmpName = dealEmpName;
    }
    public String getAddDevice() {
        return AddDevice;
    }
    public void setAddDevice(String addDevice) {
        AddDevice = addDevice;
    }
    private String AddTime;
    private int ID;
    private String DealEmpName;
    /**
     * coachName and coachId are independent values; nothing here checks that they refer to the
     * same coach.
     */
    private String coachName;
    private String modeName;
    private String contents;
    private int coachId;
    public String getCoachName() {
        return coachName;
    }
    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }
    public String getModeName() {
        return modeName;
    }
    public void setModeName(String modeName) {
        this.modeName = modeName;
    }
    public String getContents() {
        return contents;
    }
    public void setContents(String contents) {
        this.contents = contents;
    }
    public int getCoachId() {
        return coachId;
    }
    public void setCoachId(int coachId) {
        this.coachId = coachId;
    }
    private String DealRemark;

    public void setDealRemark(String dealRemark) {
        this.DealRemark = dealRemark;
    }

    public String getDealRemark() {
        return DealRemark;
    }

    /**
     * DealTime, like AddTime, is kept as a String, so no date format is enforced here.
     */
    private String DealTime;

    public void setDealTime(String dealTime) {
        this.DealTime = dealTime;
    }

    public String getDealTime() {
        return DealTime;
    }
}

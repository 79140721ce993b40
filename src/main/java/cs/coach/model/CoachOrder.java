/*
 * Holds one coach order record as thirteen string values, each with a getter and setter. Every
 * field is also public, so callers can read or write it directly and skip the accessors. Nothing
 * here checks or converts the values, so null or any text is accepted.
 */
package cs.coach.model;

public class CoachOrder {

    /**
     * Duration-, date- and hour-like values such as this one, Plandate and InHours are kept as
     * text, so any parsing or range check is left to the code that reads them.
     */
    public String Duration;
    public String Jid;
    public String Id;
    public String Sign;
    public String OrderState;
    public String OrderCode;
    public String Stuids;
    public String Coachid;
    public String SubjectType;
    public String Plandate;
    public String InHours;
    public String StuName;
    public String project;

    public String getDuration() {
        return Duration;
    }

    /**
     * The assignment reaches the field only because the parameter differs from it in case. A
     * parameter named Duration would shadow the field and make the line assign to itself.
     */
    public void setDuration(String duration) {
        Duration = duration;
    }

    public String getJid() {
        return Jid;
    }

    public void setJid(String jid) {
        Jid = jid;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getSign() {
        return Sign;
    }

    public void setSign(String sign) {
        Sign = sign;
    }

    public String getOrderState() {
        return OrderState;
    }

    public void setOrderState(String orderState) {
        OrderState = orderState;
    }

    public String getOrderCode() {
        return OrderCode;
    }

    public void setOrderCode(String orderCode) {
        OrderCode = orderCode;
    }

    public String getStuids() {
        return Stuids;
    }

    public void setStuids(String stuids) {
        Stuids = stuids;
    }

    public String getCoachid() {
        return Coachid;
    }

    public void setCoachid(String coachid) {
        Coachid = coachid;
    }

    public String getSubjectType() {
        return SubjectType;
    }

    public void setSubjectType(String subjectType) {
        SubjectType = subjectType;
    }

    public String getPlandate() {
        return Plandate;
    }

    public void setPlandate(String plandate) {
        Plandate = plandate;
    }

    public String getInHours() {
        return InHours;
    }

    public void setInHours(String inHours) {
        InHours = inHours;
    }

    public String getStuName() {
        return StuName;
    }

    public void setStuName(String stuName) {
        StuName = stuName;
    }

    public String getProject() {
        return project;
    }

    /**
     * Field and parameter share a name here, so the this. prefix is what makes the assignment
     * reach the field.
     */
    public void setProject(String project) {
        this.project = project;
    }
}

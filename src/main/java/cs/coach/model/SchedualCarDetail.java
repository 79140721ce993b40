/*
 * Carries one scheduling row built from seven values given to its only constructor, with a getter
 * and setter for each field.
 */
package cs.coach.model;

public class SchedualCarDetail {
    private int Stuid,HourCount;
    /**
     * IsFirst is held as a String rather than a boolean.
     */
    private String IsFirst;
    private String PlanDate;
    private String InHours;
    private String StuName;
    private String CoachName;
    /**
     * CoachId, ImgIndex and RowNumber are not set by the constructor, so they stay 0 until their
     * setters are called.
     */
    private int CoachId;
    private int ImgIndex;
    private int RowNumber;
    public int getCoachId() {
        return CoachId;
    }
    public void setCoachId(int coachId) {
        CoachId = coachId;
    }
    public int getImgIndex() {
        return ImgIndex;
    }
    public void setImgIndex(int imgIndex) {
        ImgIndex = imgIndex;
    }
    public int getRowNumber() {
        return RowNumber;
    }
    public void setRowNumber(int rowNumber) {
        RowNumber = rowNumber;
    }

    /**
     * The parameter order differs from the field order: PlanDate and InHours come before StuName,
     * IsFirst and CoachName, and callers must match it by position. Because this is the only
     * constructor, no no-argument constructor exists, so every instance needs all seven values.
     */
    public SchedualCarDetail(int Stuid,int HourCount,String PlanDate,String InHours,String StuName,String IsFirst,String CoachName){
        this.Stuid=Stuid;
        this.HourCount=HourCount;
        this.IsFirst=IsFirst;
        this.PlanDate=PlanDate;
        this.InHours=InHours;
        this.StuName=StuName;
        this.CoachName=CoachName;
    }
    public String getIsFirst() {
        return IsFirst;
    }
    public String getCoachName() {
        return CoachName;
    }
    public void setCoachName(String coachName) {
        CoachName = coachName;
    }
    public void setIsFirst(String isFirst) {
        IsFirst = isFirst;

    }
    public int getStuid() {
        return Stuid;
    }
    public void setStuid(int stuid) {
        Stuid = stuid;

    }
    public int getHourCount() {
        return HourCount;
    }
    public void setHourCount(int hourCount) {
        HourCount = hourCount;

    }
    public String getPlanDate() {
        return PlanDate;
    }
    public void setPlanDate(String planDate) {
        PlanDate = planDate;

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
}

/*
 * Represents one teaching-progress item: its ids, a delete value, a flag, a name and a selection
 * state, all exposed through accessors.
 */
package cs.coach.model;

/**
 * 教学进度项实体类
 *
 */

public class TeachingPropress {
    private int ID;
    private int FID;
    private int flag;
    private int IsDel;
    private int StuId;

    public boolean isSel() {
        return sel;
    }

    public void setSel(boolean sel) {
        this.sel = sel;
    }

    private boolean sel;//是否勾选

    /**
     * Sets FID, ID, IsDel, Name and flag in one call, in that parameter order. StuId and sel keep
     * their current values.
     */
    public void SetStudyProgress(int FID,int ID,int IsDel,String Name,int flag){
        this.FID=FID;
        this.ID=ID;
        this.IsDel=IsDel;
        this.Name=Name;
        this.flag=flag;
    }
    public int getStuId() {
        return StuId;
    }
    public void setStuId(int stuId) {
        StuId = stuId;
    }
    public int getFID() {
        return FID;
    }
    public int getFlag() {
        return flag;
    }
    public void setFlag(int flag) {
        this.flag = flag;
    }
    public void setFID(int fID) {
        FID = fID;
    }
    public int getID() {
        return ID;
    }
    public void setID(int iD) {
        ID = iD;
    }
    public int getIsDel() {
        return IsDel;
    }
    public void setIsDel(int isDel) {
        IsDel = isDel;
    }
    public String getName() {
        return Name;
    }
    public void setName(String name) {
        Name = name;
    }

    /**
     * Name has no initializer, so it is null until SetStudyProgress or setName runs.
     */
    private String Name;


}

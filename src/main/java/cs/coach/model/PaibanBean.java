/*
 * Holds one record's values as private fields, each with a getter and setter that only return or
 * store the value; no method computes, validates or converts anything, so each value comes back
 * exactly as last set. Unset int and double fields read as 0, and unset String and Object fields
 * read as null. StudyBegin, StudyEnd, AddTime and SyTime are kept as Strings, so any date parsing
 * or ordering happens in calling code.
 */
package cs.coach.model;

public class PaibanBean {
    private String StuName;
    private int ID;
    private int StuId;
    private int StuOid;
    private String StudyBegin;
    private String StudyEnd;
    /**
     * A double rather than an int, so fractional values such as 1.5 are kept as given.
     */
    private double ClassNum;
    private int CoachEmpId;
    private int AddEmpid;
    private String AddTime;
    private int Area;
    private int Part;
    private String Address;
    private String Remark;
    private int Isdel;
    private int SyEmpid;
    private String SyTime;
    private String CarType;
    /**
     * Typed as Object, so the setter accepts any value and callers must cast what getXybh returns
     * back to the type they stored.
     */
    private Object xybh;
    private int TCstate;
    private String ClassType;

    public String getStuName() {
        return StuName;
    }

    public void setStuName(String stuName) {
        StuName = stuName;
    }

    public int getID() {
        return ID;
    }

    /**
     * The parameter shares the field's name, so the this. prefix is what makes the assignment
     * reach the field. Without it the parameter would be assigned to itself and ID would stay 0.
     * The same holds for every setter below whose parameter is spelled like its field.
     */
    public void setID(int ID) {
        this.ID = ID;
    }

    public int getStuId() {
        return StuId;
    }

    public void setStuId(int StuId) {
        this.StuId = StuId;
    }

    public int getStuOid() {
        return StuOid;
    }

    public void setStuOid(int StuOid) {
        this.StuOid = StuOid;
    }

    public String getStudyBegin() {
        return StudyBegin;
    }

    public void setStudyBegin(String StudyBegin) {
        this.StudyBegin = StudyBegin;
    }

    public String getStudyEnd() {
        return StudyEnd;
    }

    public void setStudyEnd(String StudyEnd) {
        this.StudyEnd = StudyEnd;
    }

    public double getClassNum() {
        return ClassNum;
    }

    public void setClassNum(double ClassNum) {
        this.ClassNum = ClassNum;
    }

    public int getCoachEmpId() {
        return CoachEmpId;
    }

    public void setCoachEmpId(int CoachEmpId) {
        this.CoachEmpId = CoachEmpId;
    }

    public int getAddEmpid() {
        return AddEmpid;
    }

    public void setAddEmpid(int AddEmpid) {
        this.AddEmpid = AddEmpid;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String AddTime) {
        this.AddTime = AddTime;
    }

    public int getArea() {
        return Area;
    }

    public void setArea(int Area) {
        this.Area = Area;
    }

    public int getPart() {
        return Part;
    }

    public void setPart(int Part) {
        this.Part = Part;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public int getIsdel() {
        return Isdel;
    }

    public void setIsdel(int Isdel) {
        this.Isdel = Isdel;
    }

    public int getSyEmpid() {
        return SyEmpid;
    }

    public void setSyEmpid(int SyEmpid) {
        this.SyEmpid = SyEmpid;
    }

    public String getSyTime() {
        return SyTime;
    }

    public void setSyTime(String SyTime) {
        this.SyTime = SyTime;
    }

    public String getCarType() {
        return CarType;
    }

    public void setCarType(String CarType) {
        this.CarType = CarType;
    }

    public Object getXybh() {
        return xybh;
    }

    public void setXybh(Object xybh) {
        this.xybh = xybh;
    }

    /**
     * Under JavaBeans naming, a name whose first two letters are capitals is not decapitalized.
     * Tools that map by property name therefore see this pair as TCstate, and getID above as ID.
     */
    public int getTCstate() {
        return TCstate;
    }

    public void setTCstate(int TCstate) {
        this.TCstate = TCstate;
    }

    public String getClassType() {
        return ClassType;
    }

    public void setClassType(String ClassType) {
        this.ClassType = ClassType;
    }
}

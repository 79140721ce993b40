/*
 * Holds one plan entry, with its date, hours and students, as private fields behind plain getters
 * and setters. subjectID starts as an empty String and stuList as an empty ArrayList, while the
 * other Strings start null. The students String and stuList are separate fields that this class
 * does not keep in step.
 */
package cs.coach.model;

import java.util.ArrayList;
import java.util.List;

public class Schedual {
    private String iD;
    private String coachID;
    private String subjectID = "";
    private String planDate;
    private String inHours;
    private int hoursCount;
    private String students;
    private boolean isCar;

    public List<StudentInfo> getStuList() {
        return stuList;
    }

    public void setStuList(List<StudentInfo> stuList) {
        this.stuList = stuList;
    }

    /**
     * getStuList returns this same list, so callers may add to it directly. setStuList replaces
     * the reference without copying it, so the object then shares the caller's list. Passing null
     * makes getStuList return null.
     */
    private List<StudentInfo> stuList = new ArrayList<>();

    /**
     * Boolean accessors named isCar and setCar, so JavaBeans tools see the property as car.
     */
    public boolean isCar() {
        return isCar;
    }

    public void setCar(boolean car) {
        isCar = car;
    }

    public String getiD() {
        return iD;
    }

    public void setiD(String iD) {
        this.iD = iD;
    }

    public String getCoachID() {
        return coachID;
    }

    public void setCoachID(String coachID) {
        this.coachID = coachID;
    }

    public String getSubjectID() {
        return subjectID;
    }

    public void setSubjectID(String subjectID) {
        this.subjectID = subjectID;
    }

    public String getPlanDate() {
        return planDate;
    }

    public void setPlanDate(String planDate) {
        this.planDate = planDate;
    }

    public String getInHours() {
        return inHours;
    }

    public void setInHours(String inHours) {
        this.inHours = inHours;
    }

    public int getHoursCount() {
        return hoursCount;
    }

    public void setHoursCount(int hoursCount) {
        this.hoursCount = hoursCount;
    }

    public String getStudents() {
        return students;
    }

    public void setStudents(String students) {
        this.students = students;
    }
}

/*
 * Holds one evaluation record as plain fields, each reached only through its own getter and
 * setter, with no logic, validation or defaults. Every field starts null, or false for isSel. All
 * values, including the date PJDate and the total ZongFen, are kept as strings, so callers must
 * parse them before comparing or doing arithmetic.
 */
package cs.coach.model;

public class MyEvaluationModel {
    private String MId;
    /**
     * The accessors are isSel and setSel, so bean-style tools see a property named sel rather than
     * isSel.
     */
    private boolean isSel;
    private String EmpID;
    private String PJDate;
    private String EmpName;
    private String AreaName;
    private String Post;
    private String Evaluated;
    private String BzKtypeName;
    /**
     * The scores come in two parallel groups of five: these names, and the same names ending in 2.
     * Each field has its own accessor pair, and nothing here ties the groups together.
     */
    private String EvaluationYi;
    private String EvaluationEr;
    private String EvaluationSan;
    private String EvaluationSi;
    private String EvaluationWu;
    private String EvaluationYi2;
    private String EvaluationEr2;
    private String EvaluationSan2;
    private String EvaluationSi2;
    private String EvaluationWu2;
    /**
     * Stored on its own. No method recomputes it from the ten evaluation fields, so changing one
     * of them leaves it as it was.
     */
    private String ZongFen;

    public String getMId() {
        return MId;
    }

    /**
     * Each setter stores its argument as given, null included, and overwrites any earlier value.
     */
    public void setMId(String mid) {
        MId = mid;
    }

    public boolean isSel() {
        return isSel;
    }

    public void setSel(boolean sel) {
        isSel = sel;
    }


    public String getEmpID() {
        return EmpID;
    }

    public void setEmpID(String empid) {
        EmpID = empid;
    }

    /**
     * Kept as text with no format check, so any date ordering depends on the format the caller
     * supplied.
     */
    public String getPJDate() {
        return PJDate;
    }

    public void setPJDate(String pjdate) {
        PJDate = pjdate;
    }

    public String getEmpName() {
        return EmpName;
    }

    public void setEmpName(String empname) {
        EmpName = empname;
    }

    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String Areaname) {
        AreaName = Areaname;
    }

    public String getPost() {
        return Post;
    }

    public void setPost(String post) {
        Post = post;
    }

    public String getEvaluated() {
        return Evaluated;
    }

    public void setEvaluated(String evaluated) {
        Evaluated = evaluated;
    }

    public String getBzKtypeName() {
        return BzKtypeName;
    }

    public void setBzKtypeName(String bzktypeName) {
        BzKtypeName = bzktypeName;
    }

    public String getEvaluationYi() {
        return EvaluationYi;
    }

    public void setEvaluationYi(String evaluationYi) {
        EvaluationYi = evaluationYi;
    }

    public String getEvaluationEr() {
        return EvaluationEr;
    }

    public void setEvaluationEr(String evaluationer) {
        EvaluationEr = evaluationer;
    }

    public String getEvaluationSan() {
        return EvaluationSan;
    }

    public void setEvaluationSan(String evaluationsan) {
        EvaluationSan = evaluationsan;
    }

    public String getEvaluationSi() {
        return EvaluationSi;
    }

    public void setEvaluationSi(String evaluationsi) {
        EvaluationSi = evaluationsi;
    }

    public String getEvaluationWu() {
        return EvaluationWu;
    }

    public void setEvaluationWu(String evaluationwu) {
        EvaluationWu = evaluationwu;
    }

    public String getEvaluationYi2() {
        return EvaluationYi2;
    }

    public void setEvaluationYi2(String evaluationYi2) {
        EvaluationYi2 = evaluationYi2;
    }

    public String getEvaluationEr2() {
        return EvaluationEr2;
    }

    public void setEvaluationEr2(String evaluationer2) {
        EvaluationEr2 = evaluationer2;
    }

    public String getEvaluationSan2() {
        return EvaluationSan2;
    }

    public void setEvaluationSan2(String evaluationsan2) {
        EvaluationSan2 = evaluationsan2;
    }

    public String getEvaluationSi2() {
        return EvaluationSi2;
    }

    public void setEvaluationSi2(String evaluationsi2) {
        EvaluationSi2 = evaluationsi2;
    }

    public String getEvaluationWu2() {
        return EvaluationWu2;
    }

    public void setEvaluationWu2(String evaluationwu2) {
        EvaluationWu2 = evaluationwu2;
    }

    public String getZongFen() {
        return ZongFen;
    }

    public void setZongFen(String zongfen) {
        ZongFen = zongfen;
    }
}

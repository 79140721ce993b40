/*
 * Describes one exam failure reason: a code name, an int id, a description, a score kept as text,
 * and a selection flag that callers toggle through setSel.
 */
package cs.coach.model;

/**
 * 考试不通过原因实体
 *
 */
public class ExamTextScroreModel {
    private String CodeName;
    private int ID;
    private String Descriptions;
    private String Score;
    /**
     * The accessors are named isSel and setSel, so JavaBean-style tools see a property called sel,
     * not isSel.
     */
    private boolean isSel;//是否选中

    public boolean isSel() {
        return isSel;
    }

    public void setSel(boolean sel) {
        isSel = sel;
    }

    public String getCodeName() {
        return CodeName;
    }

    public void setCodeName(String codeName) {
        CodeName = codeName;
    }

    public String getScore() {
        return Score;
    }

    public void setScore(String score) {
        Score = score;
    }

    public String getDescriptions() {
        return Descriptions;
    }

    public void setDescriptions(String descriptions) {
        Descriptions = descriptions;
    }

    public int getID() {
        return ID;
    }

    public void setID(int iD) {
        ID = iD;
    }


}

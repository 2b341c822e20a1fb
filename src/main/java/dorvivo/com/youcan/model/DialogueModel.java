/*
 * Holds one dialogue exercise: an int id, an int code, a question string and six gap strings gapA
 * to gapF. The constructor takes all nine values in field order. Each field has a plain getter and
 * setter with no checks, so null strings or any int are stored as given.
 */
package dorvivo.com.youcan.model;

public class DialogueModel {
    private int id, code;
    /**
     * Six gap slots, two more than FillModel; the class itself gives them no order or meaning
     * beyond their letters.
     */
    private String question, gapA, gapB, gapC, gapD, gapE, gapF;

    /**
     * Values are assigned by position, so swapping two gap strings at a call site goes unnoticed.
     */
    public DialogueModel(int id, int code, String question, String gapA, String gapB, String gapC, String gapD, String gapE, String gapF) {
        this.id = id;
        this.code = code;
        this.question = question;
        this.gapA = gapA;
        this.gapB = gapB;
        this.gapC = gapC;
        this.gapD = gapD;
        this.gapE = gapE;
        this.gapF = gapF;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getGapA() {
        return gapA;
    }

    public void setGapA(String gapA) {
        this.gapA = gapA;
    }

    public String getGapB() {
        return gapB;
    }

    public void setGapB(String gapB) {
        this.gapB = gapB;
    }

    public String getGapC() {
        return gapC;
    }

    public void setGapC(String gapC) {
        this.gapC = gapC;
    }

    public String getGapD() {
        return gapD;
    }

    public void setGapD(String gapD) {
        this.gapD = gapD;
    }

    public String getGapE() {
        return gapE;
    }

    public void setGapE(String gapE) {
        this.gapE = gapE;
    }

    public String getGapF() {
        return gapF;
    }

    public void setGapF(String gapF) {
        this.gapF = gapF;
    }
}

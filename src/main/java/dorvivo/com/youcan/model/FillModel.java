/*
 * Holds one fill-in exercise: an int id, an int code, a question string and four gap strings gapA
 * to gapD. All are set together by the constructor and changed one at a time by unchecked setters.
 */
package dorvivo.com.youcan.model;

public class FillModel {
    private int id, code;
    private String question, gapA, gapB, gapC, gapD;

    /**
     * All seven values are assigned in parameter order with no validation, so nulls and any int
     * are kept as passed.
     */
    public FillModel(int id, int code, String question, String gapA, String gapB, String gapC, String gapD) {
        this.id = id;
        this.code = code;
        this.question = question;
        this.gapA = gapA;
        this.gapB = gapB;
        this.gapC = gapC;
        this.gapD = gapD;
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
}

/*
 * A plain holder for one multiple-choice question, built whole through its constructor and read
 * through getters. Only id and stuAnswer have setters. The tests save lists of it with Gson, which
 * writes each private field under its own name, and that JSON is what the lesson screens read.
 */
package dorvivo.com.youcan.model;

/**
 * One multiple-choice question: up to four choices (cn says how many), the right choice's number
 * and the student's.
 */
public class ChooseModel {
    private int id, code;
    /**
     * cn is the choice count as text, such as "3" when cd is empty. answer names the right choice
     * by number, such as "2" for cb. The tests start stuAnswer at "0".
     */
    private String question, ca, cb, cc, cd, cn, answer, stuAnswer;

    public ChooseModel(int id, int code, String question, String ca, String cb, String cc, String cd, String cn, String answer, String stuAnswer) {
        this.id = id;
        this.code = code;
        this.question = question;
        this.ca = ca;
        this.cb = cb;
        this.cc = cc;
        this.cd = cd;
        this.cn = cn;
        this.answer = answer;
        this.stuAnswer = stuAnswer;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getQuestion() {
        return question;
    }

    public String getCa() {
        return ca;
    }

    public String getCb() {
        return cb;
    }

    public String getCc() {
        return cc;
    }

    public String getCd() {
        return cd;
    }

    public String getCn() {
        return cn;
    }

    public String getAnswer() {
        return answer;
    }

    public String getStuAnswer() {
        return stuAnswer;
    }

    public void setStuAnswer(String stuAnswer) {
        this.stuAnswer = stuAnswer;
    }
}

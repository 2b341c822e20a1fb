/*
 * A holder, unchanged after construction, for one row of the downloaded question file, with a
 * getter for each of its thirteen fields. The tab-separated file that Host.serveWords writes lists
 * its columns in the constructor's parameter order, with lessoncode where code stands.
 */
package dorvivo.com.youcan.model;

/**
 * One downloaded question row as the server sends it; DataService sorts it by category and
 * code.
 */
public class QuestionModel {
    private int id, code;
    /**
     * category, such as "dictation" or "dialogue", and code, such as 3701, are the two values the
     * sort reads. The remaining fields are carried through as they came.
     */
    private String category, qn, qt, qtext, question, ca, cb, cc, cd, cn, answer;

    public QuestionModel(int id, int code, String category, String qn, String qt, String qtext, String question, String ca, String cb, String cc, String cd, String cn, String answer) {
        this.id = id;
        this.code = code;
        this.category = category;
        this.qn = qn;
        this.qt = qt;
        this.qtext = qtext;
        this.question = question;
        this.ca = ca;
        this.cb = cb;
        this.cc = cc;
        this.cd = cd;
        this.cn = cn;
        this.answer = answer;
    }

    public int getId() {
        return id;
    }

    public int getCode() {
        return code;
    }

    public String getCategory() {
        return category;
    }

    public String getQn() {
        return qn;
    }

    public String getQt() {
        return qt;
    }

    public String getQtext() {
        return qtext;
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
}

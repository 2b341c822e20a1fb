/*
 * A holder that does not change after construction, with the same text fields and getters as
 * NovelModel and likewise no getter for stuAnswer. Because it carries no id or code, nothing in it
 * ties it to a lesson.
 */
package dorvivo.com.youcan.model;

/**
 * One sub-question of a passage, shaped like a novel question without id and code.
 */
public class QuesModel {
    /**
     * The choice fields ca to cd and the count cn matter only when qt marks a multiple-choice
     * question. A written question uses answer alone.
     */
    private String qt, question, ca, cb, cc, cd, cn, answer, stuAnswer;

    public QuesModel(String qt, String question, String ca, String cb, String cc, String cd, String cn, String answer, String stuAnswer) {
        this.qt = qt;
        this.question = question;
        this.ca = ca;
        this.cb = cb;
        this.cc = cc;
        this.cd = cd;
        this.cn = cn;
        this.answer = answer;
        this.stuAnswer = stuAnswer;
    }

    public String getQt() {
        return qt;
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

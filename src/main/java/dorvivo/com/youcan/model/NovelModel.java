/*
 * A holder for one novel question that does not change after construction, with getters only and
 * none for id, code or stuAnswer. For a written-answer question the tests leave ca to cd and cn
 * empty and put the text in answer. For a choice question, answer holds the right choice's number,
 * as in ChooseModel.
 */
package dorvivo.com.youcan.model;

/**
 * One novel question: qt "2" is multiple choice, any other qt has a written answer.
 */
public class NovelModel {
    private int id, code;
    private String qt, question, ca, cb, cc, cd, cn, answer, stuAnswer;

    public NovelModel(int id, int code, String qt, String question, String ca, String cb, String cc, String cd, String cn, String answer, String stuAnswer) {
        this.id = id;
        this.code = code;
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

package dorvivo.com.youcan.model;

/**
 * One paragraph: its title in question and its marked-up body in answer.
 */
public class ParagraphModel {
    private int id, code;
    private String question, answer;

    public ParagraphModel(int id, int code, String question, String answer) {
        this.id = id;
        this.code = code;
        this.question = question;
        this.answer = answer;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}

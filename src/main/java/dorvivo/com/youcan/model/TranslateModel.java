package dorvivo.com.youcan.model;

/**
 * One translation item; type "EtoA" is English to Arabic, any other type the other way.
 */
public class TranslateModel {
    private int id, code;
    private String type, question, answer;

    public TranslateModel(int id, int code, String type, String question, String answer) {
        this.id = id;
        this.code = code;
        this.type = type;
        this.question = question;
        this.answer = answer;
    }

    public String getType() {
        return type;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}

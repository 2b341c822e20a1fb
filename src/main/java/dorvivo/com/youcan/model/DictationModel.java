/*
 * A plain holder for one dictation word, built whole through its constructor. Only id and
 * stuAnswer can change afterwards, and code has no getter. The tests save it as JSON under keys
 * such as Di01.
 */
package dorvivo.com.youcan.model;

/**
 * One dictation word: the prompt, the right spelling and what the student typed.
 */
public class DictationModel {
    private int id, code;
    private String question, answer, stuAnswer;

    public DictationModel(int id, int code, String question, String answer, String stuAnswer) {
        this.id = id;
        this.code = code;
        this.question = question;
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

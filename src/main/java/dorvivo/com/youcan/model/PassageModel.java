/*
 * Holds a passage with its id, code, question count, text and list of QuesModel questions. It also
 * keeps a JSON copy of that list in questionsText, built once by Gson in the constructor.
 */
package dorvivo.com.youcan.model;

import com.google.gson.Gson;

import java.util.ArrayList;

public class PassageModel {
    private int id, code, noOfQues;
    private String qtext;
    /**
     * The initial empty list is always overwritten by the constructor.
     */
    private ArrayList<QuesModel> questions = new ArrayList<>();
    private String questionsText;

    public PassageModel(int id, int code, int noOfQues, String qtext, ArrayList<QuesModel> questions) {
        this.id = id;
        this.code = code;
        this.noOfQues = noOfQues;
        this.qtext = qtext;
        this.questions = questions;
        // questionsText is computed only here; later setQuestions calls do not refresh it, and a
        // null list serializes to the text null.
        this.questionsText=ArrayToString(questions);
    }

    private String ArrayToString(ArrayList list) {
        Gson gson = new Gson();
        return gson.toJson(list);
    }

    public String getQuestionsText() {
        return questionsText;
    }

    public void setQuestionsText(String questionsText) {
        this.questionsText = questionsText;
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

    public int getNoOfQues() {
        return noOfQues;
    }

    /**
     * noOfQues is stored independently and is not compared with the size of the questions list.
     */
    public void setNoOfQues(int noOfQues) {
        this.noOfQues = noOfQues;
    }

    public String getQtext() {
        return qtext;
    }

    public void setQtext(String qtext) {
        this.qtext = qtext;
    }

    public ArrayList<QuesModel> getQuestions() {
        return questions;
    }

    public void setQuestions(ArrayList<QuesModel> questions) {
        this.questions = questions;
    }
}

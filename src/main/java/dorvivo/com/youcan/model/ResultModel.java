/*
 * Holds one test result: an id, a float degree and finalDegree, and day, time and lesson name
 * strings. Pass and DegreeText derive a pass flag and display text from the two scores.
 */
package dorvivo.com.youcan.model;

public class ResultModel {
    private int id;
    private float degree, finalDegree;
    private String Day, Time, LessonName;

    public ResultModel(int id, float degree, float finalDegree, String day, String time, String lessonName) {
        this.id = id;
        this.degree = degree;
        this.finalDegree = finalDegree;
        Day = day;
        Time = time;
        LessonName = lessonName;
    }

    public boolean Pass() {
        // Half of finalDegree is the pass mark: with finalDegree 20, degree 10 passes and 9.5
        // fails.
        if (degree >= (finalDegree / 2)) return true;
        else return false;
    }

    public String DegreeText() {
        return degree + " من " + finalDegree;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public float getDegree() {
        return degree;
    }

    /**
     * The int argument is widened to float, so fractional scores can only come through the
     * constructor.
     */
    public void setDegree(int degree) {
        this.degree = degree;
    }

    public float getFinalDegree() {
        return finalDegree;
    }

    public void setFinalDegree(int finalDegree) {
        this.finalDegree = finalDegree;
    }

    public String getDay() {
        return Day;
    }

    public void setDay(String day) {
        Day = day;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public String getLessonName() {
        return LessonName;
    }

    public void setLessonName(String lessonName) {
        LessonName = lessonName;
    }
}

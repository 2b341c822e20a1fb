package dorvivo.com.youcan.others;

/**
 * Base URLs end with "/" so a script name can be appended directly, for example Common + getData
 * gives ".../api/quiz/common/getdata.php".
 */
public class AllUrls {
    public static final String Common = "https://content-server.example/api/quiz/common/";
    public static final String First = "https://content-server.example/api/quiz/first/";
    public static final String Second = "https://content-server.example/api/quiz/second/";
    public static final String Third = "https://content-server.example/api/quiz/third/";

    public static final String getData = "getdata.php";
    public static final String getQuestions = "questions.php";
    public static final String getMoreQuestions = "getmorequestions.php";
    public static final String activeApp = "activation.php";
}

package dorvivo.com.youcan.others;

/**
 * Base URLs end with "/" so a script name can be appended directly, for example Common + getData
 * gives ".../api/quiz/common/getdata.php". The server's address is a setting: the system property
 * "youcan.server" replaces the default one.
 */
public class AllUrls {
    public static final String Server = System.getProperty("youcan.server", "https://content-server.example/api/quiz/");
    public static final String Common = Server + "common/";
    public static final String First = Server + "first/";
    public static final String Second = Server + "second/";
    public static final String Third = Server + "third/";

    public static final String getData = "getdata.php";
    public static final String getQuestions = "questions.php";
    public static final String getMoreQuestions = "getmorequestions.php";
    public static final String activeApp = "activation.php";
}

/*
 * Splits the flat question list in AllData into category lists, builds display models grouped by
 * unit code and review block for the stored grade, and writes every resulting list to
 * SharedPreferences as JSON. onStartCommand loads the preferences and the grade. Distribution then
 * runs the category split, at most one of Grade10, Grade11 or Grade12, SaveArrays, and stopSelf,
 * in that order. All data passes through static AllData lists, so the grade methods depend on the
 * category split having filled them first. SaveArrays writes through the preferences field, which
 * only onStartCommand assigns.
 */
package dorvivo.com.youcan.service;

import dorvivo.com.youcan.model.ChooseModel;
import dorvivo.com.youcan.model.DialogueModel;
import dorvivo.com.youcan.model.DictationModel;
import dorvivo.com.youcan.model.FillModel;
import dorvivo.com.youcan.model.NovelModel;
import dorvivo.com.youcan.model.ParagraphModel;
import dorvivo.com.youcan.model.PassageModel;
import dorvivo.com.youcan.model.QuesModel;
import dorvivo.com.youcan.model.QuestionModel;
import dorvivo.com.youcan.model.TranslateModel;
import dorvivo.com.youcan.others.AllData;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.google.gson.Gson;

import java.util.ArrayList;

public class DataService extends Service {

    /**
     * Grade code read from preferences in onStartCommand and compared against "10", "11" and "12"
     * in Distribution. When no grade was stored it becomes "00", which matches none of the cases,
     * so no grade method runs but the save step still does.
     */
    String Grade;

    /**
     * Empty no-argument constructor; the Android framework instantiates services through it, so
     * context-dependent work such as getSharedPreferences has to wait until onStartCommand.
     */
    public DataService() {
    }

    /**
     * Entry point for each start request. It loads the "Shared" preferences and the grade, then
     * does all distribution and saving synchronously before returning, on the thread Android uses
     * to deliver start commands, the app's main thread. START_NOT_STICKY tells the system not to
     * recreate the service if its process is killed after this returns; Distribution has already
     * called stopSelf by then. The intent, flags and startId are not read.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Must run before Distribution: SaveString writes through this field, and with it unset
        // every save would fail with a NullPointerException on preferences.edit().
        preferences = getSharedPreferences("Shared", MODE_PRIVATE);
        // getString falls back to "00" only when no "Grade" key exists; a stored value such as "9"
        // or "10 " also falls through every grade case below.
        Grade = preferences.getString("Grade", "00");
        Distribution();
        return START_NOT_STICKY;
    }

    /**
     * Does the whole job in a fixed order: split the questions by category, build grade-specific
     * models from those category lists, persist everything, then stop the service. Reordering
     * breaks it, because the grade methods read the category lists filled by the first loop and
     * SaveArrays must run after them to capture their output. Example: with Grade "11", a row with
     * category "choose" and code 2105 first lands in AllData.Choose and then, through Grade11, in
     * Ch05 and ChR2.
     */
    private void Distribution() {
        // The loop reads from this local reference rather than from AllData.Questions, so it works
        // on the list object that was in place before ClearAll ran.
        ArrayList<QuestionModel> Questions = AllData.Questions;
        // Runs before any list is appended to; every add below goes on top of whatever state
        // ClearAll leaves in the AllData lists.
        AllData.ClearAll();

        // Rows are visited in list order, so each category list keeps the relative order of
        // Questions. The grade methods rely on that order for passage grouping and for choosing
        // free dialogues and translations.
        for (int i = 0; i < Questions.size(); i++) {
            QuestionModel model = Questions.get(i);

            // Category strings are matched exactly and case-sensitively; a row with any other
            // category, such as "Choose" or "essay", matches no case and is skipped without
            // notice. A null category makes this String switch throw NullPointerException and ends
            // the whole run.
            switch (model.getCategory()) {
                case "dictation":
                    AllData.Dictation.add(model);
                    break;

                case "choose":
                    AllData.Choose.add(model);
                    break;

                case "fill":
                    AllData.Fill.add(model);
                    break;

                case "dialogue":
                    AllData.Dialogue.add(model);
                    break;

                case "novel":
                    AllData.Novel.add(model);
                    break;

                case "passage":
                    AllData.Passage.add(model);
                    break;

                case "translate":
                    AllData.Translate.add(model);
                    break;

                case "paragraph":
                    AllData.Paragraph.add(model);
                    break;
            }
        }

        // Only these three exact strings trigger model building, and at most one grade method runs
        // per start. Each grade method reads the same category lists but matches its own block of
        // unit codes (1xxx, 2xxx or 3xxx), so coded rows belonging to another grade are ignored
        // there.
        switch (Grade) {
            case "10":
                Grade10();
                break;

            case "11":
                Grade11();
                break;

            case "12":
                Grade12();
                break;
        }

        // Runs even when Grade matched no case, so the "DataWasSaved" flag is written whether or
        // not any grade-specific lists were built.
        SaveArrays();
        // Stops the service once the synchronous work ends; a later start request runs the whole
        // pass again from the top.
        stopSelf();
    }

    /**
     * Writes each AllData list under a preference key equal to its field name, so a reader must
     * use the same strings, for example "Ch05" for AllData.Ch05 or "FreePassages" for
     * AllData.FreePassages. Besides the per-grade output it stores the full Questions list and
     * seven category lists. The raw dictation category list is not among them, so dictation
     * reaches preferences only through the Di and DiR lists. Every key is rewritten on each run,
     * including lists the current grade never fills.
     */
    private void SaveArrays() {

        // Saved from AllData.Questions itself, not from the local reference that Distribution
        // iterated.
        ArrayToString(AllData.Questions, "Questions");

        ArrayToString(AllData.Choose, "Choose");
        ArrayToString(AllData.Fill, "Fill");
        ArrayToString(AllData.Dialogue, "Dialogue");
        ArrayToString(AllData.Novel, "Novel");

        ArrayToString(AllData.Passage, "Passage");
        ArrayToString(AllData.Translate, "Translate");
        ArrayToString(AllData.Paragraph, "Paragraph");

        // Di13 to Di18 and DiR5, DiR6 are written for every grade, although Grade10 fills only
        // Di01 to Di12 and DiR1 to DiR4. For grade 10 those extra keys hold whatever the lists
        // contain after ClearAll.
        ArrayToString(AllData.Di01, "Di01");
        ArrayToString(AllData.Di02, "Di02");
        ArrayToString(AllData.Di03, "Di03");
        ArrayToString(AllData.Di04, "Di04");
        ArrayToString(AllData.Di05, "Di05");
        ArrayToString(AllData.Di06, "Di06");
        ArrayToString(AllData.Di07, "Di07");
        ArrayToString(AllData.Di08, "Di08");
        ArrayToString(AllData.Di09, "Di09");
        ArrayToString(AllData.Di10, "Di10");
        ArrayToString(AllData.Di11, "Di11");
        ArrayToString(AllData.Di12, "Di12");
        ArrayToString(AllData.Di13, "Di13");
        ArrayToString(AllData.Di14, "Di14");
        ArrayToString(AllData.Di15, "Di15");
        ArrayToString(AllData.Di16, "Di16");
        ArrayToString(AllData.Di17, "Di17");
        ArrayToString(AllData.Di18, "Di18");
        ArrayToString(AllData.DiR1, "DiR1");
        ArrayToString(AllData.DiR2, "DiR2");
        ArrayToString(AllData.DiR3, "DiR3");
        ArrayToString(AllData.DiR4, "DiR4");
        ArrayToString(AllData.DiR5, "DiR5");
        ArrayToString(AllData.DiR6, "DiR6");

        // Only Grade12 reaches Ch17, Ch18, ChR5 and ChR6. Grade11 stops at Ch16 and ChR4, and
        // Grade10 stops at Ch12 and ChR4.
        ArrayToString(AllData.Ch01, "Ch01");
        ArrayToString(AllData.Ch02, "Ch02");
        ArrayToString(AllData.Ch03, "Ch03");
        ArrayToString(AllData.Ch04, "Ch04");
        ArrayToString(AllData.Ch05, "Ch05");
        ArrayToString(AllData.Ch06, "Ch06");
        ArrayToString(AllData.Ch07, "Ch07");
        ArrayToString(AllData.Ch08, "Ch08");
        ArrayToString(AllData.Ch09, "Ch09");
        ArrayToString(AllData.Ch10, "Ch10");
        ArrayToString(AllData.Ch11, "Ch11");
        ArrayToString(AllData.Ch12, "Ch12");
        ArrayToString(AllData.Ch13, "Ch13");
        ArrayToString(AllData.Ch14, "Ch14");
        ArrayToString(AllData.Ch15, "Ch15");
        ArrayToString(AllData.Ch16, "Ch16");
        ArrayToString(AllData.Ch17, "Ch17");
        ArrayToString(AllData.Ch18, "Ch18");
        ArrayToString(AllData.ChR1, "ChR1");
        ArrayToString(AllData.ChR2, "ChR2");
        ArrayToString(AllData.ChR3, "ChR3");
        ArrayToString(AllData.ChR4, "ChR4");
        ArrayToString(AllData.ChR5, "ChR5");
        ArrayToString(AllData.ChR6, "ChR6");

        // Fill lists end at Fi16 and FiR4, the highest keys Grade11 uses; Grade12 has no fill
        // section and never touches these lists.
        ArrayToString(AllData.Fi01, "Fi01");
        ArrayToString(AllData.Fi02, "Fi02");
        ArrayToString(AllData.Fi03, "Fi03");
        ArrayToString(AllData.Fi04, "Fi04");
        ArrayToString(AllData.Fi05, "Fi05");
        ArrayToString(AllData.Fi06, "Fi06");
        ArrayToString(AllData.Fi07, "Fi07");
        ArrayToString(AllData.Fi08, "Fi08");
        ArrayToString(AllData.Fi09, "Fi09");
        ArrayToString(AllData.Fi10, "Fi10");
        ArrayToString(AllData.Fi11, "Fi11");
        ArrayToString(AllData.Fi12, "Fi12");
        ArrayToString(AllData.Fi13, "Fi13");
        ArrayToString(AllData.Fi14, "Fi14");
        ArrayToString(AllData.Fi15, "Fi15");
        ArrayToString(AllData.Fi16, "Fi16");
        ArrayToString(AllData.FiR1, "FiR1");
        ArrayToString(AllData.FiR2, "FiR2");
        ArrayToString(AllData.FiR3, "FiR3");
        ArrayToString(AllData.FiR4, "FiR4");

        // Novel lists run only to No08 and NoR4. Grade10 uses No01 to No06 with NoR1 and NoR2,
        // while Grades 11 and 12 use all eight units and four review lists.
        ArrayToString(AllData.No01, "No01");
        ArrayToString(AllData.No02, "No02");
        ArrayToString(AllData.No03, "No03");
        ArrayToString(AllData.No04, "No04");
        ArrayToString(AllData.No05, "No05");
        ArrayToString(AllData.No06, "No06");
        ArrayToString(AllData.No07, "No07");
        ArrayToString(AllData.No08, "No08");
        ArrayToString(AllData.NoR1, "NoR1");
        ArrayToString(AllData.NoR2, "NoR2");
        ArrayToString(AllData.NoR3, "NoR3");
        ArrayToString(AllData.NoR4, "NoR4");

        // Dialogues and FreeDialogues are filled only by Grade12; the other grades still write
        // both keys.
        ArrayToString(AllData.Dialogues, "Dialogues");
        ArrayToString(AllData.FreeDialogues, "FreeDialogues");

        ArrayToString(AllData.Passages, "Passages");
        ArrayToString(AllData.FreePassages, "FreePassages");

        ArrayToString(AllData.Translations, "Translations");
        ArrayToString(AllData.FreeTranslations, "FreeTranslations");

        ArrayToString(AllData.Paragraphs, "Paragraphs");

        // Written last, after all list keys. apply() updates the in-memory preferences
        // immediately, so a reader in the same process that sees this flag also sees the lists,
        // even though the disk writes finish asynchronously.
        SaveString("DataWasSaved", "True");
    }

    /**
     * Serializes with a fresh Gson per call. The raw ArrayList is converted using the runtime type
     * of each element, so a list of ChooseModel produces JSON objects carrying ChooseModel's
     * fields. An empty list is stored as "[]" and a null list as the text "null".
     */
    private void ArrayToString(ArrayList array, String SharedKey) {
        Gson gson = new Gson();
        String json = gson.toJson(array);
        SaveString(SharedKey, json);
    }

    /**
     * Assigned only in onStartCommand; any SaveString call before that point would throw
     * NullPointerException.
     */
    SharedPreferences preferences;
    /**
     * Reassigned on every SaveString call, so it only ever refers to the editor of the most recent
     * write.
     */
    SharedPreferences.Editor editor;

    /**
     * Each call opens its own editor and applies a single key, replacing any existing value under
     * that key. One SaveArrays pass makes 96 such calls: 95 list keys plus the flag. Although
     * public, it relies on preferences having been set by onStartCommand.
     */
    public void SaveString(String Key, String Value) {
        editor = preferences.edit();
        editor.putString(Key, Value);
        editor.apply();
    }

    /**
     * Grade 10 layout: dictation codes 1001–1012, multiple choice 1101–1112, fill 1201–1212 and
     * novel 1301–1306 each go to one unit list and to a review list that gathers three consecutive
     * units. Passages, translations and paragraphs are not filtered by code, so every row of those
     * categories is converted. The dialogue category is not read at this grade, and rows whose
     * code is outside the listed values are dropped from the coded sections.
     */
    private void Grade10() {

        // These are references to the shared AllData lists, not copies, so each loop sees exactly
        // what the category split put there.
        ArrayList<QuestionModel> dictation = AllData.Dictation;
        ArrayList<QuestionModel> choose = AllData.Choose;
        ArrayList<QuestionModel> fill = AllData.Fill;
        ArrayList<QuestionModel> novel = AllData.Novel;
        ArrayList<QuestionModel> passage = AllData.Passage;
        ArrayList<QuestionModel> translate = AllData.Translate;
        ArrayList<QuestionModel> paragraph = AllData.Paragraph;

        //  ---------------------  Distribution Of Dictation   ---------------------

        for (int i = 0; i < dictation.size(); i++) {
            // Each dictation row expands into four two-text entries: qtext with question, ca with
            // cb, cc with cd, and cn with answer. All four share the row's id and code, so a row
            // with code 1004 adds four entries to Di04.
            QuestionModel model = dictation.get(i);

            DictationModel qType = new DictationModel(model.getId(), model.getCode(), model.getQtext(), model.getQuestion(), "");
            DictationModel aType = new DictationModel(model.getId(), model.getCode(), model.getCa(), model.getCb(), "");
            DictationModel bType = new DictationModel(model.getId(), model.getCode(), model.getCc(), model.getCd(), "");
            DictationModel cType = new DictationModel(model.getId(), model.getCode(), model.getCn(), model.getAnswer(), "");

            // Each case adds every entry to the unit list and to its review list in turn, so both
            // lists receive the four entries in the same q, a, b, c order, and the same instances
            // sit in both. At grade 10 three units make a review block: 1001–1003 feed DiR1,
            // 1004–1006 DiR2, 1007–1009 DiR3, 1010–1012 DiR4. For example, two rows coded 1008 put
            // eight entries into Di08 and the same eight into DiR3.
            switch (model.getCode()) {
                case 1001:
                    AllData.Di01.add(qType);
                    AllData.DiR1.add(qType);
                    AllData.Di01.add(aType);
                    AllData.DiR1.add(aType);
                    AllData.Di01.add(bType);
                    AllData.DiR1.add(bType);
                    AllData.Di01.add(cType);
                    AllData.DiR1.add(cType);
                    break;

                case 1002:
                    AllData.Di02.add(qType);
                    AllData.DiR1.add(qType);
                    AllData.Di02.add(aType);
                    AllData.DiR1.add(aType);
                    AllData.Di02.add(bType);
                    AllData.DiR1.add(bType);
                    AllData.Di02.add(cType);
                    AllData.DiR1.add(cType);
                    break;

                case 1003:
                    AllData.Di03.add(qType);
                    AllData.DiR1.add(qType);
                    AllData.Di03.add(aType);
                    AllData.DiR1.add(aType);
                    AllData.Di03.add(bType);
                    AllData.DiR1.add(bType);
                    AllData.Di03.add(cType);
                    AllData.DiR1.add(cType);
                    break;

                case 1004:
                    AllData.Di04.add(qType);
                    AllData.DiR2.add(qType);
                    AllData.Di04.add(aType);
                    AllData.DiR2.add(aType);
                    AllData.Di04.add(bType);
                    AllData.DiR2.add(bType);
                    AllData.Di04.add(cType);
                    AllData.DiR2.add(cType);
                    break;

                case 1005:
                    AllData.Di05.add(qType);
                    AllData.DiR2.add(qType);
                    AllData.Di05.add(aType);
                    AllData.DiR2.add(aType);
                    AllData.Di05.add(bType);
                    AllData.DiR2.add(bType);
                    AllData.Di05.add(cType);
                    AllData.DiR2.add(cType);
                    break;

                case 1006:
                    AllData.Di06.add(qType);
                    AllData.DiR2.add(qType);
                    AllData.Di06.add(aType);
                    AllData.DiR2.add(aType);
                    AllData.Di06.add(bType);
                    AllData.DiR2.add(bType);
                    AllData.Di06.add(cType);
                    AllData.DiR2.add(cType);
                    break;

                case 1007:
                    AllData.Di07.add(qType);
                    AllData.DiR3.add(qType);
                    AllData.Di07.add(aType);
                    AllData.DiR3.add(aType);
                    AllData.Di07.add(bType);
                    AllData.DiR3.add(bType);
                    AllData.Di07.add(cType);
                    AllData.DiR3.add(cType);
                    break;

                case 1008:
                    AllData.Di08.add(qType);
                    AllData.DiR3.add(qType);
                    AllData.Di08.add(aType);
                    AllData.DiR3.add(aType);
                    AllData.Di08.add(bType);
                    AllData.DiR3.add(bType);
                    AllData.Di08.add(cType);
                    AllData.DiR3.add(cType);
                    break;

                case 1009:
                    AllData.Di09.add(qType);
                    AllData.DiR3.add(qType);
                    AllData.Di09.add(aType);
                    AllData.DiR3.add(aType);
                    AllData.Di09.add(bType);
                    AllData.DiR3.add(bType);
                    AllData.Di09.add(cType);
                    AllData.DiR3.add(cType);
                    break;

                case 1010:
                    AllData.Di10.add(qType);
                    AllData.DiR4.add(qType);
                    AllData.Di10.add(aType);
                    AllData.DiR4.add(aType);
                    AllData.Di10.add(bType);
                    AllData.DiR4.add(bType);
                    AllData.Di10.add(cType);
                    AllData.DiR4.add(cType);
                    break;

                case 1011:
                    AllData.Di11.add(qType);
                    AllData.DiR4.add(qType);
                    AllData.Di11.add(aType);
                    AllData.DiR4.add(aType);
                    AllData.Di11.add(bType);
                    AllData.DiR4.add(bType);
                    AllData.Di11.add(cType);
                    AllData.DiR4.add(cType);
                    break;

                case 1012:
                    AllData.Di12.add(qType);
                    AllData.DiR4.add(qType);
                    AllData.Di12.add(aType);
                    AllData.DiR4.add(aType);
                    AllData.Di12.add(bType);
                    AllData.DiR4.add(bType);
                    AllData.Di12.add(cType);
                    AllData.DiR4.add(cType);
                    break;
            }
        }

        //  ----------------- Distribution Of Choose (Multiple-Choice) ----------------

        for (int i = 0; i < choose.size(); i++) {
            QuestionModel model = choose.get(i);

            // One ChooseModel per row, carrying the question, the four options ca to cd, cn and
            // answer, with "0" as the final argument for every entry. The same instance is added
            // to both lists below, so in memory a change to it shows in both; the saved JSON holds
            // two separate copies.
            ChooseModel chooseModel = new ChooseModel(model.getId(), model.getCode(), model.getQuestion(), model.getCa(), model.getCb(), model.getCc(), model.getCd(), model.getCn(), model.getAnswer(), "0");

            // Three units per review block: 1101–1103 go to ChR1, 1104–1106 to ChR2, 1107–1109 to
            // ChR3, 1110–1112 to ChR4. A row coded 1111 therefore lands in Ch11 and ChR4.
            switch (model.getCode()) {
                case 1101:
                    AllData.Ch01.add(chooseModel);
                    AllData.ChR1.add(chooseModel);
                    break;

                case 1102:
                    AllData.Ch02.add(chooseModel);
                    AllData.ChR1.add(chooseModel);
                    break;

                case 1103:
                    AllData.Ch03.add(chooseModel);
                    AllData.ChR1.add(chooseModel);
                    break;

                case 1104:
                    AllData.Ch04.add(chooseModel);
                    AllData.ChR2.add(chooseModel);
                    break;

                case 1105:
                    AllData.Ch05.add(chooseModel);
                    AllData.ChR2.add(chooseModel);
                    break;

                case 1106:
                    AllData.Ch06.add(chooseModel);
                    AllData.ChR2.add(chooseModel);
                    break;

                case 1107:
                    AllData.Ch07.add(chooseModel);
                    AllData.ChR3.add(chooseModel);
                    break;

                case 1108:
                    AllData.Ch08.add(chooseModel);
                    AllData.ChR3.add(chooseModel);
                    break;

                case 1109:
                    AllData.Ch09.add(chooseModel);
                    AllData.ChR3.add(chooseModel);
                    break;

                case 1110:
                    AllData.Ch10.add(chooseModel);
                    AllData.ChR4.add(chooseModel);
                    break;

                case 1111:
                    AllData.Ch11.add(chooseModel);
                    AllData.ChR4.add(chooseModel);
                    break;

                case 1112:
                    AllData.Ch12.add(chooseModel);
                    AllData.ChR4.add(chooseModel);
                    break;
            }
        }

        //   -------------------   Distribution Of Fill (Fill in Gaps)  -----------------

        for (int i = 0; i < fill.size(); i++) {
            QuestionModel model = fill.get(i);
            // Fill entries take qtext and the four values ca to cd; cn and answer are not passed
            // into the fill model.
            FillModel fillModel = new FillModel(model.getId(), model.getCode(), model.getQtext(), model.getCa(), model.getCb(), model.getCc(), model.getCd());

            // Grouping mirrors multiple choice: units 1201–1212 map to Fi01–Fi12, three per review
            // list, so 1206 goes to Fi06 and FiR2 while 1207 goes to Fi07 and FiR3.
            switch (model.getCode()) {
                case 1201:
                    AllData.Fi01.add(fillModel);
                    AllData.FiR1.add(fillModel);
                    break;

                case 1202:
                    AllData.Fi02.add(fillModel);
                    AllData.FiR1.add(fillModel);
                    break;

                case 1203:
                    AllData.Fi03.add(fillModel);
                    AllData.FiR1.add(fillModel);
                    break;

                case 1204:
                    AllData.Fi04.add(fillModel);
                    AllData.FiR2.add(fillModel);
                    break;

                case 1205:
                    AllData.Fi05.add(fillModel);
                    AllData.FiR2.add(fillModel);
                    break;

                case 1206:
                    AllData.Fi06.add(fillModel);
                    AllData.FiR2.add(fillModel);
                    break;

                case 1207:
                    AllData.Fi07.add(fillModel);
                    AllData.FiR3.add(fillModel);
                    break;

                case 1208:
                    AllData.Fi08.add(fillModel);
                    AllData.FiR3.add(fillModel);
                    break;

                case 1209:
                    AllData.Fi09.add(fillModel);
                    AllData.FiR3.add(fillModel);
                    break;

                case 1210:
                    AllData.Fi10.add(fillModel);
                    AllData.FiR4.add(fillModel);
                    break;

                case 1211:
                    AllData.Fi11.add(fillModel);
                    AllData.FiR4.add(fillModel);
                    break;

                case 1212:
                    AllData.Fi12.add(fillModel);
                    AllData.FiR4.add(fillModel);
                    break;
            }
        }

        //   ---------------------------   Distribution Of Novel  ---------------------------

        for (int i = 0; i < novel.size(); i++) {
            QuestionModel model = novel.get(i);
            // Novel entries also carry qt, which the dictation and multiple-choice models do not
            // receive.
            NovelModel novelModel = new NovelModel(model.getId(), model.getCode(), model.getQt(), model.getQuestion(), model.getCa(), model.getCb(), model.getCc(), model.getCd(), model.getCn(), model.getAnswer(), "0");

            // Six units split into two review blocks of three: 1301–1303 go to NoR1 and 1304–1306
            // to NoR2. No07, No08, NoR3 and NoR4 get nothing at this grade.
            switch (model.getCode()) {
                case 1301:
                    AllData.No01.add(novelModel);
                    AllData.NoR1.add(novelModel);
                    break;

                case 1302:
                    AllData.No02.add(novelModel);
                    AllData.NoR1.add(novelModel);
                    break;

                case 1303:
                    AllData.No03.add(novelModel);
                    AllData.NoR1.add(novelModel);
                    break;

                case 1304:
                    AllData.No04.add(novelModel);
                    AllData.NoR2.add(novelModel);
                    break;

                case 1305:
                    AllData.No05.add(novelModel);
                    AllData.NoR2.add(novelModel);
                    break;

                case 1306:
                    AllData.No06.add(novelModel);
                    AllData.NoR2.add(novelModel);
                    break;
            }
        }

        //  ---------------------------   Distribution Of Passage  ---------------------------

        ArrayList<QuesModel> questions = new ArrayList<>();
        questions.clear();
        // Passage numbering starts at 1 and goes up by one for each completed passage; the same
        // counter decides which passages are free.
        int index = 1;

        // Passage rows are grouped by position, not by code: consecutive rows are collected until
        // one whose qn is exactly "end", and that row closes the group. For rows with qn "1", "2",
        // "end", "1", "end", the first passage gets index 1 and count 3, the second index 2 and
        // count 2. Rows after the last "end" never become a passage, and a row with null qn throws
        // NullPointerException at the equals check.
        for (int i = 0; i < passage.size(); i++) {
            QuestionModel model = passage.get(i);
            // Each passage row becomes one QuesModel with qt, question, the four options, cn and
            // answer; the row's id and code are not passed to it.
            QuesModel qModel = new QuesModel(model.getQt(), model.getQuestion(), model.getCa(), model.getCb(), model.getCc(), model.getCd(), model.getCn(), model.getAnswer(), "");

            // Added before the end check, so the closing row is counted as a question of its own
            // passage.
            questions.add(qModel);

            if (model.getQn().equals("end")) {
                // The passage text comes only from the closing row's qtext; qtext on earlier rows
                // of the group is ignored. The code argument is fixed at 1401 for every grade 10
                // passage, whatever codes the rows themselves hold.
                PassageModel passageModel = new PassageModel(index, 1401, questions.size(), model.getQtext(), questions);
                // Passages gets every completed passage; the same PassageModel instance may also
                // be added to FreePassages just below.
                AllData.Passages.add(passageModel);

                // index < 6 makes passages 1 to 5 free; passage 6 onward appears only in Passages.
                if (index < 6) {
                    AllData.FreePassages.add(passageModel);
                }

                index++;
                // Resets the accumulator so that the next group's count starts from zero.
                questions.clear();
            }
        }

        //   ---------------------------   Distribution Of Translate   ---------------------------

        for (int i = 0; i < translate.size(); i++) {
            QuestionModel model = translate.get(i);
            // Translation rows are taken in list order with no code check, keeping id, code, qt,
            // question and answer.
            TranslateModel translateModel = new TranslateModel(model.getId(), model.getCode(), model.getQt(), model.getQuestion(), model.getAnswer());
            AllData.Translations.add(translateModel);

            // The first three and the last three translations are free. i > size - 4 selects the
            // final three indices: with 10 rows, size - 4 is 6, so indices 7, 8 and 9 qualify
            // along with 0, 1 and 2. With six or fewer rows every translation is free, and because
            // each index is tested once, overlapping ranges never add an entry twice.
            if (i < 3 || i > translate.size() - 4) {
                AllData.FreeTranslations.add(translateModel);
            }
        }

        for (int i = 0; i < paragraph.size(); i++) {
            QuestionModel model = paragraph.get(i);
            // Paragraphs are copied one for one with id, code, question and answer; unlike
            // passages and translations there is no free subset.
            ParagraphModel paragraphModel = new ParagraphModel(model.getId(), model.getCode(), model.getQuestion(), model.getAnswer());
            AllData.Paragraphs.add(paragraphModel);
        }
    }

    /**
     * Grade 11 puts four units in each review block instead of three. Dictation 2001–2016,
     * multiple choice 2101–2116 and fill 2201–2216 each have sixteen units over four review lists,
     * and novel 2301–2308 has eight units paired two per review list. Passages, translations and
     * paragraphs follow the same uncoded rules as grade 10, with 2401 as the passage code, and
     * dialogue rows are again not read.
     */
    private void Grade11() {

        ArrayList<QuestionModel> dictation = AllData.Dictation;
        ArrayList<QuestionModel> choose = AllData.Choose;
        ArrayList<QuestionModel> fill = AllData.Fill;
        ArrayList<QuestionModel> novel = AllData.Novel;
        ArrayList<QuestionModel> passage = AllData.Passage;
        ArrayList<QuestionModel> translate = AllData.Translate;
        ArrayList<QuestionModel> paragraph = AllData.Paragraph;


        //  ---------------------  Distribution Of Dictation   ---------------------

        for (int i = 0; i < dictation.size(); i++) {
            QuestionModel model = dictation.get(i);

            // Same four-way split of each dictation row as at grade 10; only the case values and
            // the review grouping differ.
            DictationModel qType = new DictationModel(model.getId(), model.getCode(), model.getQtext(), model.getQuestion(), "");
            DictationModel aType = new DictationModel(model.getId(), model.getCode(), model.getCa(), model.getCb(), "");
            DictationModel bType = new DictationModel(model.getId(), model.getCode(), model.getCc(), model.getCd(), "");
            DictationModel cType = new DictationModel(model.getId(), model.getCode(), model.getCn(), model.getAnswer(), "");

            // Review blocks hold four units here: 2001–2004 feed DiR1, 2005–2008 DiR2, 2009–2012
            // DiR3, 2013–2016 DiR4. A row coded 2008 adds four entries to Di08 and the same four
            // to DiR2, whereas at grade 10 unit 08 belongs to DiR3.
            switch (model.getCode()) {
                case 2001:
                    AllData.Di01.add(qType);
                    AllData.DiR1.add(qType);
                    AllData.Di01.add(aType);
                    AllData.DiR1.add(aType);
                    AllData.Di01.add(bType);
                    AllData.DiR1.add(bType);
                    AllData.Di01.add(cType);
                    AllData.DiR1.add(cType);
                    break;

                case 2002:
                    AllData.Di02.add(qType);
                    AllData.DiR1.add(qType);
                    AllData.Di02.add(aType);
                    AllData.DiR1.add(aType);
                    AllData.Di02.add(bType);
                    AllData.DiR1.add(bType);
                    AllData.Di02.add(cType);
                    AllData.DiR1.add(cType);
                    break;

                case 2003:
                    AllData.Di03.add(qType);
                    AllData.DiR1.add(qType);
                    AllData.Di03.add(aType);
                    AllData.DiR1.add(aType);
                    AllData.Di03.add(bType);
                    AllData.DiR1.add(bType);
                    AllData.Di03.add(cType);
                    AllData.DiR1.add(cType);
                    break;

                case 2004:
                    AllData.Di04.add(qType);
                    AllData.DiR1.add(qType);
                    AllData.Di04.add(aType);
                    AllData.DiR1.add(aType);
                    AllData.Di04.add(bType);
                    AllData.DiR1.add(bType);
                    AllData.Di04.add(cType);
                    AllData.DiR1.add(cType);
                    break;

                case 2005:
                    AllData.Di05.add(qType);
                    AllData.DiR2.add(qType);
                    AllData.Di05.add(aType);
                    AllData.DiR2.add(aType);
                    AllData.Di05.add(bType);
                    AllData.DiR2.add(bType);
                    AllData.Di05.add(cType);
                    AllData.DiR2.add(cType);
                    break;

                case 2006:
                    AllData.Di06.add(qType);
                    AllData.DiR2.add(qType);
                    AllData.Di06.add(aType);
                    AllData.DiR2.add(aType);
                    AllData.Di06.add(bType);
                    AllData.DiR2.add(bType);
                    AllData.Di06.add(cType);
                    AllData.DiR2.add(cType);
                    break;

                case 2007:
                    AllData.Di07.add(qType);
                    AllData.DiR2.add(qType);
                    AllData.Di07.add(aType);
                    AllData.DiR2.add(aType);
                    AllData.Di07.add(bType);
                    AllData.DiR2.add(bType);
                    AllData.Di07.add(cType);
                    AllData.DiR2.add(cType);
                    break;

                case 2008:
                    AllData.Di08.add(qType);
                    AllData.DiR2.add(qType);
                    AllData.Di08.add(aType);
                    AllData.DiR2.add(aType);
                    AllData.Di08.add(bType);
                    AllData.DiR2.add(bType);
                    AllData.Di08.add(cType);
                    AllData.DiR2.add(cType);
                    break;

                case 2009:
                    AllData.Di09.add(qType);
                    AllData.DiR3.add(qType);
                    AllData.Di09.add(aType);
                    AllData.DiR3.add(aType);
                    AllData.Di09.add(bType);
                    AllData.DiR3.add(bType);
                    AllData.Di09.add(cType);
                    AllData.DiR3.add(cType);
                    break;

                case 2010:
                    AllData.Di10.add(qType);
                    AllData.DiR3.add(qType);
                    AllData.Di10.add(aType);
                    AllData.DiR3.add(aType);
                    AllData.Di10.add(bType);
                    AllData.DiR3.add(bType);
                    AllData.Di10.add(cType);
                    AllData.DiR3.add(cType);
                    break;

                case 2011:
                    AllData.Di11.add(qType);
                    AllData.DiR3.add(qType);
                    AllData.Di11.add(aType);
                    AllData.DiR3.add(aType);
                    AllData.Di11.add(bType);
                    AllData.DiR3.add(bType);
                    AllData.Di11.add(cType);
                    AllData.DiR3.add(cType);
                    break;

                case 2012:
                    AllData.Di12.add(qType);
                    AllData.DiR3.add(qType);
                    AllData.Di12.add(aType);
                    AllData.DiR3.add(aType);
                    AllData.Di12.add(bType);
                    AllData.DiR3.add(bType);
                    AllData.Di12.add(cType);
                    AllData.DiR3.add(cType);
                    break;

                case 2013:
                    AllData.Di13.add(qType);
                    AllData.DiR4.add(qType);
                    AllData.Di13.add(aType);
                    AllData.DiR4.add(aType);
                    AllData.Di13.add(bType);
                    AllData.DiR4.add(bType);
                    AllData.Di13.add(cType);
                    AllData.DiR4.add(cType);
                    break;

                case 2014:
                    AllData.Di14.add(qType);
                    AllData.DiR4.add(qType);
                    AllData.Di14.add(aType);
                    AllData.DiR4.add(aType);
                    AllData.Di14.add(bType);
                    AllData.DiR4.add(bType);
                    AllData.Di14.add(cType);
                    AllData.DiR4.add(cType);
                    break;

                case 2015:
                    AllData.Di15.add(qType);
                    AllData.DiR4.add(qType);
                    AllData.Di15.add(aType);
                    AllData.DiR4.add(aType);
                    AllData.Di15.add(bType);
                    AllData.DiR4.add(bType);
                    AllData.Di15.add(cType);
                    AllData.DiR4.add(cType);
                    break;

                case 2016:
                    AllData.Di16.add(qType);
                    AllData.DiR4.add(qType);
                    AllData.Di16.add(aType);
                    AllData.DiR4.add(aType);
                    AllData.Di16.add(bType);
                    AllData.DiR4.add(bType);
                    AllData.Di16.add(cType);
                    AllData.DiR4.add(cType);
                    break;
            }
        }

        //  ----------------- Distribution Of Choose (Multiple-Choice) ----------------

        for (int i = 0; i < choose.size(); i++) {
            QuestionModel model = choose.get(i);

            ChooseModel chooseModel = new ChooseModel(model.getId(), model.getCode(), model.getQuestion(), model.getCa(), model.getCb(), model.getCc(), model.getCd(), model.getCn(), model.getAnswer(), "0");

            // Four units per review list: 2104 still goes to ChR1 here, and ChR2 starts at 2105.
            // Ch13 to Ch16 are filled at this grade but not at grade 10.
            switch (model.getCode()) {
                case 2101:
                    AllData.Ch01.add(chooseModel);
                    AllData.ChR1.add(chooseModel);
                    break;

                case 2102:
                    AllData.Ch02.add(chooseModel);
                    AllData.ChR1.add(chooseModel);
                    break;

                case 2103:
                    AllData.Ch03.add(chooseModel);
                    AllData.ChR1.add(chooseModel);
                    break;

                case 2104:
                    AllData.Ch04.add(chooseModel);
                    AllData.ChR1.add(chooseModel);
                    break;

                case 2105:
                    AllData.Ch05.add(chooseModel);
                    AllData.ChR2.add(chooseModel);
                    break;

                case 2106:
                    AllData.Ch06.add(chooseModel);
                    AllData.ChR2.add(chooseModel);
                    break;

                case 2107:
                    AllData.Ch07.add(chooseModel);
                    AllData.ChR2.add(chooseModel);
                    break;

                case 2108:
                    AllData.Ch08.add(chooseModel);
                    AllData.ChR2.add(chooseModel);
                    break;

                case 2109:
                    AllData.Ch09.add(chooseModel);
                    AllData.ChR3.add(chooseModel);
                    break;

                case 2110:
                    AllData.Ch10.add(chooseModel);
                    AllData.ChR3.add(chooseModel);
                    break;

                case 2111:
                    AllData.Ch11.add(chooseModel);
                    AllData.ChR3.add(chooseModel);
                    break;

                case 2112:
                    AllData.Ch12.add(chooseModel);
                    AllData.ChR3.add(chooseModel);
                    break;

                case 2113:
                    AllData.Ch13.add(chooseModel);
                    AllData.ChR4.add(chooseModel);
                    break;

                case 2114:
                    AllData.Ch14.add(chooseModel);
                    AllData.ChR4.add(chooseModel);
                    break;

                case 2115:
                    AllData.Ch15.add(chooseModel);
                    AllData.ChR4.add(chooseModel);
                    break;

                case 2116:
                    AllData.Ch16.add(chooseModel);
                    AllData.ChR4.add(chooseModel);
                    break;
            }
        }

        //   -------------------   Distribution Of Fill (Fill in Gaps)  -----------------

        for (int i = 0; i < fill.size(); i++) {
            QuestionModel model = fill.get(i);
            FillModel fillModel = new FillModel(model.getId(), model.getCode(), model.getQtext(), model.getCa(), model.getCb(), model.getCc(), model.getCd());

            // Fill uses the same four-per-block layout, 2201–2204 to FiR1 through 2213–2216 to
            // FiR4, so FiR4 at grade 11 collects the entries of Fi13 to Fi16.
            switch (model.getCode()) {
                case 2201:
                    AllData.Fi01.add(fillModel);
                    AllData.FiR1.add(fillModel);
                    break;

                case 2202:
                    AllData.Fi02.add(fillModel);
                    AllData.FiR1.add(fillModel);
                    break;

                case 2203:
                    AllData.Fi03.add(fillModel);
                    AllData.FiR1.add(fillModel);
                    break;

                case 2204:
                    AllData.Fi04.add(fillModel);
                    AllData.FiR1.add(fillModel);
                    break;

                case 2205:
                    AllData.Fi05.add(fillModel);
                    AllData.FiR2.add(fillModel);
                    break;

                case 2206:
                    AllData.Fi06.add(fillModel);
                    AllData.FiR2.add(fillModel);
                    break;

                case 2207:
                    AllData.Fi07.add(fillModel);
                    AllData.FiR2.add(fillModel);
                    break;

                case 2208:
                    AllData.Fi08.add(fillModel);
                    AllData.FiR2.add(fillModel);
                    break;

                case 2209:
                    AllData.Fi09.add(fillModel);
                    AllData.FiR3.add(fillModel);
                    break;

                case 2210:
                    AllData.Fi10.add(fillModel);
                    AllData.FiR3.add(fillModel);
                    break;

                case 2211:
                    AllData.Fi11.add(fillModel);
                    AllData.FiR3.add(fillModel);
                    break;

                case 2212:
                    AllData.Fi12.add(fillModel);
                    AllData.FiR3.add(fillModel);
                    break;

                case 2213:
                    AllData.Fi13.add(fillModel);
                    AllData.FiR4.add(fillModel);
                    break;

                case 2214:
                    AllData.Fi14.add(fillModel);
                    AllData.FiR4.add(fillModel);
                    break;

                case 2215:
                    AllData.Fi15.add(fillModel);
                    AllData.FiR4.add(fillModel);
                    break;

                case 2216:
                    AllData.Fi16.add(fillModel);
                    AllData.FiR4.add(fillModel);
                    break;
            }
        }

        //   ---------------------------   Distribution Of Novel  ---------------------------

        for (int i = 0; i < novel.size(); i++) {
            QuestionModel model = novel.get(i);
            NovelModel novelModel = new NovelModel(model.getId(), model.getCode(), model.getQt(), model.getQuestion(), model.getCa(), model.getCb(), model.getCc(), model.getCd(), model.getCn(), model.getAnswer(), "0");

            // Novel units pair up two per review list: 2301–2302 NoR1, 2303–2304 NoR2, 2305–2306
            // NoR3, 2307–2308 NoR4. At grade 10, by contrast, NoR1 takes three units.
            switch (model.getCode()) {
                case 2301:
                    AllData.No01.add(novelModel);
                    AllData.NoR1.add(novelModel);
                    break;

                case 2302:
                    AllData.No02.add(novelModel);
                    AllData.NoR1.add(novelModel);
                    break;

                case 2303:
                    AllData.No03.add(novelModel);
                    AllData.NoR2.add(novelModel);
                    break;

                case 2304:
                    AllData.No04.add(novelModel);
                    AllData.NoR2.add(novelModel);
                    break;

                case 2305:
                    AllData.No05.add(novelModel);
                    AllData.NoR3.add(novelModel);
                    break;

                case 2306:
                    AllData.No06.add(novelModel);
                    AllData.NoR3.add(novelModel);
                    break;

                case 2307:
                    AllData.No07.add(novelModel);
                    AllData.NoR4.add(novelModel);
                    break;

                case 2308:
                    AllData.No08.add(novelModel);
                    AllData.NoR4.add(novelModel);
                    break;
            }
        }

        //  ---------------------------   Distribution Of Passage  ---------------------------

        ArrayList<QuesModel> questions = new ArrayList<>();
        questions.clear();
        // index is local to the grade method, so passage numbering starts again at 1 on every run
        // of the service.
        int index = 1;

        for (int i = 0; i < passage.size(); i++) {
            QuestionModel model = passage.get(i);
            QuesModel qModel = new QuesModel(model.getQt(), model.getQuestion(), model.getCa(), model.getCb(), model.getCc(), model.getCd(), model.getCn(), model.getAnswer(), "");

            questions.add(qModel);

            if (model.getQn().equals("end")) {
                // Grouping is the same as at grade 10; only the fixed code 2401 distinguishes
                // these passages.
                PassageModel passageModel = new PassageModel(index, 2401, questions.size(), model.getQtext(), questions);
                AllData.Passages.add(passageModel);

                if (index < 6) {
                    AllData.FreePassages.add(passageModel);
                }

                index++;
                questions.clear();
            }
        }

        //  ---------------------------  Distribution Of Translation  ---------------------------

        for (int i = 0; i < translate.size(); i++) {
            QuestionModel model = translate.get(i);

            TranslateModel translateModel = new TranslateModel(model.getId(), model.getCode(), model.getQt(), model.getQuestion(), model.getAnswer());
            AllData.Translations.add(translateModel);

            // Same free-translation rule. With 5 rows, size - 4 is 1, so indices 2, 3 and 4 pass
            // the second test and 0, 1 and 2 the first; index 2 passes both but is added once,
            // leaving all five free.
            if (i < 3 || i > translate.size() - 4) {
                AllData.FreeTranslations.add(translateModel);
            }
        }

        // The paragraph code is copied from the row as is; nothing here checks that it belongs to
        // the 2xxx block.
        for (int i = 0; i < paragraph.size(); i++) {
            QuestionModel model = paragraph.get(i);
            ParagraphModel paragraphModel = new ParagraphModel(model.getId(), model.getCode(), model.getQuestion(), model.getAnswer());
            AllData.Paragraphs.add(paragraphModel);
        }
    }

    /**
     * Grade 12 has no fill section and adds dialogues. Dictation 3001–3018 and multiple choice
     * 3101–3118 use eighteen units in six review blocks of three, novel 3301–3308 uses the
     * two-per-block layout of grade 11, and passages use code 3401. Translations and paragraphs
     * are handled as at the other grades.
     */
    private void Grade12() {

        ArrayList<QuestionModel> dictation = AllData.Dictation;
        ArrayList<QuestionModel> choose = AllData.Choose;
        // Dialogue is read here in place of fill; AllData.Fill is never read at this grade, so the
        // Fi and FiR keys are saved without any grade 12 content.
        ArrayList<QuestionModel> dialogue = AllData.Dialogue;
        ArrayList<QuestionModel> novel = AllData.Novel;
        ArrayList<QuestionModel> passage = AllData.Passage;
        ArrayList<QuestionModel> translate = AllData.Translate;
        ArrayList<QuestionModel> paragraph = AllData.Paragraph;

        //  ---------------------  Distribution Of Dictation   ---------------------

        for (int i = 0; i < dictation.size(); i++) {
            QuestionModel model = dictation.get(i);

            DictationModel qType = new DictationModel(model.getId(), model.getCode(), model.getQtext(), model.getQuestion(), "");
            DictationModel aType = new DictationModel(model.getId(), model.getCode(), model.getCa(), model.getCb(), "");
            DictationModel bType = new DictationModel(model.getId(), model.getCode(), model.getCc(), model.getCd(), "");
            DictationModel cType = new DictationModel(model.getId(), model.getCode(), model.getCn(), model.getAnswer(), "");

            // Three units per review list across six lists: 3001–3003 DiR1, 3004–3006 DiR2,
            // 3007–3009 DiR3, 3010–3012 DiR4, 3013–3015 DiR5, 3016–3018 DiR6. Only this grade
            // reaches Di17, Di18, DiR5 and DiR6.
            switch (model.getCode()) {
                case 3001:
                    AllData.Di01.add(qType);
                    AllData.DiR1.add(qType);
                    AllData.Di01.add(aType);
                    AllData.DiR1.add(aType);
                    AllData.Di01.add(bType);
                    AllData.DiR1.add(bType);
                    AllData.Di01.add(cType);
                    AllData.DiR1.add(cType);
                    break;

                case 3002:
                    AllData.Di02.add(qType);
                    AllData.DiR1.add(qType);
                    AllData.Di02.add(aType);
                    AllData.DiR1.add(aType);
                    AllData.Di02.add(bType);
                    AllData.DiR1.add(bType);
                    AllData.Di02.add(cType);
                    AllData.DiR1.add(cType);
                    break;

                case 3003:
                    AllData.Di03.add(qType);
                    AllData.DiR1.add(qType);
                    AllData.Di03.add(aType);
                    AllData.DiR1.add(aType);
                    AllData.Di03.add(bType);
                    AllData.DiR1.add(bType);
                    AllData.Di03.add(cType);
                    AllData.DiR1.add(cType);
                    break;

                case 3004:
                    AllData.Di04.add(qType);
                    AllData.DiR2.add(qType);
                    AllData.Di04.add(aType);
                    AllData.DiR2.add(aType);
                    AllData.Di04.add(bType);
                    AllData.DiR2.add(bType);
                    AllData.Di04.add(cType);
                    AllData.DiR2.add(cType);
                    break;

                case 3005:
                    AllData.Di05.add(qType);
                    AllData.DiR2.add(qType);
                    AllData.Di05.add(aType);
                    AllData.DiR2.add(aType);
                    AllData.Di05.add(bType);
                    AllData.DiR2.add(bType);
                    AllData.Di05.add(cType);
                    AllData.DiR2.add(cType);
                    break;

                case 3006:
                    AllData.Di06.add(qType);
                    AllData.DiR2.add(qType);
                    AllData.Di06.add(aType);
                    AllData.DiR2.add(aType);
                    AllData.Di06.add(bType);
                    AllData.DiR2.add(bType);
                    AllData.Di06.add(cType);
                    AllData.DiR2.add(cType);
                    break;

                case 3007:
                    AllData.Di07.add(qType);
                    AllData.DiR3.add(qType);
                    AllData.Di07.add(aType);
                    AllData.DiR3.add(aType);
                    AllData.Di07.add(bType);
                    AllData.DiR3.add(bType);
                    AllData.Di07.add(cType);
                    AllData.DiR3.add(cType);
                    break;

                case 3008:
                    AllData.Di08.add(qType);
                    AllData.DiR3.add(qType);
                    AllData.Di08.add(aType);
                    AllData.DiR3.add(aType);
                    AllData.Di08.add(bType);
                    AllData.DiR3.add(bType);
                    AllData.Di08.add(cType);
                    AllData.DiR3.add(cType);
                    break;

                case 3009:
                    AllData.Di09.add(qType);
                    AllData.DiR3.add(qType);
                    AllData.Di09.add(aType);
                    AllData.DiR3.add(aType);
                    AllData.Di09.add(bType);
                    AllData.DiR3.add(bType);
                    AllData.Di09.add(cType);
                    AllData.DiR3.add(cType);
                    break;

                case 3010:
                    AllData.Di10.add(qType);
                    AllData.DiR4.add(qType);
                    AllData.Di10.add(aType);
                    AllData.DiR4.add(aType);
                    AllData.Di10.add(bType);
                    AllData.DiR4.add(bType);
                    AllData.Di10.add(cType);
                    AllData.DiR4.add(cType);
                    break;

                case 3011:
                    AllData.Di11.add(qType);
                    AllData.DiR4.add(qType);
                    AllData.Di11.add(aType);
                    AllData.DiR4.add(aType);
                    AllData.Di11.add(bType);
                    AllData.DiR4.add(bType);
                    AllData.Di11.add(cType);
                    AllData.DiR4.add(cType);
                    break;

                case 3012:
                    AllData.Di12.add(qType);
                    AllData.DiR4.add(qType);
                    AllData.Di12.add(aType);
                    AllData.DiR4.add(aType);
                    AllData.Di12.add(bType);
                    AllData.DiR4.add(bType);
                    AllData.Di12.add(cType);
                    AllData.DiR4.add(cType);
                    break;

                case 3013:
                    AllData.Di13.add(qType);
                    AllData.DiR5.add(qType);
                    AllData.Di13.add(aType);
                    AllData.DiR5.add(aType);
                    AllData.Di13.add(bType);
                    AllData.DiR5.add(bType);
                    AllData.Di13.add(cType);
                    AllData.DiR5.add(cType);
                    break;

                case 3014:
                    AllData.Di14.add(qType);
                    AllData.DiR5.add(qType);
                    AllData.Di14.add(aType);
                    AllData.DiR5.add(aType);
                    AllData.Di14.add(bType);
                    AllData.DiR5.add(bType);
                    AllData.Di14.add(cType);
                    AllData.DiR5.add(cType);
                    break;

                case 3015:
                    AllData.Di15.add(qType);
                    AllData.DiR5.add(qType);
                    AllData.Di15.add(aType);
                    AllData.DiR5.add(aType);
                    AllData.Di15.add(bType);
                    AllData.DiR5.add(bType);
                    AllData.Di15.add(cType);
                    AllData.DiR5.add(cType);
                    break;

                case 3016:
                    AllData.Di16.add(qType);
                    AllData.DiR6.add(qType);
                    AllData.Di16.add(aType);
                    AllData.DiR6.add(aType);
                    AllData.Di16.add(bType);
                    AllData.DiR6.add(bType);
                    AllData.Di16.add(cType);
                    AllData.DiR6.add(cType);
                    break;

                case 3017:
                    AllData.Di17.add(qType);
                    AllData.DiR6.add(qType);
                    AllData.Di17.add(aType);
                    AllData.DiR6.add(aType);
                    AllData.Di17.add(bType);
                    AllData.DiR6.add(bType);
                    AllData.Di17.add(cType);
                    AllData.DiR6.add(cType);
                    break;

                case 3018:
                    AllData.Di18.add(qType);
                    AllData.DiR6.add(qType);
                    AllData.Di18.add(aType);
                    AllData.DiR6.add(aType);
                    AllData.Di18.add(bType);
                    AllData.DiR6.add(bType);
                    AllData.Di18.add(cType);
                    AllData.DiR6.add(cType);
                    break;
            }
        }

        //  ----------------- Distribution Of Choose (Multiple-Choice) ----------------

        for (int i = 0; i < choose.size(); i++) {
            QuestionModel model = choose.get(i);

            ChooseModel chooseModel = new ChooseModel(model.getId(), model.getCode(), model.getQuestion(), model.getCa(), model.getCb(), model.getCc(), model.getCd(), model.getCn(), model.getAnswer(), "0");

            // Same three-per-block layout as dictation at this grade: a row coded 3116 goes to
            // Ch16 and ChR6, whereas at grade 11 unit 16 belongs to ChR4.
            switch (model.getCode()) {
                case 3101:
                    AllData.Ch01.add(chooseModel);
                    AllData.ChR1.add(chooseModel);
                    break;

                case 3102:
                    AllData.Ch02.add(chooseModel);
                    AllData.ChR1.add(chooseModel);
                    break;

                case 3103:
                    AllData.Ch03.add(chooseModel);
                    AllData.ChR1.add(chooseModel);
                    break;

                case 3104:
                    AllData.Ch04.add(chooseModel);
                    AllData.ChR2.add(chooseModel);
                    break;

                case 3105:
                    AllData.Ch05.add(chooseModel);
                    AllData.ChR2.add(chooseModel);
                    break;

                case 3106:
                    AllData.Ch06.add(chooseModel);
                    AllData.ChR2.add(chooseModel);
                    break;

                case 3107:
                    AllData.Ch07.add(chooseModel);
                    AllData.ChR3.add(chooseModel);
                    break;

                case 3108:
                    AllData.Ch08.add(chooseModel);
                    AllData.ChR3.add(chooseModel);
                    break;

                case 3109:
                    AllData.Ch09.add(chooseModel);
                    AllData.ChR3.add(chooseModel);
                    break;

                case 3110:
                    AllData.Ch10.add(chooseModel);
                    AllData.ChR4.add(chooseModel);
                    break;

                case 3111:
                    AllData.Ch11.add(chooseModel);
                    AllData.ChR4.add(chooseModel);
                    break;

                case 3112:
                    AllData.Ch12.add(chooseModel);
                    AllData.ChR4.add(chooseModel);
                    break;

                case 3113:
                    AllData.Ch13.add(chooseModel);
                    AllData.ChR5.add(chooseModel);
                    break;

                case 3114:
                    AllData.Ch14.add(chooseModel);
                    AllData.ChR5.add(chooseModel);
                    break;

                case 3115:
                    AllData.Ch15.add(chooseModel);
                    AllData.ChR5.add(chooseModel);
                    break;

                case 3116:
                    AllData.Ch16.add(chooseModel);
                    AllData.ChR6.add(chooseModel);
                    break;

                case 3117:
                    AllData.Ch17.add(chooseModel);
                    AllData.ChR6.add(chooseModel);
                    break;

                case 3118:
                    AllData.Ch18.add(chooseModel);
                    AllData.ChR6.add(chooseModel);
                    break;
            }
        }

        //   ---------------------------   Distribution Of Novel  ---------------------------

        for (int i = 0; i < novel.size(); i++) {
            QuestionModel model = novel.get(i);
            NovelModel novelModel = new NovelModel(model.getId(), model.getCode(), model.getQt(), model.getQuestion(), model.getCa(), model.getCb(), model.getCc(), model.getCd(), model.getCn(), model.getAnswer(), "0");

            // Two units per review list, exactly as at grade 11 but matched on 33xx codes, so 3305
            // goes to No05 and NoR3.
            switch (model.getCode()) {
                case 3301:
                    AllData.No01.add(novelModel);
                    AllData.NoR1.add(novelModel);
                    break;

                case 3302:
                    AllData.No02.add(novelModel);
                    AllData.NoR1.add(novelModel);
                    break;

                case 3303:
                    AllData.No03.add(novelModel);
                    AllData.NoR2.add(novelModel);
                    break;

                case 3304:
                    AllData.No04.add(novelModel);
                    AllData.NoR2.add(novelModel);
                    break;

                case 3305:
                    AllData.No05.add(novelModel);
                    AllData.NoR3.add(novelModel);
                    break;

                case 3306:
                    AllData.No06.add(novelModel);
                    AllData.NoR3.add(novelModel);
                    break;

                case 3307:
                    AllData.No07.add(novelModel);
                    AllData.NoR4.add(novelModel);
                    break;

                case 3308:
                    AllData.No08.add(novelModel);
                    AllData.NoR4.add(novelModel);
                    break;
            }
        }

        //   ---------------------------   Distribution Of Dialogue  ---------------------------

        for (int i = 0; i < dialogue.size(); i++) {
            QuestionModel model = dialogue.get(i);

            // Dialogue entries carry the question, the options ca to cd, cn and answer. Unlike the
            // other coded categories they are not routed by code, so every dialogue row is kept,
            // in list order.
            DialogueModel dialogueModel = new DialogueModel(model.getId(), model.getCode(), model.getQuestion(),
                    model.getCa(), model.getCb(), model.getCc(), model.getCd(), model.getCn(),
                    model.getAnswer());

            AllData.Dialogues.add(dialogueModel);

            // Position decides this, not id or code: indices 0 to 4 of the dialogue category list,
            // which follows the order of Questions.
            if (i < 5) // only the first five dialogues are free
            {
                AllData.FreeDialogues.add(dialogueModel);
            }
        }

        //  ---------------------------   Distribution Of Passage  ---------------------------

        ArrayList<QuesModel> questions = new ArrayList<>();
        questions.clear();
        int index = 1;

        for (int i = 0; i < passage.size(); i++) {
            QuestionModel model = passage.get(i);
            QuesModel qModel = new QuesModel(model.getQt(), model.getQuestion(), model.getCa(), model.getCb(), model.getCc(), model.getCd(), model.getCn(), model.getAnswer(), "");

            questions.add(qModel);

            if (model.getQn().equals("end")) {
                // Grouping matches the other grades; every passage built here carries the fixed
                // code 3401.
                PassageModel passageModel = new PassageModel(index, 3401, questions.size(), model.getQtext(), questions);
                AllData.Passages.add(passageModel);

                // Same limit as the other grades: passages with index 1 to 5 are also added to
                // FreePassages.
                if (index < 6) {
                    AllData.FreePassages.add(passageModel);
                }

                index++;
                questions.clear();
            }
        }

        //  ---------------------------   Distribution Of Translation  ---------------------------

        for (int i = 0; i < translate.size(); i++) {
            QuestionModel model = translate.get(i);
            TranslateModel translateModel = new TranslateModel(model.getId(), model.getCode(), model.getQt(), model.getQuestion(), model.getAnswer());
            AllData.Translations.add(translateModel);

            // With only 3 rows, size - 4 is -1, so every index passes the second test and all
            // three translations are free.
            if (i < 3 || i > translate.size() - 4) {
                AllData.FreeTranslations.add(translateModel);
            }
        }

        for (int i = 0; i < paragraph.size(); i++) {
            QuestionModel model = paragraph.get(i);
            // Converted the same way as at the other grades, with no code filter and no free
            // subset.
            ParagraphModel paragraphModel = new ParagraphModel(model.getId(), model.getCode(), model.getQuestion(), model.getAnswer());
            AllData.Paragraphs.add(paragraphModel);
        }
    }

    /**
     * Binding is not supported: a bind request reaches this method and throws
     * UnsupportedOperationException, so the service can only be used through start requests
     * handled by onStartCommand.
     */
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}

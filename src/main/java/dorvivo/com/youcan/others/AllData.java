/*
 * Holds quiz content and results in public static lists that any code in the process can read and
 * fill, grouped by model type. Each list is created empty when the class loads, and nothing here
 * adds items. ClearAll empties most of the lists in place, so references held elsewhere remain the
 * same objects and just see no items. Because the fields are static, their contents last for the
 * life of the process or until they are cleared.
 */
package dorvivo.com.youcan.others;

import dorvivo.com.youcan.model.ChooseModel;
import dorvivo.com.youcan.model.DialogueModel;
import dorvivo.com.youcan.model.DictationModel;
import dorvivo.com.youcan.model.FillModel;
import dorvivo.com.youcan.model.NovelModel;
import dorvivo.com.youcan.model.ParagraphModel;
import dorvivo.com.youcan.model.PassageModel;
import dorvivo.com.youcan.model.QuestionModel;
import dorvivo.com.youcan.model.ResultModel;
import dorvivo.com.youcan.model.TranslateModel;

import java.util.ArrayList;

/**
 * Has only static members, so every caller shares one set of lists and no instance is needed.
 */
public class AllData {

    /**
     * ResultModel lists that ClearAll never empties, so their entries survive a reset of the
     * content lists.
     */
    public static ArrayList<ResultModel>
            ChooseResults = new ArrayList<>(),
            DictationResults = new ArrayList<>();

    /**
     * QuestionModel lists. ClearAll empties all of these except Questions, which keeps its entries
     * across a reset.
     */
    public static ArrayList<QuestionModel>
            Questions = new ArrayList<>(),
            Dictation = new ArrayList<>(),
            Choose = new ArrayList<>(),
            Fill = new ArrayList<>(),
            Dialogue = new ArrayList<>(),
            Novel = new ArrayList<>(),
            Passage = new ArrayList<>(),
            Translate = new ArrayList<>(),
            Paragraph = new ArrayList<>();

    /**
     * Twenty-four DictationModel lists: eighteen numbered 01 to 18 and six numbered R1 to R6. A
     * list added here also needs a matching clear call in ClearAll, or it keeps old items after a
     * reset.
     */
    public static ArrayList<DictationModel>
            Di01 = new ArrayList<>(),
            Di02 = new ArrayList<>(),
            Di03 = new ArrayList<>(),
            Di04 = new ArrayList<>(),
            Di05 = new ArrayList<>(),
            Di06 = new ArrayList<>(),
            Di07 = new ArrayList<>(),
            Di08 = new ArrayList<>(),
            Di09 = new ArrayList<>(),
            Di10 = new ArrayList<>(),
            Di11 = new ArrayList<>(),
            Di12 = new ArrayList<>(),
            Di13 = new ArrayList<>(),
            Di14 = new ArrayList<>(),
            Di15 = new ArrayList<>(),
            Di16 = new ArrayList<>(),
            Di17 = new ArrayList<>(),
            Di18 = new ArrayList<>(),
            DiR1 = new ArrayList<>(),
            DiR2 = new ArrayList<>(),
            DiR3 = new ArrayList<>(),
            DiR4 = new ArrayList<>(),
            DiR5 = new ArrayList<>(),
            DiR6 = new ArrayList<>();

    /**
     * Twenty-four ChooseModel lists, numbered the same way as the DictationModel lists: 01 to 18
     * plus R1 to R6.
     */
    public static ArrayList<ChooseModel>
            Ch01 = new ArrayList<>(),
            Ch02 = new ArrayList<>(),
            Ch03 = new ArrayList<>(),
            Ch04 = new ArrayList<>(),
            Ch05 = new ArrayList<>(),
            Ch06 = new ArrayList<>(),
            Ch07 = new ArrayList<>(),
            Ch08 = new ArrayList<>(),
            Ch09 = new ArrayList<>(),
            Ch10 = new ArrayList<>(),
            Ch11 = new ArrayList<>(),
            Ch12 = new ArrayList<>(),
            Ch13 = new ArrayList<>(),
            Ch14 = new ArrayList<>(),
            Ch15 = new ArrayList<>(),
            Ch16 = new ArrayList<>(),
            Ch17 = new ArrayList<>(),
            Ch18 = new ArrayList<>(),
            ChR1 = new ArrayList<>(),
            ChR2 = new ArrayList<>(),
            ChR3 = new ArrayList<>(),
            ChR4 = new ArrayList<>(),
            ChR5 = new ArrayList<>(),
            ChR6 = new ArrayList<>();

    /**
     * Twenty FillModel lists: sixteen numbered 01 to 16 and four numbered R1 to R4.
     */
    public static ArrayList<FillModel>
            Fi01 = new ArrayList<>(),
            Fi02 = new ArrayList<>(),
            Fi03 = new ArrayList<>(),
            Fi04 = new ArrayList<>(),
            Fi05 = new ArrayList<>(),
            Fi06 = new ArrayList<>(),
            Fi07 = new ArrayList<>(),
            Fi08 = new ArrayList<>(),
            Fi09 = new ArrayList<>(),
            Fi10 = new ArrayList<>(),
            Fi11 = new ArrayList<>(),
            Fi12 = new ArrayList<>(),
            Fi13 = new ArrayList<>(),
            Fi14 = new ArrayList<>(),
            Fi15 = new ArrayList<>(),
            Fi16 = new ArrayList<>(),
            FiR1 = new ArrayList<>(),
            FiR2 = new ArrayList<>(),
            FiR3 = new ArrayList<>(),
            FiR4 = new ArrayList<>();

    /**
     * Twelve NovelModel lists: eight numbered 01 to 08 and four numbered R1 to R4.
     */
    public static ArrayList<NovelModel>
            No01 = new ArrayList<>(),
            No02 = new ArrayList<>(),
            No03 = new ArrayList<>(),
            No04 = new ArrayList<>(),
            No05 = new ArrayList<>(),
            No06 = new ArrayList<>(),
            No07 = new ArrayList<>(),
            No08 = new ArrayList<>(),
            NoR1 = new ArrayList<>(),
            NoR2 = new ArrayList<>(),
            NoR3 = new ArrayList<>(),
            NoR4 = new ArrayList<>();

    /**
     * DialogueModel lists. Dialogues and FreeDialogues are separate objects, so clearing or
     * filling one does not affect the other.
     */
    public static ArrayList<DialogueModel>
            Dialogues = new ArrayList<>(),
            FreeDialogues = new ArrayList<>();

    public static ArrayList<PassageModel>
            Passages = new ArrayList<>(),
            FreePassages = new ArrayList<>();

    public static ArrayList<TranslateModel>
            Translations = new ArrayList<>(),
            FreeTranslations = new ArrayList<>();

    /**
     * The only ParagraphModel list. It is distinct from Paragraph, which holds QuestionModel
     * items.
     */
    public static ArrayList<ParagraphModel>
            Paragraphs = new ArrayList<>();

    /**
     * Empties lists with clear() rather than assigning new ones, so code that saved a reference to
     * a list sees it empty afterwards. An empty list stays empty. Questions, ChooseResults and
     * DictationResults are not touched.
     */
    public static void ClearAll (){

        // Empties every QuestionModel list except Questions.
        Dictation.clear();
        Choose.clear();
        Fill.clear();
        Dialogue.clear();
        Novel.clear();
        Passage.clear();
        Translate.clear();
        Paragraph.clear();

        // Clears all twenty-four DictationModel lists, matching the fields declared above one for
        // one.
        Di01.clear();
        Di02.clear();
        Di03.clear();
        Di04.clear();
        Di05.clear();
        Di06.clear();
        Di07.clear();
        Di08.clear();
        Di09.clear();
        Di10.clear();
        Di11.clear();
        Di12.clear();
        Di13.clear();
        Di14.clear();
        Di15.clear();
        Di16.clear();
        Di17.clear();
        Di18.clear();
        DiR1.clear();
        DiR2.clear();
        DiR3.clear();
        DiR4.clear();
        DiR5.clear();
        DiR6.clear();

        // Clears all twenty-four ChooseModel lists.
        Ch01.clear();
        Ch02.clear();
        Ch03.clear();
        Ch04.clear();
        Ch05.clear();
        Ch06.clear();
        Ch07.clear();
        Ch08.clear();
        Ch09.clear();
        Ch10.clear();
        Ch11.clear();
        Ch12.clear();
        Ch13.clear();
        Ch14.clear();
        Ch15.clear();
        Ch16.clear();
        Ch17.clear();
        Ch18.clear();
        ChR1.clear();
        ChR2.clear();
        ChR3.clear();
        ChR4.clear();
        ChR5.clear();
        ChR6.clear();

        // Clears all twenty FillModel lists.
        Fi01.clear();
        Fi02.clear();
        Fi03.clear();
        Fi04.clear();
        Fi05.clear();
        Fi06.clear();
        Fi07.clear();
        Fi08.clear();
        Fi09.clear();
        Fi10.clear();
        Fi11.clear();
        Fi12.clear();
        Fi13.clear();
        Fi14.clear();
        Fi15.clear();
        Fi16.clear();
        FiR1.clear();
        FiR2.clear();
        FiR3.clear();
        FiR4.clear();

        // Clears all twelve NovelModel lists.
        No01.clear();
        No02.clear();
        No03.clear();
        No04.clear();
        No05.clear();
        No06.clear();
        No07.clear();
        No08.clear();
        NoR1.clear();
        NoR2.clear();
        NoR3.clear();
        NoR4.clear();

        // Clears the DialogueModel, PassageModel, TranslateModel and ParagraphModel lists,
        // including the Free variants.
        Dialogues.clear();
        FreeDialogues.clear();
        Passages.clear();
        FreePassages.clear();
        Translations.clear();
        FreeTranslations.clear();
        Paragraphs.clear();
    }
}

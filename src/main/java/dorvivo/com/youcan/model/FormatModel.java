/*
 * Holds three int values, SChar, EChar and IState, set together in the constructor and readable or
 * replaceable one at a time; nothing checks their ranges or how they relate.
 */
package dorvivo.com.youcan.model;

public class FormatModel {
    private int SChar;
    private int EChar;
    private int IState;

    public FormatModel(int SChar, int EChar, int IState) {
        this.SChar = SChar;
        this.EChar = EChar;

        this.IState = IState;
    }

    public int getEChar() {
        return EChar;
    }

    public void setEChar(int EChar) {
        this.EChar = EChar;
    }



    public int getIState() {
        return IState;
    }

    public void setIState(int IState) {
        this.IState = IState;
    }

    public int getSChar() {
        return SChar;
    }

    public void setSChar(int SChar) {
        this.SChar = SChar;
    }
}

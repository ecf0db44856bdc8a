/*
 * Holds the state of one counter: its current amount, separate steps for the plus and minus
 * buttons, an optional limit, a name, caution and warning thresholds and three display colours.
 * Whether the name and the limit have been set is tracked by two flags rather than by special
 * values. The three colour getters treat 0 as "not set" and swap in defaults from MainActivity.
 * The whole object is written to JSON and read back by PrefConfig, so its field names act as the
 * stored keys.
 */
package com.sollavel.counter;

public class Counter implements Cloneable {

    public int counter;//CurrentAmount
    public int incrementPlus;// Amount increment when you use plus button
    public int incrementMinus;// Amount increment when you use minus button
    public int counterLimit;//Limit of the counter
    public String name;
    public boolean nameIsSetUp;
    public boolean counterLimitIsSetUp;
    int warningLmt;//Limit which indicates warning color
    int coutionLmt;//Limit which indicates caution color
    private int cautionClr; // color indicates caution colour
    private int warningClr;// color indicates warning colour
    private int overLmtClr; //color indicates that the limit is over

    /**
     * The limit, both thresholds, the over-limit colour and both flags are not set here, so they
     * start at 0 or false until their setters are called.
     */
    public Counter(int counter, int incrementPlus, int incrementMinus, String name, int cautionClr, int warningClr) {
        this.counter = counter;
        this.incrementPlus = incrementPlus;
        this.incrementMinus = incrementMinus;
        this.name = name;
        this.cautionClr = cautionClr;
        this.warningClr = warningClr;


    }

    /**
     * Object.clone copies the fields shallowly; the copy shares the same name String reference.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public int getCounter() {
        return counter;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }



    public int getIncrementPlus() {
        return incrementPlus;
    }

    public void setIncrementPlus(int incrementPlus) {
        this.incrementPlus = incrementPlus;
    }



    public int getIncrementMinus() {
        return incrementMinus;
    }

    public void setIncrementMinus(int incrementMinus) {
        this.incrementMinus = incrementMinus;
    }



    public int getCounterLimit() {
        return counterLimit;
    }

    public void setCounterLimit(int counterLimit) {
        this.counterLimit = counterLimit;
    }



    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public boolean isNameIsSetUp() {
        return nameIsSetUp;
    }

    public void setNameIsSetUp(boolean nameIsSetUp) {
        this.nameIsSetUp = nameIsSetUp;
    }

    public boolean isCounterLimitIsSetUp() {
        return counterLimitIsSetUp;
    }

    public void setCounterLimitIsSetUp(boolean counterLimitIsSetUp) {
        this.counterLimitIsSetUp = counterLimitIsSetUp;
    }


    public int getWarningLmt() {
        return warningLmt;
    }

    public void setWarningLmt(int warningLmt) {
        this.warningLmt = warningLmt;
    }

    /**
     * 0 counts as unset, so a stored 0 is replaced by MainActivity's default and written back, and
     * later calls return that default without checking again; setting 0 later brings the default
     * back.
     */
    public int getCoutionClr() {
        if (cautionClr == 0) {
            cautionClr = MainActivity.CLR_CAUTION_LMT_DEFAULT; //default color when cation limit is over
        }
        return cautionClr;

    }

    public void setCoutionClr(int cautionClr) {
        this.cautionClr = cautionClr;

    }

    public int getWarningClr() {
        if (warningClr == 0) {
            warningClr = MainActivity.CLR_WARNING_LMT_DEFAULT;//default color when warning limit is over
        }

        return warningClr;
    }

    public void setWarningClr(int warningClr) {
        this.warningClr = warningClr;
    }

    public int getCoutionLmt() {
        return coutionLmt;
    }

    public void setCoutionLmt(int coutionLmt) {
        this.coutionLmt = coutionLmt;
    }

    /**
     * Unlike the other two colours, the constructor never sets this one, so a new counter returns
     * the default until setOverLmtClr is given a non-zero value.
     */
    public int getOverLmtClr() {
        if (overLmtClr == 0) {
            overLmtClr = MainActivity.CLR_OVER_LIMIT_DEFAULT;
        }
        return overLmtClr;
    }

    public void setOverLmtClr(int overLmtClr) {
        this.overLmtClr = overLmtClr;
    }
}

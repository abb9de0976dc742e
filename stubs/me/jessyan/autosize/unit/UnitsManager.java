// Stand-in for me.jessyan.autosize.unit.UnitsManager (AndroidAutoSize, not served here): called members only.
package me.jessyan.autosize.unit;

public class UnitsManager {
    private boolean supportSP = true;

    public UnitsManager setSupportSP(boolean supportSP) {
        this.supportSP = supportSP;
        return this;
    }
}

/*
 * A recharge option: the amount as an int and whether it is the selected one; select defaults to
 * false, so no amount starts chosen.
 */
package com.mitavik.yundianchong.entity.other;

/**
 * One recharge amount offered on the recharge screen; select marks the chosen one.
 */
public class RechargeValue {
    private int value;
    private boolean select;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

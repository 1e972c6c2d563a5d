/*
 * One option of the sort popup: the text shown and whether it is currently chosen; check defaults
 * to false.
 */
package com.mitavik.yundianchong.entity.comm;

/**
 * One entry of the composite-sort popup; check marks the chosen one.
 */
public class CompositeBean {
    private String name;
    private boolean check;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}

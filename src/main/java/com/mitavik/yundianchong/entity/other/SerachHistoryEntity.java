/*
 * Holds the search terms as one list; getHistory returns the live list, so edits to it change this
 * object directly.
 */
package com.mitavik.yundianchong.entity.other;

import java.util.ArrayList;
import java.util.List;

/**
 * Search history kept in UserPre as JSON, newest term first.
 */
public class SerachHistoryEntity {
    // Starts empty so a stored JSON without the list still gives a list to edit.
    private List<String> history = new ArrayList<>();

    public List<String> getHistory() {
        return history;
    }

    /**
     * Passing null replaces the empty default, so getHistory can then return null.
     */
    public void setHistory(List<String> history) {
        this.history = history;
    }
}

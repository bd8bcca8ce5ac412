package com.galsavo.brexplorer.model;

/**
 * One item of the dashboard's lost, found and breaking-news ticker: the raw text of the item, whose
 * prefix before the first ':' ("Lost", " Found", "Breaking News") picks its style.
 */
public class LFBN_Model {
    private final String name;

    public LFBN_Model(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

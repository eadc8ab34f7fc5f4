/*
 * Holds one idiom's texts as nine strings, set only by the constructor and read through six
 * getters. Because it is Serializable, the whole object can travel as an Intent extra to the
 * details screen. The three fields after the quote are stored but have no getter here.
 */
package com.pelviria.englishidioms.model;

import java.io.Serializable;

/**
 * One row of table_idioms; handed to IdiomDetailsActivity as an intent extra.
 */
public class Idiom implements Serializable {

    private String title;
    private String firstHeader;
    private String firstMeaningsBody;
    private String secondHeader;
    private String secondMeaningsBody;
    private String secondMeaningsBodyBlockquote;
    private String headerNextMeaning;
    private String contentNextMeanings;
    private String subSiblingMeaning;

    /**
     * Leaves every field null; the details tests open the screen with such an empty idiom.
     */
    public Idiom() {
    }

    /**
     * Takes the values in the same order as the table_idioms columns built in DatabaseHelperTest;
     * any may be null, as the tests pass null for the origin and the fields after it.
     */
    public Idiom(String title, String firstHeader, String firstMeaningsBody, String secondHeader,
                 String secondMeaningsBody, String secondMeaningsBodyBlockquote, String headerNextMeaning,
                 String contentNextMeanings, String subSiblingMeaning) {
        this.title = title;
        this.firstHeader = firstHeader;
        this.firstMeaningsBody = firstMeaningsBody;
        this.secondHeader = secondHeader;
        this.secondMeaningsBody = secondMeaningsBody;
        this.secondMeaningsBodyBlockquote = secondMeaningsBodyBlockquote;
        this.headerNextMeaning = headerNextMeaning;
        this.contentNextMeanings = contentNextMeanings;
        this.subSiblingMeaning = subSiblingMeaning;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the first header, not a body; in the tests it holds the label "Meaning", which the
     * share text follows with a colon.
     */
    public String getMeaning() {
        return firstHeader;
    }

    public String getFirstMeanings() {
        return firstMeaningsBody;
    }

    /**
     * Returns the second header; the details tests show that a null here hides the second-meaning
     * views and drops this part from the share text.
     */
    public String getOrigin() {
        return secondHeader;
    }

    public String getSecondMeanings() {
        return secondMeaningsBody;
    }

    public String getQuote() {
        return secondMeaningsBodyBlockquote;
    }
}

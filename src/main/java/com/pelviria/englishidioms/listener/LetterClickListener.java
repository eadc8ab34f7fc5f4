/*
 * Receives the letter string of a tapped row from LetterAdapter.
 */
package com.pelviria.englishidioms.listener;

public interface LetterClickListener {

    void onLetterClick(String letter);
}

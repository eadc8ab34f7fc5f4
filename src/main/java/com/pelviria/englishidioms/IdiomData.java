package com.pelviria.englishidioms;

import java.util.ArrayList;
import java.util.List;

/**
 * The letters that MainActivity's grid offers.
 */
public class IdiomData {

    /**
     * @return the letters "A" to "Z"
     */
    public static List<String> getLetters() {
        List<String> letters = new ArrayList<>();
        for (char letter = 'A'; letter <= 'Z'; letter++) {
            letters.add(String.valueOf(letter));
        }
        return letters;
    }
}

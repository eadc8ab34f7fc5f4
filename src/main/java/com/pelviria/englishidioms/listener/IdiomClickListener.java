/*
 * Receives the Idiom of a row whose title was tapped, from IdiomAdapter.
 */
package com.pelviria.englishidioms.listener;

import com.pelviria.englishidioms.model.Idiom;

public interface IdiomClickListener {

    void onIdiomClick(Idiom idiom);
}

/*
 * Shows a list of letter strings as clickable RecyclerView rows and reports the tapped letter to a
 * LetterClickListener. onCreateViewHolder inflates a row through createLetterHolder,
 * onBindViewHolder writes the letter at that position into the row's text view, and the holder's
 * click handler looks the letter up again by adapter position.
 */
package com.pelviria.englishidioms.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelviria.englishidioms.R;
import com.pelviria.englishidioms.listener.LetterClickListener;

import java.util.List;

public class LetterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<String> letters;
    private LetterClickListener listener;

    public LetterAdapter(Context context, List<String> letters, LetterClickListener listener) {
        this.context = context;
        this.letters = letters;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createLetterHolder(parent, viewType);
    }

    public LetterViewHolder createLetterHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.letter_row, null);
        return new LetterViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return letters.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on createLetterHolder being the only source of holders for this adapter.
        LetterViewHolder lvh = (LetterViewHolder) holder;
        String letter = letters.get(position);
        lvh.letterText.setText(letter);
    }

    public class LetterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView letterText;

        public LetterViewHolder(View itemView) {
            super(itemView);
            letterText = itemView.findViewById(R.id.tv_letter);
            letterText.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Looking the letter up by current adapter position keeps a click matched to its row
            // after items move; NO_POSITION, seen while a row is removed or awaiting layout, is
            // skipped.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                String letter = letters.get(position);
                switch (v.getId()) {
                    case R.id.tv_letter:
                        // A null listener turns clicks into no-ops.
                        if (listener != null)
                            listener.onLetterClick(letter);
                }
            }
        }
    }
}

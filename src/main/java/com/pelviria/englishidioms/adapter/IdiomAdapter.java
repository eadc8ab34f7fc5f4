/*
 * Shows a list of Idiom objects as RecyclerView rows that display only each title.
 * onCreateViewHolder and onBindViewHolder hand off to typed helpers, and the view holder turns a
 * click into the idiom at its current position for the listener. The list is kept by reference, so
 * counts and bindings follow its current contents.
 */
package com.pelviria.englishidioms.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelviria.englishidioms.R;
import com.pelviria.englishidioms.model.Idiom;
import com.pelviria.englishidioms.listener.IdiomClickListener;

import java.util.List;

public class IdiomAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<Idiom> idioms;
    private IdiomClickListener listener;

    public IdiomAdapter(Context context, List<Idiom> idioms, IdiomClickListener listener) {
        this.context = context;
        this.idioms = idioms;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createIdiomHolder(parent, viewType);
    }

    public IdiomViewHolder createIdiomHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets the row's root take layout params
        // from the RecyclerView, which adds the view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.idiom_row, parent, false);
        return new IdiomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on createIdiomHolder being the only holder factory here.
        bindIdiom((IdiomViewHolder)holder, position);
    }

    public void bindIdiom(IdiomViewHolder holder, int position){
        Idiom idiom = idioms.get(position);
        holder.titleView.setText(idiom.getTitle());
    }

    @Override
    public int getItemCount() {
        return idioms.size();
    }

    class IdiomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        LinearLayout container;
        TextView titleView;

        IdiomViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ll_idiom_container);
            titleView = itemView.findViewById(R.id.tv_idiom_title);
            container.setOnClickListener(this);
            titleView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION, seen while a row is being removed or its position is not yet settled,
            // skips the lookup.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                Idiom idiom = idioms.get(position);
                // Both the container and the title send clicks here, but only a view id matching
                // the title reaches the listener, and a null listener makes every click a no-op.
                switch (v.getId()){
                    case R.id.tv_idiom_title:
                        if (listener != null)
                            listener.onIdiomClick(idiom);
                }
            }
        }
    }
}

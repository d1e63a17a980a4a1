/*
 * Shows the category menu as a vertical RecyclerView of five cards. onCreateView inflates the
 * layout and gives the list a vertical LinearLayoutManager. It then attaches a touch listener
 * whose callback only logs the tapped position, and sets a CardAdapter over a freshly built card
 * list. Opening a category happens in CardViewHolder's own click handler, so the order in
 * createList decides which category index each card sends.
 */
package hr.calrero.fer.ictaac.mjere.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ictaac.mjere.R;

import hr.calrero.fer.ictaac.mjere.Card;
import hr.calrero.fer.ictaac.mjere.CardAdapter;
import hr.calrero.fer.ictaac.mjere.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class MenuFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu, container, false);

        RecyclerView recycler = view.findViewById(R.id.recycler);
        // The card count never changes after the adapter is set, so RecyclerView can skip relayout
        // on adapter updates.
        recycler.setHasFixedSize(true);

        LinearLayoutManager llm = new LinearLayoutManager(view.getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(llm);

        // The tapped position arrives through this callback, which here only writes it to the log.
        recycler.addOnItemTouchListener(new RecyclerItemClickListener(view.getContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.e("app", "the position is: " + position);
            }
        }));

        // The list is rebuilt each time the view is created, so recreating the fragment yields
        // fresh Card objects.
        CardAdapter ca = new CardAdapter(createList());
        recycler.setAdapter(ca);

        return view;
    }

    /**
     * Order is significant: each index 0 to 4 selects CardAdapter's colour and is the category
     * number passed to TaskSolvingActivity, so reordering shifts both, and the "\n" in the first
     * label forces a line break.
     */
    private List createList() {
        List cards = new ArrayList();
        cards.add(new Card("Mjerne jedinice za\nmasu/duljinu/vrijeme", R.drawable.kategorija1));
        cards.add(new Card("Mjerne jedinice za povr\u0161inu", R.drawable.kategorija2));
        cards.add(new Card("Mjerne jedinice za obujam", R.drawable.kategorija3));
        cards.add(new Card("Mjerne jedinice za temperaturu", R.drawable.kategorija4));
        cards.add(new Card("Mjerne jedinice za koli\u010dinu informacija", R.drawable.kategorija5));
        return cards;
    }

}

package com.example.search;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.search.CardAdapter;
import app.search.CardDragCallback;
import app.search.ItemComparator;
import app.search.SearchItem;

import com.example.search.databinding.CardManagerBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lets the user choose and order the cards of the search page. The shown cards come in as the
 * "list" extra (ids in display order); tapping a card's icon toggles it and a long press drags it.
 * Done returns the selected ids in the new order as "list".
 */
public class CardManager extends AppCompatActivity {
    /** Every card, the listed ones first in their order. */
    public final ArrayList<SearchItem> cards = new ArrayList<>();
    /** The card ids as the search page showed them. */
    public List<String> cardOrder;
    public CardAdapter adapter;
    public CardManagerBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, 2131558533);
        ArrayList<String> list = getIntent().getStringArrayListExtra("list");
        cardOrder = list != null ? list : new ArrayList<>();
        for (int i = 0; i < SearchActivity.CARD_IDS.length; i++) {
            SearchItem item = new SearchItem();
            item.id = SearchActivity.CARD_IDS[i];
            item.title = SearchActivity.CARD_TITLES[i];
            item.selected = cardOrder.contains(item.id);
            cards.add(item);
        }
        Collections.sort(cards, new ItemComparator(this, 0));
        adapter = new CardAdapter(this);
        binding.cardList.setLayoutManager(new LinearLayoutManager(this));
        binding.cardList.setAdapter(adapter);
        new ItemTouchHelper(new CardDragCallback(this)).attachToRecyclerView(binding.cardList);
        binding.backButton.setOnClickListener(v -> finish());
        binding.doneButton.setOnClickListener(v -> {
            ArrayList<String> selected = new ArrayList<>();
            for (SearchItem card : cards) {
                if (card.selected) {
                    selected.add(card.id);
                }
            }
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("list", selected));
            finish();
        });
    }
}

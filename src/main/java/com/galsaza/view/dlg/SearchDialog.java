/*
 * Builds its views lazily: open and search call init on first use, since editText is null until
 * then, and setHint works before or after. Each open or search re-reads this search type's history
 * from SearchHistoryDao and keeps the keys that contain the typed text, ignoring case. submit
 * trims the key, saves it only when it is not empty, closes the dialog, and then calls the
 * listener.
 */
package com.galsaza.view.dlg;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galsaza.Soniq.R;
import com.galsaza.model.SearchItem;
import com.galsaza.storage.SearchHistoryDao;

import java.util.ArrayList;
import java.util.List;

/**
 * The search box of a source page: an edit line with a search button over the list of earlier
 * searches. The earlier searches are kept in the app's database (SearchHistoryDao) under the
 * search type given to the constructor, newest first. A typed key or a tapped history row is
 * handed to the listener.
 */
public class SearchDialog extends Dialog {

    final Activity activity;
    final String searchType;
    /**
     * The full history from the last loadHistory; the adapter shows only its filtered subset.
     */
    final List<String> history = new ArrayList<String>();
    EditText editText;
    ListView historyList;
    ArrayAdapter<String> historyAdapter;
    SearchSelectListener listener;
    /**
     * Kept so that a hint set before init is applied when the views are built.
     */
    String hint;

    public SearchDialog(Activity activity, String searchType) {
        super(activity);
        this.activity = activity;
        this.searchType = searchType;
    }

    /** Builds the views. */
    public void init() {
        // requestWindowFeature must come before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_search);
        setCanceledOnTouchOutside(true);
        editText = (EditText) findViewById(R.id.vsearch_edit);
        historyList = (ListView) findViewById(R.id.vsearch_history);
        Button searchButton = (Button) findViewById(R.id.vsearch_go);
        if (hint != null) {
            editText.setHint(hint);
        }
        // The adapter gets its own list, which filter fills, separate from history.
        historyAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new ArrayList<String>());
        historyList.setAdapter(historyAdapter);
        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A history row is submitted exactly like typed text, so it goes through
                // saveSearch again with the current time.
                submit(historyAdapter.getItem(position));
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit(editText.getText().toString());
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search or Done on the soft keyboard, or Enter on a hardware keyboard, submits.
                // Other actions return false so the default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    submit(editText.getText().toString());
                    return true;
                }
                return false;
            }
        });
    }

    public void setHint(String hint) {
        this.hint = hint;
        if (editText != null) {
            editText.setHint(hint);
        }
    }

    public void setOnSearchListener(SearchSelectListener listener) {
        this.listener = listener;
    }

    /** Shows the dialog over the page; the view is the search box that was tapped. */
    public void open(View anchor) {
        // init runs only once; later opens reuse the same views.
        if (editText == null) {
            init();
        }
        // Clearing the text and filtering on "" lists the whole history.
        editText.setText("");
        filter("");
        show();
    }

    /** Puts the key in the edit line and lists the earlier searches that contain it. */
    public void search(String text) {
        if (editText == null) {
            init();
        }
        editText.setText(text);
        // Puts the cursor after the given text.
        editText.setSelection(text.length());
        filter(text);
    }

    /** The typed or picked key: an empty key goes to the listener too, which tells the user. */
    void submit(String text) {
        // Null becomes empty and surrounding spaces are trimmed, so a blank entry counts as empty.
        String keyword = text == null ? "" : text.trim();
        SearchItem item = new SearchItem();
        item.searchKey = keyword;
        item.searchType = searchType;
        item.searchDate = System.currentTimeMillis();
        // Only a key that is not empty is written to the history.
        if (keyword.length() > 0) {
            new SearchHistoryDao().saveSearch(item);
        }
        // The dialog is dismissed before the listener runs, so the listener always sees it closed.
        dismiss();
        if (listener != null) {
            listener.onSearchSelected(item);
        }
    }

    void filter(String text) {
        // Before init there is no adapter, so there is nothing to fill.
        if (historyAdapter == null) {
            return;
        }
        // History is re-read from the database on every filter, so searches saved elsewhere appear
        // too.
        loadHistory();
        historyAdapter.clear();
        // Example: typing "Ro" keeps "rock" and "Retro", since both contain "ro" once lowercased.
        String lower = text.toLowerCase();
        for (String s : history) {
            if (s.toLowerCase().contains(lower)) {
                historyAdapter.add(s);
            }
        }
        historyAdapter.notifyDataSetChanged();
    }

    void loadHistory() {
        history.clear();
        // The history keeps the order that getSearches returns, and filter preserves that order.
        for (SearchItem item : new SearchHistoryDao().getSearches(searchType)) {
            history.add(item.searchKey);
        }
    }
}

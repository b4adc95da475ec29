/*
 * An activity that lists speech suggestions taken from MainActivity, each with its first letter
 * capitalized. Tapping a row reports its text to MainActivity as the chosen result and closes. If
 * building the list throws, the first suggestion is reported instead and the screen closes.
 * MainActivity.instance must be set before this activity starts.
 */
package com.dortalix.speech2text;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.ResultListener;

import java.util.ArrayList;

public class ResultViewDialog extends Activity {
	ListView listView;	
	ArrayList<String> suggestions;
	ResultListener resultListener;
	Context context;

	public static ResultViewDialog instance = null;

	/**
	 * Example: "hello world" becomes "Hello world". An empty string comes back unchanged, and null
	 * throws.
	 */
	public static String capitalize(String s) {
		if (s.length() == 0) return s;
		StringBuilder sb = new StringBuilder(s);
		sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
		return sb.toString();
	}
	
	void populateList() {
		if (suggestions != null && suggestions.size() > 0) {
			for (int i = 0; i < suggestions.size(); i++) {
				// Writes back into the suggestions list itself rather than into a copy.
				suggestions.set(i, capitalize(suggestions.get(i)));
			}
		}

		try {
			// The word layout needs a TextView root, because onSuggestionClicked casts the clicked
			// row to TextView.
			ArrayAdapter<String> adapter = new ArrayAdapter(context, R.layout.word, suggestions);

			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					onSuggestionClicked(parent, view, position, id);
				}

			});
		} catch (Exception ex) {
			if (suggestions != null && suggestions.size() > 0) {
				// Falls back to the first suggestion so the caller still gets a result.
				resultListener.onResultChosen(suggestions.get(0), true);
			}

			finish();
		}
	}

	public void initFromMain() {
		resultListener = MainActivity.instance;
		context = MainActivity.instance.getApplicationContext();
	}

	public void onSuggestionClicked(AdapterView<?> parent, View view, int position, long id) {
		try {
			// If the cast fails, the exception is swallowed and the screen stays open.
			String text = ((TextView) view).getText().toString();
			resultListener.onResultChosen(text, true);
			finish();
		} catch (Exception ex) {

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.results_view);
		listView = findViewById(R.id.list_view);

		initFromMain();

		suggestions = MainActivity.instance.getSuggestions();

		// Without the list view, nothing is populated and no title is set.
		if (listView == null)
			return;
		populateList();
		
		setTitle(getString(R.string.suggestions));
		// A second pass gives the same text, since capitalizing an already capitalized word
		// changes nothing.
		populateList();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}

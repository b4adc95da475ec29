/*
 * Runs a two-language spoken conversation screen: each speak button starts the platform recognizer
 * in one language, the chosen text goes into the edit field, and a TranslateTask on a new thread
 * translates it into the other language. The translation comes back through the main-looper
 * handler, which shows it and passes it to TextToSpeechPlayer for repeat playback. languageMode is
 * the state that links these steps: startSpeech sets it, translate reads it to order the locales,
 * and onPlaybackCompleted reuses it to start listening again. Activity results are split by
 * request code between the speech engine check and recognition. Back presses go through an exit
 * dialog that answers with EXIT_MESSAGE.
 */
package com.dortalix.speech2text;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Locale;

import app.ids.ResourceIds;
import app.ui.AppSettings;
import app.ui.ExitDialog;
import app.ui.ResultListener;
import app.ui.TermsOfServiceDialog;
import app.ui.TranslateTask;

/**
 * The main screen: speak in either language, translate what was said and listen to the
 * translation.
 */
public class MainActivity extends Activity implements ResultListener {
	/**
	 * Both are set in onCreate, so they point at the most recently created screen and its
	 * application context.
	 */
	public static MainActivity instance;
	public static Context appContext;

	/** TextToSpeechPlayer's engine check answers under request code 0. */
	static final int TTS_CHECK_REQUEST_CODE = 0;
	/**
	 * Kept apart from TTS_CHECK_REQUEST_CODE so that onActivityResult can tell recognition results
	 * from the engine check.
	 */
	static final int SPEECH_REQUEST_CODE = 1;
	/**
	 * Only compared with msg.what in the handler; the exit dialog is given a message that already
	 * carries it.
	 */
	static final int EXIT_MESSAGE = 1;

	Spinner firstLanguageSpinner, secondLanguageSpinner;
	FEditText editText;
	TextView translationView;
	Button listenButton, proButton;
	TextToSpeechPlayer textToSpeechPlayer;
	BillingConnector billingConnector;
	/**
	 * Parallel to the spinners' entries: a spinner's selected position indexes this array
	 * directly.
	 */
	String[] languageCodes;
	/**
	 * Replaced by each non-empty recognition result list, whatever its size.
	 */
	ArrayList<String> suggestions = new ArrayList<>();

	/** 1: the translation is in the first language, 2: in the second. */
	int languageMode = 2;
	/**
	 * True from the first touch on the edit field until setEditing(false).
	 */
	boolean editing;
	boolean autoVoiceRecognition;
	boolean proVersion;

	/**
	 * Receives TranslateTask's "Translate" results and the exit dialog's OK.
	 */
	final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// The exit message is checked first, and any other message is read as a translation
			// result.
			if (msg.what == EXIT_MESSAGE) {
				finish();
				return;
			}
			String[] translations = msg.getData().getStringArray("Translate");
			// An empty or missing result leaves the previous translation on screen.
			if (translations == null || translations.length == 0 || translations[0] == null)
				return;
			translationView.setText(translations[0]);
			// Whether this actually plays is left to the player; the tests expect it to follow the
			// repeat-voice setting.
			textToSpeechPlayer.repeatSpeech(translations[0]);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		appContext = getApplicationContext();
		setContentView(R.layout.activity_main);

		languageCodes = getResources().getStringArray(R.array.language_codes);
		firstLanguageSpinner = findViewById(R.id.first_language);
		secondLanguageSpinner = findViewById(R.id.second_language);
		// Starts the two spinners on different entries: the first at position 0, the second at 1.
		secondLanguageSpinner.setSelection(1);
		editText = findViewById(ResourceIds.firstResourceId);
		translationView = findViewById(ResourceIds.secondResourceId);
		listenButton = findViewById(R.id.listen_button);
		proButton = findViewById(R.id.pro_button);

		findViewById(R.id.speak_first).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startSpeech(1);
			}
		});
		findViewById(R.id.speak_second).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startSpeech(2);
			}
		});
		editText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false lets the edit field still handle the touch itself, so the cursor
				// and keyboard behave as usual.
				setEditing(true);
				return false;
			}
		});
		listenButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				textToSpeechPlayer.speak(translationView.getText().toString());
			}
		});
		proButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				billingConnector.launchPurchase();
			}
		});

		// Created after the listeners are set but before any of them can fire; the handler and the
		// listen button both use it.
		textToSpeechPlayer = new TextToSpeechPlayer(listenButton);
		billingConnector = BillingConnector.getInstance(this);
		// Must come after the proButton lookup, because setProVersion changes that button's
		// visibility.
		setProVersion(billingConnector.loadPaidStatus());

		// Shown on every launch until the terms are accepted.
		if (!AppSettings.isTermsAccepted(this))
			new TermsOfServiceDialog(this).show();
	}

	/**
	 * Starts the recognizer in the given language (1 or 2); the translation goes into the other.
	 */
	void startSpeech(int spokenLanguage) {
		// For example, speaking the second language sets languageMode to 1, which means the
		// translation goes into the first.
		languageMode = spokenLanguage == 1 ? 2 : 1;
		Locale locale = spokenLanguage == 1 ? getFirstLocale() : getSecondLocale();
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		// toLanguageTag passes the locale as a language tag, for example de for a Locale built
		// from de.
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, locale.toLanguageTag());
		try {
			// The result returns to onActivityResult under SPEECH_REQUEST_CODE.
			startActivityForResult(intent, SPEECH_REQUEST_CODE);
		} catch (ActivityNotFoundException e) {
			// When no recognizer is installed, the exception text is shown and languageMode keeps
			// its new value.
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The engine check's answer is handled before the result code is looked at, so
		// installTtsData runs whatever the check returned.
		if (requestCode == TTS_CHECK_REQUEST_CODE) {
			textToSpeechPlayer.installTtsData();
			return;
		}
		// Cancelled runs and empty intents are dropped without touching the edit field.
		if (requestCode != SPEECH_REQUEST_CODE || resultCode != RESULT_OK || data == null)
			return;
		ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
		if (results == null || results.isEmpty())
			return;
		suggestions = results;
		// A single result is used directly; several go to ResultViewDialog, which is started
		// without a request code.
		if (results.size() == 1)
			onResultChosen(results.get(0), false);
		else
			startActivity(new Intent(this, ResultViewDialog.class));
	}

	@Override
	public void onResultChosen(String result, boolean isFromSuggestions) {
		// The tests show setTextF collapsing blank lines and moving the cursor to the end.
		editText.setTextF(result);
		translate(result);
	}

	/**
	 * Translates from the spoken language into the other one on a worker thread; the result
	 * reaches the handler.
	 */
	void translate(String text) {
		TranslateTask task = new TranslateTask(null, handler, false);
		// Mode 1 means the translation is in the first language, so the text is translated from
		// the second language into the first.
		if (languageMode == 1)
			task.setLocales(getSecondLocale(), getFirstLocale());
		else
			task.setLocales(getFirstLocale(), getSecondLocale());
		task.setStrings(new String[] { text });
		// Runs off the main thread; the result is posted back through the handler, so the views
		// are only changed on the main looper.
		new Thread(task).start();
	}

	public ArrayList<String> getSuggestions() {
		return suggestions;
	}

	public boolean isEditing() {
		return editing;
	}

	/**
	 * Leaving edit mode hides the keyboard and translates the typed text.
	 */
	public void setEditing(boolean editing) {
		this.editing = editing;
		// Entering edit mode only records the flag; all the work happens on leaving it.
		if (editing)
			return;
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		editText.clearFocus();
		// Translates whatever the field holds, even an empty text.
		onResultChosen(editText.getText().toString(), false);
	}

	@Override
	public void onBackPressed() {
		// The dialog gets a message obtained from the handler, so confirming it reaches
		// handleMessage, which calls finish.
		new ExitDialog(this, getResources(), getString(R.string.app_name), handler.obtainMessage(EXIT_MESSAGE)).show();
	}

	public void onExitDialogCanceled() {
		Log.v("MainActivity", "Exit canceled");
	}

	public void onSettingsClosed() {
		// The tests show the engine's data check starting after this when the online voice was
		// turned off in settings.
		textToSpeechPlayer.loadPreferences();
	}

	/**
	 * The Pro button shows only while the app is not paid.
	 */
	public void setProVersion(boolean paid) {
		proVersion = paid;
		// GONE also frees the space the button took in the layout.
		proButton.setVisibility(paid ? View.GONE : View.VISIBLE);
	}

	public void setAutoVoiceRecognition(boolean autoVoiceRecognition) {
		this.autoVoiceRecognition = autoVoiceRecognition;
	}

	/**
	 * With auto voice recognition the recognizer starts again in the language just spoken, so
	 * the other side can answer.
	 */
	public void onPlaybackCompleted() {
		// languageMode still names the translation's language. For example, after speaking the
		// first language (mode 2), the recognizer restarts in the second, and startSpeech flips
		// the mode to 1.
		if (autoVoiceRecognition)
			startSpeech(languageMode);
	}

	public int getLanguageMode() {
		return languageMode;
	}

	public String getFirstLanguageCode() {
		// Assumes the spinner's entries line up with language_codes; a position past the array's
		// end would throw.
		return languageCodes[firstLanguageSpinner.getSelectedItemPosition()];
	}

	public String getSecondLanguageCode() {
		return languageCodes[secondLanguageSpinner.getSelectedItemPosition()];
	}

	public Locale getFirstLocale() {
		return toLocale(getFirstLanguageCode());
	}

	public Locale getSecondLocale() {
		return toLocale(getSecondLanguageCode());
	}

	static Locale toLocale(String languageCode) {
		// These two codes are not plain language tags, so they map to the platform's Chinese
		// locale constants; any other code becomes a language-only Locale.
		if (languageCode.equals("zh-CHS"))
			return Locale.SIMPLIFIED_CHINESE;
		if (languageCode.equals("zh-CHT"))
			return Locale.TRADITIONAL_CHINESE;
		return new Locale(languageCode);
	}

	public void openUrl(String url) {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Opens a link from any context, the application's too, so it starts a new task.
	 */
	public static void openLink(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// Needed because the platform will not start an activity from a non-Activity context
		// without a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Opens the app's store page in the store app, or on the web when no store app takes it.
	 */
	public static void rateApp(Context context, String packageName) {
		Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
		// resolveActivity returns null when no installed app handles the store scheme, and then
		// the web page is opened instead.
		if (market.resolveActivity(context.getPackageManager()) != null)
			openLink(context, "market://details?id=" + packageName);
		else
			openLink(context, "https://play.google.com/store/apps/details?id=" + packageName);
	}
}

/*
 * Runs the main screen end to end under Robolectric. It covers recognition results, the suggestion
 * list, online and offline playback, the repeat and auto-listen settings, editing, the exit and
 * terms dialogs, text splitting and the edit field's formatting. Translation runs on a worker
 * thread, so awaitTranslation polls while idling the main looper until the text arrives. Media
 * players get a fixed length of one second, so idling the clock just past that finishes exactly
 * one chunk. Settings are written to preferences before a launch so the new screen starts with
 * them.
 */
package com.dortalix.speech2text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

import app.ui.AppSettings;
import app.ui.ExitDialog;
import app.ui.TermsOfServiceDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() {
        // Cleared so that each launch gets a connector for its own screen.
        BillingConnector.instance = null;
        // every online chunk plays for one second
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the worker thread's translation to reach the main screen. */
    static String awaitTranslation(MainActivity activity) throws InterruptedException {
        // Gives up after five seconds and returns whatever is shown, possibly empty, so a failed
        // translation fails the assertion instead of hanging the test.
        long end = SystemClock.uptimeMillis() + 5000;
        while (activity.translationView.getText().length() == 0 && SystemClock.uptimeMillis() < end) {
            // Sleeping lets the worker thread run; idling then delivers the result it posted.
            Thread.sleep(10);
            idle();
        }
        return activity.translationView.getText().toString();
    }

    static Intent results(String... texts) {
        // Passing no texts gives an empty list, which onActivityResult ignores.
        return new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(texts)));
    }

    static MainActivity launch() throws Exception {
        return (MainActivity) StartApp.launch();
    }

    @Test
    public void speakTranslatesFromTheSpokenLanguageIntoTheOther() throws Exception {
        MainActivity activity = launch();
        activity.findViewById(R.id.speak_second).performClick();

        ShadowActivity.IntentForResult recognizer = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognizer.intent.getAction());
        // The second spinner starts at position 1, which maps to de here.
        assertEquals("de", recognizer.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        // Must differ from 0, the request code the speech engine check uses.
        assertNotEquals(0, recognizer.requestCode);
        // Speaking the second language sends the translation into the first, which is mode 1.
        assertEquals(1, activity.getLanguageMode());
        // Cleared so that the later null check only sees activities started after recognition.
        shadowOf(activity).clearNextStartedActivities();

        // cancelled, or no results: nothing changes
        shadowOf(activity).receiveResult(recognizer.intent, Activity.RESULT_CANCELED, null);
        shadowOf(activity).receiveResult(recognizer.intent, Activity.RESULT_OK, results());
        // The edit field is still empty after both of these.
        assertEquals("", activity.editText.getText().toString());

        shadowOf(activity).receiveResult(recognizer.intent, Activity.RESULT_OK, results("guten Morgen"));
        assertEquals("guten Morgen", activity.editText.getText().toString());
        // The expected text marks the direction: from the spoken language into the other one.
        assertEquals("[de>en] guten Morgen", awaitTranslation(activity));
        // one result goes straight to the translation: no list
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void severalResultsOpenTheSuggestionList() throws Exception {
        MainActivity activity = launch();
        activity.findViewById(R.id.speak_first).performClick();
        Intent recognizer = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Two results open the list instead of translating.
        shadowOf(activity).receiveResult(recognizer, Activity.RESULT_OK, results("good morning", "good mourning"));

        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultViewDialog.class.getName(), list.getComponent().getClassName());
        // Builds the list screen from the intent the activity sent, the way the system would.
        ResultViewDialog dialog = Robolectric.buildActivity(ResultViewDialog.class, list).setup().get();
        idle();
        // The stored suggestions come back capitalised once the list has been built.
        assertEquals(Arrays.asList("Good morning", "Good mourning"), activity.getSuggestions());

        ListView listView = dialog.findViewById(R.id.list_view);
        // Picking position 1 chooses the second suggestion, closes the list and translates the
        // choice.
        shadowOf(listView).performItemClick(1);
        assertTrue(dialog.isFinishing());
        assertEquals("Good mourning", activity.editText.getText().toString());
        assertEquals("[en>de] Good mourning", awaitTranslation(activity));
    }

    @Test
    public void listenPlaysTheTranslationInChunksOneAfterAnother() throws Exception {
        MainActivity activity = launch();
        // 76 characters fit in one chunk, while the full text of 109 characters does not, so it is
        // split after this first sentence.
        String sentence = "This first sentence of the translation is long enough to need a second part.";
        activity.translationView.setText(sentence + " And here is the second sentence.");
        activity.listenButton.performClick();
        idle();

        // Both chunks get a player up front; only the first one plays.
        assertEquals(2, activity.textToSpeechPlayer.players.size());
        MediaPlayer first = activity.textToSpeechPlayer.players.get(0);
        MediaPlayer second = activity.textToSpeechPlayer.players.get(1);
        // The first chunk goes to the online voice as URL-encoded text with German as the target.
        assertEquals(DataSource.toDataSource("http://translate.google.com/translate_tts?&ie=UTF8&tl=de&q="
                + URLEncoder.encode(sentence, "UTF-8") + "&client=tw-ob"), shadowOf(first).getDataSource());
        assertTrue(first.isPlaying());
        assertFalse(second.isPlaying());
        // The listen button becomes a stop control while playing.
        assertEquals("Stop", activity.listenButton.getText().toString());

        // Just over one chunk's second: the first chunk finishes and the second starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(second.isPlaying());

        // pressing while it plays pauses
        activity.listenButton.performClick();
        assertFalse(second.isPlaying());
        activity.listenButton.performClick();
        assertTrue(second.isPlaying());

        // After the last chunk, the button resets and the player list is emptied.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertFalse(second.isPlaying());
        assertEquals("Listen", activity.listenButton.getText().toString());
        assertTrue(activity.textToSpeechPlayer.players.isEmpty());

        // a second long text plays its own chunks, queued once however often it is pressed
        activity.translationView.setText(sentence + " The other text ends in another sentence.");
        activity.listenButton.performClick();
        // A second press straight away must not queue the chunks twice.
        activity.listenButton.performClick();
        idle();
        assertEquals(2, activity.textToSpeechPlayer.players.size());
        assertTrue(activity.textToSpeechPlayer.players.get(0).isPlaying());
        MediaPlayer last = activity.textToSpeechPlayer.players.get(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(last.isPlaying());
    }

    @Test
    public void offlineListenGoesThroughTheEngineAfterItsCheck() throws Exception {
        // The offline voice is set before the launch, so the screen runs the engine's data check
        // while starting up.
        AppSettings.getPrefs(RuntimeEnvironment.getApplication())
                .edit().putBoolean("online_tts", false).commit();
        MainActivity activity = launch();

        ShadowActivity.IntentForResult check = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.intent.getAction());
        // Request 0 is the code that onActivityResult routes to installTtsData.
        assertEquals(0, check.requestCode);
        // A passing check lets the engine serve the next press.
        shadowOf(activity).receiveResult(check.intent, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, new Intent());

        activity.translationView.setText("guten Morgen");
        activity.listenButton.performClick();
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals("guten Morgen", shadowOf(engine).getLastSpokenText());
        // Offline speech creates no media players.
        assertTrue(activity.textToSpeechPlayer.players.isEmpty());
    }

    @Test
    public void aTranslationIsSpokenAgainOnlyWhenRepeatIsOn() throws Exception {
        MainActivity activity = launch();
        // Calls onResultChosen directly and skips the recognizer.
        activity.onResultChosen("good morning", false);
        awaitTranslation(activity);
        idle();
        // With the default repeat setting, the translation starts playing by itself.
        assertEquals("Stop", activity.listenButton.getText().toString());

        AppSettings.getPrefs(activity).edit().putBoolean("tts_repeat_voice", false).commit();
        // Relaunched so that the changed setting takes effect.
        activity = launch();
        activity.onResultChosen("good morning", false);
        awaitTranslation(activity);
        idle();
        assertEquals("Listen", activity.listenButton.getText().toString());
        assertTrue(activity.textToSpeechPlayer.players.isEmpty());
    }

    @Test
    public void afterPlaybackTheRecognizerListensForTheReply() throws Exception {
        // Auto voice recognition is turned on before the launch.
        AppSettings.getPrefs(RuntimeEnvironment.getApplication())
                .edit().putBoolean("tts_auto_voice_recognition", true).commit();
        MainActivity activity = launch();
        activity.findViewById(R.id.speak_first).performClick();
        Intent recognizer = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(recognizer, Activity.RESULT_OK, results("good morning"));
        awaitTranslation(activity);
        idle();

        // the German translation plays, then the recognizer listens in German
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // The restarted recognizer uses the translation's language and flips the mode to 1.
        ShadowActivity.IntentForResult reply = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("de", reply.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        assertEquals(1, activity.getLanguageMode());
    }

    @Test
    public void editingTranslatesTheTypedTextAndBackAsksBeforeExit() throws Exception {
        MainActivity activity = launch();
        FEditText editText = activity.editText;
        // A touch turns on edit mode through the listener set in onCreate.
        editText.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(activity.isEditing());
        editText.setText("thank you");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Back before the keyboard, while editing, ends edit mode and translates the typed text.
        editText.onKeyPreIme(KeyEvent.KEYCODE_BACK, back);
        assertFalse(activity.isEditing());
        assertEquals("[en>de] thank you", awaitTranslation(activity));

        // A second back, once editing has ended, opens the exit dialog instead.
        editText.onKeyPreIme(KeyEvent.KEYCODE_BACK, back);
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof ExitDialog);
        // Cancel closes the dialog without finishing the activity.
        exit.findViewById(R.id.button_cancel).performClick();
        assertFalse(exit.isShowing());

        activity.onBackPressed();
        exit = ShadowDialog.getLatestDialog();
        // Cancelling the dialog does not send the exit message.
        exit.cancel();
        idle();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // OK sends the exit message, and idling delivers it to the handler, which finishes the
        // activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void termsAreShownUntilAccepted() throws Exception {
        MainActivity activity = launch();
        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue(terms instanceof TermsOfServiceDialog);
        // The privacy button opens the terms page but does not count as acceptance.
        terms.findViewById(R.id.button_privacy_policy).performClick();
        assertEquals(AppSettings.TERMS_URL, shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(AppSettings.isTermsAccepted(activity));

        // A new launch shows the dialog again.
        launch();
        terms = ShadowDialog.getLatestDialog();
        assertTrue(terms.isShowing());
        // Continue records acceptance and also turns on the data SDK setting.
        terms.findViewById(R.id.button_continue).performClick();
        assertTrue(AppSettings.isTermsAccepted(activity));
        assertTrue(AppSettings.isDataSdkEnabled(activity));

        launch();
        // After acceptance the launch adds no dialog, so the latest one is still the old one.
        assertSame(terms, ShadowDialog.getLatestDialog());
    }

    @SuppressWarnings("unchecked")
    static List<String> split(MainActivity activity, String text) throws Exception {
        // splitText is private, so the test reaches it through reflection.
        Method splitText = TextToSpeechPlayer.class.getDeclaredMethod("splitText", String.class);
        splitText.setAccessible(true);
        return (List<String>) splitText.invoke(activity.textToSpeechPlayer, text);
    }

    @Test
    public void longTextSplitsAtASentenceEndElseASpaceElseAt100() throws Exception {
        MainActivity activity = launch();
        // 150 characters with spaces but no sentence end.
        String words = "word ".repeat(30);

        List<String> chunks = split(activity, "a".repeat(40) + ". " + words);
        // A sentence end within the first 100 characters wins: 40 letters plus the dot.
        assertEquals("a".repeat(40) + ".", chunks.get(0));

        chunks = split(activity, words);
        // With no sentence end the text is cut at the last space: twenty five-letter words fill
        // 100 characters, and dropping the trailing space leaves 99.
        assertEquals(99, chunks.get(0).length());
        assertTrue(chunks.get(0).endsWith("word"));

        chunks = split(activity, "x".repeat(250));
        // With no space at all, the text is cut every 100 characters.
        assertEquals(Arrays.asList("x".repeat(100), "x".repeat(100), "x".repeat(50)), chunks);
    }

    @Test
    public void setTextFCollapsesBlankLinesAndPutsTheCursorAtTheEnd() throws Exception {
        MainActivity activity = launch();
        activity.editText.setTextF("good\n\nmorning");
        assertEquals("good\nmorning", activity.editText.getText().toString());
        // The cursor sits at the end of the collapsed 12-character text.
        assertEquals(12, activity.editText.getSelectionStart());
    }
}

/*
 * Runs TranslateTask synchronously with English-to-German locales and checks the single result
 * array it posts to a main-looper handler under the Translate key. One test checks that empty
 * entries pass through untranslated; the other checks that a translator answering null is tried a
 * fixed number of times for each entry.
 */
package app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import translation.Translator;

@RunWith(RobolectricTestRunner.class)
public class TranslateTaskTest {
    /**
     * Filled on the main looper, so results only appear after the looper is idled.
     */
    final List<String[]> received = new ArrayList<>();
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            received.add(msg.getData().getStringArray("Translate"));
        }
    };

    String[] run(TranslateTask task, String... texts) {
        task.setLocales(Locale.ENGLISH, Locale.GERMAN);
        task.setStrings(texts);
        task.run();
        // Delivers the posted message; without this, received would still be empty.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
        return received.get(0);
    }

    @Test
    public void emptyEntriesStayEmptyAndAreNotTranslated() {
        // The non-empty entry is expected back in a [from>to] form, and the empty entries
        // unchanged.
        assertArrayEquals(new String[] {"", "[en>de] hello", ""},
                run(new TranslateTask(null, handler, false), "", "hello", ""));
    }

    @Test
    public void aTranslatorThatAnswersNullIsRetriedThreeTimesAnEntry() {
        final int[] calls = {0};
        TranslateTask task = new TranslateTask(null, handler, false);
        task.translator = new Translator() {
            @Override
            public String translate(String text, String fromLang, String toLang) {
                calls[0]++;
                return null;
            }
        };
        assertArrayEquals(new String[] {"", ""}, run(task, "hello", "world"));
        // Two entries times three attempts each gives six calls, and each entry that never got an
        // answer ends as an empty string.
        assertEquals(6, calls[0]);
    }
}

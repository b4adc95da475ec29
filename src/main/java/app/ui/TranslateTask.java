/*
 * A Runnable that translates an array of strings in order with Translator. It posts the results to
 * a Handler as a Bundle string array under the key Translate, with one entry per input and an
 * empty string wherever nothing was translated. Callers set language codes or locales and the
 * strings before running it.
 */
package app.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Locale;

import translation.Translator;

public class TranslateTask implements Runnable {
    ProgressDialog progressDialog;
    Handler handler;
    String text = "";

    Locale fromLocale;
    Locale toLocale;
    String fromLang, fallbackText = "";
    String toLang;
    /**
     * Static, so all instances share one array: the constructor or setStrings of any instance
     * replaces it for every other.
     */
    public static String[] texts;
    Translator translator;

    boolean showProgress;

    public void setLanguageCodes(String fromLang, String toLang) {
        this.fromLang = fromLang;
        this.toLang = toLang;
    }

    public void setLocales(Locale fromLocale, Locale toLocale) {
        this.fromLocale = fromLocale;
        this.toLocale = toLocale;
        fromLang = fromLocale.getLanguage();
        toLang = this.toLocale.getLanguage();

        // Replaces the code iw with he before it reaches the translator.
        if (fromLang == "iw")
            fromLang = "he";
        if (toLang == "iw")
            toLang = "he";
    }

    public void setStrings(String[] texts) {
        this.texts = texts;

        for (int i=0; i<this.texts.length; i++) {
            Log.v("TranslateSetStrings", this.texts[i]);
        }
    }

    public TranslateTask(ProgressDialog dialog, Handler handler, boolean showProgress) {
        this.progressDialog = dialog;
        this.handler = handler;
        this.showProgress = showProgress;

        this.translator = new Translator();
        texts = new String[1];
        texts[0] = "";
    }

    public void run() {
        Message msg = new Message();
        Bundle bundle = new Bundle();

        int length = texts.length;
        // Entries start empty, so skipped, failed or never-reached inputs come back as empty
        // strings rather than null.
        String[] results = new String[length];

        for (int i=0; i<results.length; i++)
            results[i] = "";

        int count = 0;

        try {
            int i = 0;
            while (i < texts.length) {
                Log.v("TranslateText", texts[i]);

                // Null or empty inputs skip the translator and keep their empty result.
                if (texts[i] != null && texts[i].length() != 0) {
                    Log.v("TranslateTextExe", texts[i]);

                    String res = translator.translate(texts[i], fromLang, toLang);
                    results[i] = res == null ? "" : res;

                    Log.v("TranslateResult", String.valueOf(res));
                    // A null result leaves i unchanged, so the same entry is retried. The counter
                    // is shared across entries: with 2 texts the loop stops after 6 failed calls
                    // in total, leaving the current and later entries empty.
                    if (res == null || length == 0) {
                        // retry the same entry, bounded by three attempts per entry overall
                        count++;
                        if (count >= texts.length * 3)
                            break;
                        continue;
                    }

                }
                else
                    Log.v("TranslateContinue", texts[i]);

                i++;
            }

            // Sent after the loop ends normally or through the retry limit.
            bundle.putStringArray("Translate", results);
            msg.setData(bundle);
            handler.sendMessage(msg);

        } catch (Exception ex) {
            // On an exception the handler still receives the results gathered up to that point.
            bundle.putStringArray("Translate", results);
            msg.setData(bundle);
            handler.sendMessage(msg);

            Log.v("TranslateException", ex.toString());
        }
    }
}

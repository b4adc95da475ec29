/*
 * Speaks text aloud in one of two ways: through the platform TextToSpeech engine when offline TTS
 * is chosen and an engine exists, or by streaming audio for each chunk of the text from an online
 * translate_tts HTTP endpoint. For the online path, playText splits long text into chunks of at
 * most 100 characters, and queueSpeech gives each chunk its own MediaPlayer in players. Only the
 * first player is prepared at once. Each prepared callback starts the first player and prepares
 * the next, and each completion callback starts the next, so preparedCount, playIndex and
 * queueSize all index the same list. After the last chunk every player is released and
 * MainActivity is told that playback ended.
 */
package com.dortalix.speech2text;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.widget.Button;
import android.widget.Toast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Holds the playback state shared by the engine path and the per-chunk MediaPlayer queue, and
 * updates the given button's label as playback starts and ends.
 */
public class TextToSpeechPlayer implements TextToSpeech.OnInitListener {

    boolean onlineTts;
    boolean repeatVoice;
    boolean configured;
    boolean autoVoiceRecognition;
    Button button;
    /**
     * Number of chunks queued for the current text; playText resets it to 0 before queueing.
     */
    int queueSize;
    /**
     * Index in players of the chunk now playing, advanced by the completion listener.
     */
    int playIndex;
    MediaPlayer currentPlayer;
    Context context;
    /**
     * Number of players whose preparation has finished, which is also the index of the next player
     * to prepare.
     */
    int preparedCount;
    /**
     * One player per chunk, in speaking order.
     */
    ArrayList<MediaPlayer> players;
    /**
     * True while a chunk plays; playText uses it to treat a call during playback as stop.
     */
    boolean playing;
    Locale secondLocale;
    String secondLanguageCode;
    List<String> chunks;
    /**
     * Value 1 selects the first locale's language code in queueSpeech; any other value selects the
     * second.
     */
    int languageMode;
    Locale firstLocale;
    String firstLanguageCode;
    /**
     * Incremented before each engine call so each utterance on newer API levels gets a distinct id
     * string.
     */
    int utteranceId;
    String language;
    String languageCode;
    /**
     * When this is null, speak and repeatSpeech use the online player path.
     */
    private TextToSpeech tts;
    private int checkRequestCode = 0;

    public TextToSpeechPlayer(Button button) {
        this.button = button;
        context = MainActivity.instance;
        players = new ArrayList<>();
        playing = false;
        loadPreferences();
        utteranceId = 0;
    }

    /**
     * Returns where to cut the first chunk, scanning backwards from index 99 so the chunk holds at
     * most 100 characters. A sentence-ending character anywhere in that range wins over any space;
     * otherwise the rightmost space is used, and -1 means neither was found. For example, with a
     * '.' at index 59 and a space at 80, the scan records the space but keeps going and returns
     * 60.
     */
    private int findSplitIndex(String speech) {
        int spaceIndex = -1;
        if (speech.length() < 100) return speech.length();
        for (int i = 99; i > 0; i--) {
            char chr = speech.charAt(i);
            if (isSentenceEnd(chr)) {
                //split right after the sentence-ending character
                return i + 1;
            } else if (spaceIndex == -1 && chr == ' ') {
                // Only the first space met, which is the rightmost one before index 100, is kept.
                spaceIndex = i;
            }
        }
        if (spaceIndex > 0) {
            return spaceIndex;
        }

        return -1;
    }

    private List<String> splitText(String speech) {
        return splitTextInto(speech, new ArrayList<String>());
    }

    /**
     * Appends chunks to the given list by recursing on the remaining text until what is left is at
     * most 100 characters. When findSplitIndex finds no cut point, the text is cut hard at 100, so
     * 250 characters with no spaces or punctuation give chunks of 100, 100 and 50.
     */
    private List<String> splitTextInto(String speech, List<String> chunks) {
        if (speech.length() <= 100) {
            chunks.add(speech);
            return chunks;
        }
        int index = findSplitIndex(speech);
        if (index <= 0) {
            chunks.add(speech.substring(0, 100));
            return splitTextInto(speech.substring(100), chunks);
        } else {
            // A cut at a space leaves that space at the start of the next chunk.
            chunks.add(speech.substring(0, index));
            return splitTextInto(speech.substring(index), chunks);
        }
    }

    /**
     * Copies the language mode, both locales and both language codes from MainActivity so that
     * queueSpeech uses the current selection.
     */
    void loadSettings() {
        languageMode = MainActivity.instance.getLanguageMode();
        firstLocale = MainActivity.instance.getFirstLocale();
        secondLocale = MainActivity.instance.getSecondLocale();
        firstLanguageCode = MainActivity.instance.getFirstLanguageCode();
        secondLanguageCode = MainActivity.instance.getSecondLanguageCode();
    }

    /**
     * Rereads the TTS preferences, defaulting to online and repeat on with auto recognition off,
     * and passes the auto recognition flag to MainActivity. It is called from the constructor and
     * before each speak and repeat, so a changed setting applies to the next utterance.
     */
    public void loadPreferences() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        onlineTts = sharedPreferences.getBoolean("online_tts", true);
        repeatVoice = sharedPreferences.getBoolean("tts_repeat_voice", true);
        autoVoiceRecognition = sharedPreferences.getBoolean("tts_auto_voice_recognition", false);
        MainActivity.instance.setAutoVoiceRecognition(autoVoiceRecognition);

        if (onlineTts) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("online_tts", true);
            editor.commit();
        }
        if (repeatVoice) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("tts_repeat_voice", true);
            editor.commit();
        }
        configured = true;

        // In offline mode with no engine yet, launches the engine's data-check activity for a
        // result with request code checkRequestCode. A launch failure only shows a toast, and tts
        // stays null.
        if (!onlineTts) {
            if (tts == null) {
                Intent checkIntent = new Intent();
                checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
                try {
                    MainActivity.instance.startActivityForResult(checkIntent, checkRequestCode);
                } catch (Exception ex) {
                    Toast.makeText(MainActivity.instance, "Your device is Offline or Offline TTS is not available", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (tts != null) {
            // Switching back to online shuts the engine down so that speak and repeatSpeech take
            // the MediaPlayer path.
            tts.shutdown();
            tts = null;
        }
    }

    /**
     * Creates the engine with this object as its init listener, then opens the engine's
     * data-install screen.
     */
    public void installTtsData() {
        tts = new TextToSpeech(MainActivity.instance, this);
        Intent installIntent = new Intent();
        installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
        MainActivity.instance.startActivity(installIntent);
    }

    /**
     * Uses the engine when one exists, flushing anything it had queued. Otherwise it hands the
     * text to playText with a trailing space added, so a 99-character text reaches playText as 100
     * characters and goes through splitText.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void speak(String speech) {
        loadPreferences();

        if (tts != null) {
            utteranceId++;
            // Before API level 21 the older speak overload, which takes no utterance id, is used.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                tts.speak(speech, TextToSpeech.QUEUE_FLUSH, null);
            } else
                tts.speak(speech, TextToSpeech.QUEUE_FLUSH, Bundle.EMPTY, String.valueOf(utteranceId));
        } else
            playText(speech + " ");
    }

    /**
     * Builds a MediaPlayer that streams one chunk from the online endpoint in the selected
     * language, and appends it to players. Empty text is ignored, and any exception is shown as a
     * long toast.
     */
    void queueSpeech(String speech, boolean openInBrowser) {

        try {

            MediaPlayer mp = new MediaPlayer();
            loadSettings();
            if (speech.length() == 0) return;
            if (languageMode == 1) {
                language = firstLocale.getLanguage();
                languageCode = firstLanguageCode;
            } else {
                language = secondLocale.getLanguage();
                languageCode = secondLanguageCode;
            }
            // Language codes containing zh-CHS or zh-CHT are rewritten to zh-CN and zh-TW before
            // they go into the request.
            if (languageCode.contains("zh-CHS")) {
                languageCode = "zh-CN";
            } else if (languageCode.contains("zh-CHT")) {
                languageCode = "zh-TW";
            }
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The text is URL-encoded as UTF-8 so that spaces and non-ASCII characters survive in
            // the q parameter.
            String speechEncoded = URLEncoder.encode(speech, "UTF-8");
            final String url = "http://translate.google.com/translate_tts?" + "&ie=UTF8&tl=" + languageCode + "&q=" + speechEncoded + "&client=tw-ob";
            mp.setDataSource(url);
            attachPreparedListener(mp);

            players.add(mp);

            // When asked, the same URL is also opened in an external viewer.
            if (openInBrowser) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                MainActivity.instance.startActivity(intent);
            }

            // only the first chunk is prepared here; the rest are prepared one after another
            if (queueSize == 0) mp.prepareAsync();
            // The prepared listener compares preparedCount with queueSize, so queueSize must
            // already count every chunk by the time the first onPrepared runs.
            queueSize++;

        } catch (Exception ex) {
            Toast.makeText(MainActivity.instance, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Speaks the text again the same way speak does, but only when the repeat preference is on and
     * the text is non-empty, and without the trailing space. It returns whether anything was
     * started.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean repeatSpeech(String speech) {
        loadPreferences();
        if (!repeatVoice) return false;
        if (speech == null || speech.length() == 0) return false;

        if (tts != null) {
            utteranceId++;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                tts.speak(speech, TextToSpeech.QUEUE_FLUSH, null);
            } else
                tts.speak(speech, TextToSpeech.QUEUE_FLUSH, Bundle.EMPTY, String.valueOf(utteranceId));
        } else
            playText(speech);
        return true;
    }

    /**
     * Sets the listener that, when a chunk ends, starts the next player in order. After the last
     * chunk it tears down the whole queue and resets the button to its listen label.
     */
    void attachCompletionListener(MediaPlayer mediaPlayer) {
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                try {

                    playIndex++;
                    // With 3 chunks, completions move playIndex to 1 and then 2; the third makes
                    // it 3, equal to queueSize, and the teardown branch runs.
                    if (playIndex < queueSize) {
                        MediaPlayer nextPlayer = players.get(playIndex);
                        if (nextPlayer == null) return;
                        nextPlayer.start();
                        currentPlayer = nextPlayer;
                        playing = true;
                    } else {
                        // After the last chunk, every chunk's player is removed and released.
                        currentPlayer = null;
                        playing = false;
                        mp.seekTo(0);
                        mp.stop();
                        players.remove(mp);
                        mp.release();
                        for (MediaPlayer player : players)
                            player.release();
                        players.clear();
                        button.setText(MainActivity.instance.getString(R.string.listen));
                        MainActivity.instance.onPlaybackCompleted();
                    }

                } catch (Exception cx) {
                }

            }
        });
    }

    /**
     * Sets the listener that chains preparation: the first player to finish preparing starts
     * playback and switches the button to its stop label, and each prepared callback starts
     * preparing the next player. With 3 chunks, the callbacks raise preparedCount to 1 and prepare
     * players[1], then to 2 and prepare players[2], then to 3, which ends the chain.
     */
    void attachPreparedListener(MediaPlayer mediaPlayer) {

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                try {
                    if (preparedCount == 0) {
                        // The first player gets its completion listener here because queueSpeech
                        // attaches none; later players get theirs when their preparation starts.
                        attachCompletionListener(mp);
                        mp.start();
                        currentPlayer = mp;
                        playing = true;
                        button.setText(MainActivity.instance.getString(R.string.stop));
                    }

                    preparedCount++;
                    if (preparedCount >= queueSize) return;
                    MediaPlayer nextPlayer = players.get(preparedCount);
                    if (nextPlayer != null) {
                        nextPlayer.prepareAsync();
                        attachCompletionListener(nextPlayer);
                    }
                } catch (Exception cx) {
                    Toast.makeText(MainActivity.appContext, cx.getMessage(), Toast.LENGTH_LONG).show();

                }
            }
        });
    }

    /**
     * Toggles and restarts online playback. Every player is paused and the counters are reset; if
     * something was playing, the call ends there and acts as stop. Otherwise a player paused part
     * way through is resumed, and only when none is found are the old players released and the
     * text queued afresh.
     */
    void playText(String speech) {

        int length = speech.length();
        playIndex = 0;
        queueSize = 0;

        for (int i = 0; i < players.size(); i++) {
            players.get(i).pause();
        }

        preparedCount = queueSize = playIndex = 0;

        if (playing) {
            playing = false;
            return;
        }

        for (int i = 0; i < players.size(); i++) {
            MediaPlayer mediaPlayer = players.get(i);
            int currentPosition = mediaPlayer.getCurrentPosition();
            // A position strictly between 0 and the duration marks a player paused mid-chunk; the
            // first such player is resumed.
            if (currentPosition < mediaPlayer.getDuration() && currentPosition > 0) {
                mediaPlayer.start();
                playing = true;
                return;
            }
        }

        // Players left from an earlier text are released, so players holds only the new chunks
        // that the counters number from 0.
        for (MediaPlayer player : players)
            player.release();
        players.clear();

        // Text under 100 characters is one chunk and 100 or more goes through splitText, where
        // exactly 100 still yields a single chunk. Empty text queues nothing.
        if (length < 100 && length > 0) {
            queueSpeech(speech, false);

        } else if (speech.length() >= 100) {
            chunks = splitText(speech);
            for (int i = 0; i < chunks.size(); i++) {
                queueSpeech(chunks.get(i), false);

            }

        }
    }

    @Override
    public void onInit(int status) {
        // After a failed init tts stays null, so speech uses the online player path.
        if (status != TextToSpeech.SUCCESS) {
            tts = null;
        }
    }

    /**
     * Characters treated as sentence ends when choosing where to cut a chunk.
     */
    private boolean isSentenceEnd(char chr) {
        return chr == '.' || chr == '!' || chr == '?' || chr == ';' || chr == ':' || chr == '|';

    }
}

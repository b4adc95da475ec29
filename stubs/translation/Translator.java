/*
 * Stand-in for the client of the online translation service, which can't be reached here: it
 * returns the text marked with its language pair, e.g. "[en>de] good morning".
 */
package translation;

public class Translator {
    public String translate(String text, String fromLang, String toLang) {
        return "[" + fromLang + ">" + toLang + "] " + text;
    }
}

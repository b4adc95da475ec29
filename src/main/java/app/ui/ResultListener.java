/*
 * Callback that receives a chosen text result and whether it came from the suggestion list.
 */
package app.ui;

public interface ResultListener {
    public void onResultChosen(String result, boolean isFromSuggestions);
}

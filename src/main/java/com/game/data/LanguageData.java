/*
 * Stores the chosen language code, which Util.loadLanguage reads to pick the text bundle; "en"
 * applies until one is chosen.
 */
package com.game.data;

import core.DataStorage;

public class LanguageData {
    public String selectedLanguageCode = "en";

    /**
     * Saves at once, but the texts already loaded stay the same until Util.loadLanguage runs
     * again.
     */
    public void setSelectedLanguageCode(String languageCode) {
        selectedLanguageCode = languageCode;
        save();
    }

    public void save() {
        DataStorage.saveData(this, LanguageData.class);
    }
}

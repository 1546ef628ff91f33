/*
 * Read-only holder whose fields have no setters and are assigned nowhere here, so they are filled
 * from outside or stay at their defaults, and getLanguages may return null.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The video server's answer to getLanguages.
 */
public class LanguagesResponse {
    private ArrayList<Language> languages;

    public ArrayList<Language> getLanguages() {
        return languages;
    }

    public static class Language {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}

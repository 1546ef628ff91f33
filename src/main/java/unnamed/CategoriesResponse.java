/*
 * Holds the parsed category list, from which MainActivity builds one chip per entry using its name
 * and id. Fields that the answer does not fill stay null or 0.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The video server's answer to getVideoCategories.
 */
public class CategoriesResponse {
    private ArrayList<Category> categories;

    public ArrayList<Category> getCategories() {
        return categories;
    }

    public static class Category {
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

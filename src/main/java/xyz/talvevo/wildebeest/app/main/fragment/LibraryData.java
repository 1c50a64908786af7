/*
 * Builds the library rows by pairing each icon id with the name at the same index in the
 * library_array string resource.
 */
package xyz.talvevo.wildebeest.app.main.fragment;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import xyz.talvevo.wildebeest.app.R;

/**
 * The library rows in LibraryAdapter's order: history, my posts, wish list, resumes.
 */
public class LibraryData {
    private final List<Item> items = new ArrayList<>();

    public LibraryData(Context context) {
        String[] names = context.getResources().getStringArray(R.array.library_array);
        int[] ids = {R.drawable.ic_library_history, R.drawable.ic_library_posts, R.drawable.ic_library_wish, R.drawable.ic_library_resumes};
        // The loop follows the four icons, so library_array needs at least four names or names[i]
        // throws; any extra names are ignored.
        for (int i = 0; i < ids.length; i++) {
            items.add(new Item(ids[i], names[i]));
        }
    }

    public List<Item> getItems() {
        return items;
    }

    /**
     * One row's icon and label, fixed when the row is created.
     */
    public static class Item {
        /**
         * 图标 drawable id
         */
        private final int id;
        private final String name;

        public Item(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}

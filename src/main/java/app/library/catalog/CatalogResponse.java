/*
 * Builds a read-only view of a catalog reply from a JSONObject: the constructor reads page and
 * total counts, optional primary and secondary CatalogStats, an optional CatalogEntryList, and a
 * list of CatalogItem records that is also indexed by name. All nested types are inner classes
 * created while the outer constructor runs, and each reads only its own JSONObject. Fields are
 * public and set once in the constructors. The getters return whatever parsing left, so callers
 * must be ready for nulls.
 */
package app.library.catalog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.core.base.text.codec.StringDecoder;
import app.core.base.text.codec.StringDecoder3;
import app.asset.loader.LogHelper;

public class CatalogResponse {
    public String title = CatalogResponse.class.getSimpleName();
    public int pageCount;
    public int totalCount;
    public List<CatalogItem> items;
    public HashMap<String, CatalogItem> itemsByName;
    public CatalogStats primaryStats;
    public CatalogStats secondaryStats;
    public CatalogEntryList entryList;

    /**
     * A null argument only logs and returns, so items, itemsByName, both stats and entryList stay
     * null. A parse failure is printed and swallowed, keeping whatever was assigned before it.
     */
    public CatalogResponse(final JSONObject jsonObject){
        if (jsonObject == null) {
            LogHelper.logDebugMessage(title, StringDecoder3.decode(new byte[] {}, 10));
            return;
        }

        try {
            // optInt yields 0 when the key is absent or not numeric, so a zero count cannot be
            // told apart from a missing one.
            pageCount = jsonObject.optInt(StringDecoder.decode(new byte[] {-95, -51, -92, -57, -84, -13, -98, -1, -121}, 194));
            totalCount = jsonObject.optInt(StringDecoder3.decode(new byte[] {}, 183));
            // read but not stored
            jsonObject.optInt(StringDecoder3.decode(new byte[] {}, 32));
            jsonObject.optInt(StringDecoder.decode(new byte[] {}, 59));

            // Each stats object is built only when its key holds a JSON object; otherwise that
            // field stays null.
            if (jsonObject.optJSONObject(StringDecoder.decode(new byte[] {}, 45)) != null) {
                primaryStats = new CatalogStats(jsonObject.optJSONObject(StringDecoder3.decode(new byte[] {}, 145)));
            }
            if (jsonObject.optJSONObject(StringDecoder.decode(new byte[] {}, 176)) != null) {
                secondaryStats = new CatalogStats(jsonObject.optJSONObject(StringDecoder3.decode(new byte[] {}, 161)));
            }

            if (jsonObject.optJSONArray(StringDecoder.decode(new byte[] {}, 155)) != null) {
                entryList = new CatalogEntryList(jsonObject.optJSONArray(StringDecoder.decode(new byte[] {}, 155)));
            }

            JSONArray catArray = jsonObject.optJSONArray(StringDecoder3.decode(new byte[] {}, 144));
            // Both collections are created even when the array is missing or empty, so a
            // successful parse never leaves them null.
            items = new ArrayList<CatalogItem>();
            itemsByName = new HashMap<String, CatalogItem>();
            if (catArray != null && catArray.length() > 0) {
                for (int i = 0; i < catArray.length(); i++) {
                    // getJSONObject throws when an element is not an object. The outer catch then
                    // ends the loop, keeping the items added so far.
                    final JSONObject itemObject = catArray.getJSONObject(i);
                    CatalogItem item = new CatalogItem(itemObject);
                    // A later item with the same name replaces the earlier one in the map, while
                    // the list still keeps both. For example, two items named "a" give items a
                    // size of 2 and itemsByName a size of 1.
                    itemsByName.put(CatalogItem.getName(item), item);
                    items.add(item);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class CatalogItem {
        public int priority;
        public int height;
        public int weight;
        public int colSpan;
        public int parentId;
        public int width;
        public int sortIndex;
        public int categoryId;
        public int depth;
        public int rowSpan;
        public int itemId;
        public int colorIndex;
        public String name;


        public CatalogItem(final JSONObject jsonObject) {
            name = jsonObject.optString(StringDecoder.decode(new byte[] {}, 27));
            itemId = jsonObject.optInt(StringDecoder.decode(new byte[] {}, 43));
            // A default of -1 marks a missing field, unlike rowSpan and colSpan, which fall back
            // to 0.
            parentId =jsonObject.optInt(StringDecoder3.decode(new byte[] {}, 158), -1);
            categoryId =jsonObject.optInt(StringDecoder.decode(new byte[] {}, 214), -1);
            sortIndex =jsonObject.optInt(StringDecoder.decode(new byte[] {}, 2),-1);
            width = jsonObject.optInt(StringDecoder3.decode(new byte[] {}, 65), -1);
            height = jsonObject.optInt(StringDecoder.decode(new byte[] {}, 173), -1);
            depth = jsonObject.optInt(StringDecoder3.decode(new byte[] {}, 167), -1);
            weight = jsonObject.optInt(StringDecoder3.decode(new byte[] {}, 11), -1);
            colorIndex = jsonObject.optInt(StringDecoder.decode(new byte[] {}, 29), -1);
            priority = jsonObject.optInt(StringDecoder.decode(new byte[] {}, 90), -1);
            rowSpan = jsonObject.optInt(StringDecoder3.decode(new byte[] {}, 162));
            colSpan = jsonObject.optInt(StringDecoder3.decode(new byte[] {}, 22));
        }

        public static String getName(CatalogItem input) {
            return input.name;
        }
    }

    public class CatalogStats {
        public int average;
        public int score;
        public int total;
        public int maximum;
        public int minimum;
        public int median;
        public int rank;

        public CatalogStats(final JSONObject jsonObject) {
            // minimum, score and total default to 0 when absent, while the other four use -1.
            minimum = jsonObject.optInt(StringDecoder3.decode(new byte[] {}, 79));
            maximum = jsonObject.optInt(StringDecoder.decode(new byte[] {}, 83), -1);
            average = jsonObject.optInt(StringDecoder.decode(new byte[] {}, 119), -1);
            median = jsonObject.optInt(StringDecoder.decode(new byte[] {}, 154), -1);
            rank = jsonObject.optInt(StringDecoder.decode(new byte[] {}, 240), -1);
            score = jsonObject.optInt(StringDecoder3.decode(new byte[] {}, 147));
            total = jsonObject.optInt(StringDecoder.decode(new byte[] {}, 66));
        }
    }

    public class CatalogEntryList {
        public List<CatalogEntry> entries = new ArrayList<CatalogEntry>();
        public HashMap<String, CatalogEntry> entriesByKey = new HashMap<String, CatalogEntry>();

        /**
         * The caller passes only a non-null array. A bad element stops the loop, keeping the
         * earlier entries in both collections.
         */
        public CatalogEntryList(final JSONArray jsonArray) {
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    final JSONObject jsonObject = jsonArray.getJSONObject(i);
                    CatalogEntry item = new CatalogEntry(jsonObject);
                    entries.add(item);
                    // Entries that share a key leave only the last one in the map.
                    entriesByKey.put(item.key, item);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class CatalogEntry {
        public String key;
        public CatalogItem item;

        public CatalogEntry(final JSONObject jsonObject) {
            key = jsonObject.optString(StringDecoder.decode(new byte[] {}, 175));
            // The nested item is parsed from the same JSONObject as the key, so one object
            // supplies both the key and the item fields.
            item = new CatalogItem(jsonObject);
        }
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public CatalogStats getPrimaryStats() {
        return primaryStats;
    }

    public CatalogStats getSecondaryStats() {
        return secondaryStats;
    }

    /**
     * Returns null when the reply had no entry array or the JSONObject was null.
     */
    public CatalogEntryList getEntryList() {
        return entryList;
    }
}

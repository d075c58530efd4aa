/*
 * Reads an XML configuration text, from app-private storage or else from the app's assets, and
 * splits it into two results. Text of top-level elements is stored by tag name in blockedList, and
 * item records built from nested fields are collected in primaryList. parseConfig calls decode and
 * then runs a pull-parser loop that alternates between a top-level phase and an item phase. count,
 * fallbackList and findById read the list it fills, and results build up across calls because
 * neither collection is cleared.
 */
package app.pay.order.app;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import app.strings.strings.codec.codec.StringPool;
import app.strings.strings.codec.codec.StringVault;

public class StringDecoder {

    /**
     * Tag name to trimmed text; a repeated tag name keeps the last text seen.
     */
    public HashMap<String, String> blockedList = new HashMap<>();

    public List<StringDecoder2> primaryList = new ArrayList<>();

    /**
     * Raw configuration text from the last successful decode; stays null until then.
     */
    public String secondaryList = null;

    public String getSecondaryList() {
        return secondaryList;
    }

    /**
     * Any exception, such as a non-numeric id, type or instance field, is logged and ends parsing,
     * and entries stored before it are kept. A null decode result returns without touching any
     * field.
     */
    public void parseConfig(Context context, String fileName) {

        String result = "";
        try {

            XmlPullParser parser = Xml.newPullParser();
            String configContent = decode(context, fileName);
            if (configContent == null) return;
            this.secondaryList = configContent;
            parser.setInput(new StringReader(configContent));
            int event = parser.getEventType();
            StringDecoder2 gift = null;

            // Event codes are XmlPullParser constants: 1 END_DOCUMENT, 2 START_TAG, 3 END_TAG, 4
            // TEXT.
            while (true) {

                // top-level entries go into the map until an item start tag is reached
                while (true) {

                    if (event==1) {
                        return;
                    }

                    if (event==2) {

                        String tagName = parser.getName();
                        // The event is advanced before the tag checks, so both continue and break
                        // below resume from the event after the start tag.
                        event = parser.next();
                        if (StringVault.get(new byte[]{}, 36).equals(tagName)) {

                            continue;

                        }
                        if (StringVault.get(new byte[]{}, 235).equals(tagName)) {

                            break;
                        }

                        // Only a start tag directly followed by text is stored; an empty element
                        // or one holding a nested element is skipped.
                        if (event==4) {

                            result = parser.getText();

                            if (result==null) continue;

                            result = result.trim();

                            blockedList.put(tagName, result);

                        }

                        continue;

                    }
                    event = parser.next();
                }

                // item fields until the item's end tag, then back to the top-level entries
                while (true) {

                    // Reaching the end of the document here falls back to the outer loop, whose
                    // top-level phase then returns.
                    if (event==1) {
                        break;
                    }

                    if (event==2) {

                        String tagName = parser.getName();

                        // This next() result is not kept in event, so the next() at the bottom of
                        // the loop moves past the text, usually onto the field's end tag.
                        if (parser.next()==4) {

                            result = parser.getText();

                            if (result!=null) {

                                result = result.trim();

                                // The record is created on the first text field, so an item with
                                // no text fields adds nothing.
                                if (gift==null) {
                                    gift = new StringDecoder2();
                                }

                                if (StringVault.get(new byte[]{}, 175).equals(tagName)) {

                                    gift.setId(Integer.parseInt(result));

                                } else if (StringPool.get(new byte[]{}, 43).equals(tagName)) {

                                    gift.setType(Integer.parseInt(result));

                                } else if (StringPool.get(new byte[]{}, 202).equals(tagName)) {

                                    gift.setName(result);

                                } else if (StringVault.get(new byte[]{}, 25).equals(tagName)) {

                                    gift.setValue(result);

                                } else if (StringVault.get(new byte[]{}, 99).equals(tagName)) {

                                    gift.setInstance(Float.parseFloat(result));

                                }
                            }
                        }

                    } else if (event==3) {

                        // Only this end tag closes an item; end tags of the fields themselves are
                        // passed over.
                        if (StringVault.get(new byte[]{}, 129).equals(parser.getName())) {

                            if (gift!=null) {

                                primaryList.add(gift);
                            }

                            // Reset so the next item starts a new record; event still holds this
                            // end tag, which the top-level phase steps past.
                            gift = null;

                            break;

                        }
                    }

                    event = parser.next();
                }
            }
        } catch (Exception e) {

            String error = e.toString();

            Log.e(StringVault.get(new byte[]{}, 149),error);

        }

    }

    /**
     * Internal file storage is tried first, and assets only if that throws IOException; null means
     * both failed. The bytes become a String in the platform default charset.
     */
    public final String decode(Context context, String path) {

        try {
            FileInputStream stream = context.openFileInput(path);
            byte[] buffer = new byte[stream.available()];
            stream.read(buffer);
            stream.close();
            return new String(buffer);
        } catch (IOException ignore) { }

        try {
            InputStream is = context.getAssets().open(path);
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            return new String(buffer);
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        return null;
    }

    public int count() {

        return primaryList.size();

    }

    /**
     * Returns the live list, so changes made by the caller show up in count and findById.
     */
    public List<StringDecoder2> fallbackList() {

        return primaryList;

    }

    /**
     * Linear scan; the first record in parse order with a matching id wins, and null entries are
     * skipped.
     */
    public StringDecoder2 findById(int id) {

        for (StringDecoder2 gift : primaryList) {

            if (gift==null) continue;

            if (gift.getId()==id) {

                return gift;

            }

        }

        return null;

    }

    /**
     * Item record; fields absent from the XML keep their defaults of 0, 0.0 and empty string.
     */
    public static class StringDecoder2 {

        public int id,type;
        public float instance = 0.0F;
        public String name = "" , value = "";

        public String getValue() {
            return value;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setInstance(float instance) {
            this.instance = instance;
        }

        public String getName() {
            return name;
        }

        public void setType(final int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        /**
         * Joins all five fields, each after a label from the string tables, into one line.
         */
        public String describe() {
            return StringVault.get(new byte[]{}, 7) + id +
                    StringPool.get(new byte[]{}, 43) + type +
                    StringPool.get(new byte[]{}, 46) + name +
                    StringPool.get(new byte[]{}, 96) + value +
                    StringPool.get(new byte[]{}, 89) + instance + StringPool.get(new byte[]{}, 147);
        }

        public int getId() {
            return id;
        }
    }

}

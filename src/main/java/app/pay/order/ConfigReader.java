/*
 * Loads an XML configuration file from the app's private storage or, failing that, from assets,
 * and parses it into two collections: tag-to-text properties and a list of ConfigItem records
 * built from the children of item tags. load drives everything: readFile supplies the text, a pull
 * parser walks it, and the lookup methods then scan the items list that load filled. Neither
 * collection is ever cleared, so load must run before lookups find anything, and each further load
 * adds to what earlier loads stored.
 */
package app.pay.order;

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

import app.base.text.codec.decoder.StringDecoder;
import app.base.text.codec.decoder.StringDecoder3;

/**
 * 读取解析配置文件
 */
public class ConfigReader {

	/**
	 * Plain record for one configured component; numbers default to zero and strings to empty, so
	 * a missing child tag leaves that default in place.
	 */
	public static class ConfigItem {
		public int type;
		public int code;
		public String name = "";
		public String key = "";
		public float weight = 0.0f;

		public ConfigItem() {}

		public int getType() {
			return type;
		}

		public int getCode() {
			return code;
		}

		public void setCode(int code) {
			this.code = code;
		}

		public void setType(int type) {
			this.type = type;
		}

		public float getWeight() {
			return weight;
		}

		public void setWeight(float weight) {
			this.weight = weight;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		/**
		 * Joins code, type, name, key and weight in that order, each preceded by a decoded label,
		 * with a decoded suffix at the end.
		 */
		public String describe() {
			return StringDecoder3.decode(new byte[]{}, 205)
					+ code
					+ StringDecoder.decode(new byte[]{}, 90)
					+ type
					+ StringDecoder.decode(new byte[]{}, 173)
					+ name
					+ StringDecoder3.decode(new byte[]{}, 89)
					+ key
					+ StringDecoder.decode(new byte[]{}, 3)
					+ weight
					+ StringDecoder.decode(new byte[]{}, 34);
		}

		public String getKey() {
			return key;
		}

		public void setKey(String key) {
			this.key = key;
		}
	}

	/**
	 * Maps a plain tag name to its trimmed text; a repeated tag keeps only the last value read.
	 */
	public HashMap<String, String> properties;
    /**
     * Filled only by load, in document order; never cleared, so repeated loads append.
     */
    public List<ConfigItem> items;
    /**
     * Holds the text of the last file that load read; stays null until then, and a failed read
     * leaves the previous value.
     */
    public String rawXml = null;

    public ConfigReader() {
        properties = new HashMap<String, String>();
        items = new ArrayList<ConfigItem>();
    }

    public String getRawXml() {
        return rawXml;
    }

    /**
     * Linear scan returning the first item whose type and code both match, or null; null entries
     * are skipped, and with duplicates the earliest wins.
     */
    public ConfigItem findItem(final int configCode, final int componentType) {
        for (int index = 0; index < items.size(); index++) {
            ConfigItem item = items.get(index);
            if (null != item) {
                int type = item.getType();
                int code = item.getCode();
                if (type == componentType && code == configCode) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Reads the whole file first and returns quietly if neither location yields it, leaving all
     * fields unchanged.
     */
    public void load(Context ctx, final String path) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            String xmlText = readFile(ctx, path);
            if (null == xmlText) {
                return;
            }
            rawXml = xmlText;
            parser.setInput(new StringReader(xmlText));

            // 首次获得 ： 事件类型（节点 END_DOCUMENT,START_DOCUMENT,START_TAG,END_TAG ）
            int eventType = parser.getEventType();
            // At each start tag, step one event and decide by tag name whether it is the root
            // (skipped), an item block, or a property.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = "";
                if (eventType == XmlPullParser.START_TAG) {
                    // 节点名称
                    name = parser.getName();
                    // 获取下一个节点， 所代表的事件类型
                    eventType = parser.next();

                    // eventType already holds the event after the root tag, so continuing handles
                    // it without another next call.
                    if (StringDecoder.decode(new byte[]{}, 205).equals(name)) {
                        continue;
                    }
                    if (StringDecoder.decode(new byte[]{}, 207).equals(name)) {
                        // 组件配置对象
                        ConfigItem current = null;

                        // Consumes events up to the item's end tag; each child start tag is
                        // followed by next, and a TEXT event there supplies that field's value.
                        while (eventType != XmlPullParser.END_DOCUMENT) {
                            // 开始事件
                            if (eventType == XmlPullParser.START_TAG) {
                                // 节点名称
                                String pvName = parser.getName();

                                // 获取下一个节点(此时读取的是文本)，所代表的事件类型
                                int nextType = parser.next();
                                // 数据
                                if (nextType == XmlPullParser.TEXT) {
                                    String pvValue = parser.getText();
                                    if (null != pvValue) {
                                        pvValue = pvValue.trim();
                                        // The item is created lazily on the first text child, so
                                        // an item block with no text children is never added.
                                        if (null == current) {
                                            current = new ConfigItem();
                                        }
                                        if (StringDecoder3.decode(new byte[]{}, 206).equals(pvName)) {
                                            // A non-numeric value throws here; the outer catch
                                            // then ends the whole parse, keeping items added
                                            // earlier but dropping this one and everything after.
                                            current.setCode(Integer.parseInt(pvValue));
                                        } else if (StringDecoder.decode(new byte[]{}, 119).equals(pvName)) {
                                            current.setType(Integer.parseInt(pvValue));
                                        } else if (StringDecoder.decode(new byte[]{}, 185).equals(pvName)) {
                                            current.setName(pvValue);
                                        } else if (StringDecoder3.decode(new byte[]{}, 151).equals(pvName)) {
                                            current.setKey(pvValue);
                                        } else if (StringDecoder.decode(new byte[]{}, 250).equals(pvName)) {
                                            current.setWeight(Float.parseFloat(pvValue));
                                        }
                                    }
                                }
                            } else if (eventType == XmlPullParser.END_TAG) {
                                // Only the item's own end tag ends the block; child end tags fall
                                // through to the next call below.
                                if (StringDecoder3.decode(new byte[]{}, 31).equals(parser.getName())) {
                                    if (null != current) {
                                        // 成功解析到配置项目
                                        items.add(current);
                                    }
                                    // 配置项结束，回到外层继续解析
                                    break;
                                }
                            }

                            // 获取下一个节点， 所代表的事件类型
                            eventType = parser.next();
                        }
                        // After the break, eventType is still the item's end tag, which the outer
                        // else branch then steps past.
                        continue;
                    }

                    // 数据
                    if (eventType == XmlPullParser.TEXT) {
                        String pvName = name;
                        String text = parser.getText();
                        if (null != text) {
                            String pvValue = text.trim();
                            properties.put(pvName, pvValue);
                        }
                    }
                } else {
                    // Any event other than a start tag, including text already stored, is simply
                    // stepped over.
                    eventType = parser.next();
                }
            }

        } catch (Exception e) {
            // Any parse or number error is only logged; fields keep whatever was read up to that
            // point.
            Log.e(StringDecoder3.decode(new byte[]{}, 32), e.toString());
        }
    }

    /**
     * Collects matches in document order and returns null, not an empty list, when nothing
     * matches.
     */
    public List<ConfigItem> findItemsByType(final int componentType) {
        List<ConfigItem> result = null;
        for (int index = 0; index < items.size(); index++) {
            ConfigItem item = items.get(index);
            if (null != item) {
                int code = item.getCode();
                if (code == componentType) {
                    if (null == result) {
                        result = new ArrayList<ConfigItem>();
                    }
                    result.add(item);
                }
            }
        }
        return result;
    }

    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns the earliest matching item, or null when none matches or the list is empty.
     */
    public ConfigItem findFirstItem(final int componentType) {
        for (int index = 0; index < items.size(); index++) {
            ConfigItem item = items.get(index);
            if (null != item) {
                int code = item.getCode();
                if (code == componentType) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Returns the live list itself, so changes made by the caller alter what the lookups see.
     */
    public List<ConfigItem> getItems() {
        return items;
    }

	/**
	 * Tries the app's private files directory first, then the packaged assets under the same name;
	 * returns null if both fail.
	 */
	public final String readFile(Context ctx, final String filename) {
		try {
			FileInputStream fin = ctx.openFileInput(filename);
			int length = fin.available();
			byte[] buffer = new byte[length];
			fin.read(buffer);
			fin.close();
			// Bytes become text with the platform default charset.
			return new String(buffer);

		} catch (IOException e) {
			// 私有目录读取失败时改从 assets 读取
		}

		try {
			InputStream instream = ctx.getAssets().open(filename);
			int length = instream.available();
			byte[] buffer = new byte[length];
			instream.read(buffer);
			instream.close();
			return new String(buffer);

		} catch (IOException e) {
			// Only the assets failure is printed; the private-file failure is silent.
			e.printStackTrace();
		}

		return null;
	}
}

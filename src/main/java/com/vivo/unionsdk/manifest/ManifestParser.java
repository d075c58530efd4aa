/*
 * Reads an XML document from a stream with an Android pull parser and collects its start tags into
 * a ManifestInfo. Each recognised tag name is compared against a decoded constant, and its
 * attributes become component entries, intent filters or plain strings. A boolean attribute on
 * most tags decides whether the entry is added and to which list. The parser keeps the most recent
 * component and intent filter across iterations, so nested filter and data tags attach to the
 * element opened before them. The stream is closed on every return path.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Xml;

import com.vivo.unionsdk.utils.BoolUtils;
import com.vivo.unionsdk.utils.Logger;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

import shield.core.core.text.text.StringDecoder;
import shield.core.core.text.text.TextDecoder;

/**
 * Stateless holder for the single static parse method; it has no fields, so concurrent calls share
 * nothing but the context passed in.
 */
public class ManifestParser {
    /**
     * Returns null only for a null stream; otherwise it returns a ManifestInfo holding whatever
     * was parsed before the document ended or an exception stopped the loop.
     */
    public static ManifestInfo parse(Context context, InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }
        ManifestInfo manifestInfo = new ManifestInfo();
        // The most recently opened component; filter tags attach to it, so it must outlive one
        // loop iteration.
        ComponentInfo componentInfo = null;
        // The most recently created filter; action, category and data tags add to it, so they rely
        // on a filter tag having appeared earlier in the document.
        IntentFilter intentFilter = null;
        try {
            XmlPullParser newPullParser = Xml.newPullParser();
            // The second argument names the input encoding for the parser.
            newPullParser.setInput(inputStream, TextDecoder.decode(new byte[]{}, 235));
            int eventType = newPullParser.getEventType();
            while (true) {
                // In XmlPullParser, 1 is END_DOCUMENT; the stream is closed and the collected
                // result returned.
                if (eventType == 1) {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException unused) {
                        }
                    }
                    return manifestInfo;
                }
                // The name is read for every event, but only START_TAG events (type 2) reach a
                // branch below; text and end tags fall through to next().
                String name = newPullParser.getName();
                switch (eventType) {
                    case 2:
                        if (TextDecoder.decode(new byte[]{}, 128).equals(name)) {
                            String attributeValue = newPullParser.getAttributeValue(null, TextDecoder.decode(new byte[]{}, 218));
                            if (!TextUtils.isEmpty(attributeValue)) {
                                // Each occurrence of the decoded placeholder is replaced with the
                                // running app's package name.
                                attributeValue = attributeValue.replace(StringDecoder.decode(new byte[]{}, 36), context.getPackageName());
                            }
                            ActivityEntry activityEntry = new ActivityEntry(attributeValue);
                            componentInfo = activityEntry;
                            // parseBooleanOrDefault gets true as its default. A false result adds
                            // the entry with addReceiver; otherwise it is added with addService
                            // and given a theme.
                            if (!BoolUtils.parseBooleanOrDefault(newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 186)), true)) {
                                manifestInfo.addReceiver(activityEntry);
                            } else {
                                manifestInfo.addService(activityEntry);
                                String resourceValue = newPullParser.getAttributeValue(null, TextDecoder.decode(new byte[]{}, 34));
                                String resourceName;
                                int identifier;
                                // The resource name is the part after the last separator
                                if (!TextUtils.isEmpty(resourceValue)
                                        && !TextUtils.isEmpty(resourceName = resourceValue.substring(resourceValue.lastIndexOf(StringDecoder.decode(new byte[]{}, 129)) + 1, resourceValue.length()))) {
                                    // getIdentifier returns 0 when no resource with that name,
                                    // type and package exists.
                                    identifier = context.getResources().getIdentifier(resourceName, StringDecoder.decode(new byte[]{}, 227), TextDecoder.decode(new byte[]{}, 126));
                                } else {
                                    identifier = 0;
                                }
                                // A theme of 0 means no resource was resolved.
                                activityEntry.setTheme(identifier);
                            }
                        } else if (TextDecoder.decode(new byte[]{}, 68).equals(name)) {
                            // This entry is added only when its flag parses to false, but it
                            // becomes the current component either way, so later filter tags still
                            // attach to it.
                            componentInfo = new ActivityEntry(newPullParser.getAttributeValue(null, TextDecoder.decode(new byte[]{}, 184)));
                            if (!BoolUtils.parseBooleanOrDefault(newPullParser.getAttributeValue(null, TextDecoder.decode(new byte[]{}, 215)), true)) {
                                manifestInfo.addActivity((ActivityEntry) componentInfo);
                            }
                        } else if (StringDecoder.decode(new byte[]{}, 27).equals(name)) {
                            componentInfo = new ComponentInfo(newPullParser.getAttributeValue(null, TextDecoder.decode(new byte[]{}, 138)));
                            if (!BoolUtils.parseBooleanOrDefault(newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 226)), true)) {
                                manifestInfo.addService(componentInfo);
                            }
                        } else if (TextDecoder.decode(new byte[]{}, 25).equals(name)) {
                            // A new filter is always created, but it is attached only when the
                            // current component is an ActivityEntry. A plain ComponentInfo or a
                            // MetaDataInfo still receives the following action, category and data
                            // tags, but the filter is not linked to anything.
                            intentFilter = new IntentFilter();
                            if (componentInfo instanceof ActivityEntry) {
                                ((ActivityEntry) componentInfo).addFilter(intentFilter);
                            }
                        } else if (TextDecoder.decode(new byte[]{}, 18).equals(name)) {
                            String attributeValue2 = newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 142));
                            intentFilter.addAction(attributeValue2);
                        } else if (TextDecoder.decode(new byte[]{}, 46).equals(name)) {
                            intentFilter.addCategory(newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 210)));
                        } else if (TextDecoder.decode(new byte[]{}, 151).equals(name)) {
                            String attributeValue3 = newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 5));
                            if (!TextUtils.isEmpty(attributeValue3)) {
                                // The scheme gets the same package-name substitution as the
                                // earlier name attribute; empty schemes are skipped.
                                intentFilter.addDataScheme(attributeValue3.replace(StringDecoder.decode(new byte[]{}, 212), context.getPackageName()));
                            }
                            String host = newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 185));
                            if (!TextUtils.isEmpty(host)) {
                                // A null port registers the host with no port restriction.
                                intentFilter.addDataAuthority(host, null);
                            }
                            String path = newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 186));
                            if (!TextUtils.isEmpty(path)) {
                                // Type 0 is PatternMatcher.PATTERN_LITERAL, so the path must match
                                // exactly.
                                intentFilter.addDataPath(path, 0);
                            }
                        } else if (StringDecoder.decode(new byte[]{}, 137).equals(name)) {
                            componentInfo = new ComponentInfo(newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 239)));
                            // Unlike the other component tags, this one is added with no boolean
                            // check.
                            manifestInfo.addReceiver(componentInfo);
                        } else if (StringDecoder.decode(new byte[]{}, 153).equals(name)) {
                            String attributeValue4 = newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 59));
                            String attributeValue5 = newPullParser.getAttributeValue(null, TextDecoder.decode(new byte[]{}, 141));
                            if (TextDecoder.decode(new byte[]{}, 226).equals(attributeValue4)) {
                                // When the key equals the decoded constant, the value from the tag
                                // is discarded and replaced with a fixed decoded value.
                                attributeValue5 = StringDecoder.decode(new byte[]{}, 98);
                            }
                            MetaDataInfo keyValueInfo = new MetaDataInfo(attributeValue4, attributeValue5);
                            manifestInfo.addService(keyValueInfo);
                            // The key/value entry becomes the current component, so a following
                            // filter tag creates a filter that is not attached, because this entry
                            // is not an ActivityEntry.
                            componentInfo = keyValueInfo;
                        } else if (StringDecoder.decode(new byte[]{}, 32).equals(name)) {
                            if (!BoolUtils.parseBooleanOrDefault(newPullParser.getAttributeValue(null, TextDecoder.decode(new byte[]{}, 178)), true)) {
                                // These last three tags add only a bare attribute string and leave
                                // the current component unchanged.
                                manifestInfo.addService(newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 24)));
                            }
                        } else if (StringDecoder.decode(new byte[]{}, 53).equals(name)) {
                            if (!BoolUtils.parseBooleanOrDefault(newPullParser.getAttributeValue(null, TextDecoder.decode(new byte[]{}, 116)), true)) {
                                manifestInfo.addReceiver(newPullParser.getAttributeValue(null, TextDecoder.decode(new byte[]{}, 125)));
                            }
                        } else if (StringDecoder.decode(new byte[]{}, 154).equals(name) && !BoolUtils.parseBooleanOrDefault(newPullParser.getAttributeValue(null, TextDecoder.decode(new byte[]{}, 217)), true)) {
                            manifestInfo.addActivity(newPullParser.getAttributeValue(null, TextDecoder.decode(new byte[]{}, 84)));
                        }
                        break;
                }
                try {
                    // A failure while advancing, such as malformed XML, ends parsing but keeps
                    // everything collected so far.
                    eventType = newPullParser.next();
                } catch (Exception e) {
                    Logger.log(StringDecoder.decode(new byte[]{}, 65), TextDecoder.decode(new byte[]{}, 118), e);
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException unused2) {
                        }
                    }
                    return manifestInfo;
                }
            }
        } catch (Exception e2) {
            // Any exception from setup or from a tag handler, such as a data tag with no filter
            // before it, also returns the partial result after logging.
            Logger.log(StringDecoder.decode(new byte[]{}, 65), TextDecoder.decode(new byte[]{}, 118), e2);
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException unused3) {
                }
            }
            return manifestInfo;
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException unused4) {
                }
            }
            throw th;
        }
    }
}

/*
 * Parses an XML string with the Android pull parser into three public results: a settings map, a
 * list of tokens split from one element's text, and a list of reference strings taken from one
 * element's attribute. parse walks start and end events once and carries a few flags and the
 * current item between events. It caches the last input, so a repeated call with the same string
 * does nothing.
 */
package app.launch.splash;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import app.core.util.text.codec.StringDecoder;
import app.core.util.text.codec.StringDecoder2;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ConfigParser
{

	/**
	 * Holds the input of the last parse call and is set even when parsing failed, so the same
	 * string is not parsed again.
	 */
	public String lastXml;

	public final ArrayList<String> tokens = new ArrayList<>();
	public final ArrayList<String> references = new ArrayList<>();

	/**
	 * Null until a settings start tag is seen, and reset to null by each new parse.
	 */
	public HashMap<String, String> settings;


	public void parse(String xml)
	{
		// The same string as last time leaves all results as they are. xml must be non-null,
		// because a null reaches getBytes and throws.
		if (lastXml != null && lastXml.equals(xml))
			return;

		settings = null;
		tokens.clear();
		references.clear();

		XmlPullParser parser;
		parser = Xml.newPullParser();
		// The bytes use the platform default charset, and the parser is given a decoded encoding
		// name to read them with.
		ByteArrayInputStream inputStream = new ByteArrayInputStream(xml.getBytes());
		try
		{
			parser.setInput(inputStream, StringDecoder.decode(new byte[]{}, 136));
			int eventType = parser.getEventType();
			// These locals live across events, so an item built at one start tag is still
			// available when its end tag arrives.
			ArrayList<XmlItem> adTypes = null;
			XmlItem currentAdType = null;
			boolean inSettings = false;
			while (eventType != XmlPullParser.END_DOCUMENT)
			{
				if(eventType == XmlPullParser.START_TAG) {

					String tagName = parser.getName();
					// This check and the next four each start a new, empty list, dropping what the
					// previous list held.
					if (StringDecoder2.decode(new byte[]{}, 147).equals(tagName))
					{
						adTypes = new ArrayList<>();
					}
					else if (StringDecoder2.decode(new byte[]{}, 142).equals(tagName))
					{
						adTypes = new ArrayList<>();
					}
					else if (StringDecoder2.decode(new byte[]{}, 30).equals(tagName))
					{
						adTypes = new ArrayList<>();
					}
					else if(StringDecoder.decode(new byte[]{}, 117).equals(tagName)){
						adTypes = new ArrayList<>();
					}
					else if (StringDecoder2.decode(new byte[]{}, 0).equals(tagName))
					{
						adTypes = new ArrayList<>();
					}
					else if (StringDecoder2.decode(new byte[]{}, 254).equals(tagName))
					{

						// Every attribute of this element is copied by name, and a later element
						// of the same tag replaces currentAdType.
						HashMap<String,String> attrs = new HashMap<>();
						int numAttrs = parser.getAttributeCount();
						for(int i=0;i<numAttrs;i++){
							attrs.put(parser.getAttributeName(i),parser.getAttributeValue(i));
						}

						currentAdType = new XmlItem(attrs);


					}
					else if (StringDecoder2.decode(new byte[]{}, 52).equals(tagName))
					{
						settings = new HashMap<>();
						inSettings = true;
					}
					else if(inSettings){
						// elements inside the settings block are stored by tag name
						String text =  parser.nextText();
						// This branch is tested before the token and reference tags, so those tags
						// inside the settings block become plain settings. A repeated name keeps
						// the last text.
						settings.put(tagName, text);
					}
					else if(StringDecoder2.decode(new byte[]{}, 95).equals(tagName)){
						String text =  parser.nextText();

						if(text.length()>0){
							// split takes a regular expression and drops trailing empty strings,
							// so text ending in a separator adds no empty last token. Tokens from
							// several such elements are appended in order.
							String[] tokens = text.split(StringDecoder.decode(new byte[]{}, 153));
							if(tokens.length>0){
								Collections.addAll(this.tokens, tokens);
							}
						}
					}
					else if(StringDecoder2.decode(new byte[]{}, 212).equals(tagName)){
						// An element without the decoded attribute adds nothing.
						String url = parser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 20));
						if(url!=null) references.add(url);


					}
				}
				else if(eventType == XmlPullParser.END_TAG) {
					String tagName = parser.getName();
					if (StringDecoder.decode(new byte[]{}, 94).equals(tagName))
					{
						// The current item is appended only after a list has been started, and the
						// same object is appended again if no new item was opened in between.
						if(adTypes!=null) adTypes.add(currentAdType);
					}
					else if(StringDecoder.decode(new byte[]{}, 71).equals(tagName)){
						// After the settings block closes, later elements go back to the tag
						// checks above.
						inSettings = false;
					}

				}
				eventType = parser.next();
			}
		}
		catch (XmlPullParserException | IOException e)
		{
			// Errors are only printed, and the fields keep what was read before the error.
			e.printStackTrace();
		}
		
		lastXml = xml;
	}

}

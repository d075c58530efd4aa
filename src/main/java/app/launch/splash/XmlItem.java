/*
 * Wraps the attribute map of one XML element. Its lookups return an empty string for missing
 * attributes, and it derives a numeric type from the label.
 */
package app.launch.splash;

import java.util.HashMap;

import app.core.util.text.codec.StringDecoder;
import app.core.util.text.codec.StringDecoder2;

public class XmlItem {

	public final HashMap<String, String> attributes;

	public int getType()
	{
		// The result is 3 only if the decoded text occurs in the label after its first character.
		// At index 0, or if the text is absent, the result is 0.
		return getLabel().indexOf(StringDecoder.decode(new byte[]{}, 114))>0?3:0;
	}

	public XmlItem(HashMap<String, String> attributes){
		this.attributes = attributes;
	}

	public String getAttribute(String attribute) {
		String value = attributes.get(attribute);
		return value==null?"":value;
	}

	public String getLabel(){
		return getAttribute(StringDecoder2.decode(new byte[]{}, 116));
	}

}

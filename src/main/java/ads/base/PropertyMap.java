/*
 * Wraps a string map parsed by ConfigManager, accepting a parse only when it contains a required
 * key, and reads values as strings.
 */
package ads.base;

import java.util.HashMap;

import app.cache.config2.ConfigManager;
import app.util.text.strings.codec.KeyDecoder;
import app.util.text.strings.codec.StringDecoder;

public class PropertyMap {
	public HashMap<String, String> values = null;
	
	public String getLabel()
	{
		return getValue(KeyDecoder.decode(new byte[] {}, 18));
	}

	public String getDefaultValue()
	{
		return getValue(StringDecoder.decode(new byte[] {}, 225));
	}
	
	public boolean loadFrom(String raw)
	{
		HashMap<String, String> tmp = ConfigManager.parse(raw);
		if(tmp.containsKey(StringDecoder.decode(new byte[] {}, 28))) 
		{
			// A rejected parse leaves the previous values untouched.
			values = tmp;
			return true;
		}
		
		return false;
	}
	
	public String getValue(String key)
	{
		// A null map and a missing key both yield an empty string, never null.
		String result = values != null ? values.get(key) : null;
		return result == null ? "" : result;
	}
}

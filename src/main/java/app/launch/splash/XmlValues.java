/*
 * Parses an XML string with a DOM builder into a flat map from each direct child element of the
 * root to the value of its first child node. fromXml builds and loads in one step, and getValue
 * reads with a fallback.
 */
package app.launch.splash;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlValues
{

    public final HashMap<String, String> values = new HashMap<>();

    public static XmlValues fromXml(String xmlString)
    {
        // Null or empty input gives null without parsing, and so does a failed parse below.
        if (TextUtils.isEmpty(xmlString))
            return null;

        XmlValues value = new XmlValues();
        if (value.load(xmlString))
            return value;
        return null;
    }

    public String getValue(String name, String defValue)
    {
        // containsKey is used instead of a null check, so a name stored with a null value returns
        // null rather than defValue.
        if(values.containsKey(name))
            return values.get(name);
        return defValue;
    }

    public final boolean load(String xmlString)
    {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try
        {
            DocumentBuilder db = dbf.newDocumentBuilder();
            // getBytes uses the platform default charset.
            org.w3c.dom.Document doc = db.parse(new ByteArrayInputStream(xmlString.getBytes()));

            Element rootElement = doc.getDocumentElement();

            if (rootElement == null)
                return true;

            NodeList nodeList = rootElement.getChildNodes();

            // Only direct children are read, and text between elements is skipped. A repeated name
            // keeps the last value, and entries from earlier load calls stay in the map.
            for (int i = 0; i < nodeList.getLength(); i++)
            {
                Node node = nodeList.item(i);
                if (node != null && node.getNodeType() == Node.ELEMENT_NODE)
                {
                    Element e = (Element) node;
                    // For <a>1</a> the first child is a text node, so "a" maps to "1". An empty
                    // <b/> has no child and is left out. If the first child is an element, DOM
                    // gives it a null value, and that null is stored.
                    if (e.getFirstChild() != null)
                    {
                        values.put(e.getNodeName(), e.getFirstChild().getNodeValue());
                    }
                }
            }

        }
        catch (ParserConfigurationException | SAXException | IOException e)
        {
            e.printStackTrace();
            // false makes fromXml return null, and entries put before the error stay in the map.
            return false;
        }
        return true;
    }
}

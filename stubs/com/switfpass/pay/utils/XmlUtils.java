// Stand-in for the SwiftPass pay SDK's XmlUtils (com.switfpass.pay), which no registry serves: parses
// <xml><name>value</name>...</xml> into a map with the JDK's parser.
package com.switfpass.pay.utils;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class XmlUtils {

    public static Map<String, String> parse(String xml) {
        Map<String, String> map = new HashMap<String, String>();
        try {
            NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml))).getDocumentElement().getChildNodes();
            for (int i = 0; i < nodes.getLength(); i++)
                if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE)
                    map.put(nodes.item(i).getNodeName(), nodes.item(i).getTextContent());
        } catch (Exception e) {
            throw new IllegalArgumentException(xml, e);
        }
        return map;
    }
}

/*
 * Parses a config XML string into a DOM, then writes each element child of the root back out as
 * XML text, giving a list in document order. Text, comments and other non-element nodes between
 * the entries are dropped.
 */
package sdk.framework.core.support.tools;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** Splits a config XML into its entries: each child element of the root, as its own XML text. */
public class MetaDataUtil {
    public static List<String> readMetaList(Context context, String configXml) {
        List<String> metas = new ArrayList<>();
        // Null or empty input gives an empty list without parsing.
        if (configXml == null || configXml.isEmpty()) {
            return metas;
        }
        try {
            NodeList children = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(configXml.getBytes("UTF-8"))).getDocumentElement().getChildNodes();
            for (int i = 0; i < children.getLength(); i++) {
                Node child = children.item(i);
                if (child.getNodeType() == Node.ELEMENT_NODE) {
                    StringWriter out = new StringWriter();
                    TransformerFactory.newInstance().newTransformer().transform(new DOMSource(child), new StreamResult(out));
                    metas.add(out.toString());
                }
            }
        } catch (Exception e) {
            // Any parse or transform failure is logged and ends the loop; entries written before
            // it stay in the returned list.
            LogUtil.warn("MetaDataUtil", "config not readable: " + e);
        }
        return metas;
    }
}

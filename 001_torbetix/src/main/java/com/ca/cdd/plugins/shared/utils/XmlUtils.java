package com.ca.cdd.plugins.shared.utils;

import com.ca.cdd.plugins.shared.exceptions.XmlEntityNotFoundException;
import com.ca.rp.plugins.dto.model.SerializablePair;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Reads entities out of the platform's XML responses. Documents are parsed without namespaces and
 * without DOCTYPEs; text that is not XML raises an IllegalArgumentException.
 */
public final class XmlUtils {

    /**
     * All elements of the given name, in document order, or null when the response is not XML.
     */
    public static NodeList getEntitiesList(String xml, String entityName) {
        try {
            return parse(xml).getElementsByTagName(entityName);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * One pair per element, with the label attribute as key and the value attribute as value,
     * keeping the elements whose filter attribute (the label attribute when null) matches the
     * regex, at most maxResults of them.
     */
    public static List<SerializablePair> generateEntitiesOutput(NodeList entities, String labelAttribute, String valueAttribute,
                                                                String filterAttribute, String regexFilter, int maxResults) {
        List<SerializablePair> output = new ArrayList<>();
        for (int i = 0; i < entities.getLength() && output.size() < maxResults; i++) {
            Element entity = (Element) entities.item(i);
            String filtered = entity.getAttribute(filterAttribute != null ? filterAttribute : labelAttribute);
            if (filtered.matches(regexFilter)) {
                output.add(new SerializablePair(entity.getAttribute(labelAttribute), entity.getAttribute(valueAttribute)));
            }
        }
        return output;
    }

    /**
     * The text of the first node that the XPath matches.
     */
    public static String getEntityByXpath(String xml, String xpath) throws XmlEntityNotFoundException {
        NodeList nodes = getEntitiesByXpath(xml, xpath);
        if (nodes.getLength() == 0) {
            throw new XmlEntityNotFoundException(String.format("No entity matches %s in the response.", xpath));
        }
        return nodes.item(0).getTextContent();
    }

    public static NodeList getEntitiesByXpath(String xml, String xpath) {
        try {
            return (NodeList) XPathFactory.newInstance().newXPath().evaluate(xpath, parse(xml), XPathConstants.NODESET);
        } catch (XPathExpressionException e) {
            throw new IllegalArgumentException("Invalid XPath " + xpath, e);
        }
    }

    private static Document parse(String xml) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
            return factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
        } catch (Exception e) {
            throw new IllegalArgumentException("The response is not XML: " + e.getMessage(), e);
        }
    }

    private XmlUtils() {
    }
}

/*
 * Parses XML response strings into DOM documents and answers XPath queries against them, including
 * the account, app and build ids on a buildinfo root. Every query method reparses its string
 * through getXmlDocument, which refuses DOCTYPE declarations. On a character-reference error in an
 * applist response, getXmlDocument blanks the offending line and retries. getDecodedXmlResponse
 * reserializes a parsed document, optionally indented, and reports failures through the shared
 * TorbetixParser, which also records that the XML was invalid.
 */
package com.torbetix.parser.util;

import com.torbetix.apiwrapper.cli.TorbetixCommand;
import com.torbetix.util.lang.StringUtility;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;

public class XmlUtils
{
    /**
     * Returns the first node in document order that the expression matches, with the root element
     * as context, or null when nothing matches.
     */
    public static final Node getXmlNode(String xmlString, String xPath) throws Exception  {

        Document xml  = getXmlDocument(xmlString);
        
        XPathFactory xpf = XPathFactory.newInstance();
        XPath xPathObj = xpf.newXPath();
         return (Node) xPathObj.evaluate(xPath,
                xml.getDocumentElement(),XPathConstants.NODE);
    }

    /**
     * Returns every match as a NodeList, which is empty when nothing matches.
     */
    public static final NodeList getXmlNodeList(String xmlString, String xPath) throws Exception
    {
        Document xml  = getXmlDocument(xmlString);

        XPathFactory xpf = XPathFactory.newInstance();
        XPath xPathObj = xpf.newXPath();
         return (NodeList) xPathObj.evaluate(xPath,
                xml.getDocumentElement(),XPathConstants.NODESET);
    }

	/**
	 * STRING conversion yields the string value of the first matched node, so a missing attribute
	 * gives an empty string.
	 */
	public static final String getAttributeAsString(String xmlString, String xPath) throws Exception
	{
		Document xml  = getXmlDocument(xmlString);
		
		XPathFactory xpf = XPathFactory.newInstance();
		XPath xPathObj = xpf.newXPath();
		String attrValue = (String)xPathObj.evaluate(xPath, 
		        xml.getDocumentElement(),XPathConstants.STRING);
		return attrValue;
	}
	
	/**
	 * NUMBER conversion gives NaN for a missing or non-numeric attribute, and longValue turns NaN
	 * into 0 and truncates fractions, so "12.9" becomes 12.
	 */
	public static final long getAttributeAsLong(String xmlString, String xPath) throws Exception
	{
		Document xml  = getXmlDocument(xmlString);
		
		XPathFactory xpf = XPathFactory.newInstance();
		XPath xPathObj = xpf.newXPath();
		Double attrValue = (Double)xPathObj.evaluate(xPath, 
		        xml.getDocumentElement(),XPathConstants.NUMBER);
		return attrValue.longValue();
	}
	
	/**
	 * Each of these id helpers reads an attribute of a root element named buildinfo in any
	 * namespace, and through getAttributeAsLong returns 0 when that attribute is absent.
	 */
	public static long parseAccountId(String xmlBuildInfoResult) throws Exception
	{
		long result=-1;
		result = XmlUtils.getAttributeAsLong(xmlBuildInfoResult, "/*[local-name()='buildinfo']/@account_id");
		return result;
	}
	
	public static long parseAppId(String xmlBuildInfoResult) throws Exception
	{
		long result=-1;
		result = XmlUtils.getAttributeAsLong(xmlBuildInfoResult, "/*[local-name()='buildinfo']/@app_id");
		return result;
	}
	
	public static long parseBuildId(String xmlBuildInfoResult) throws Exception
	{
		long result=-1;
		result = XmlUtils.getAttributeAsLong(xmlBuildInfoResult, "/*[local-name()='buildinfo']/@build_id");
		return result;
	}

    /**
     * <p>
     * This method returns DOM object for the XML string.
     * </p>
     * @param xmlString
     * @return returns DOM object for the XML string
     * @throws Exception
     */
	public static final Document getXmlDocument(String xmlString) throws Exception
    {
        Document doc = null;
        try
        {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

            // Rejecting DOCTYPE declarations makes any document with a DTD fail with a parse
            // exception, and the other settings keep external entities and XInclude from being
            // pulled in.
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbf.setXIncludeAware(false);
            dbf.setExpandEntityReferences(false);

            InputStream inputStream= new ByteArrayInputStream(xmlString.getBytes(StandardCharsets.UTF_8));
            DocumentBuilder db = dbf.newDocumentBuilder();
            db.setErrorHandler(null);
            // Because the parser reads a character stream, the text is decoded from the UTF-8
            // bytes made just above, and any encoding named in the XML prolog is not used for
            // decoding.
            doc = db.parse(new InputSource(new InputStreamReader(inputStream, "UTF-8")));
        }
        // Some responses make the XML parser fail with a "Character reference" error.
		catch (SAXParseException e) {
			String errMsg = e.getMessage();
			if (errMsg.contains("Character reference")) {
				String[] xmlStringAllLines = xmlString.split("\\R");
				String errorLineNumber = xmlStringAllLines[e.getLineNumber() - 1];
				// Only responses containing applist are repaired; the failing line's app_id, or an
				// empty string if it has none, goes into the message.
				if (xmlString.contains("applist")) {
				String appId = "";
				Pattern pattern = Pattern.compile("app_id=\"([^\"]+)\"");
				Matcher matcher = pattern.matcher(errorLineNumber);
				if (matcher.find()) {
					appId = matcher.group(1);
				}
                vp.infoWriteLine("\r\n *Remove application with app_id=\"" + appId
                            + "\" from the response due to the special characters.");
				// Errored out XML line replaced with a blank.
				xmlString = xmlString.replace(errorLineNumber, " ");
				// Repeating the function with modified XML.
				doc = getXmlDocument(xmlString);
				// Each recursive pass blanks every copy of one failing line, so parsing repeats
				// until it succeeds, hits a different error, or reaches a response without
				// applist.
				return doc;
				} else {
                    vp.infoWriteLine("\r\n * Action cannot be performed due to special characters found in response.");
                    vp.infoWriteLine("\r\n * " + errorLineNumber.trim());
				// Callers get null here instead of an exception, and getDecodedXmlResponse treats
				// null as undecodable.
				return null;
				}
			}
			// Parse errors other than character-reference errors propagate unchanged.
			throw e;
        }
        return doc;
    }

	/**
	 * Method to decode the XML and optionally apply indentation to it.
	 * @param xmlString String containing XML.
	 * @param indentXml whether to indent the XML.
	 * @return String XML String, or an empty string if it could not be decoded.
	 */
	public static final String getDecodedXmlResponse(String xmlString, boolean indentXml) {

		// Null or empty input is returned as is, with no message.
		if (!StringUtility.isNullOrEmpty(xmlString)) {
			try {
				Document document = getXmlDocument(xmlString);
				if (null != document) {
					DOMSource domSource = new DOMSource(document);
					StringWriter sWriter = new StringWriter();
					StreamResult result = new StreamResult(sWriter);
					TransformerFactory tf = null;
					try {
						// An empty string for both attributes allows no protocol for external DTDs
						// or stylesheets; a factory that does not support them throws, which leads
						// to the JDK's built-in XSLTC factory named below.
						tf = TransformerFactory.newInstance();
						tf.setAttribute(javax.xml.XMLConstants.ACCESS_EXTERNAL_DTD, "");
						tf.setAttribute(javax.xml.XMLConstants.ACCESS_EXTERNAL_STYLESHEET, "");
					} catch (Exception e) {
						try {
							tf = TransformerFactory.newInstance("com.sun.org.apache.xalan.internal.xsltc.trax.TransformerFactoryImpl", null);
							tf.setAttribute(javax.xml.XMLConstants.ACCESS_EXTERNAL_DTD, "");
							tf.setAttribute(javax.xml.XMLConstants.ACCESS_EXTERNAL_STYLESHEET, "");
						} catch (Throwable t) {
							// As a last resort, a default factory is used without those
							// restrictions, and the load failure is reported.
							tf = TransformerFactory.newInstance();
                            // Fall back to the default factory when the class cannot be loaded
							vp.infoWriteLine(
									String.format("\r\nUnable to load class. \"%s\".",
											!StringUtility.isNullOrEmpty(t.getMessage())
													? t.getMessage() : t.getClass().getCanonicalName()));
						}
					}
					Transformer transformer = tf.newTransformer();

					if (indentXml) {
						transformer.setOutputProperty(OutputKeys.INDENT, "yes");
						// This key is read by Apache-derived transformers and sets two spaces per
						// nesting level.
						transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
					}
					transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
					transformer.transform(domSource, result);
					// The regex below then drops lines that contain only whitespace.
					xmlString = sWriter.toString();
					// removing empty lines in xml
					xmlString = xmlString.replaceAll("(?m)^[\\s]*\r?\n", "");
				} else {
					vp.infoWriteLine("\r\nUnable to decode response.");
					// Both failure paths set the result to an empty string and flag the shared
					// parser's XML as invalid.
					vp.setIsValidXml(false);
					xmlString = "";
				}
			} catch (Exception e) {
				vp.infoWriteLine(String.format("\r\nUnable to decode response. \"%s\".",
								!StringUtility.isNullOrEmpty(e.getMessage()) ? e.getMessage() : e.getClass().getCanonicalName()));
				vp.setIsValidXml(false);
				xmlString = "";
			}
		}
		// The result is the input unchanged when null or empty, the reserialized XML, or an empty
		// string on failure.
		return xmlString;
	}

    /**
    * TorbetixParser used to get a reference to vp.infoWriteLine without having to
    * reinstantiate a new vp for every call to vp.infoWriteLine
    */
    private static final TorbetixCommand.TorbetixParser vp = new TorbetixCommand.TorbetixParser();
}

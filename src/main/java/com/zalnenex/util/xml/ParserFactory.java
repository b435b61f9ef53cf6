/*
 * Builds a DOM parser from a fresh JAXP DocumentBuilderFactory, applying the given namespace,
 * comment and coalescing settings plus an optional entity resolver. A configuration failure is
 * rethrown as SAXException, so callers handle only one checked exception type.
 */
package com.zalnenex.util.xml;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.EntityResolver;
import org.xml.sax.SAXException;

/**
 * Creates XML parsers.
 */
public class ParserFactory {

    /**
     * Creates a non-validating DOM parser.
     *
     * @param resolver The entity resolver, or null for the parser's own.
     */
    public static DocumentBuilder createDomParser(boolean namespaceAware, boolean ignoreComments,
        boolean coalescing, EntityResolver resolver) throws SAXException
    {
        // A new factory is made on every call, so settings from one call never carry over to the
        // next.
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(namespaceAware);
        factory.setIgnoringComments(ignoreComments);
        factory.setCoalescing(coalescing);
        try {
            DocumentBuilder parser = factory.newDocumentBuilder();
            // Per the DocumentBuilder contract, a null resolver leaves the parser's default entity
            // resolution in place.
            parser.setEntityResolver(resolver);
            return parser;
        } catch (ParserConfigurationException e) {
            // The ParserConfigurationException is wrapped inside the SAXException rather than
            // thrown away.
            throw new SAXException(e);
        }
    }
}

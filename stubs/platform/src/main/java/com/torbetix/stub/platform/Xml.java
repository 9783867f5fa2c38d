/*
 * Stand-in for the Torbetix platform server: builds the XML replies of its API.
 */
package com.torbetix.stub.platform;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An element with attributes, child elements or text. Replies have no DOCTYPE and no namespace,
 * and an application error is a one-line error element.
 */
final class Xml {

    private final String name;
    private final Map<String, String> attributes = new LinkedHashMap<>();
    private final List<Xml> children = new ArrayList<>();
    private String text;

    Xml(String name) {
        this.name = name;
    }

    /** Null values are left out. */
    Xml attr(String key, Object value) {
        if (value != null) {
            attributes.put(key, String.valueOf(value));
        }
        return this;
    }

    Xml attrs(Map<String, String> values) {
        values.forEach(this::attr);
        return this;
    }

    Xml add(Xml child) {
        children.add(child);
        return this;
    }

    Xml text(String value) {
        text = value;
        return this;
    }

    String document() {
        StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        write(out);
        return out.toString();
    }

    static String error(String message) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<error>" + escape(message.replaceAll("[\r\n]+", " ")) + "</error>\n";
    }

    private void write(StringBuilder out) {
        out.append('<').append(name);
        attributes.forEach((key, value) -> out.append(' ').append(key).append("=\"").append(escape(value)).append('"'));
        if (children.isEmpty() && text == null) {
            out.append("/>\n");
            return;
        }
        out.append('>');
        if (text != null) {
            out.append(escape(text));
        } else {
            out.append('\n');
            children.forEach(child -> child.write(out));
        }
        out.append("</").append(name).append(">\n");
    }

    private static String escape(String value) {
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
                .replace("\r", "&#13;").replace("\n", "&#10;");
    }
}

/*
 * Builds a tree from a DOM element: the tag name, the trimmed text content, attributes keyed by
 * lower-cased name, and child elements built recursively, all pointing to one ScriptDocument.
 */
package GardaRix;

import java.util.*;

import org.w3c.dom.*;

public class ScriptElement {
   public final String name;
   public final ScriptDocument document;
   // Attributes by their names in lower case.
   public final Hashtable<String, ScriptAttribute> attributes = new Hashtable<>();
   public final ArrayList<ScriptElement> children = new ArrayList<>();
   private final String content;

   public ScriptElement(Element e, ScriptDocument document) {
      this.name = e.getTagName();
      this.document = document;
      // getTextContent includes the text of all descendants, so a parent's content also holds its
      // children's text.
      this.content = e.getTextContent().trim();
      NamedNodeMap attrs = e.getAttributes();
      for(int i = 0; i < attrs.getLength(); ++i) {
         // When two attributes differ only in case, the later one wins.
         this.attributes.put(attrs.item(i).getNodeName().toLowerCase(), new ScriptAttribute(attrs.item(i).getNodeName(), attrs.item(i).getNodeValue()));
      }
      for(Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
         // Text and comment nodes are skipped, and element order is kept.
         if(n instanceof Element) {
            this.children.add(new ScriptElement((Element)n, document));
         }
      }
   }

   public String getContent() {
      return this.content;
   }

   public String localName() {
      // "ns:call" becomes "call"; with no colon indexOf gives -1 and the whole name is returned.
      return this.name.substring(this.name.indexOf(':') + 1);
   }

   public String attr(String attrName) {
      // Lookup ignores case, and a missing attribute gives null.
      ScriptAttribute a = this.attributes.get(attrName.toLowerCase());
      return a == null ? null : a.getValue();
   }
}

package GardaRix;

import java.util.*;

import org.w3c.dom.*;

public class ScriptElement {
   public final String name;
   public final ScriptDocument document;
   public final Vector<ScriptAttribute> attributes = new Vector<>();
   public final ArrayList<ScriptElement> children = new ArrayList<>();
   private final String content;

   public ScriptElement(Element e, ScriptDocument document) {
      this.name = e.getTagName();
      this.document = document;
      this.content = e.getTextContent().trim();
      NamedNodeMap attrs = e.getAttributes();
      for(int i = 0; i < attrs.getLength(); ++i) {
         this.attributes.add(new ScriptAttribute(attrs.item(i).getNodeName(), attrs.item(i).getNodeValue()));
      }
      for(Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
         if(n instanceof Element) {
            this.children.add(new ScriptElement((Element)n, document));
         }
      }
   }

   public String getContent() {
      return this.content;
   }

   public String localName() {
      return this.name.substring(this.name.indexOf(':') + 1);
   }

   public String attr(String attrName) {
      for(ScriptAttribute a : this.attributes) {
         if(a.getName().equalsIgnoreCase(attrName)) {
            return a.getValue();
         }
      }
      return null;
   }
}

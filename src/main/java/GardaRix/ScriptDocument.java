/*
 * Loads an XML script into a ScriptElement tree. columns and inputs read the attr and input
 * children of top-level info elements. run walks the root's children in order: imports register
 * libraries, and each call element runs an OperationStep once per page until the shared
 * PageProvider has no next page.
 */
package GardaRix;

import java.io.*;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * A script: info (attr columns, input parameters), imports and the call.
 */
public class ScriptDocument {
   public final String path;
   public final String directory;
   public ScriptElement root;

   public ScriptDocument(String path) {
      this.path = path;
      // null when the path has no parent.
      this.directory = new File(path).getParent();
   }

   // A resource of the driver, or a file.
   public static ScriptDocument load(String path, boolean resource) throws ApiException {
      ScriptDocument d = new ScriptDocument(path);
      // A missing resource gives a null stream, and the parse failure ends up in the same
      // ApiException as any other read error.
      try (InputStream input = resource ? ScriptDocument.class.getClassLoader().getResourceAsStream(path) : new FileInputStream(path)) {
         // The default factory is not namespace-aware, so tag names keep their prefixes, which
         // localName strips.
         d.root = new ScriptElement(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(input).getDocumentElement(), d);
      } catch (Exception ex) {
         throw new ApiException("", "Cannot read the script " + path + ": " + CoreUtil.getMessage(ex), ex);
      }
      return d;
   }

   private ArrayList<ScriptElement> info(String tag) {
      ArrayList<ScriptElement> r = new ArrayList<>();
      // Every top-level info element is searched, and only its direct children are matched.
      for(ScriptElement e : this.root.children) {
         if(e.localName().equals("info")) {
            for(ScriptElement c : e.children) {
               if(c.localName().equals(tag)) {
                  r.add(c);
               }
            }
         }
      }
      return r;
   }

   public ColumnInfo[] columns() {
      ArrayList<ColumnInfo> r = new ArrayList<>();
      for(ScriptElement e : this.info("attr")) {
         // The type is null when the attribute is absent.
         r.add(new ColumnInfo(e.attr("name"), e.attr("type")));
      }
      return r.toArray(new ColumnInfo[0]);
   }

   public ArrayList<String> inputs() {
      ArrayList<String> r = new ArrayList<>();
      for(ScriptElement e : this.info("input")) {
         r.add(e.attr("name"));
      }
      return r;
   }

   public void run(ExecutionContext ec) throws ApiException {
      // A script with a call element needs a PageProvider in the attributes, since takeNextPage
      // runs after the first pass.
      PageProvider pages = (PageProvider)ec.attributes.get("pageprovider");
      ec.pathStack.push(this.path);
      for(ScriptElement e : this.root.children) {
         // Imports are handled where they appear, so an import has to come before the call that
         // uses its prefix.
         if(ImportDirective.IMPORT_TAGS.nameOf(e) != null) {
            new ImportDirective(e).loadLibrary(ec);
         } else if(e.localName().equals("call")) {
            OperationStep step = new OperationStep(e.attr("op"));
            // For example: page "" runs, the operation sets "abc", and the next pass runs with
            // "abc"; when no Nextpage is set, takeNextPage returns null and the loop ends.
            // Clearing on take stops a stale token from repeating.
            for(String page = ""; page != null; page = pages.takeNextPage()) {
               // Written into the shared inputs, where the operation reads it.
               ec.getInputs().put("rows@next", page);
               step.execute(ec, false);
            }
         }
      }
      ec.pathStack.pop();
   }
}

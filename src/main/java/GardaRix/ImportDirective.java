/*
 * Turns an import element of a script into a library registration. The constructor checks the
 * element at parse time: it must have no content, it accepts only the lib, prefix and ns
 * attributes, in any letter case, and prefix is allowed only together with ns. Each attribute is
 * kept as an expression and evaluated later, when loadLibrary runs with an ExecutionContext.
 * loadLibrary then resolves a relative library path and registers it with the evaluated namespace
 * and prefix.
 */
package GardaRix;

import java.util.Enumeration;

class ImportDirective implements ScriptDirective {
   /**
    * The four tag spellings that this directive accepts, and nameOf reports which one the element
    * used.
    */
   static final TagAliases IMPORT_TAGS = new TagAliases("import", "rsb:import", "api:import", "arc:import");
   private AttributeExpression libraryAttr;
   private AttributeExpression namespaceAttr;
   private AttributeExpression prefixAttr;
   protected ScriptElement element;
   private String name = null;
   /**
    * Taken from the owning script document, so the script-directory lookup is relative to that
    * script and not to the working directory.
    */
   private String baseDirectory = null;

   public ImportDirective(ScriptElement element) throws ImportException {
      this.element = element;
      this.name = IMPORT_TAGS.nameOf(element);
      this.baseDirectory = this.element.document.directory;
      ElementChecks.requireNoContent(element.getContent());
      Enumeration e = this.element.attributes.elements();

      while(e.hasMoreElements()) {
         ScriptAttribute attr = (ScriptAttribute)e.nextElement();
         String k = attr.getName();
         String v = attr.getValue();
         if(k.equalsIgnoreCase("lib")) {
            this.libraryAttr = new AttributeExpression(v, this.element);
         } else if(k.equalsIgnoreCase("prefix")) {
            this.prefixAttr = new AttributeExpression(v, this.element);
         } else {
            if(!k.equalsIgnoreCase("ns")) {
               // Any attribute other than lib, prefix and ns fails here, before ns is assigned.
               throw new ImportException(this.getName(), "Unknown attribute " + k + ".", element);
            }

            this.namespaceAttr = new AttributeExpression(v, this.element);
         }
      }

      // lib is required. ns may appear alone, but prefix without ns is rejected.
      if(this.libraryAttr == null) {
         throw new ImportException(this.getName(), "Attribute 'lib' must be specified for " + this.getName() + ".", element);
      } else if(this.prefixAttr != null && this.namespaceAttr == null) {
         throw new ImportException(this.getName(), "Attribute 'ns' must be specified with the 'prefix' attribute in " + this.getName() + ".", element);
      }
   }

   // A relative library is looked up in the install directory, the home path, the script directory and then as a resource.
   @Override
   public void loadLibrary(ExecutionContext ec) throws ApiException {
      String lib = this.libraryAttr.evaluate(ec);
      // Absolute paths are registered as given. A relative path is tried at each location first as
      // written and then with ".jar" appended.
      if(!CoreUtil.isAbsolutePath(lib)) {
         boolean found = false;
         // lib is reassigned only when a candidate exists, so each later step builds its candidate
         // from the name as evaluated.
         String installPath = CoreUtil.combinePath(ec.runtime.installDirectory, lib);
         if(CoreUtil.fileExists(installPath)) {
            found = true;
            lib = installPath;
         } else {
            installPath = installPath + ".jar";
            if(CoreUtil.fileExists(installPath)) {
               found = true;
               lib = installPath;
            }
         }

         if(!found) {
            // Only paths holding a tilde are sent to home-path resolution.
            if(lib.indexOf('~') != -1) {
               String relPath = ScriptUtil.resolveHomePath(ec, lib);
               if(CoreUtil.fileExists(relPath)) {
                  found = true;
                  lib = relPath;
               } else {
                  relPath = relPath + ".jar";
                  if(CoreUtil.fileExists(relPath)) {
                     found = true;
                     lib = relPath;
                  }
               }
            }

            if(!found) {
               String basePath = CoreUtil.combinePath(this.baseDirectory, lib);
               if(CoreUtil.fileExists(basePath)) {
                  found = true;
                  lib = basePath;
               } else {
                  basePath = basePath + ".jar";
                  if(CoreUtil.fileExists(basePath)) {
                     found = true;
                     lib = basePath;
                  }
               }
            }

            if(!found) {
               // The resource result is used only if the file exists. If nothing matches anywhere,
               // the unresolved relative name is registered as it is.
               String resolved = ScriptUtil.findResource(ec, lib).path;
               if(CoreUtil.fileExists(resolved)) {
                  lib = resolved;
               } else {
                  resolved = ScriptUtil.findResource(ec, lib + ".jar").path;
                  if(CoreUtil.fileExists(resolved)) {
                     lib = resolved;
                  }
               }
            }
         }
      }

      // Absent attributes register as null namespace and prefix.
      String ns = this.namespaceAttr == null?null:this.namespaceAttr.evaluate(ec);
      String prefix = this.prefixAttr == null?null:this.prefixAttr.evaluate(ec);
      ec.getLibraries().register(lib, ns, prefix);
   }

   public String getName() {
      return this.name;
   }
}

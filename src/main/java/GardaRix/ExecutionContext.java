/*
 * Holds the state that one script run shares: the connection settings, an attribute table, the
 * input, global and item records, the record currently flowing, the calling step and the imported
 * libraries. OperationContext takes the settings and attributes from it and sets currentItem,
 * while ScriptDocument.run pushes script paths and reads the page provider attribute.
 * findOperation turns an operation name into an instance through the library registry.
 */
package GardaRix;

import java.io.File;
import java.net.*;
import java.util.*;

public class ExecutionContext {
   public static class Runtime {
      public String mode;
      public String installDirectory;
   }

   public final Runtime runtime = new Runtime();
   public final Stack<String> pathStack = new Stack<>();
   final ConnectionSettings settings;
   /**
    * The same table object is handed to every OperationContext and RequestContext built from this
    * context, so an attribute such as "pageprovider" is visible to all of them.
    */
   final Hashtable<String, Object> attributes = new Hashtable<>();
   /**
    * Replaced by OperationContext.send with each record just before it is propagated.
    */
   ScriptItem currentItem = new ScriptItem();
   private final ScriptItem inputs;
   private final ScriptItem globals = new ScriptItem();
   private final ScriptItem item = new ScriptItem();
   private final StepHandler caller;
   private final LibraryRegistry libraries = new LibraryRegistry();

   public ExecutionContext(ConnectionSettings settings, ScriptItem inputs, StepHandler caller) {
      this.settings = settings;
      this.inputs = inputs;
      this.caller = caller;
      // The folder that holds the driver's jar or classes folder.
      this.runtime.installDirectory = new File(ExecutionContext.class.getProtectionDomain().getCodeSource().getLocation().getPath()).getParent();
   }

   public ScriptItem getInputs() {
      return this.inputs;
   }

   public ScriptItem getGlobals() {
      return this.globals;
   }

   public ScriptItem getItem() {
      return this.item;
   }

   public ScriptItem getCurrentItem() {
      return this.currentItem;
   }

   public StepHandler getCaller() {
      return this.caller;
   }

   public LibraryRegistry getLibraries() {
      return this.libraries;
   }

   public Operation findOperation(String name) throws ApiException {
      int colon = name.indexOf(':');
      // A name without a colon looks up the "" prefix; "ads:Insights" looks up "ads" and loads
      // class ns + ".Insights", where ns is the registered namespace.
      String[] lib = this.libraries.find(colon == -1 ? "" : name.substring(0, colon));
      if(lib == null || lib[1] == null) {
         throw new ApiException("", "No library is imported for the operation " + name + ".", null);
      }
      try {
         ClassLoader loader = ExecutionContext.class.getClassLoader();
         // lib[0] is the library path; only when it names an existing file is a child
         // URLClassLoader over it used, with the driver's loader as parent.
         if(CoreUtil.fileExists(lib[0])) {
            loader = new URLClassLoader(new URL[]{new File(lib[0]).toURI().toURL()}, loader);
         }
         // The class needs a no-argument constructor and must implement Operation; a failed cast
         // ends in the catch below like any load error.
         return (Operation)loader.loadClass(lib[1] + "." + name.substring(colon + 1)).getDeclaredConstructor().newInstance();
      } catch (Exception | LinkageError ex) {
         throw new ApiException("", "Cannot load the operation " + name + ": " + ex, ex);
      }
   }
}

package GardaRix;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.sql.*;
import javax.tools.ToolProvider;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class CoreTest {
   @Test
   void locationScriptsRunImportedOperations(@TempDir Path dir) throws Exception {
      Path source = Files.createDirectories(dir.resolve("ext")).resolve("TwoRows.java");
      Files.writeString(source, "package ext; public class TwoRows implements GardaRix.Operation { public String getName() { return \"\"; } public void execute(GardaRix.OperationContext c)"
            + " throws GardaRix.ApiException { c.setOutput(\"n\", \"1\"); c.emit(); c.setOutput(\"n\", \"2\"); c.emit(); } }");
      ToolProvider.getSystemJavaCompiler().run(null, null, null, "-cp", System.getProperty("java.class.path"), "-d", dir.resolve("ops").toString(), source.toString());
      String[] imports = {"Rows", "lib='ops' ns='ext'", "NoLib", "ns='ext'", "NoNs", "lib='ops'"};
      for (int i = 0; i < imports.length; i += 2) {
         Files.writeString(dir.resolve(imports[i] + ".rsd"), "<s><api:info><attr name='n' type='int'/></api:info><api:import " + imports[i + 1] + " prefix='x'/><api:call op='x:TwoRows'/></s>");
      }
      Connection c = DriverManager.getConnection("jdbc:facebookads:Location=" + dir);
      Statement s = c.createStatement();
      assertTrue(c.getMetaData().getTables(null, null, "Rows", null).next());
      ResultSet rs = s.executeQuery("SELECT * FROM Rows");
      assertTrue(rs.next() && rs.getInt(1) == 1 && rs.next() && rs.getInt(1) == 2 && !rs.next());
      assertTrue(assertThrows(SQLException.class, () -> s.executeQuery("SELECT * FROM NoLib")).getMessage().startsWith("Attribute 'lib' must be specified"));
      assertTrue(assertThrows(SQLException.class, () -> s.executeQuery("SELECT * FROM NoNs")).getMessage().startsWith("Attribute 'ns' must be specified"));
   }

   @Test
   void relativeRowPathsHoldOnEveryPage() throws ApiException {
      JsonPagingSource source = new JsonPagingSource();
      source.addRelativePath("/rows");
      source.response = "{\"data\":{\"rows\":[{}]}}";
      RequestContext rc = new RequestContext(null, null, new ScriptItem());
      source.buildResults(rc, false);
      source.buildResults(rc, false);
      assertEquals(4, source.results.size());
   }

   @Test
   void integerPacketRoundTrips() {
      IntegerPacket p = new IntegerPacket();
      p.setIntValue(-123456789);
      IntegerPacket q = new IntegerPacket();
      q.fromBytes(p.toBytes());
      assertEquals(-123456789, q.getIntValue());
      assertEquals(8, q.getType());
   }
}

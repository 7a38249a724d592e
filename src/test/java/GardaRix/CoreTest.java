package GardaRix;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.sql.*;
import javax.tools.ToolProvider;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class CoreTest {
   static final String SCRIPT = "<api:script xmlns:api='urn:test'><api:info><attr name='n' type='int'/></api:info>%s<api:call op='x:TwoRows'/></api:script>";

   // A Location folder whose script imports a class folder that holds a compiled operation.
   @Test
   void locationScriptRunsItsImportedOperation(@TempDir Path dir) throws Exception {
      Path source = Files.createDirectories(dir.resolve("src/ext")).resolve("TwoRows.java");
      Files.writeString(source, "package ext; public class TwoRows implements GardaRix.Operation { public String getName() { return \"TwoRows\"; }"
            + " public void execute(GardaRix.OperationContext ctx) throws GardaRix.ApiException { for (int i = 1; i <= 2; i++) { ctx.setOutput(\"n\", \"\" + i); ctx.emit(); } } }");
      assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-cp", System.getProperty("java.class.path"), "-d", dir.resolve("ops").toString(), source.toString()));
      Files.writeString(dir.resolve("Rows.rsd"), String.format(SCRIPT, "<api:import lib='ops' ns='ext' prefix='x'/>"));
      Files.writeString(dir.resolve("NoLib.rsd"), String.format(SCRIPT, "<api:import ns='ext' prefix='x'/>"));
      Files.writeString(dir.resolve("NoNs.rsd"), String.format(SCRIPT, "<api:import lib='ops' prefix='x'/>"));
      try (Connection c = DriverManager.getConnection("jdbc:facebookads:Location=" + dir)) {
         assertTrue(c.getMetaData().getTables(null, null, "Rows", null).next());
         ResultSet rs = c.createStatement().executeQuery("SELECT * FROM Rows");
         assertTrue(rs.next() && rs.getInt(1) == 1 && rs.next() && rs.getInt(1) == 2 && !rs.next());
         assertEquals("Attribute 'lib' must be specified for api:import.", assertThrows(SQLException.class, () -> c.createStatement().executeQuery("SELECT * FROM NoLib")).getMessage());
         assertTrue(assertThrows(SQLException.class, () -> c.createStatement().executeQuery("SELECT * FROM NoNs")).getMessage().startsWith("Attribute 'ns' must be specified"));
      }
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

package cdata.jdbc.facebookads;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.*;
import java.util.*;
import javax.sql.*;
import org.junit.jupiter.api.*;
import stubs.GraphStandIn;

/**
 * The jobs of the driver, through DriverManager against the Graph API stand-in.
 */
class DriverTest {
   static String url;

   @BeforeAll
   static void start() throws Exception {
      url = "jdbc:facebookads:URL=http://127.0.0.1:" + GraphStandIn.start(0).getAddress().getPort() + ";OAuthAccessToken=STANDIN_TOKEN;AccountId=1234567890;PageSize=2";
   }

   static List<String> column(String sql, String extra) throws SQLException {
      List<String> r = new ArrayList<>();
      try (Connection c = DriverManager.getConnection(url + extra); ResultSet rs = c.createStatement().executeQuery(sql)) {
         while (rs.next()) {
            r.add(rs.getString(1));
         }
      }
      return r;
   }

   static SQLException error(String sql, String extra) {
      return assertThrows(SQLException.class, () -> column(sql, extra));
   }

   @Test
   void selectReadsEveryPage() throws SQLException {
      assertEquals(List.of("120001", "120002", "120003", "120004", "120005"), column("SELECT id, name, status FROM Campaigns", ""));
      try (Connection c = DriverManager.getConnection(url); ResultSet rs = c.createStatement().executeQuery("SELECT * FROM Campaigns")) {
         assertEquals(6, rs.getMetaData().getColumnCount());
         assertEquals("daily_budget", rs.getMetaData().getColumnName(5));
      }
   }

   @Test
   void whereKeepsMatchingRows() throws SQLException {
      assertEquals(List.of("Spring Sale", "Brand Awareness Q1", "App Installs Android"), column("SELECT name FROM Campaigns WHERE status = 'ACTIVE'", ""));
      assertEquals(List.of("Spring Sale", "App Installs Android"), column("SELECT name FROM Campaigns WHERE daily_budget > 3000 AND status <> 'PAUSED'", ""));
      assertEquals(List.of("Newsletter Signups"), column("SELECT name FROM Campaigns WHERE daily_budget < 2500", ""));
      assertEquals(List.of("Brand Awareness Q1", "Winter Clearance"), column("SELECT name FROM Campaigns WHERE daily_budget <= 3000 AND daily_budget >= 2500", ""));
   }

   @Test
   void unknownTableOrColumnIsNamed() {
      assertTrue(error("SELECT * FROM Nothing", "").getMessage().contains("'Nothing'"));
      assertTrue(error("SELECT colour FROM Campaigns", "").getMessage().contains("'colour'"));
   }

   @Test
   void wrongTokenGivesTheGraphError() {
      SQLException e = error("SELECT id FROM Campaigns", ";OAuthAccessToken=WRONG");
      IDriverSQLException d = (IDriverSQLException) e;
      assertTrue(d.containsErrorCode(190));
      assertEquals("OAuthException", d.findErrorProperty("type"));
   }

   @Test
   void insightsReadTheAsyncReportOncePerQuery() throws SQLException {
      int submits = GraphStandIn.submits;
      try (Connection c = DriverManager.getConnection(url);
            ResultSet rs = c.createStatement().executeQuery("SELECT campaign_name, impressions, DatePreset FROM AdsInsights WHERE DatePreset = 'last_7d'")) {
         List<String> names = new ArrayList<>();
         while (rs.next()) {
            names.add(rs.getString(1));
            assertEquals("last_7d", rs.getString(3));
         }
         assertEquals(List.of("Spring Sale", "Brand Awareness Q1", "Newsletter Signups", "App Installs Android", "Winter Clearance"), names);
      }
      assertEquals(submits + 1, GraphStandIn.submits);
   }

   @Test
   void insightsFailures() {
      assertTrue(error("SELECT * FROM AdsInsights", ";AsyncTimeout=0").getMessage().contains("Timed out waiting for a response from the Asynchronous service."));
      String failed = error("SELECT * FROM AdsInsights WHERE DatePreset = 'last_century'", "").getMessage();
      assertTrue(failed.contains("Generating the report failed. Please try again later. If the issue persists"), failed);
   }

   @Test
   void preparedStatementTakesParameters() throws SQLException {
      try (Connection c = DriverManager.getConnection(url); PreparedStatement ps = c.prepareStatement("SELECT id, name FROM Campaigns WHERE status = ?")) {
         assertEquals(1, ps.getParameterMetaData().getParameterCount());
         assertThrows(SQLException.class, ps::executeQuery);
         ps.setString(1, "PAUSED");
         ResultSet rs = ps.executeQuery();
         assertTrue(rs.next() && rs.next() && !rs.next());
         ps.setString(1, "ACTIVE");
         rs = ps.executeQuery();
         assertTrue(rs.next() && rs.next() && rs.next() && !rs.next());
      }
   }

   @Test
   void callAddsAndRemovesAudienceUsers() throws SQLException {
      try (Connection c = DriverManager.getConnection(url); CallableStatement cs = c.prepareCall("{call AddCustomAudienceUsers(?, ?, ?)}")) {
         FacebookAdsCallableParameterMetaData md = cs.getParameterMetaData().unwrap(FacebookAdsCallableParameterMetaData.class);
         assertEquals("AudienceId Emails Method", md.getParameterName(1) + " " + md.getParameterName(2) + " " + md.getParameterName(3));
         cs.setString(1, "777");
         cs.setString(2, "a@x.com,b@y.com,nobody");
         cs.setString(3, "POST");
         ResultSet rs = cs.executeQuery();
         assertTrue(rs.next());
         assertEquals(3, rs.getInt("num_received"));
         assertEquals(1, rs.getInt("num_invalid_entries"));
         assertEquals(Set.of("a@x.com", "b@y.com"), GraphStandIn.audiences.get("777"));
         cs.setString(2, "a@x.com");
         cs.setString(3, "DELETE");
         cs.executeQuery();
         assertEquals(Set.of("b@y.com"), GraphStandIn.audiences.get("777"));
      }
      assertTrue(error("{call NoSuchThing('1')}", "").getMessage().contains("'NoSuchThing' does not exist"));
   }

   @Test
   void metadataListsTablesAndColumns() throws SQLException {
      try (Connection c = DriverManager.getConnection(url)) {
         DatabaseMetaData md = c.getMetaData();
         ResultSet rs = md.getTables(null, null, "%", null);
         assertTrue(rs.next() && rs.getString("TABLE_NAME").equals("AdsInsights") && rs.next() && rs.getString("TABLE_NAME").equals("Campaigns") && !rs.next());
         rs = md.getColumns(null, null, "Campaigns", "%");
         List<String> columns = new ArrayList<>();
         while (rs.next()) {
            columns.add(rs.getString("COLUMN_NAME") + ":" + rs.getInt("DATA_TYPE"));
         }
         assertEquals(List.of("id:12", "name:12", "status:12", "objective:12", "daily_budget:-5", "created_time:12"), columns);
         assertEquals("Facebook Ads JDBC Driver 1.0", md.getDriverName() + " " + md.getDriverVersion());
      }
   }

   @Test
   void metadataListsProcedures() throws SQLException {
      try (Connection c = DriverManager.getConnection(url)) {
         ResultSet rs = c.getMetaData().getProcedures(null, null, "%");
         assertTrue(rs.next() && rs.getString("PROCEDURE_NAME").equals("AddCustomAudienceUsers") && !rs.next());
         rs = c.getMetaData().getProcedureColumns(null, null, "AddCustomAudienceUsers", "%");
         assertTrue(rs.next() && rs.getString("COLUMN_NAME").equals("AudienceId") && rs.getInt("COLUMN_TYPE") == DatabaseMetaData.procedureColumnIn);
      }
   }

   @Test
   void pooledHandleTellsListeners() throws SQLException {
      FacebookAdsConnectionPoolDataSource ds = new FacebookAdsConnectionPoolDataSource();
      ds.setURL(url);
      PooledConnection pc = ds.getPooledConnection();
      List<String> heard = new ArrayList<>();
      ConnectionEventListener listener = new ConnectionEventListener() {
         public void connectionClosed(ConnectionEvent event) {
            heard.add("closed");
         }

         public void connectionErrorOccurred(ConnectionEvent event) {
            heard.add("error");
         }
      };
      pc.addConnectionEventListener(listener);
      Connection handle = pc.getConnection();
      assertSame(handle, pc.getConnection());
      handle.close();
      assertEquals(List.of("closed"), heard);
      assertEquals(5, count(pc.getConnection().createStatement().executeQuery("SELECT id FROM Campaigns")));
      pc.removeConnectionEventListener(listener);
      handle.close();
      assertEquals(1, heard.size());
      pc.addConnectionEventListener(listener);
      pc.close();
      assertTrue(handle.isClosed());
      handle.close();
      assertEquals(2, heard.size());
   }

   static int count(ResultSet rs) throws SQLException {
      int n = 0;
      while (rs.next()) {
         n++;
      }
      return n;
   }

   @Test
   void setOperatorsCombineSelects() throws SQLException {
      String active = "SELECT status FROM Campaigns WHERE status = 'ACTIVE'";
      assertEquals(List.of("Spring Sale", "Brand Awareness Q1", "App Installs Android", "Newsletter Signups", "Winter Clearance"),
            column("SELECT name FROM Campaigns WHERE status = 'ACTIVE' UNION ALL SELECT name FROM Campaigns WHERE status = 'PAUSED'", ""));
      assertEquals(List.of("ACTIVE", "PAUSED"), column(active + " UNION SELECT status FROM Campaigns", ""));
      assertEquals(List.of("PAUSED"), column("SELECT status FROM Campaigns EXCEPT " + active, ""));
      assertEquals(List.of("ACTIVE"), column("SELECT status FROM Campaigns INTERSECT " + active, ""));
   }
}

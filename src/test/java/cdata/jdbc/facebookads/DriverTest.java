package cdata.jdbc.facebookads;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Proxy;
import java.sql.*;
import java.util.*;
import javax.sql.*;
import org.junit.jupiter.api.*;
import stubs.GraphStandIn;

class DriverTest {
   static String url;

   @BeforeAll
   static void start() throws Exception {
      url = "jdbc:facebookads:URL=http://127.0.0.1:" + GraphStandIn.start(0).getAddress().getPort() + ";OAuthAccessToken=STANDIN_TOKEN;AccountId=1234567890;PageSize=2";
   }

   static List<String> rows(ResultSet rs, int column) throws SQLException {
      List<String> r = new ArrayList<>();
      while (rs.next()) {
         r.add(rs.getString(column));
      }
      return r;
   }

   static ResultSet query(String sql, String settings) throws SQLException {
      return DriverManager.getConnection(url + settings).createStatement().executeQuery(sql);
   }

   static List<String> rows(String sql) throws SQLException {
      return rows(query(sql, ""), 1);
   }

   static String error(String sql, String settings) {
      return assertThrows(SQLException.class, () -> query(sql, settings)).getMessage();
   }

   @Test
   void selectReadsEveryPage() throws SQLException {
      assertEquals(List.of("120001", "120002", "120003", "120004", "120005"), rows("SELECT id, name, status FROM Campaigns"));
      ResultSetMetaData md = query("SELECT * FROM Campaigns", "").getMetaData();
      assertEquals("5 daily_budget", md.getColumnCount() + " " + md.getColumnName(5));
   }

   @Test
   void whereKeepsMatchingRows() throws SQLException {
      String ids = "SELECT id FROM Campaigns WHERE ";
      assertEquals(List.of("120001", "120002", "120004"), rows(ids + "status = 'ACTIVE'"));
      assertEquals(List.of("120005"), rows(ids + "daily_budget > 1500 AND daily_budget <= 4000 AND status != 'ACTIVE'"));
   }

   @Test
   void unknownTableOrColumnIsNamed() {
      assertEquals("Table 'Nothing' does not exist.", error("SELECT * FROM Nothing", ""));
      assertEquals("Column 'colour' does not exist in table 'Campaigns'.", error("SELECT colour FROM Campaigns", ""));
   }

   @Test
   void wrongTokenGivesTheGraphError() {
      IDriverSQLException e = assertThrows(FacebookAdsSQLException.class, () -> query("SELECT id FROM Campaigns", ";OAuthAccessToken=NO"));
      assertTrue(e.containsErrorCode(190));
      assertEquals("OAuthException", e.findErrorProperty("type"));
   }

   @Test
   void insightsReadTheReportOnce() throws SQLException {
      int submits = GraphStandIn.submits;
      ResultSet rs = query("SELECT campaign_name, DatePreset FROM AdsInsights WHERE DatePreset = 'last_7d'", "");
      assertEquals(5, new HashSet<>(rows(rs, 1)).size());
      rs.beforeFirst();
      assertEquals(Collections.nCopies(5, "last_7d"), rows(rs, 2));
      assertEquals(submits + 1, GraphStandIn.submits);
   }

   @Test
   void insightsFailures() {
      assertTrue(error("SELECT * FROM AdsInsights", ";AsyncTimeout=0").startsWith("Timed out waiting for a response"));
      assertTrue(error("SELECT * FROM AdsInsights WHERE DatePreset = 'never'", "").contains("failed. Please try again later. If the issue persists"));
   }

   @Test
   void preparedStatementTakesParameters() throws SQLException {
      PreparedStatement ps = DriverManager.getConnection(url).prepareStatement("SELECT id, name FROM Campaigns WHERE status = ?");
      assertEquals(1, ps.getParameterMetaData().getParameterCount());
      assertThrows(SQLException.class, ps::executeQuery);
      ps.setString(1, "PAUSED");
      assertEquals(List.of("120003", "120005"), rows(ps.executeQuery(), 1));
      ps.setString(1, "ACTIVE");
      assertEquals(3, rows(ps.executeQuery(), 1).size());
   }

   @Test
   void callAddsAndRemovesAudienceUsers() throws SQLException {
      CallableStatement cs = DriverManager.getConnection(url).prepareCall("{call AddCustomAudienceUsers(?, ?, ?)}");
      FacebookAdsCallableParameterMetaData md = cs.getParameterMetaData().unwrap(FacebookAdsCallableParameterMetaData.class);
      assertEquals("AudienceId Emails Method", md.getParameterName(1) + " " + md.getParameterName(2) + " " + md.getParameterName(3));
      cs.setString(1, "777");
      cs.setString(2, "a@x.com,b@y.com,nobody");
      cs.setString(3, "POST");
      ResultSet rs = cs.executeQuery();
      assertTrue(rs.next());
      assertEquals("3 1", rs.getInt("num_received") + " " + rs.getInt("num_invalid_entries"));
      cs.setString(2, "a@x.com");
      cs.setString(3, "DELETE");
      cs.executeQuery();
      assertEquals(Set.of("b@y.com"), GraphStandIn.audiences.get("777"));
      assertEquals("Procedure 'Nothing' does not exist.", error("{call Nothing('1')}", ""));
   }

   @Test
   void metadataListsTablesAndColumns() throws SQLException {
      DatabaseMetaData md = DriverManager.getConnection(url).getMetaData();
      assertEquals(List.of("AdsInsights", "Campaigns"), rows(md.getTables(null, null, "%", null), 3));
      assertEquals(List.of("id", "name", "status", "objective", "daily_budget"), rows(md.getColumns(null, null, "Campaigns", "%"), 4));
      assertEquals("[12, 12, 12, 12, -5]", rows(md.getColumns(null, null, "Campaigns", null), 5).toString());
   }

   @Test
   void metadataListsProcedures() throws SQLException {
      DatabaseMetaData md = DriverManager.getConnection(url).getMetaData();
      assertEquals(List.of("AddCustomAudienceUsers"), rows(md.getProcedures(null, null, "%"), 3));
      assertEquals(List.of("AudienceId", "Emails", "Method"), rows(md.getProcedureColumns(null, null, "AddCustom%", null), 4));
   }

   static PooledConnection pooled(List<String> heard) throws SQLException {
      FacebookAdsConnectionPoolDataSource ds = new FacebookAdsConnectionPoolDataSource();
      ds.setURL(url);
      PooledConnection pc = ds.getPooledConnection();
      pc.addConnectionEventListener((ConnectionEventListener) Proxy.newProxyInstance(ClassLoader.getSystemClassLoader(), new Class<?>[] {ConnectionEventListener.class}, (p, m, a) -> heard.add(m.getName())));
      return pc;
   }

   @Test
   void pooledHandleTellsListeners() throws SQLException {
      List<String> heard = new ArrayList<>();
      PooledConnection pc = pooled(heard);
      Connection handle = pc.getConnection();
      assertSame(handle, pc.getConnection());
      handle.close();
      assertEquals(List.of("connectionClosed"), heard);
      assertEquals(5, rows(handle.createStatement().executeQuery("SELECT id FROM Campaigns"), 1).size());
   }

   @Test
   void pooledCloseEndsEverything() throws SQLException {
      List<String> heard = new ArrayList<>();
      PooledConnection pc = pooled(heard);
      Connection handle = pc.getConnection();
      pc.close();
      assertTrue(handle.isClosed());
      assertThrows(SQLException.class, pc::getConnection);
      assertEquals(List.of("connectionClosed"), heard);
   }

   @Test
   void setOperatorsCombineSelects() throws SQLException {
      String all = "SELECT status FROM Campaigns ";
      String active = " SELECT status FROM Campaigns WHERE status = 'ACTIVE'";
      assertEquals(5, rows("SELECT name FROM Campaigns WHERE status = 'ACTIVE' UNION ALL SELECT name FROM Campaigns WHERE status = 'PAUSED'").size());
      assertEquals(List.of("ACTIVE", "PAUSED"), rows(all + "UNION" + active));
      assertEquals(List.of("PAUSED"), rows(all + "EXCEPT" + active));
      assertEquals(List.of("ACTIVE"), rows(all + "INTERSECT" + active));
   }
}

package com.calbetra.steuer.instruments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.Test;

/** Price list lookups on the shared connection. */
public class KurslisteQueriesTest {

	/** A valor found in no table and an institution without a row: every statement the lookups prepared is closed. */
	@Test
	public void lookupsCloseTheirStatements() throws Exception {
		final int[] prepared = { 0 }, closed = { 0 };
		ClassLoader loader = getClass().getClassLoader();
		Connection con = (Connection) Proxy.newProxyInstance(loader, new Class<?>[] { Connection.class }, (c, m, a) -> {
			prepared[0]++;
			final PreparedStatement[] statement = new PreparedStatement[1];
			// no rows: next() is false
			final ResultSet none = (ResultSet) Proxy.newProxyInstance(loader, new Class<?>[] { ResultSet.class },
				(r, rm, ra) -> rm.getName().equals("getStatement") ? statement[0] : Boolean.FALSE);
			statement[0] = (PreparedStatement) Proxy.newProxyInstance(loader, new Class<?>[] { PreparedStatement.class }, (s, sm, sa) -> {
				if (sm.getName().equals("close"))
					closed[0]++;
				return sm.getName().equals("executeQuery") ? none : null;
			});
			return statement[0];
		});
		assertNull(KurslisteQueries.findInstrument(con, "1234"));
		assertEquals("", KurslisteQueries.getInstitutionName(con, "7"));
		assertEquals(5, prepared[0]);
		assertEquals(5, closed[0]);
	}
}

/*
 * Checks the static registry of icon column configurations: lookup by name, a role id appended to
 * the name, and a later registration under the same name replacing the earlier one. The registry
 * is shared by every test in the run, so each test registers names of its own, all starting with
 * "test".
 */
package com.calbetra.swing.table;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.calbetra.swing.table.icon.IconColumnRegistry;

import javax.swing.Icon;

import org.junit.Test;

/**
 * Icon column configurations are found by name, with an optional role id appended to the name.
 */
public class IconColumnRegistryTest {

	private static IconColumnRegistry named(final String name) {
		// Icons are null and the tooltip only echoes name and key, so the instances differ by
		// identity alone, which is what assertSame checks.
		return new IconColumnRegistry() {
			public String getName() { return name; }
			public Icon getIcon(String key) { return null; }
			public Icon getDefaultIcon() { return null; }
			public String getTooltip(String key) { return name + ":" + key; }
		};
	}

	@Test
	public void roleIdIsAppendedToTheName() {
		IconColumnRegistry plain = named("testStatus");
		IconColumnRegistry role3 = named("testStatus3");
		IconColumnRegistry.register("testStatus", plain);
		IconColumnRegistry.register("testStatus3", role3);

		// Role 3 turns the lookup name into "testStatus3", so the second registration is found.
		assertSame(role3, IconColumnRegistry.lookup("testStatus", 3));
		assertSame(plain, IconColumnRegistry.lookup("testStatus"));
		// -1 means no role, so the plain name is used
		assertSame(plain, IconColumnRegistry.lookup("testStatus", -1));
	}

	@Test
	public void laterRegistrationReplacesTheEarlierOne() {
		IconColumnRegistry first = named("testKind");
		IconColumnRegistry second = named("testKind");
		IconColumnRegistry.register("testKind", first);
		IconColumnRegistry.register("testKind", second);

		assertSame(second, IconColumnRegistry.lookup("testKind"));
	}

	@Test
	public void unknownNameGivesNull() {
		assertNull(IconColumnRegistry.lookup("testNoSuchColumn"));
		// Role 7 asks for "testStatus7", which no test registers, so the null holds in whatever
		// order the tests run.
		assertNull(IconColumnRegistry.lookup("testStatus", 7));
	}
}

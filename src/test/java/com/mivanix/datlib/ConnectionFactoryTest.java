package com.mivanix.datlib;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ConnectionFactoryTest
{
	/**
	 * Without the native libraries the stand-in serves, and every caller (the helper that
	 * connects, the PDU interactor) gets the same connection.
	 */
	@Test
	public void givesOneConnectionAndTheStandInWithoutNativeLibraries()
	{
		Connection connection = ConnectionFactory.create();

		assertTrue(connection instanceof StandInConnection);
		assertSame(connection, ConnectionFactory.create());
	}
}

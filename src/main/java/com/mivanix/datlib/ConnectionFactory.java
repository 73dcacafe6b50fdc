package com.mivanix.datlib;

/**
 * Gives the process's one connection to the dongle: ConnectionImpl where its native libraries
 * load, else StandInConnection.
 */
public final class ConnectionFactory
{
	private static Connection connection;

	private ConnectionFactory()
	{
	}

	public static synchronized Connection create()
	{
		if (connection == null)
		{
			try
			{
				connection = new ConnectionImpl();
			}
			catch (UnsatisfiedLinkError | NoClassDefFoundError e)
			{
				connection = new StandInConnection();
			}
		}
		return connection;
	}
}

/*
 * Process-wide holder of the current Logger2; getLogger installs a NullLogger on first use if none
 * was set.
 */
package d.a.h.log;

public class LoggerRegistry
{
	private static LoggerRegistry s_INSTANCE = null;
	
	private Logger2 m_LOGGER = null;
	
	private LoggerRegistry(Logger2 logger)
	{
		m_LOGGER = logger;
	}

	public static Logger2 getLogger()
	{
		if(s_INSTANCE == null)
		{
			s_INSTANCE = new LoggerRegistry(new NullLogger());
		}
		return s_INSTANCE.m_LOGGER;
	}
	
	/**
	 * Setting null makes getLogger return null.
	 */
	public static void setLogger(Logger2 logger)
	{
		s_INSTANCE = new LoggerRegistry(logger);
	}
}

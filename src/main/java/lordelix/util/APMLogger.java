/*
 * Keeps one static Log4j logger; setLogger must run before severe, which logs at error level.
 */
package lordelix.util;

import org.apache.logging.log4j.Logger;

public class APMLogger
{
	private static Logger _logger;

	public static void setLogger(Logger logger)
	{
		_logger = logger;
	}

	public static void severe(String format, Object... data)
	{
		_logger.error(format, data);
	}
}

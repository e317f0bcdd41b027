package com.syrerio.pf.mcr.test;

/**
 * Simple class used to time events.  The <i>start()</i> and <i>stop()</i>
 * methods are used to let this object know when an event occurs.
 */
public final class McrTestTimer
{
	private static final String COPYRIGHT =
		"\n\n" +
		"Licensed Materials - Property of Example Corp\n" +
		"5698-TKS\n" +
		"(C) Copyright Example Corp. 2000. All rights reserved.\n" +
		"\n" +
		"US Government Users Restricted Rights - Use, duplication, or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n" +
		"\n";

	/**
	 * The total, minimum and maximum are in milliseconds, as returned by
	 * System.currentTimeMillis(). For example, samples of 5 ms and 3 ms give a total of 8.0, a
	 * minimum of 3.0, a maximum of 5.0 and an average of 4.0.
	 */
	private double total_ = 0.0;
	private double minimum_ = 0.0;
	private double maximum_ = 0.0;
	private int count_ = 0;
	private long start_ = 0L;

	/**
	 * Clears any timing information.
	 */
	public void clear()
	{
		count_ = 0;
		start_ = 0L;
		total_ = 0.0;
		minimum_ = 0.0;
		maximum_ = 0.0;
	}

	/**
	 * Gets the average time between start and stop calls.
	 *
	 * @return the average time between start and stop calls.
	 */
	public double getAverage()
	{
		return total_ / count_;
	}

	/**
	 * Gets the start/stop count.
	 *
	 * @return the start/stop count.
	 */
	public int getCount()
	{
		return count_;
	}

	/**
	 * Gets the maximum time between start and stop calls.
	 *
	 * @return the maximum time between start and stop calls.
	 */
	public double getMaximum()
	{
		return maximum_;
	}

	/**
	 * Gets the minimum time between start and stop calls.
	 *
	 * @return the minimum time between start and stop calls.
	 */
	public double getMinimum()
	{
		return minimum_;
	}

	/**
	 * Marks the start time.
	 */
	public void start()
	{
		// Only one open interval is held. A second start() before stop() replaces this mark.
		start_ = System.currentTimeMillis();
	}

	/**
	 * Marks the stop time.
	 */
	public void stop()
	{
		double currentTime = System.currentTimeMillis() - start_;
		// The first sample after construction or clear() replaces the previous total, minimum and
		// maximum instead of adding to them. Seeding from this sample keeps the initial 0.0 from
		// standing as the minimum.
		if (count_ == 0)
		{
			total_ = currentTime;
			minimum_ = currentTime;
			maximum_ = currentTime;
		}
		else
		{
			total_ += currentTime;
			minimum_ = Math.min(currentTime, minimum_);
			maximum_ = Math.max(currentTime, maximum_);
		}
		// The count goes up only here, so it always equals the number of stop() calls since the
		// last clear().
		count_++;
	}

	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("Count: ");
		buffer.append(count_);
		// The average and extremes are printed only once at least one sample exists.
		if (count_ > 0)
		{
			buffer.append(", Average: ");
			buffer.append(getAverage());
			buffer.append(" ms");
			buffer.append(", Minimum: ");
			buffer.append(minimum_);
			buffer.append(" ms");
			buffer.append(", Maximum: ");
			buffer.append(maximum_);
			buffer.append(" ms");
		}
		return buffer.toString();
	}

}

/*
 * One-shot timer: start sets a deadline, and check fires the trigger once when passed a later
 * System.nanoTime value.
 */
package com.telrafen.windsofsteel;

public class Timer extends Programmable
{

	public Timer()
	{
		
	}
	
	public boolean enable = false;
	private long stop_time;
	
	public void start(long delay)
	{
		// delay is in milliseconds, converted here to nanoseconds.
		stop_time = System.nanoTime() + delay*1000*1000;
		
		enable = true;
	}
	
	public void start(long delay, OnTriggerListener listener)
	{
		trigger_reset();
		this.setOnTriggerListener(listener);
		start(delay);
	}
	
	public void check(long t)
	{
		if (enable && t > stop_time)
		{
			enable = false;
			trigger_trigger();
		}
	}
}

/*
 * A TimerTask that calls a listener's onTimeout on the timer's thread when it fires.
 */
package com.zenrolix.kangwu.util.timer;

import java.util.TimerTask;

public class CallbackTimerTask extends TimerTask
{
	private TimeoutListener callback = null;

	public CallbackTimerTask(TimeoutListener callback)
	{
		this.callback = callback;
	}

	@Override
	public void run()
	{
		if (callback != null)
			callback.onTimeout();
	}
}

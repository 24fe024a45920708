package com.galsaza.model.state;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 
 * 控制状态
 *
 */
public final class ControlState
{
	ReentrantLock lock = new ReentrantLock();
	
	/** 当前源，播放状态 */
	private int state = -1;
	/** 模式 */
	private int mode = -1;
	/** 音量 */
	private int volume = -1;
	
	/** 当前播放控制实例是否已经释放 */
	private boolean released = false;
	/** 当前是否暂停 */
	private volatile boolean paused = false;
	
	public ControlState()
	{
		
	}
	
	public synchronized int getVolume()
	{
		return this.volume;
	}
	
	public synchronized void setVolume(int volume)
	{
		this.volume = volume;
	}
	
	/**
	 * Blocks until the lock is held; the finally block releases it even if the assignment throws.
	 */
	public void setPaused(final boolean paused)
	{
		this.lock.lock();
		try
		{
			this.paused = paused;
		}
		finally
		{
			this.lock.unlock();
		}
	}
	
	public synchronized void setVolumeSafe(final int volume)
	{
		this.volume = volume;
	}
	
	/**
	 * Waits at most 100 ms for the lock. If the lock is not acquired or the wait is interrupted,
	 * the update is dropped; an interrupt stays set on the thread.
	 */
	public void setPausedWithTimeout(final boolean paused)
	{
		boolean locked = false;
		
		try
		{
			locked = this.lock.tryLock(100, TimeUnit.MILLISECONDS);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
			Thread.currentThread().interrupt();
			locked = false;
		}
		
		if (locked)
		{
			try
			{
				this.paused = paused;
			}
			finally
			{
				if (locked)
				{
					this.lock.unlock();
				}
			}
		}
	}
	
	/**
	 * Only state 2 counts as playing; the initial -1 does not.
	 */
	public boolean isPlaying()
	{
		return this.state == 2;
	}
	
	/**
	 * 标记当前控制实例为已释放。
	 */
	public void release()
	{
		this.released = true;
	}
	
	public void setState(final int state)
	{
		this.state = state;
	}
	
	/**
	 * 暂停/播放状态
	 */
	public boolean isPaused()
	{
		return this.paused;
	}
}

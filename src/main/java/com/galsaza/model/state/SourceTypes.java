/*
 * Static helpers that test a device's per-source capability bits and map a source name, ignoring
 * case, to a numeric type code.
 */
package com.galsaza.model.state;

import com.galsaza.model.source.SourceStateManager;

public final class SourceTypes
{
	/**
	 * 判断设备是否设置了标志。
	 * 
	 * @param device - 设备项目
	 * @param item - 标识项目
	 * 
	 * @return 当设置了标志时返回true
	 */
	public static boolean isFlagSet(final DeviceCapability device, final int item)
	{
		// Java masks int shift distances to five bits, so 1 << 32 would test bit 0; items of 32
		// and up are rejected instead.
		if (item >= 32)
		{
			return false;
		}
		
		// Bit 19 of flags gates every per-source bit: while it is clear, each item reports false.
		boolean switchable = ((device.flags & (1 << 19)) == (1 << 19));
		if (!switchable)
		{
			return false;
		}
		
		return (device.sourceBits & (1 << item)) == (1 << item);
	}
	
	/**
	 * 确定源类型
	 * 
	 * @param name - 字符串型名称
	 * 
	 * @return 与源名称对应的类型值，未知时为-1
	 */
	public static int sourceTypeOf(final String name)
	{
		int type = -1;
		
		// 触发状态管理器
		SourceStateManager.getInstance();
		
		if (null != name)
		{
			// Matching ignores case: "UDisk" becomes "udisk" and yields 3, as does "external_usb";
			// "Bluetooth" yields 2, and null or unmatched names keep -1.
			final String text = name.toLowerCase();
			
			if (text.equals("line-in"))
			{
				type = 1;
			}
			else if (text.equals("bluetooth"))
			{
				type = 2;
			}
			
			if (text.equals("udisk"))
			{
				type = 3;
			}
			else if (text.equals("external_usb"))
			{
				type = 3;
			}
			else if (text.equals("optical"))
			{
				type = 4;
			}
		}
		
		return type;
	}
}

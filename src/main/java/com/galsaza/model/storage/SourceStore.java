/*
 * Persists a list of source options as XML and turns it into menu items. Options come from the
 * bundled asset all_source.xml or from user_source.xml in the app's files directory; both are read
 * by the same pull-parser loop, which builds one SourceOption per item element from its visible
 * attribute and its key and open children. Loaded lists then pass through excludeIds-based
 * filters, which drop hidden options and fixed keys, or through the open flags held in the app
 * settings. saveSources and setItems write the user file in the same layout, so a later load reads
 * back what was saved.
 */
package com.galsaza.model.storage;

import android.util.Xml;

import com.galsaza.app.WAApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

import com.galsaza.config.AppFlags;

/**
 * 
 * All Source 存储
 *
 */
public final class SourceStore
{
	private static SourceStore instance = null;
	
	private String assetFileName = "all_source.xml";
	
	/**
	 * Resolved when the single instance is built, so WAApplication.instance must be set before the
	 * first getInstance call.
	 */
	private String userFilePath = WAApplication.instance.getApplicationContext().getFilesDir().getAbsolutePath()
													+ File.separator + "user_source.xml";
	
	private SourceStore()
	{
		
	}
	
	/**
	 * 获得源存储对象
	 * 
	 * 
	 * @return 源存储对象
	 */
	public static SourceStore getInstance()
	{
		if (null == instance)
		{
			instance = new SourceStore();
		}
		
		return instance;
	}
	
	/**
	 * 从源列表中剔除以逗号分开的键值项。
	 * 
	 * @param ids - Id集合
	 * @param items - 源列表
	 * 
	 * @return 返回新的源列表
	 */
	private static List<SourceOption> excludeIds(final String ids, List<SourceOption> items)
	{
		// Parses ids as comma-separated integers and returns a new list of the items still
		// visible; matched items get visible set to false on the shared objects, so the marking
		// outlasts this call. Example: ids "10,11" over keys 10, 5 and an already hidden 7 returns
		// just 5 and leaves option 10 hidden. Null items are skipped and a null list gives an
		// empty list.
		final List<SourceOption> list = new ArrayList<SourceOption>();
		
		if (null != items)
		{
			String[] parts = null;
			
			// An empty ids string would split into one empty token that parseInt rejects, so parts
			// stays null, the inner loop runs zero times, and only hidden items are removed.
			if (ids.length() > 0)
			{
				parts = ids.split(",");
			}
			
			for (int i = 0, size = items.size() ; i < size ; i++)
			{
				final SourceOption item = items.get(i);
				
				if (null != item)
				{
					for (int j = 0, l = null != parts ? parts.length : 0 ; j < l ; j++)
					{
						if (item.key == Integer.parseInt(parts[j]))
						{
							// 把匹配的项标记为不显示
							item.visible = false;
							break;
						}
					}
					
					if (item.visible)
					{
						list.add(item);
					}
				}
			}
		}
		
		return list;
	}
	
	/**
	 * 过滤掉不支持的源项。
	 * 
	 * @param list - 源项列表
	 * 
	 * @return 返回过滤后的源项
	 */
	private static List<SourceOption> applyDefaultFilters(final List<SourceOption> list)
	{
		final List<SourceOption> filtered = excludeIds("21", list);
		
		final List<SourceOption> result = excludeIds("101", filtered);
		
		// 以下调用只用于把匹配项标记为不显示，最后一次过滤时一并剔除
		if (AppFlags.restrictSources)
		{
			excludeIds("10,11,15,14,3", result);
		}
		
		excludeIds("10,21,11,15,14,3", result);
		
		return excludeIds("23", result);
	}
	
	/**
	 * 进行打开标识过滤。
	 * 
	 * @param list - 源项列表
	 * 
	 * @return 返回过滤后的源项列表
	 */
	private static List<SourceOption> applyOpenFlags(List<SourceOption> list)
	{
		// The open flags string comes from the app settings and is parsed into a key-to-boolean
		// map.
		final String openFlags = WAApplication.instance.settings.sourceFlags.openFlags;
		final HashMap<Integer, Boolean> flags = SourceConfig.parseOpenFlags(openFlags);
		
		for (int i = 0 ; i < list.size() ; i++)
		{
			final SourceOption item = list.get(i);
			
			// Options whose key is in the map take its open value; the rest keep the open value
			// read from XML.
			if (flags.containsKey(item.key))
			{
				item.open = flags.get(item.key).booleanValue();
			}
		}
		
		// Besides key 21, this pass drops every option already hidden, including those saved with
		// visible 0.
		list = excludeIds("21", list);
		
		if (AppFlags.restrictSources)
		{
			// Under restrictSources keys 10, 11, 15, 14 and 3 are removed as well; otherwise they
			// stay in the list.
			return excludeIds("10,11,15,14,3", list);
		}
		
		return list;
	}
	
	/**
	 * Saves a sequence of source options.
	 * 
	 * @param items - 源项目序列
	 */
	public void saveSources(List<SourceOption> items)
	{
		// Overwrites the user file, so the list passed in becomes the whole saved set.
		final File file = new File(userFilePath);
		
		try
		{
			if (!file.exists())
			{
				file.createNewFile();
			}
			
			final OutputStream out = new FileOutputStream(userFilePath);
		    final XmlSerializer serializer = Xml.newSerializer();
		    serializer.setOutput(out, "UTF-8");
		    
		    serializer.startDocument("UTF-8", true);
		    serializer.startTag(null, "root");
		    
		    for (final SourceOption src : items)
		    {
		    	serializer.startTag(null, "item");
		    	{
		    		// Visibility is an attribute while key and open are child elements, the layout
		    		// the loaders parse; visible and open are written as 1 or 0.
		    		serializer.attribute(null, "visible", src.visible ? "1" : "0");
		    		
		    		serializer.startTag(null, "key");
		    		serializer.text(""+src.key);
		    		serializer.endTag(null, "key");
		    		
		    		serializer.startTag(null, "open");
		    		serializer.text(src.open?"1":"0");
		    		serializer.endTag(null, "open");
		    		
		    		// Written empty; none of the loaders read it.
		    		serializer.startTag(null, "enable");
		    		serializer.endTag(null, "enable");
		    	}
		    	serializer.endTag(null, "item");
		    }
		    
		    serializer.endTag(null, "root");
		    serializer.endDocument();
		    
		    out.flush();
		    out.close();
		}
		catch (Exception e)
		{
			// Any I/O or serializer error ends the write and is only printed; nothing is thrown to
			// the caller.
			e.printStackTrace();
		}
	}
	
	/**
	 * 加载原始资产源。
	 * 
	 * @return 源项目序列
	 */
	public List<SourceOption> loadAssetSources()
	{
		List<SourceOption> items = null;
		InputStream is = null;
		
		try
		{
			is = WAApplication.instance.getResources().getAssets().open(assetFileName);
			
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			
			parser.setInput(is, "utf-8");
			
			// The first event is START_DOCUMENT, which creates the list, so items is non-null by
			// the time any item closes.
			int eventType = parser.getEventType();
            SourceOption src = null;
            
            while (eventType != XmlPullParser.END_DOCUMENT)
            {
                switch (eventType)
                {
                	case XmlPullParser.START_DOCUMENT:
                		// 开始文档事件
                		items = new ArrayList<SourceOption>();
                		break;
                		
                	case XmlPullParser.START_TAG:
                		// 开始节点事件
                		String name = parser.getName();
                		if (name.equalsIgnoreCase("root"))
                		{
                			// 根节点无需处理
                		}
                		else if (name.equalsIgnoreCase("item"))
                		{
                			src = new SourceOption();
                			// A missing or non-numeric visible attribute makes new Integer throw,
                			// which aborts the whole load; any number other than 1 means hidden.
                			if (new Integer(parser.getAttributeValue(null, "visible")) == 1)
                			{
                				src.visible = true;
                			}
                			else
                			{
                				src.visible = false;
                			}
                		}
                		else if (null != src)
                		{
	                		// nextText leaves the parser on the element's end tag; non-numeric key
	                		// or open text also aborts the load.
	                		if (name.equalsIgnoreCase("key"))
	                		{
	                			src.key = new Integer(parser.nextText());
	                		}
	                		else if (name.equalsIgnoreCase("open"))
	                		{
	                			src.open = (new Integer(parser.nextText()) == 1);
	                		}
                		}
                		break;
                		
                	case XmlPullParser.END_TAG:
                		// 结束节点事件
                		if (parser.getName().equalsIgnoreCase("item"))
                		{
                			// Options join the list only when their item closes; src is cleared so
                			// key or open tags outside an item are ignored.
                			if (null != src)
                			{
		                		items.add(src);
		                		src = null;
                			}
                		}
                		break;
                }
                
                eventType = parser.next();
            }
            
            is.close();
            
            // 应用默认筛选器
            if (!AppFlags.showAllSources)
            {
            	// With showAllSources set, the asset list comes back unfiltered, hidden options
            	// included.
            	items = applyDefaultFilters(items);
            }
		}
		catch (Exception e)
		{
			try
			{
				if (null != is) is.close();
			}
			catch (IOException e1)
			{
				e1.printStackTrace();
			}
			
			// Any failure discards the partly parsed options and returns null rather than an empty
			// list.
			items = null;
			e.printStackTrace();
		}
		
		return items;
	}
	
	/**
	 * 检查用户文件是否存在。
	 * 
	 * @return true表示存在，否则为false
	 */
	public boolean userFileExists()
	{
		File file = new File(userFilePath);
		return file.exists();
	}
	
	/**
	 * 从磁盘文件中加载用户个人源项目列表。
	 * 
	 * @return 源项目列表
	 */
	public List<SourceOption> loadUserSources()
	{
		// Same parse as the asset loader, except that root needs no branch because src is null
		// there, and the default filters apply unconditionally.
		List<SourceOption> items = null;
		InputStream is = null;
		File file = new File(userFilePath);
		
		try
		{
			// Creating a missing file here means isEmpty reports false after any load attempt,
			// even if nothing was ever saved.
			if (!file.exists())
			{
				file.createNewFile();
			}
			
			is = new FileInputStream(userFilePath);
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			
			parser.setInput(is, "utf-8");
			
			int eventType = parser.getEventType();
            SourceOption src = null;
            
            while (eventType != XmlPullParser.END_DOCUMENT)
            {
                switch (eventType)
                {
                	case XmlPullParser.START_DOCUMENT:
                		// 开始文档事件
                		items = new ArrayList<SourceOption>();
                		break;
                		
                	case XmlPullParser.START_TAG:
                		// 开始节点事件
                		String name = parser.getName();
                		if (name.equalsIgnoreCase("item"))
                		{
                			src = new SourceOption();
                			if (new Integer(parser.getAttributeValue(null, "visible")) == 1)
                			{
                				src.visible = true;
                			}
                			else
                			{
                				src.visible = false;
                			}
                		}
                		else if (null != src)
                		{
	                		if (name.equalsIgnoreCase("key"))
	                		{
	                			src.key = new Integer(parser.nextText());
	                		}
	                		else if (name.equalsIgnoreCase("open"))
	                		{
	                			src.open = (new Integer(parser.nextText()) == 1);
	                		}
                		}
                		break;
                		
                	case XmlPullParser.END_TAG:
                		// 结束节点事件
                		if (parser.getName().equalsIgnoreCase("item"))
                		{
                			if (null != src)
                			{
		                		items.add(src);
		                		src = null;
                			}
                		}
                		break;
                }
                
                eventType = parser.next();
            }
            
            is.close();
            
            // 应用默认筛选器
            items = applyDefaultFilters(items);
		}
		catch (Exception e)
		{
			try
			{
				if (null != is) is.close();
			}
			catch (IOException e1)
			{
				e1.printStackTrace();
			}
			
			items = null;
			e.printStackTrace();
		}
		
		return items;
	}
	
	/**
	 * 从磁盘文件中加载用户个人源项目列表，并应用打开标志。
	 * 
	 * @return 源项目列表
	 */
	public List<SourceOption> loadUserSourcesForDisplay()
	{
		// Same parse as loadUserSources, but the result goes through applyOpenFlags instead of the
		// default filters, so keys such as 101 or 23 can survive here.
		List<SourceOption> items = null;
		InputStream is = null;
		File file = new File(userFilePath);
		
		try
		{
			if (!file.exists())
			{
				file.createNewFile();
			}
			
			is = new FileInputStream(userFilePath);
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			
			parser.setInput(is, "utf-8");
			
			int eventType = parser.getEventType();
            SourceOption src = null;
            
            while (eventType != XmlPullParser.END_DOCUMENT)
            {
                switch (eventType)
                {
                	case XmlPullParser.START_DOCUMENT:
                		// 开始文档事件
                		items = new ArrayList<SourceOption>();
                		break;
                		
                	case XmlPullParser.START_TAG:
                		// 开始节点事件
                		String name = parser.getName();
                		if (name.equalsIgnoreCase("item"))
                		{
                			src = new SourceOption();
                			if (new Integer(parser.getAttributeValue(null, "visible")) == 1)
                			{
                				src.visible = true;
                			}
                			else
                			{
                				src.visible = false;
                			}
                		}
                		else if (null != src)
                		{
	                		if (name.equalsIgnoreCase("key"))
	                		{
	                			src.key = new Integer(parser.nextText());
	                		}
	                		else if (name.equalsIgnoreCase("open"))
	                		{
	                			src.open = (new Integer(parser.nextText()) == 1);
	                		}
                		}
                		break;
                		
                	case XmlPullParser.END_TAG:
                		// 结束节点事件
                		if (parser.getName().equalsIgnoreCase("item"))
                		{
                			if (null != src)
                			{
		                		items.add(src);
		                		src = null;
                			}
                		}
                		break;
                }
                
                eventType = parser.next();
            }
            
            is.close();
            
            // 应用打开标志
            items = applyOpenFlags(items);
		}
		catch (Exception e)
		{
			try
			{
				if (null != is) is.close();
			}
			catch (IOException e1)
			{
				e1.printStackTrace();
			}
			
			items = null;
			e.printStackTrace();
		}
		
		return items;
	}

	private static List<SourceItem> toItems(List<SourceOption> options)
	{
		// Copies key, visible and open into sourceId, checked and enabled one for one; null input
		// gives an empty list, never null.
		final List<SourceItem> list = new ArrayList<SourceItem>();
		if (null != options)
		{
			for (final SourceOption option : options)
			{
				final SourceItem item = new SourceItem();
				item.sourceId = option.key;
				item.checked = option.visible;
				item.enabled = option.open;
				list.add(item);
			}
		}
		return list;
	}

	/** Sets the menu's sources and saves them to the user file. */
	public void setItems(List<SourceItem> list)
	{
		// The reverse mapping of toItems; since saving replaces the whole user file, any option
		// left out of the list is gone from it.
		final List<SourceOption> options = new ArrayList<SourceOption>();
		for (final SourceItem item : list)
		{
			final SourceOption option = new SourceOption();
			option.key = item.sourceId;
			option.visible = item.checked;
			option.open = item.enabled;
			options.add(option);
		}
		saveSources(options);
	}

	/** True while no sources were saved. */
	public boolean isEmpty()
	{
		// Depends only on whether the file exists: a saved empty list, or a file created by a
		// load, both count as not empty.
		return !userFileExists();
	}

	/** The saved user sources, open as the current speaker allows. */
	public List<SourceItem> loadItems()
	{
		// Updates the source flags from the play state before loading, since applyOpenFlags reads
		// openFlags from those same settings.
		WAApplication.instance.settings.sourceFlags.update(WAApplication.instance.playState);
		return toItems(loadUserSourcesForDisplay());
	}

	/** The sources of the asset list, open as the current speaker allows. */
	public List<SourceItem> getItems()
	{
		WAApplication.instance.settings.sourceFlags.update(WAApplication.instance.playState);
		final List<SourceOption> list = loadAssetSources();
		// A failed asset load gives an empty list rather than null.
		return toItems(null != list ? applyOpenFlags(list) : null);
	}

	/** The sources of the asset list, all open. */
	public List<SourceItem> getAlternateItems()
	{
		// No open flags are applied, so each open value is as written in the asset file; the
		// default filters still apply unless showAllSources is set.
		return toItems(loadAssetSources());
	}
}

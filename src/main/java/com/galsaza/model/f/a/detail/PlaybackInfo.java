package com.galsaza.model.f.a.detail;

import com.galsaza.model.metrics.iheart.common.BaseItem;

/**
 * 产品通用| 播放信息
 *
 */
public final class PlaybackInfo extends BaseItem
{
	
	/** 艺术家ID */
	public long artistId = 0L;
	/** 专辑ID */
	public long albumId = 0L;
	/** 歌曲ID */
	public long trackId = 0L;
	/** 歌曲标题 */
	public String trackTitle = "";
	/** 歌曲时长 */
	public long trackDuration = 0L;
	/** 比特率 */
	public long bitrate = 0L;
	/** 采样率 */
	public long sampleRate = 0L;
	/** 艺术家 */
	public String artist = "";
	/** 专辑名 */
	public String album3 = "";
	/** 歌曲的流派 */
	public String genre = "";
	/** 播放URI */
	public String url = "";
	/** 歌曲的时长 */
	public long length = 0L;
	/** 音频格式 */
	public String codec = "";
	/** 封面URL */
	public String coverUrl = "";
	/** 音轨 */
	public String track = "";
	/** 声道 */
	public long channels = 0L;
	/** 排名 */
	public long rank = 0L;
	public String format = "";
	public String sourceName2 = "";
	/** 试听地址 */
	public String previewPath = "";
	
	/**
	 * Every numeric field starts at 0 and every string field starts empty, so an unset value reads
	 * as 0 or empty, never null.
	 */
	public PlaybackInfo()
	{
		super();
		
	}

}

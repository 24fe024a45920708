/*
 * Turns JSON arrays and objects describing radio stations, shows, episodes, artists, tracks and
 * activity playlists into the app's model items, with one static parser per record shape. Each
 * list parser returns null for a null or empty array; otherwise it builds a new list by reading
 * known keys one at a time, usually filling absent keys with "", "-1", 0 or false. Several parsers
 * build an image or logo URL from an id through IHeartUrls, choosing the builder from type codes
 * such as "CR" and "CT" or from a station, sub or radio type. Activities nest three levels deep:
 * parseActivities calls parseIconUrl and parsePlaylists, and parsePlaylists calls
 * parseStationLinks. Failures are handled in three ways: some loops stop and keep what they
 * parsed, some skip only the bad entry, and some discard the whole list by returning null.
 */
package com.galsaza.iheart;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.teleal.cling.model.ModelUtil;

import com.galsaza.model.metrics.ClientStats;
import com.galsaza.model.metrics.iheart.common.BaseItem;
import com.galsaza.model.metrics.iheart.common.PlainItem;
import com.galsaza.model.f.a.detail.AlbumEntry;
import com.galsaza.model.f.a.detail.AlbumItem;
import com.galsaza.model.f.a.detail.ArtistEntry;
import com.galsaza.model.f.a.detail.FolderItem;
import com.galsaza.model.f.a.detail.PlaybackInfo;
import com.galsaza.model.metrics.iheart.livestream.LiveStreamItem;
import com.galsaza.model.metrics.iheart.playlist.PlaylistFolder;
import com.galsaza.model.metrics.iheart.playlist.PlaylistGroup;
import com.galsaza.model.metrics.iheart.playlist.PlaylistItem;
import com.galsaza.model.metrics.iheart.source.EpisodeClip;
import com.galsaza.model.f.a.source.SongItem;
import com.galsaza.model.f.a.source.SourceTag;
import com.galsaza.model.f.a.source.TitledItem;
import com.galsaza.model.metrics.iheart.station.ArtistItem;
import com.galsaza.model.metrics.iheart.station.StationDetail;
import com.galsaza.model.metrics.iheart.station.StationItem;
import com.galsaza.model.metrics.iheart.track.SearchResultItem;
import com.galsaza.model.metrics.iheart.track.TrackItem;

/**
 * Holds no fields; every method is static and builds fresh model objects from its argument, so
 * calls can be made in any order.
 */
public final class ContentJsonParser
{
	
	/**
	 * Copies six string keys of one header object into a TitledItem, using "" for each absent key;
	 * "description" lands in subtitle while "subtitle" lands in subheading. On a JSONException the
	 * trace is printed and the item is still returned: keys read before the failure are set, and
	 * the rest keep whatever value the new object had.
	 */
	public static BaseItem parseHeader(JSONObject obj) {
		TitledItem item = new TitledItem();
		try {
			if (obj.has("id")) {
				item.primaryId = obj.getString("id");
			} else {
				item.primaryId = "";
			}
			if (obj.has("title")) {
				item.heading = obj.getString("title");
			} else {
				item.heading = "";
			}
			if (obj.has("subtitle")) {
				item.subheading = obj.getString("subtitle");
			} else {
				item.subheading = "";
			}
			if (obj.has("description")) {
				item.subtitle = obj.getString("description");
			} else {
				item.subtitle = "";
			}
			if (obj.has("url")) {
				item.url = obj.getString("url");
			} else {
				item.url = "";
			}
			if (obj.has("imagePath")) {
				item.imagePath = obj.getString("imagePath");
			} else {
				item.imagePath = "";
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return item;
	}
	
	
	
	/**
	 * Builds a LiveStreamItem per element from the top-level label fields, an optional logo chosen
	 * by type and sub type, and an optional nested "content" object holding stream URLs and link
	 * data. A JSONException anywhere stops the loop, and the items added before it are returned,
	 * so the list can be shorter than the array.
	 */
	public static List<BaseItem> parseLabeledItems(JSONArray jarray) {
		List<BaseItem> items = null;
		if (jarray == null) {
			return items;
		}
		
		int size = jarray.length();
		// An empty array gives null rather than an empty list, as in every list parser below, so
		// callers must check for null.
		if (size <= 0) {
			return items;
		}
		
		items = new ArrayList<BaseItem>();
		
		try {
			for (int i = 0; i < size; i++) {
				JSONObject obj = jarray.getJSONObject(i);
				LiveStreamItem item = new LiveStreamItem();
				if (obj.has("contentId")) {
					item.primaryId = obj.getString("contentId");
				} else {
					// A missing contentId becomes "-1", and that text is what the logo builders
					// below receive as the id.
					item.primaryId = "-1";
				}
				if (obj.has("label")) {
					item.streamTitle = obj.getString("label");
				} else {
					item.streamTitle = "";
				}
				if (obj.has("subLabel")) {
					item.description = obj.getString("subLabel");
				} else {
					item.description = "";
				}
				if (obj.has("subType")) {
					item.subType = obj.getString("subType");
				} else {
					item.subType = "";
				}
				if (obj.has("type")) {
					item.type = obj.getString("type");
				} else {
					item.type = "";
				}
				
				if (obj.has("imagePath")) {
					item.imagePath = obj.getString("imagePath");
				} else {
					item.imagePath = "";
				}
				
				// Only artist and live items get a generated logo URL.
				String type = item.type;
				String kind = item.subType;
				// type is matched after upper-casing, but kind (the sub type) is matched
				// case-sensitively. Example: type "cr" with subType "ARTIST" gets
				// artistLogoUrl(primaryId), while type "CR" with subType "artist" keeps the
				// imagePath read above.
				if (type != null && type.length() > 0) {
					if (type.toUpperCase().contains("CR")) {
						if (kind.contains("ARTIST")) {
							item.imagePath = IHeartUrls.artistLogoUrl(item.primaryId);
						} else if (kind.contains("TRACK")) {
						} else if (kind.contains("MOOD")) {
						}
					} else if (type.toUpperCase().contains("CT")) {
					} else if (kind.contains("LINK")) {
					} else if (kind.contains("LIVE")) {
						// Reached only when type contains neither "CR" nor "CT" and the sub type
						// does not contain "LINK", so a sub type "LIVE" under type "CR" keeps the
						// imagePath read above.
						item.imagePath = IHeartUrls.liveLogoUrl(item.primaryId);
					}
				}
				
				// getJSONObject throws if "content" is present but is not an object, which ends
				// the whole loop through the outer catch.
				if (obj.has("content")) {
					JSONObject cref = obj.getJSONObject("content");
					
					// Only the five listed stream keys are copied, each under its own name, and
					// other keys in "streams" are ignored. The map is assigned only after all five
					// are read, so any failure here, such as "streams" not being an object, leaves
					// streamUrls unset while parsing of the item continues.
					if (cref.has("streams")) {
						try {
							Map<String, String> bmap = new HashMap<String, String>();
							JSONObject streams = cref.getJSONObject("streams");
							
							if (streams.has("shoutcast_stream")) {
								bmap.put("shoutcast_stream", streams.getString("shoutcast_stream"));
							}
							if (streams.has("secure_rtmp_stream")) {
								bmap.put("secure_rtmp_stream", streams.getString("secure_rtmp_stream"));
							}
							if (streams.has("hls_stream")) {
								bmap.put("hls_stream", streams.getString("hls_stream"));
							}
							if (streams.has("pls_stream")) {
								bmap.put("pls_stream", streams.getString("pls_stream"));
							}
							if (streams.has("rtmp_stream")) {
								bmap.put("rtmp_stream", streams.getString("rtmp_stream"));
							}
							
							item.streamUrls = bmap;
						} catch (Exception exx) {
							// Do nothing
						}
					}
					
					// These four fields are set only when "content" exists; without it they keep
					// whatever value the new item had.
					if (cref.has("responseType")) {
						
						item.responseType = cref.getString("responseType");
					} else {
						item.responseType = "";
					}
					if (cref.has("link")) {
						item.link = cref.getString("link");
					} else {
						item.link = "";
					}
					
					if (cref.has("name")) {
						item.name = cref.getString("name");
					} else {
						item.name = "";
					}
					
					if (cref.has("artistName")) {
						item.artistName = cref.getString("artistName");
					} else {
						item.artistName = "";
					}
					
				}
				
				items.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return items;
	}
	
	
	
	/**
	 * Builds a TrackItem from three optional keys; for each one, both an absent key and a value
	 * whose text is "null" give "". As in parseHeader, a JSONException prints the trace and
	 * returns the item as filled so far.
	 */
	public static BaseItem parseTrackRef(JSONObject jobj) {
		TrackItem ref = new TrackItem();
		try {
			if (jobj.has("trackId")) {
				ref.trackId = jobj.getString("trackId").equals("null") ? "" : jobj.getString("trackId");
			} else {
				ref.trackId = "";
			}
			
			if (jobj.has("imagePath")) {
				ref.imagePath = jobj.getString("imagePath").equals("null") ? "" : jobj.getString("imagePath");
			} else {
				ref.imagePath = "";
			}
			if (jobj.has("artistId")) {
				ref.artistId = jobj.getString("artistId").equals("null") ? "" : jobj.getString("artistId");
			} else {
				ref.artistId = "";
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ref;
	}
	
	
	/**
	 * Builds a SearchResultItem per element and stores a logo URL in its description field, chosen
	 * from type, stationType and the matching seed field. Unlike parseRadioStations, the type code
	 * is read directly from "type". A JSONException stops the loop, and the entries parsed so far
	 * are returned.
	 */
	public static List<ClientStats> parseStations(JSONArray jarray) {
		List<ClientStats> items = null;
		if (jarray == null) {
			return items;
		}
		
		int size = jarray.length();
		if (size <= 0) {
			return items;
		}
		
		items = new ArrayList<ClientStats>();
		
		try {
			for (int i = 0; i < size; i++) {
				JSONObject obj = jarray.getJSONObject(i);
				SearchResultItem st = new SearchResultItem();
				if (obj.has("name")) {
					// The text "null" is turned into "" for name, stationType and the four seed
					// fields, but not for artistName, id or type.
					st.title = obj.getString("name").equals("null") ? "" : obj.getString("name");
				} else {
					st.title = "";
				}
				if (obj.has("artistName")) {
					st.artistName = obj.getString("artistName");
				} else {
					st.artistName = "";
				}
				
				if (obj.has("id")) {
					st.id = obj.getString("id");
				} else {
					st.id = "";
				}
				
				if (obj.has("stationType")) {
					st.stationType = obj.getString("stationType").equals("null") ? "" : obj.getString("stationType");
				} else {
					st.stationType = "";
				}
				if (obj.has("type")) {
					st.type = obj.getString("type");
				} else {
					st.type = "";
				}
				
				if (obj.has("trackSeed")) {
					st.trackSeed = obj.getString("trackSeed").equals("null") ? "" : obj.getString("trackSeed");
				} else {
					st.trackSeed = "";
				}
				if (obj.has("artistSeed")) {
					st.artistSeed = obj.getString("artistSeed").equals("null") ? "" : obj.getString("artistSeed");
				} else {
					st.artistSeed = "";
				}
				if (obj.has("featuredStationId")) {
					st.featuredStationId = obj.getString("featuredStationId").equals("null") ? "" : obj.getString("featuredStationId");
				} else {
					st.featuredStationId = "";
				}
				if (obj.has("seedShow")) {
					st.seedShow = obj.getString("seedShow").equals("null") ? "" : obj.getString("seedShow");
				} else {
					st.seedShow = "";
				}
				
				// Set the logo url
				String type = st.type;
				String stType = st.stationType;
				// Branches are tried in order with substring tests: a type containing "CR" picks
				// by stationType (ARTIST, then TRACK, then MOOD), a type containing "CT" uses
				// seedShow, and anything else uses id. Example: type "CR", stationType "TRACK" and
				// trackSeed "77" give trackLogoUrl("77"), while type "" falls through to
				// liveLogoUrl(id). A "CR" item whose stationType matches none of the three gets no
				// description here.
				if (type.toUpperCase().contains("CR")) {
					if (stType.contains("ARTIST")) {
						st.description = IHeartUrls.artistLogoUrl(st.artistSeed);
					} else if (stType.contains("TRACK")) {
						st.description = IHeartUrls.trackLogoUrl(st.trackSeed);
					} else if (stType.contains("MOOD")) {
						st.description = IHeartUrls.featuredLogoUrl(st.featuredStationId);
					}
				} else if (type.toUpperCase().contains("CT")) {
					st.description = IHeartUrls.showLogoUrl(st.seedShow);
				} else {
					st.description = IHeartUrls.liveLogoUrl(st.id);
				}
				
				items.add(st);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return items;
	}
	
	
	/**
	 * Builds a BaseItem for one station object. Unlike most parsers here, it sets only the keys
	 * that are present and leaves absent ones with whatever value the new item had. On success the
	 * image path is set from liveLogoUrl(primaryId), artistName and imageUrl get the same constant
	 * text, and streams are copied as in parseLabeledItems. Returns null on a JSONException, and
	 * parseIHeartStations then skips the entry.
	 */
	private static final BaseItem parseIHeartStation(JSONObject obj) {
		BaseItem item = new BaseItem();
		try {
			if (obj.has("id")) {
				item.primaryId = obj.getString("id");
			}
			
			if (obj.has("name")) {
				item.name = obj.getString("name").trim();
			}
			if (obj.has("description")) {
				item.subtitle = obj.getString("description");
			}
			
			if (obj.has("logo")) {
				item.imagePath = obj.getString("logo");
			}
			item.imagePath = IHeartUrls.liveLogoUrl(item.primaryId);
			
			item.artistName = "iHeartRadio";
			item.imageUrl = "iHeartRadio";
			
			// A separate try keeps a missing or malformed "streams" object from dropping the
			// station: getJSONObject throws when the key is absent, and the catch leaves
			// streamUrls unset.
			try {
				Map<String, String> bmap = new HashMap<String, String>();
				JSONObject streams = obj.getJSONObject("streams");
					
				if (streams.has("shoutcast_stream")) {
					bmap.put("shoutcast_stream", streams.getString("shoutcast_stream"));
				}
				if (streams.has("secure_rtmp_stream")) {
					bmap.put("secure_rtmp_stream", streams.getString("secure_rtmp_stream"));
				}
				if (streams.has("hls_stream")) {
					bmap.put("hls_stream", streams.getString("hls_stream"));
				}
				if (streams.has("pls_stream")) {
					bmap.put("pls_stream", streams.getString("pls_stream"));
				}
				if (streams.has("rtmp_stream")) {
					bmap.put("rtmp_stream", streams.getString("rtmp_stream"));
				}
				
				item.streamUrls = bmap;
			} catch (Exception exx) {
				// Do nothing
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			item = null;
		}
		return item;
	}
	
	
	/**
	 * Puts radio entries into the same SearchResultItem layout that parseStations produces:
	 * radioType decides the type code ("CR", "LR" or "CT"), which seed field receives seedId, and
	 * which logo builder fills description. A JSONException stops the loop and returns the entries
	 * parsed so far.
	 */
	public static List<ClientStats> parseRadioStations(JSONArray jarray) {
		List<ClientStats> items = null;
		if (jarray == null) {
			return items;
		}
		
		int size = jarray.length();
		if (size <= 0) {
			return items;
		}
		
		items = new ArrayList<ClientStats>();
		
		try {
			for (int i = 0; i < size; i++) {
				JSONObject obj = jarray.getJSONObject(i);
				SearchResultItem st = new SearchResultItem();
				if (obj.has("id")) {
					st.id = obj.getString("id");
				} else {
					st.id = "";
				}
				if (obj.has("title")) {
					st.title = obj.getString("title").equals("null") ? "" : obj.getString("title");
				} else {
					st.title = "";
				}
				
				// seedId is read before radioType because each branch below copies it into a
				// different seed field; an absent key or the text "null" gives "".
				String seedId = "";
				if (obj.has("seedId")) {
					seedId = obj.getString("seedId").equals("null") ? "" : obj.getString("seedId");
				}
				if (obj.has("radioType")) {
					String stType = obj.getString("radioType").equals("null") ? "" : obj.getString("radioType");
					
					// When radioType is absent, empty or the text "null", stationType, type, the
					// seed fields and description are not set here.
					if (stType == null || stType.length() <= 0) {
						// Do nothing
					} else {
						st.stationType = stType;
						// Tests run on the upper-cased radioType in this order: ARTIST, MOOD,
						// TRACK, LIVE, TALK_SHOW. Example: radioType "artist" with seedId "42"
						// gives type "CR", artistSeed "42" and artistLogoUrl("42"). A radioType
						// matching none of the five keeps stationType but gets no type code or
						// logo.
						if (stType.toUpperCase().contains("ARTIST")) {
							st.type = "CR";
							st.artistSeed = seedId;
							
							st.description = IHeartUrls.artistLogoUrl(st.artistSeed);
						} else if (stType.toUpperCase().contains("MOOD")) {
							st.type = "CR";
							st.featuredStationId = seedId;
							st.description = IHeartUrls.featuredLogoUrl(st.featuredStationId);
						} else if (stType.toUpperCase().contains("TRACK")) {
							st.type = "CR";
							st.trackSeed = seedId;
							st.description = IHeartUrls.trackLogoUrl(st.trackSeed);
						} else if (stType.toUpperCase().contains("LIVE")) {
							st.type = "LR";
							// Live entries build the logo from the entry id, not from seedId.
							st.description = IHeartUrls.liveLogoUrl(st.id);
						} else if (stType.toUpperCase().contains("TALK_SHOW")) {
							st.type = "CT";
							st.seedShow = seedId;
							st.description = IHeartUrls.showLogoUrl(st.seedShow);
						}
					}
					
				}
				
				items.add(st);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return items;
	}
	
	
	/**
	 * Builds a StationItem for one labeled content object; absent keys become "-1" for the id and
	 * "" elsewhere, and the label is trimmed. The image path is then set from
	 * artistLogoUrl(primaryId), and artistName and imageUrl get the same constant text. Returns
	 * null on a JSONException, and parseContentRefs then skips the entry.
	 */
	private static final BaseItem parseContentRef(JSONObject obj) {
		StationItem item = new StationItem();
		try {
			if (obj.has("contentId")) {
				item.primaryId = obj.getString("contentId");
			} else {
				item.primaryId = "-1";
			}
			if (obj.has("label")) {
				item.name = obj.getString("label").trim();
			} else {
				item.name = "";
			}
			
			if (obj.has("imagePath")) {
				item.imagePath = obj.getString("imagePath");
			} else {
				item.imagePath = "";
			}
			item.imagePath = IHeartUrls.artistLogoUrl(item.primaryId);
			
			if (obj.has("subType")) {
				item.subType = obj.getString("subType");
			} else {
				item.subType = "";
			}
			if (obj.has("type")) {
				item.type = obj.getString("type");
			} else {
				item.type = "";
			}
			
			item.artistName = "iHeartRadio";
			item.imageUrl = "iHeartRadio";
			
		} catch (JSONException e) {
			e.printStackTrace();
			item = null;
		}
		return item;
	}
	
	
	/**
	 * Builds a PlaylistGroup per activity holding the title, an icon URL from the first entry of
	 * "icons" via parseIconUrl, and nested playlists via parsePlaylists, whose entries hold
	 * station links from parseStationLinks. A JSONException at this level, for example "icons" or
	 * "playlists" not being an array, stops the loop and returns the groups built so far; failures
	 * inside the nested parsers are handled there.
	 */
	public static List<ClientStats> parseActivities(JSONArray jarray) {
		List<ClientStats> items = null;
		if (jarray == null) {
			return items;
		}
		
		int size = jarray.length();
		if (size <= 0) {
			return items;
		}
		
		items = new ArrayList<ClientStats>();
		
		try {
			for (int i = 0; i < size; i++) {
				JSONObject obj = jarray.getJSONObject(i);
				PlaylistGroup acty = new PlaylistGroup();
				if (obj.has("activity_name")) {
					acty.title = obj.getString("activity_name");
				} else {
					acty.title = "";
				}
				if (obj.has("icons")) {
					acty.description = parseIconUrl(obj.getJSONArray("icons"));
				} else {
					acty.description = "";
				}
				if (obj.has("playlists")) {
					acty.items = parsePlaylists(obj.getJSONArray("playlists"));
				} else {
					// acty.items is null both when "playlists" is absent and when it is an empty
					// array, since parsePlaylists returns null for empty input.
					acty.items = null;
				}
						
				items.add(acty);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return items;
	}
	
	
	
	/**
	 * Builds a TitledItem with full show details; absent string keys become "" and a missing id
	 * becomes "-1". The image path is set from showLogoUrl(primaryId), so a show without an id
	 * gets showLogoUrl("-1"). episodeClips and categories are set only when their keys exist.
	 * Returns null on a JSONException, including "episodeclips" not being an array, and
	 * parseShowDetailList then skips the show.
	 */
	private static BaseItem parseShowDetails(JSONObject obj) {
		TitledItem item = new TitledItem();
		try {
			if (obj.has("id")) {
				item.primaryId = obj.getString("id");
			} else {
				item.primaryId = "-1";
			}
			if (obj.has("title")) {
				item.heading = obj.getString("title");
			} else {
				item.heading = "";
			}
			if (obj.has("subtitle")) {
				item.subheading = obj.getString("subtitle").trim();
			} else {
				item.subheading = "";
			}
			if (obj.has("description")) {
				item.subtitle = obj.getString("description");
			} else {
				item.subtitle = "";
			}
			if (obj.has("url")) {
				item.url = obj.getString("url");
			} else {
				item.url = "";
			}
			if (obj.has("imagePath")) {
				item.imagePath = obj.getString("imagePath");
			} else {
				item.imagePath = "";
			}
			item.imagePath = IHeartUrls.showLogoUrl(item.primaryId);
			if (obj.has("slug")) {
				item.slug = obj.getString("slug");
			} else {
				item.slug = "";
			}
			if (obj.has("email")) {
				item.email = obj.getString("email");
			} else {
				item.email = "";
			}
			if (obj.has("phone")) {
				item.phone = obj.getString("phone");
			} else {
				item.phone = "";
			}
			if (obj.has("globalRank")) {
				item.globalRank = obj.getString("globalRank");
			} else {
				item.globalRank = "";
			}
			if (obj.has("associationWeight")) {
				item.associationWeight = obj.getString("associationWeight");
			} else {
				item.associationWeight = "";
			}
			if (obj.has("broadcaster")) {
				item.broadcaster = obj.getString("broadcaster");
			} else {
				item.broadcaster = "";
			}
			if (obj.has("score")) {
				item.score = obj.getString("score");
			} else {
				item.score = "";
			}
			if (obj.has("socialMediaInfo")) {
				item.socialMediaInfo = obj.getString("socialMediaInfo");
			} else {
				item.socialMediaInfo = "";
			}
			if (obj.has("allepisodes")) {
				item.allEpisodes = obj.getString("allepisodes");
			} else {
				item.allEpisodes = "";
			}
			if (obj.has("fullepisodes")) {
				item.fullEpisodes = obj.getString("fullepisodes");
			} else {
				item.fullEpisodes = "";
			}
			if (obj.has("episodeclips")) {
				// parseEpisodeClips returns null for an empty array or when any clip fails, so
				// episodeClips can be null even when the key is present.
				item.episodeClips = parseEpisodeClips(obj.getJSONArray("episodeclips"));
			}
			if (obj.has("categories")) {
				// categories is read as text and split by hand: square brackets are removed and
				// the rest is split on commas. Example: a value whose text is "[rock,jazz]" gives
				// ["rock", "jazz"], while "[]" gives a list holding one empty string, and spaces
				// after commas are kept. Arrays.asList returns a fixed-size list, so callers
				// cannot add or remove categories.
				item.categories = Arrays.asList(obj.getString("categories")
						.replace("[", "").replace("]", "").split(","));
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			item = null;
		}
		return item;
	}
	
	
	/**
	 * Builds a PlainItem per element with id (default "-1"), the trimmed name as title, and count
	 * and rank kept as text. The list is then sorted in place with NameOrderComparator, even when
	 * the loop stopped early on a JSONException, so the returned order need not match the array
	 * order.
	 */
	public static List<ClientStats> parseRankedItems(JSONArray jarray) {
		List<ClientStats> items = null;
		if (jarray == null) {
			return items;
		}
		
		int size = jarray.length();
		if (size <= 0) {
			return items;
		}
		
		items = new ArrayList<ClientStats>();
		
		try {
			for (int i = 0; i < size; i++) {
				JSONObject obj = jarray.getJSONObject(i);
				PlainItem item = new PlainItem();
				if (obj.has("id")) {
					item.id = obj.getString("id");
				} else {
					item.id = "-1";
				}
				if (obj.has("name")) {
					item.title = obj.getString("name").trim();
				} else {
					item.title = "";
				}
				if (obj.has("count")) {
					item.count = obj.getString("count");
				} else {
					item.count = "";
				}
				if (obj.has("rank")) {
					item.rank = obj.getString("rank");
				} else {
					item.rank = "";
				}
				items.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		Collections.sort(items, new NameOrderComparator());
		
		return items;
	}
	
	
	/**
	 * Builds an ArtistItem for one artist object. artistId, variety and score are read with
	 * getLong, which throws a JSONException for non-numeric values; the method then returns null,
	 * and parseArtistDetailList drops the artist. Absent numeric keys become 0 and absent text
	 * keys become "".
	 */
	private static BaseItem parseArtistDetails(JSONObject obj) {
		ArtistItem item = new ArtistItem();
		try {
			if (obj.has("artistName")) {
				item.artistName = obj.getString("artistName");
			} else {
				item.artistName = "";
			}
			if (obj.has("artistId")) {
				item.artistId = obj.getLong("artistId");
			} else {
				item.artistId = 0;
			}
			if (obj.has("info")) {
				item.info = obj.getString("info");
			} else {
				item.info = "";
			}
			if (obj.has("link")) {
				item.link = obj.getString("link");
			} else {
				item.link = "";
			}
			if (obj.has("artistBio")) {
				item.artistBio = obj.getString("artistBio");
			} else {
				item.artistBio = "";
			}
			if (obj.has("variety")) {
				item.variety = obj.getLong("variety");
			} else {
				item.variety = 0;
			}
			if (obj.has("score")) {
				item.score = obj.getLong("score");
			} else {
				item.score = 0;
			}
			if (obj.has("rank")) {
				item.rank = obj.getString("rank");
			} else {
				item.rank = "";
			}
			if (obj.has("trackBundles")) {
				item.trackBundles = obj.getString("trackBundles");
			} else {
				item.trackBundles = "";
			}
			if (obj.has("tracks")) {
				item.tracks = obj.getString("tracks");
			} else {
				item.tracks = "";
			}
			if (obj.has("roviImages")) {
				item.roviImages = obj.getString("roviImages");
			} else {
				item.roviImages = "";
			}
			if (obj.has("totalTracks")) {
				item.totalTracks = obj.getString("totalTracks");
			} else {
				item.totalTracks = "";
			}
			if (obj.has("totalBundles")) {
				item.totalBundles = obj.getString("totalBundles");
			} else {
				item.totalBundles = "";
			}
			if (obj.has("formats")) {
				item.formats = obj.getString("formats");
			} else {
				item.formats = "";
			}
			if (obj.has("format")) {
				item.format = obj.getString("format");
			} else {
				item.format = "";
			}
		} catch (JSONException e) {
			e.printStackTrace();
			item = null;
		}
		return item;
	}
	
	
	/**
	 * Builds a StationDetail per element with id (default "-1"), trimmed name, logo, sort text and
	 * a display flag, then sorts the list in place with NameOrderComparator. A JSONException stops
	 * the loop, and the partial list is still sorted and returned.
	 */
	public static List<ClientStats> parseSortedCategories(JSONArray jarray) {
		List<ClientStats> items = null;
		if (jarray == null) {
			return items;
		}
		
		int size = jarray.length();
		if (size <= 0) {
			return items;
		}
		
		items = new ArrayList<ClientStats>();
		
		try {
			for (int i = 0; i < size; i++) {
				JSONObject obj = jarray.getJSONObject(i);
				StationDetail item = new StationDetail();
				if (obj.has("id")) {
					item.id = obj.getString("id");
				} else {
					item.id = "-1";
				}
				if (obj.has("name")) {
					item.title = obj.getString("name").trim();
				} else {
					item.title = "";
				}
				if (obj.has("logo")) {
					item.logo = obj.getString("logo");
				} else {
					item.logo = "";
				}
				if (obj.has("sort")) {
					item.sort = obj.getString("sort");
				} else {
					item.sort = "";
				}
				if (obj.has("display")) {
					// getBoolean throws a JSONException for values other than true, false or their
					// text forms, which ends the loop; an absent key gives false.
					item.display = obj.getBoolean("display");
				} else {
					item.display = false;
				}
				items.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		Collections.sort(items, new NameOrderComparator());
		
		return items;
	}
	
	
	/**
	 * Returns null on a JSONException or a duration it cannot read, which drops the entry from
	 * parseEpisodes.
	 */
	private static BaseItem parseEpisode(JSONObject obj) {
		SongItem item = new SongItem();
		try {
			if (obj.has("episodeId")) {
				item.episodeId = obj.getString("episodeId");
			} else {
				item.episodeId = "-1";
			}
			if (obj.has("showId")) {
				item.showId = obj.getString("showId").trim();
			} else {
				item.showId = "";
			}
			if (obj.has("showName")) {
				item.showName = obj.getString("showName");
			} else {
				item.showName = "";
			}
			// The show name doubles as imageUrl and artistName, so both of these fields hold the
			// same text as showName.
			item.imageUrl = item.showName;
			item.artistName = item.showName;
			
			if (obj.has("title")) {
				item.episodeTitle = obj.getString("title");
			} else {
				item.episodeTitle = "";
			}
			if (obj.has("subTitle")) {
				item.episodeSubtitle = obj.getString("subTitle");
			} else {
				item.episodeSubtitle = "";
			}
			if (obj.has("duration")) {
				String duration = obj.getString("duration");
				// A value with a colon is passed to ModelUtil.fromTimeString and the result is multiplied by 1000. A
				// value without a colon is taken as a plain number. Both throw an
				// IllegalArgumentException on other text, for example "" or "12.5"; the catch
				// below drops the entry.
				if (duration.contains(":")) {
					item.duration = (ModelUtil.fromTimeString(duration) * 1000L);
				} else {
					item.duration = Long.parseLong(duration);
				}
			} else {
				item.duration = 0;
			}
			if (obj.has("isExplicit")) {
				item.isExplicit = obj.getBoolean("isExplicit");
			} else {
				item.isExplicit = false;
			}
			if (obj.has("description")) {
				item.description = obj.getString("description");
			} else {
				item.description = "";
			}
			if (obj.has("image")) {
				item.image = obj.getString("image");
			} else {
				item.image = "";
			}
			if (obj.has("externalUrl")) {
				item.externalUrl = obj.getString("externalUrl");
			} else {
				item.externalUrl = "";
			}
			if (obj.has("originalAirDate")) {
				item.originalAirDate = obj.getString("originalAirDate");
			} else {
				item.originalAirDate = "";
			}
			if (obj.has("startDate")) {
				item.startDate = obj.getString("startDate");
			} else {
				item.startDate = "";
			}
			if (obj.has("endDate")) {
				item.endDate = obj.getString("endDate");
			} else {
				item.endDate = "";
			}
			if (obj.has("expirationDate")) {
				item.expirationDate = obj.getString("expirationDate");
			} else {
				item.expirationDate = "";
			}
			if (obj.has("hosts")) {
				item.hosts = obj.getString("hosts");
			} else {
				item.hosts = "";
			}
			if (obj.has("showSlug")) {
				item.showSlug = obj.getString("showSlug");
			} else {
				item.showSlug = "";
			}
			
		} catch (JSONException | IllegalArgumentException e) {
			e.printStackTrace();
			item = null;
		}
		return item;
	}
	
	
	/**
	 * Builds a SourceTag per element from categoryId (default "-1"), the trimmed name, the
	 * description, and the "shows" value read as text into summary. A JSONException stops the loop
	 * and returns the tags parsed so far; unlike parseRankedItems, this list is not sorted.
	 */
	public static List<ClientStats> parseCategories(JSONArray jarray) {
		List<ClientStats> items = null;
		if (jarray == null) {
			return items;
		}
		
		int size = jarray.length();
		if (size <= 0) {
			return items;
		}
		
		items = new ArrayList<ClientStats>();
		
		try {
			for (int i = 0; i < size; i++) {
				JSONObject obj = jarray.getJSONObject(i);
				SourceTag item = new SourceTag();
				if (obj.has("categoryId")) {
					item.id = obj.getString("categoryId");
				} else {
					item.id = "-1";
				}
				if (obj.has("name")) {
					item.title = obj.getString("name").trim();
				} else {
					item.title = "";
				}
				
				if (obj.has("description")) {
					item.categoryDescription = obj.getString("description");
				} else {
					item.categoryDescription = "";
				}
				
				if (obj.has("shows")) {
					item.summary = obj.getString("shows");
				} else {
					item.summary = "";
				}
				
				items.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return items;
	}
	
	
	
	
	
	/**
	 * Collects parseIHeartStation results and skips entries for which it returns null. If an
	 * element is not a JSON object, getJSONObject throws and the whole result becomes null,
	 * discarding entries already parsed.
	 */
	public static List<BaseItem> parseIHeartStations(JSONArray jarray) {
		List<BaseItem> items = null;
		if (jarray == null) {
			return items;
		}
		
		int size = jarray.length();
		if (size <= 0) {
			return items;
		}
		
		items = new ArrayList<BaseItem>();
		
		try {
			for (int i = 0; i < size; i++) {
				JSONObject obj = jarray.getJSONObject(i);
				BaseItem item = parseIHeartStation(obj);
				if (item != null) {
					items.add(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			items = null;
		}
		
		return items;
	}
	
	
	/**
	 * Follows the same pattern as parseIHeartStations, applied to parseContentRef: bad entries are
	 * skipped, and an element that is not an object makes the whole result null.
	 */
	public static List<BaseItem> parseContentRefs(JSONArray jarray) {
		List<BaseItem> items = null;
		if (jarray == null) {
			return items;
		}
		
		int size = jarray.length();
		if (size <= 0) {
			return items;
		}
		
		items = new ArrayList<BaseItem>();
		
		try {
			for (int i = 0; i < size; i++) {
				JSONObject obj = jarray.getJSONObject(i);
				BaseItem item = parseContentRef(obj);
				if (item != null) {
					items.add(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			items = null;
		}
		
		return items;
	}
	

	
	/**
	 * Follows the same pattern as parseIHeartStations, applied to parseShowDetails: shows that
	 * fail are skipped, and an element that is not an object makes the whole result null.
	 */
	public static List<BaseItem> parseShowDetailList(JSONArray jarray) {
		List<BaseItem> items = null;
		if (jarray == null) {
			return items;
		}
		
		int size = jarray.length();
		if (size <= 0) {
			return items;
		}
		
		items = new ArrayList<BaseItem>();
		
		try {
			for (int i = 0; i < size; i++) {
				JSONObject obj = jarray.getJSONObject(i);
				BaseItem item = parseShowDetails(obj);
				if (item != null) {
					items.add(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			items = null;
		}
		
		return items;
	}
	
	
	/**
	 * Follows the same pattern as parseIHeartStations, applied to parseArtistDetails: artists with
	 * non-numeric ids or scores are skipped, and an element that is not an object makes the whole
	 * result null.
	 */
	public static List<BaseItem> parseArtistDetailList(JSONArray jarray) {
		List<BaseItem> items = null;
		if (jarray == null) {
			return items;
		}
		
		int size = jarray.length();
		if (size <= 0) {
			return items;
		}
		
		items = new ArrayList<BaseItem>();
		
		try {
			for (int i = 0; i < size; i++) {
				JSONObject obj = jarray.getJSONObject(i);
				BaseItem item = parseArtistDetails(obj);
				if (item != null) {
					items.add(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			items = null;
		}
		
		return items;
	}
	
	
	/**
	 * Builds a bare BaseItem per element holding only id and description, both defaulting to "".
	 * Unlike the loops that keep partial results, any JSONException here returns null for the
	 * whole list.
	 */
	public static List<BaseItem> parseIdDescriptions(JSONArray jarray) {
		List<BaseItem> items = null;
		if (jarray == null) {
			return items;
		}
		
		int size = jarray.length();
		if (size <= 0) {
			return items;
		}
		
		items = new ArrayList<BaseItem>();
		
		try {
			for (int i = 0; i < size; i++) {
				JSONObject obj = jarray.getJSONObject(i);
				BaseItem item = new BaseItem();
				if (obj.has("id")) {
					item.primaryId = obj.getString("id");
				} else {
					item.primaryId = "";
				}
				if (obj.has("description")) {
					item.subtitle = obj.getString("description");
				} else {
					item.subtitle = "";
				}
				
				items.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			items = null;
		}
		
		return items;
	}
	
	
	
	/**
	 * Builds a FolderItem per station with frequency, band, call letters, city, state, links,
	 * score and rank kept as text; absent keys become "-1" for the id and "" elsewhere. The try
	 * sits inside the loop, so an entry that fails is skipped and the rest are still parsed.
	 */
	public static List<BaseItem> parseFrequencyStations(JSONArray jarray) {
		List<BaseItem> items = null;
		if (jarray == null) {
			return items;
		}
		
		int size = jarray.length();
		if (size <= 0) {
			return items;
		}
		
		items = new ArrayList<BaseItem>();
		
		for (int i = 0; i < size; i++) {
			FolderItem fst = new FolderItem();
			try {
				JSONObject obj = jarray.getJSONObject(i);
				
				if (obj.has("id")) {
					fst.primaryId = obj.getString("id");
				} else {
					fst.primaryId = "-1";
				}
				if (obj.has("name")) {
					fst.name = obj.getString("name");
				} else {
					fst.name = "";
				}
				if (obj.has("description")) {
					fst.subtitle = obj.getString("description");
				} else {
					fst.subtitle = "";
				}
				
				if (obj.has("frequency")) {
					fst.frequency = obj.getString("frequency");
				} else {
					fst.frequency = "";
				}
				
				if (obj.has("band")) {
					fst.band = obj.getString("band");
				} else {
					fst.band = "";
				}
				
				if (obj.has("callLetters")) {
					fst.callLetters = obj.getString("callLetters");
				} else {
					fst.callLetters = "";
				}
				
				if (obj.has("city")) {
					fst.city = obj.getString("city");
				} else {
					fst.city = "";
				}
				
				if (obj.has("state")) {
					fst.state = obj.getString("state");
				} else {
					fst.state = "";
				}
				
				if (obj.has("shareLink")) {
					fst.shareLink = obj.getString("shareLink");
				} else {
					fst.shareLink = "";
				}
				
				if (obj.has("dartUrl")) {
					fst.dartUrl = obj.getString("dartUrl");
				} else {
					fst.dartUrl = "";
				}
				
				if (obj.has("score")) {
					fst.score = obj.getString("score");
				} else {
					fst.score = "";
				}
				
				if (obj.has("rank")) {
					fst.rank = obj.getString("rank");
				} else {
					fst.rank = "";
				}
				
				// The image path comes straight from "newlogo"; no logo URL is built here.
				if (obj.has("newlogo")) {
					fst.imagePath = obj.getString("newlogo");
				} else {
					fst.imagePath = "";
				}
				
				items.add(fst);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return items;
	}
	
	
	/**
	 * Builds an ArtistEntry per artist. The try is per entry, so an artist that fails, for example
	 * on a non-numeric artistId or rank read with getLong, is skipped while the others are kept.
	 * Here variety and score are text and rank is a number, the reverse of parseArtistDetails.
	 */
	public static List<BaseItem> parseArtists(JSONArray jarray) {
		List<BaseItem> items = null;
		if (jarray == null) {
			return items;
		}
		
		int size = jarray.length();
		if (size <= 0) {
			return items;
		}
		
		items = new ArrayList<BaseItem>();
		
		for (int i = 0; i < size; i++) {
			ArtistEntry artist = new ArtistEntry();
			try {
				JSONObject obj = jarray.getJSONObject(i);
				if (obj.has("artistName")) {
					artist.artistName = obj.getString("artistName");
					// artistName is copied into name as well, so both fields show the same text.
					artist.name = obj.getString("artistName");
				} else {
					artist.artistName = "";
					artist.name = "";
				}
				if (obj.has("artistId")) {
					artist.artistId = obj.getLong("artistId");
					// The logo URL is built from the numeric id turned back into text. Example:
					// artistId 123 gives artistLogoUrl("123"); without an artistId the image path
					// is "" rather than a URL for id 0.
					artist.imagePath = IHeartUrls.artistLogoUrl(""+artist.artistId);
				} else {
					artist.artistId = 0;
					artist.imagePath = "";
				}
				if (obj.has("info")) {
					artist.info = obj.getString("info");
				} else {
					artist.info = "";
				}
				if (obj.has("link")) {
					artist.link = obj.getString("link");
				} else {
					artist.link = "";
				}
				if (obj.has("artistBio")) {
					artist.artistBio = obj.getString("artistBio");
				} else {
					artist.artistBio = "";
				}
				
				if (obj.has("variety")) {
					artist.variety = obj.getString("variety");
				} else {
					artist.variety = "";
				}
				
				if (obj.has("score")) {
					artist.score = obj.getString("score");
				} else {
					artist.score = "";
				}
				
				if (obj.has("rank")) {
					artist.rank = obj.getLong("rank");
				} else {
					artist.rank = 0;
				}
				
				if (obj.has("trackBundles")) {
					artist.trackBundles = obj.getString("trackBundles");
				} else {
					artist.trackBundles = "";
				}
				
				if (obj.has("tracks")) {
					artist.tracks = obj.getString("tracks");
				} else {
					artist.tracks = "";
				}
				
				if (obj.has("roviImages")) {
					artist.roviImages = obj.getString("roviImages");
				} else {
					artist.roviImages = "";
				}
				
				if (obj.has("totalTracks")) {
					artist.totalTracks = obj.getString("totalTracks");
				} else {
					artist.totalTracks = "";
				}
				
				if (obj.has("totalBundles")) {
					artist.totalBundles = obj.getString("totalBundles");
				} else {
					artist.totalBundles = "";
				}
				
				if (obj.has("formats")) {
					artist.formats = obj.getString("formats");
				} else {
					artist.formats = "";
				}
				
				if (obj.has("format")) {
					artist.format = obj.getString("format");
				} else {
					artist.format = "";
				}
				
				items.add(artist);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return items;
	}
	
	
	/**
	 * Builds a PlaybackInfo per track, with the three ids, duration and rank read as longs (absent
	 * gives 0) and the rest as text. An entry that fails, for example on a non-numeric trackId, is
	 * skipped.
	 */
	public static List<BaseItem> parseTracks(JSONArray jarray) {
		List<BaseItem> items = null;
		if (jarray == null) {
			return items;
		}
		
		int size = jarray.length();
		if (size <= 0) {
			return items;
		}
		
		items = new ArrayList<BaseItem>();
		
		for (int i = 0; i < size; i++) {
			PlaybackInfo track = new PlaybackInfo();
			try {
				JSONObject obj = jarray.getJSONObject(i);
				if (obj.has("artistId")) {
					track.artistId = obj.getLong("artistId");
				} else {
					track.artistId = 0;
				}
				if (obj.has("albumId")) {
					track.albumId = obj.getLong("albumId");
				} else {
					track.albumId = 0;
				}
				if (obj.has("trackId")) {
					track.trackId = obj.getLong("trackId");
				} else {
					track.trackId = 0;
				}
				if (obj.has("title")) {
					track.name = obj.getString("title");
				} else {
					track.name = "";
				}
				if (obj.has("artist")) {
					track.artistName = obj.getString("artist");
				} else {
					track.artistName = "";
				}
				if (obj.has("album")) {
					// The "album" value is stored in imageUrl.
					track.imageUrl = obj.getString("album");
				} else {
					track.imageUrl = "";
				}
				if (obj.has("trackDuration")) {
					track.trackDuration = obj.getLong("trackDuration");
				} else {
					track.trackDuration = 0;
				}
				if (obj.has("imagePath")) {
					track.imagePath = obj.getString("imagePath");
				} else {
					track.imagePath = "";
				}
				if (obj.has("previewPath")) {
					track.previewPath = obj.getString("previewPath");
				} else {
					track.previewPath = "";
				}
				if (obj.has("rank")) {
					track.rank = obj.getLong("rank");
				} else {
					track.rank = 0;
				}
				items.add(track);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return items;
	}
	
	
	/**
	 * Builds an AlbumEntry per banner and renames keys on the way: title becomes name, subtitle
	 * becomes albumSubtitle and description becomes subtitle. A failing entry is skipped and the
	 * rest are kept.
	 */
	public static List<BaseItem> parseBanners(JSONArray jarray) {
		List<BaseItem> items = null;
		if (jarray == null) {
			return items;
		}
		
		int size = jarray.length();
		if (size <= 0) {
			return items;
		}
		
		items = new ArrayList<BaseItem>();
		
		for (int i = 0; i < size; i++) {
			AlbumEntry banner = new AlbumEntry();
			try {
				JSONObject obj = jarray.getJSONObject(i);
				if (obj.has("id")) {
					banner.primaryId = obj.getString("id");
				} else {
					banner.primaryId = "";
				}
				if (obj.has("title")) {
					banner.name = obj.getString("title");
				} else {
					banner.name = "";
				}
				if (obj.has("subtitle")) {
					banner.albumSubtitle = obj.getString("subtitle");
				} else {
					banner.albumSubtitle = "";
				}
				if (obj.has("description")) {
					banner.subtitle = obj.getString("description");
				} else {
					banner.subtitle = "";
				}
				if (obj.has("imagePath")) {
					banner.imagePath = obj.getString("imagePath");
				} else {
					banner.imagePath = "";
				}
				if (obj.has("slug")) {
					banner.slug = obj.getString("slug");
				} else {
					banner.slug = "";
				}
				
				items.add(banner);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return items;
	}
	
	
	/**
	 * Builds an AlbumItem per featured station and sets only the keys that are present, so absent
	 * ones keep the new object's values rather than "". A failing entry, for example one where
	 * "published" is not a boolean, is skipped.
	 */
	public static List<BaseItem> parseFeaturedStations(JSONArray jarray) {
		List<BaseItem> items = null;
		if (jarray == null) {
			return items;
		}
		
		int size = jarray.length();
		if (size <= 0) {
			return items;
		}
		
		items = new ArrayList<BaseItem>();
		
		for (int i = 0; i < size; i++) {
			AlbumItem album = new AlbumItem();
			try {
				JSONObject obj = jarray.getJSONObject(i);
				if (obj.has("id")) {
					album.primaryId = obj.getString("id");
				}
				if (obj.has("stationType")) {
					album.stationType = obj.getString("stationType");
				}
				if (obj.has("name")) {
					album.name = obj.getString("name");
				}
				if (obj.has("description")) {
					album.subtitle = obj.getString("description");
				}
				if (obj.has("subHeading")) {
					album.subHeading = obj.getString("subHeading");
				}
				if (obj.has("slug")) {
					album.slug = obj.getString("slug");
				}
				if (obj.has("artists")) {
					album.artists = obj.getString("artists");
				}
				if (obj.has("artistString")) {
					album.artistString = obj.getString("artistString");
				}
				if (obj.has("score")) {
					album.score = obj.getString("score");
				}
				if (obj.has("rank")) {
					album.rank = obj.getString("rank");
				}
				if (obj.has("published")) {
					album.published = obj.getBoolean("published");
				}
				if (obj.has("iconImages")) {
					album.iconImages = obj.getString("iconImages");
				}
				// A featured logo is built only for a non-empty id. Otherwise imagePath keeps its
				// default.
				if (album.primaryId.length() > 0) {
					album.imagePath = IHeartUrls.featuredLogoUrl(album.primaryId);
				}
				items.add(album);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return items;
	}
	
	
	/**
	 * Same rules as parseIHeartStations, applied to parseEpisode.
	 */
	public static List<BaseItem> parseEpisodes(JSONArray jarray) {
		List<BaseItem> items = null;
		if (jarray == null) {
			return items;
		}
		
		int size = jarray.length();
		if (size <= 0) {
			return items;
		}
		
		items = new ArrayList<BaseItem>();
		
		try {
			for (int i = 0; i < size; i++) {
				JSONObject obj = jarray.getJSONObject(i);
				BaseItem item = parseEpisode(obj);
				if (item != null) {
					items.add(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			items = null;
		}
		
		return items;
	}
	
	
	/** HELPERS */
	
	
	private static String parseIconUrl(JSONArray jarray) {
		String iconUrl = "";
		if (jarray == null) {
			return iconUrl;
		}
		
		if (jarray.length() <= 0) {
			return iconUrl;
		}
		
		try {
			// Only the first icon in the array is used and the rest are ignored. If that element
			// is not an object or its "image_url" cannot be read, the catch returns the "" set
			// above.
			JSONObject obj = jarray.getJSONObject(0);
			if (obj.has("image_url")) {
				iconUrl = obj.getString("image_url");
			} else {
				iconUrl = "";
			}
			
			if (iconUrl.length() > 0) {
				// The fixed suffix is appended only to a non-empty URL, so a missing "image_url"
				// yields "" rather than the bare suffix. Example: "abc" becomes
				// "abc/?ops=fit(360,360)".
				iconUrl += "/?ops=fit(360,360)";
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return iconUrl;
	}
	
	/**
	 * Builds a PlaylistFolder per playlist with its name and its station links from
	 * parseStationLinks; the links are null when "stations" is absent or empty. A failing entry,
	 * such as one where "stations" is not an array, is skipped.
	 */
	private static List<ClientStats> parsePlaylists(JSONArray jarray) {
		List<ClientStats> items = null;
		if (jarray == null) {
			return items;
		}
		
		int size = jarray.length();
		if (size <= 0) {
			return items;
		}
		
		items = new ArrayList<ClientStats>();
		
		for (int i = 0; i < size; i++) {
			PlaylistFolder list = new PlaylistFolder();
			try {
				JSONObject obj = jarray.getJSONObject(i);
				if (obj.has("name")) {
					list.name = obj.getString("name");
				} else {
					list.name = "";
				}
				if (obj.has("stations")) {
					list.items = parseStationLinks(obj.getJSONArray("stations"));
				} else {
					list.items = null;
				}
				
				items.add(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return items;
	}
	
	/**
	 * Builds a PlaylistItem per station link from description, img, link, name, kind and id, all
	 * defaulting to "". A failing entry is skipped and the rest are kept.
	 */
	private static List<BaseItem> parseStationLinks(JSONArray jarray) {
		List<BaseItem> items = null;
		if (jarray == null) {
			return items;
		}
		
		int size = jarray.length();
		if (size <= 0) {
			return items;
		}
		
		items = new ArrayList<BaseItem>();
		
		for (int i = 0; i < size; i++) {
			PlaylistItem sta = new PlaylistItem();
			try {
				JSONObject obj = jarray.getJSONObject(i);
				if (obj.has("description")) {
					sta.subtitle = obj.getString("description");
				} else {
					sta.subtitle = "";
				}
				if (obj.has("img")) {
					sta.imagePath = obj.getString("img");
				} else {
					sta.imagePath = "";
				}
				if (obj.has("link")) {
					sta.link = obj.getString("link");
				} else {
					sta.link = "";
				}
				if (obj.has("name")) {
					sta.name = obj.getString("name");
				} else {
					sta.name = "";
				}
				if (obj.has("kind")) {
					sta.kind = obj.getString("kind");
				} else {
					sta.kind = "";
				}
				if (obj.has("id")) {
					sta.primaryId = obj.getString("id");
				} else {
					sta.primaryId = "";
				}
				
				// Set logo URL.
				String kind = sta.kind;
				// kind is matched case-sensitively against lower-case substrings: "featured" wins
				// over "live", and any other kind keeps the "img" value. Example: kind "live" with
				// id "55" gets liveLogoUrl("55").
				if (kind.contains("featured")) {
					sta.imagePath = IHeartUrls.featuredLogoUrl(sta.primaryId);
				} else if (kind.contains("live")) {
					sta.imagePath = IHeartUrls.liveLogoUrl(sta.primaryId);
				}
				// artistName and imageUrl get the same constant text as in parseIHeartStation and
				// parseContentRef.
				sta.artistName = "iHeartRadio";
				sta.imageUrl = "iHeartRadio";
				
				items.add(sta);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return items;
	}
	
	/**
	 * Builds an EpisodeClip per element from the same keys as parseEpisode, except that duration
	 * is kept as raw text and is not converted, so no IllegalArgumentException can arise here. The
	 * size test uses == 0, which for a JSON array length matches the <= 0 checks elsewhere.
	 */
	private static List<EpisodeClip> parseEpisodeClips(JSONArray jarray) {
		List<EpisodeClip> items = null;
		if (jarray == null) {
			return items;
		}
		
		int size = jarray.length();
		if (size == 0) {
			return items;
		}
		
		items = new ArrayList<EpisodeClip>();
		
		try {
			for (int i = 0; i < size; i++) {
				JSONObject obj = jarray.getJSONObject(i);
				EpisodeClip clip = new EpisodeClip();
					
				if (obj.has("episodeId")) {
					clip.episodeId = obj.getString("episodeId");
				} else {
					clip.episodeId = "";
				}
				if (obj.has("showId")) {
					clip.showId = obj.getString("showId");
				} else {
					clip.showId = "";
				}
				if (obj.has("showName")) {
					clip.showName = obj.getString("showName");
				} else {
					clip.showName = "";
				}
				if (obj.has("title")) {
					clip.episodeTitle = obj.getString("title");
				} else {
					clip.episodeTitle = "";
				}
				if (obj.has("subTitle")) {
					clip.episodeSubtitle = obj.getString("subTitle");
				} else {
					clip.episodeSubtitle = "";
				}
				if (obj.has("duration")) {
					clip.duration = obj.getString("duration");
				} else {
					clip.duration = "";
				}
				if (obj.has("isExplicit")) {
					clip.isExplicit = obj.getBoolean("isExplicit");
				} else {
					clip.isExplicit = false;
				}
				if (obj.has("description")) {
					clip.description = obj.getString("description");
				} else {
					clip.description = "";
				}
				if (obj.has("image")) {
					clip.image = obj.getString("image");
				} else {
					clip.image = "";
				}
				if (obj.has("externalUrl")) {
					clip.externalUrl = obj.getString("externalUrl");
				} else {
					clip.externalUrl = "";
				}
				if (obj.has("originalAirDate")) {
					clip.originalAirDate = obj.getString("originalAirDate");
				} else {
					clip.originalAirDate = "";
				}
				if (obj.has("startDate")) {
					clip.startDate = obj.getString("startDate");
				} else {
					clip.startDate = "";
				}
				if (obj.has("endDate")) {
					clip.endDate = obj.getString("endDate");
				} else {
					clip.endDate = "";
				}
				if (obj.has("expirationDate")) {
					clip.expirationDate = obj.getString("expirationDate");
				} else {
					clip.expirationDate = "";
				}
				if (obj.has("hosts")) {
					clip.hosts = obj.getString("hosts");
				} else {
					clip.hosts = "";
				}
				if (obj.has("showSlug")) {
					clip.showSlug = obj.getString("showSlug");
				} else {
					clip.showSlug = "";
				}
				
				items.add(clip);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// One failing clip, for example one with a non-boolean "isExplicit", discards all
			// clips, and parseShowDetails then stores null in episodeClips.
			items = null;
		}
		
		return items;
	}

}

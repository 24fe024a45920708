/*
 * Drives the now-playing control screen for the device the app has selected. It reads the global
 * WAApplication.instance.playState and its account to fill in the title, track text, progress,
 * volume, source icon, loop-mode and favorite icons, and to decide which transport buttons are
 * enabled. Changes reach it two ways: the UpdateNotifier observer callback, active from onCreate
 * to onDestroy, which posts per-event runnables to the handler; and a broadcast receiver,
 * registered in onResume and removed in onPause, after which a full refreshPlayback runs. Many
 * static methods take the fragment as an argument so that the separate listener, callback and
 * runnable classes can reach its private members.
 */
package com.galsaza.view.pagesmsccenter;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.skin.SkinManager;
import com.views.view.CircleImageView;
import com.views.view.images.BlurUtil;
import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.dlna.DeviceManager;
import com.galsaza.dlna.PlayController;
import com.galsaza.dlna.volume.VolumeCallback;
import com.galsaza.dlna.volume.VolumeSeekListener;
import com.galsaza.model.DeviceBase;
import com.galsaza.model.IHeartAccount;
import com.galsaza.model.AppPlayState;
import com.galsaza.model.RadioItem;
import com.galsaza.model.TimeFormatter;
import com.galsaza.model.state.SourceTypes;
import com.galsaza.model.state.DeviceCapability;
import com.galsaza.model.event.EventType;
import com.galsaza.model.event.UpdateEvent;
import com.galsaza.model.event.UpdateNotifier;
import com.galsaza.model.metrics.ClientStats;
import com.galsaza.model.metrics.ExtendedMediaItem;
import com.galsaza.model.metrics.DeviceInfo;
import com.galsaza.model.metrics.iheart.track.SearchResultItem;
import com.galsaza.storage.FavoriteHelper;
import com.galsaza.storage.image.DataHandler;
import com.galsaza.storage.image.ImageLoader;
import com.galsaza.storage.image.cover.CoverCache;
import com.galsaza.storage.image.cover.CoverLoadQueue;
import com.galsaza.storage.image.cover.CoverLoadTask;
import com.galsaza.iheart.AccountManager;
import com.galsaza.iheart.FavoritesCache;
import com.galsaza.iheart.IHeartApi;
import com.galsaza.iheart.StatusListener;
import com.galsaza.iheart.StationsCallback;
import com.galsaza.iheart.UserPrefs;
import com.galsaza.storage.radio.SongFeedbackRequest;
import com.galsaza.storage.task.TaskRunner;
import com.galsaza.utils.DisplayOptions;
import com.galsaza.utils.ScreenUtils;
import com.galsaza.view.alarm.util.AccountValidator;
import com.galsaza.view.pagesmsccontent.newiheartradio.dialog.AlertDialogHelper;
import com.galsaza.config.AppFlags;
import org.teleal.cling.support.util.QueueNames;
import org.teleal.cling.support.util.SourceChecks;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Implements Observer so that onCreate can register it with UpdateNotifier. The view and state
 * fields are package-private, so the helper classes built in the constructor can read and change
 * them directly.
 */
public final class PlayControlFragment extends Fragment implements Observer {
    ImageView backImage;
    Button backButton;
    ImageView playModeButton;
    CircleImageView circleImage;
    CircleImageView rotateCover;
    ImageView ihrImage;
    TextView timeTick;
    TextView timeTotal;
    private TextView titleText;
    TextView sourceTitle;
    ImageView sourceIcon;
    ProgressBar timeProgress;
    SeekBar seekTime;
    ImageView songModeButton;
    ImageView nextButton;
    ImageView prevButton;
    ImageView playButton;
    ImageView moreButton;
    ImageView shadowImage;
    ImageView middleImage;
    RelativeLayout headerBox;
    TextView singerNameText;
    TextView songNameText;
    LinearLayout volumeBox;
    SeekBar seekVolume;
    TextView albumText;
    ImageView volumeBar;
    ImageView channelBar;
    ImageLoader imageLoader;
    FavoriteHelper favoriteHelper;
    ImageView favoriteButton;
    ImageView songListButton;
    RelativeLayout volumeLayout;
    Resources resources;
    Button collapseButton;
    RelativeLayout songCoverBox;
    RelativeLayout songTimeBox;
    LinearLayout moreBar;
    View rootView;
    /**
     * Every view change requested from callbacks is posted here. It is created in the constructor,
     * so it exists before any view is bound. sendIHeartMessage also sends it a plain Message whose
     * bundle carries an "iheart" flag.
     */
    Handler handler;
    /**
     * Guards the receiver so onResume registers it only once and onPause unregisters it only if it
     * is registered, since unregistering a receiver that is not registered throws.
     */
    boolean receiverRegistered;
    /**
     * The iHeart user saved for the current device's uuid. updateFavoriteState loads it, and
     * isCurrentStationFavorite returns false while it is null.
     */
    DeviceInfo savedUserInfo;
    /**
     * Set together with stationType just before an iHeart add or delete call, so the result
     * callbacks can see which station the call was for.
     */
    String stationId;
    String stationType;
    StatusListener addFavoriteCallback;
    StatusListener removeFavoriteCallback;
    StationsCallback favoritesReloadCallback;
    View.OnTouchListener volumeTouchListener;
    Runnable hideRunnable;
    VolumeCallback volumeCallback;
    /**
     * Starts true. While it is false, updateProgress still updates the time texts and maxima but
     * leaves both progress bars where they are.
     */
    boolean followProgress;
    SeekBar.OnSeekBarChangeListener seekListener;
    long lastActionTime;
    View.OnClickListener clickListener;
    /**
     * True while the header is pushed up to reveal volumeBox. toggleVolumeBox flips it and
     * hideHeader resets it to false.
     */
    boolean headerHidden;
    BroadcastReceiver statusReceiver;
    /**
     * The last track whose cover loadAlbumCover acted on. Comparing its title, album and playUri
     * with the incoming track stops the same cover from being fetched again on each update. It is
     * set to null when the metadata goes blank, so that the next real track counts as changed.
     */
    DeviceBase currentTrack;

    /**
     * Builds each listener, callback and runnable once, each holding this fragment, so later view
     * binding can reuse the same instances. currentTrack starts as an empty DeviceBase, not null,
     * so the first cover check takes the field-comparison path.
     */
    public PlayControlFragment() {
        this.middleImage = null;
        this.volumeLayout = null;
        this.rotateCover = null;
        this.circleImage = null;
        this.ihrImage = null;
        this.imageLoader = null;
        this.resources = null;
        this.handler = new PlayControlHandler(this);
        this.receiverRegistered = false;
        this.savedUserInfo = null;
        this.stationId = null;
        this.stationType = null;
        this.addFavoriteCallback = new AddFavoriteCallback(this);
        this.removeFavoriteCallback = new RemoveFavoriteCallback(this);
        this.favoritesReloadCallback = new StationsLoadCallback(this);
        this.volumeTouchListener = new VolumeTouchListener(this);
        this.hideRunnable = new HideVolumeRunnable(this);
        this.volumeCallback = new VolumeChangeCallback(this);
        this.followProgress = true;
        this.seekListener = new TimeSeekListener(this);
        this.lastActionTime = 0L;
        this.clickListener = new ControlClickListener(this);
        this.headerHidden = false;
        this.statusReceiver = new StatusReceiver(this);
        this.currentTrack = new DeviceBase();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation. When it already exists, it is detached
        // from its old parent first, because a view can have only one parent and returning it
        // still attached would fail when the container adds it.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.frag_play_control, null);
        } else {
            ((ViewGroup) this.rootView.getParent()).removeView(this.rootView);
        }
        // Resources come from the application object rather than the activity, so strings used
        // later by favorite dialogs do not depend on the activity being attached.
        this.resources = WAApplication.instance.getResources();
        this.collapseButton = (Button) this.rootView.findViewById(R.id.vcollapse);
        this.volumeLayout = (RelativeLayout) this.rootView.findViewById(R.id.vvolumlayout);
        this.circleImage = (CircleImageView) this.rootView.findViewById(R.id.vcircle_img);
        this.rotateCover = (CircleImageView) this.rootView.findViewById(R.id.vrotate_cover);
        this.ihrImage = (ImageView) this.rootView.findViewById(R.id.vihr_img);
        this.sourceIcon = (ImageView) this.rootView.findViewById(R.id.vsource);
        this.sourceTitle = (TextView) this.rootView.findViewById(R.id.vsource_title);
        this.songTimeBox = (RelativeLayout) this.rootView.findViewById(R.id.vsong_timebox);
        this.shadowImage = (ImageView) this.rootView.findViewById(R.id.vshadow);
        this.moreBar = (LinearLayout) this.rootView.findViewById(R.id.vmorebar);
        this.backButton = (Button) this.rootView.findViewById(R.id.vbtn_back);
        this.playModeButton = (ImageView) this.rootView.findViewById(R.id.vbtnplaymode);
        // Under a custom skin, the play-mode button takes the skin's drawable when the skin
        // supplies one; a null result leaves the layout's own background.
        if (AppFlags.customSkin) {
            Drawable drawable = SkinManager.getDrawable("select_audioplay_playhome_005");
            if (drawable != null) {
                this.playModeButton.setBackgroundDrawable(drawable);
            }
        }
        this.backImage = (ImageView) this.rootView.findViewById(R.id.vimg_back);
        this.titleText = (TextView) this.rootView.findViewById(R.id.vtitle);
        this.middleImage = (ImageView) this.rootView.findViewById(R.id.vimg_middle);
        // Shows the device alias straight away; refreshPlayback later refines this with a fallback
        // to the device name.
        if (WAApplication.instance.playState != null) {
            this.titleText.setText(WAApplication.instance.playState.alias);
        } else {
            this.titleText.setText("");
        }
        this.timeTick = (TextView) this.rootView.findViewById(R.id.vsong_timetick);
        this.timeTotal = (TextView) this.rootView.findViewById(R.id.vsong_timetotal);
        this.seekTime = (SeekBar) this.rootView.findViewById(R.id.vseek_time);
        this.timeProgress = (ProgressBar) this.rootView.findViewById(R.id.vseek_time_nodrag);
        this.songModeButton = (ImageView) this.rootView.findViewById(R.id.vsong_mode);
        this.prevButton = (ImageView) this.rootView.findViewById(R.id.vsong_prev);
        this.playButton = (ImageView) this.rootView.findViewById(R.id.vsong_play);
        this.nextButton = (ImageView) this.rootView.findViewById(R.id.vsong_next);
        this.moreButton = (ImageView) this.rootView.findViewById(R.id.vsong_more);
        this.headerBox = (RelativeLayout) this.rootView.findViewById(R.id.vheader);
        this.singerNameText = (TextView) this.rootView.findViewById(R.id.vsinger_name);
        this.songNameText = (TextView) this.rootView.findViewById(R.id.vsong_name);
        this.volumeBox = (LinearLayout) this.rootView.findViewById(R.id.vvolbox);
        this.seekVolume = (SeekBar) this.rootView.findViewById(R.id.vseek_vol);
        this.albumText = (TextView) this.rootView.findViewById(R.id.vsong_album);
        this.volumeBar = (ImageView) this.rootView.findViewById(R.id.vvolume_bar);
        this.channelBar = (ImageView) this.rootView.findViewById(R.id.vchannel_bar);
        this.favoriteButton = (ImageView) this.rootView.findViewById(R.id.vfavorite);
        this.songListButton = (ImageView) this.rootView.findViewById(R.id.vsong_list);
        this.songCoverBox = (RelativeLayout) this.rootView.findViewById(R.id.vsong_cover_box);
        this.channelBar.setVisibility(View.GONE);
        this.volumeBar.setVisibility(View.VISIBLE);
        // Default images are set before any cover arrives; cover loading replaces them later.
        this.circleImage.setImageResource(R.drawable.audioplay_playhome_001);
        this.ihrImage.setImageResource(R.drawable.global_album_default);
        this.rotateCover.setImageResource(R.drawable.icon_cover_circle_bg);
        // On screens 900 pixels tall or less, the circular cover is forced to 180 by 180. Layout
        // params are in pixels, so this is a raw pixel size, not dp.
        if (ScreenUtils.getScreenHeight(getActivity()) <= 900) {
            ViewGroup.LayoutParams params = this.circleImage.getLayoutParams();
            params.width = 180;
            params.height = 180;
            this.circleImage.setLayoutParams(params);
        }
        // The collapse button is null-checked because it may be absent from the layout; the other
        // views are used without a check.
        if (this.collapseButton != null) {
            this.collapseButton.setOnClickListener(this.clickListener);
        }
        // Every button shares the one ControlClickListener instance built in the constructor.
        this.moreButton.setOnClickListener(this.clickListener);
        this.songModeButton.setOnClickListener(this.clickListener);
        this.nextButton.setOnClickListener(this.clickListener);
        this.playButton.setOnClickListener(this.clickListener);
        this.prevButton.setOnClickListener(this.clickListener);
        this.backButton.setOnClickListener(this.clickListener);
        this.backImage.setOnClickListener(this.clickListener);
        this.moreBar.setOnClickListener(this.clickListener);
        this.headerBox.setOnClickListener(this.clickListener);
        this.channelBar.setOnClickListener(this.clickListener);
        this.songListButton.setOnClickListener(this.clickListener);
        this.favoriteButton.setOnClickListener(this.clickListener);
        this.seekTime.setOnSeekBarChangeListener(this.seekListener);
        // The volume bar goes through VolumeSeekListener, which receives volumeCallback; the other
        // bars and touch targets use the listeners built in the constructor.
        this.seekVolume.setOnSeekBarChangeListener(new VolumeSeekListener(this.volumeCallback));
        this.rootView.setOnTouchListener(new RootTouchListener(this));
        this.volumeBox.setOnTouchListener(this.volumeTouchListener);
        // Under a custom skin the play-mode button starts hidden; refreshPlayback shows it only
        // when the device reports both required capability flags.
        if (AppFlags.customSkin && this.playModeButton != null) {
            this.playModeButton.setVisibility(View.GONE);
            this.playModeButton.setOnClickListener(new PlayModeClickListener(this));
        }
        this.backButton.setVisibility(View.VISIBLE);
        this.backImage.setVisibility(View.INVISIBLE);
        // Has to run last, once rootView and every cover view are bound, because it toggles those
        // views by the current source.
        setupCoverLayout();
        return this.rootView;
    }

    /**
     * Rebuilds the whole screen from the current account: title and play-mode button, track text,
     * progress, volume, the enabled state of each button by play medium and track source, the
     * source icon, the play button, a background cover load, the favorite icon and the loop-mode
     * icon. It returns without touching anything when there is no device or no account. onResume
     * calls it after registering the receiver.
     */
    final void refreshPlayback() {
        // The USB icon is the fallback for USB-disk queues and for the EXTERNAL_USB and UDISK
        // media, which never reassign it below.
        int icon = R.drawable.icon_source_type_usb;
        // What the source icon shows when the track source is null, or is non-empty but
        // unrecognized, because both cases skip the assignment from icon.
        int sourceIconRes = R.drawable.icon_source_type_dlna;
        IHeartAccount deviceInfoExt = null;
        AppPlayState device = WAApplication.instance.playState;
        if (device != null) {
            deviceInfoExt = device.account;
        }
        if (deviceInfoExt != null) {
            // Breaking out of this labeled block skips the title-text assignment, leaving the
            // play-mode button in the title's place.
            titleBlock:
            {
                if (this.titleText != null) {
                    if (AppFlags.customSkin) {
                        if (this.playModeButton == null) {
                            break titleBlock;
                        }
                        AppPlayState currentDevice = WAApplication.instance.playState;
                        if (currentDevice == null) {
                            this.titleText.setText("");
                            this.titleText.setVisibility(View.VISIBLE);
                            this.playModeButton.setVisibility(View.GONE);
                            break titleBlock;
                        }
                        if (currentDevice.info == null) {
                            break titleBlock;
                        }
                        // The three flag fields of the device info are wrapped in a
                        // DeviceCapability. The play-mode button replaces the title only when
                        // flags 1 and 2 are both set; otherwise the title is shown and the button
                        // hidden.
                        int capability = currentDevice.info.featureFlags;
                        int streamFlags = currentDevice.info.streamFlags;
                        int plmFlags = currentDevice.info.plmFlags;
                        DeviceCapability capabilityInfo = new DeviceCapability(plmFlags, streamFlags, capability);
                        if (SourceTypes.isFlagSet(capabilityInfo, 1) && SourceTypes.isFlagSet(capabilityInfo, 2)) {
                            this.titleText.setVisibility(View.GONE);
                            this.playModeButton.setVisibility(View.VISIBLE);
                            break titleBlock;
                        }
                        this.titleText.setVisibility(View.VISIBLE);
                        this.playModeButton.setVisibility(View.GONE);
                    }
                    // The title uses the alias when it has non-blank text, then the device name,
                    // then an empty string. For example, an alias of "  " with a name of "Kitchen"
                    // shows "Kitchen".
                    if (this.titleText != null) {
                        if (WAApplication.instance.playState != null) {
                            String alias = WAApplication.instance.playState.alias;
                            if (alias.trim().length() != 0) {
                                this.titleText.setText(alias);
                            } else {
                                String name = WAApplication.instance.playState.name;
                                if (name.trim().length() != 0) {
                                    this.titleText.setText(name);
                                } else {
                                    this.titleText.setText("");
                                }
                            }
                        } else {
                            this.titleText.setText("");
                        }
                    }
                }
            }
            // These run before the seek bar is re-enabled below, so updateProgress sees the
            // enabled state left by the previous refresh. After a LINE-IN session, for example,
            // the time texts stay blank for one more pass.
            updateTrackInfo(deviceInfoExt);
            updateProgress(deviceInfoExt);
            if (this.seekVolume != null) {
                this.seekVolume.setProgress(deviceInfoExt.getVolume());
            }
            // Each pass first re-enables the seek bar; only the LINE-IN, BLUETOOTH and OPTICAL
            // branch turns it off again. Media are tested in order with exact, case-sensitive
            // comparisons, except SPOTIFY, which is trimmed and upper-cased first.
            if (deviceInfoExt != null && this.sourceIcon != null) {
                String sourceType = deviceInfoExt.getPlayMedium();
                this.seekTime.setEnabled(true);
                // AirPlay allows the transport controls and the song list, but not loop mode or
                // favorites.
                if (sourceType.equals("AIRPLAY")) {
                    this.songModeButton.setEnabled(false);
                    this.prevButton.setEnabled(true);
                    this.nextButton.setEnabled(true);
                    this.playButton.setEnabled(true);
                    this.favoriteButton.setEnabled(false);
                    this.songListButton.setEnabled(true);
                } else if (sourceType.equals("SONGLIST-LOCAL")) {
                    this.songModeButton.setEnabled(true);
                    this.prevButton.setEnabled(true);
                    this.nextButton.setEnabled(true);
                    this.playButton.setEnabled(true);
                    this.songListButton.setEnabled(true);
                    // Tracks from a local list cannot be favorited; other tracks of a local song
                    // list can.
                    if (SourceChecks.isLocalList(deviceInfoExt.getTrackSource())) {
                        this.favoriteButton.setEnabled(false);
                    } else {
                        this.favoriteButton.setEnabled(true);
                    }
                } else if (sourceType.equals("SONGLIST-NETWORK")) {
                    // Network song lists branch on the track source. TuneIn turns off previous,
                    // next and loop mode. Qingtingfm or Tidal sources that do not also mention
                    // Ximalaya turn off only the favorite button. Any other source enables
                    // everything.
                    String trackSource = deviceInfoExt.getTrackSource();
                    if (SourceChecks.isTuneIn(trackSource)) {
                        this.songModeButton.setEnabled(false);
                        this.prevButton.setEnabled(false);
                        this.nextButton.setEnabled(false);
                        this.playButton.setEnabled(true);
                        this.favoriteButton.setEnabled(true);
                        this.songListButton.setEnabled(true);
                    } else if (!trackSource.contains("Ximalaya") && trackSource.contains("Qingtingfm")) {
                        this.prevButton.setEnabled(true);
                        this.nextButton.setEnabled(true);
                        this.playButton.setEnabled(true);
                        this.songModeButton.setEnabled(true);
                        this.favoriteButton.setEnabled(false);
                        this.songListButton.setEnabled(true);
                    } else if (!trackSource.contains("Ximalaya") && trackSource.contains("Tidal")) {
                        this.songModeButton.setEnabled(true);
                        this.prevButton.setEnabled(true);
                        this.nextButton.setEnabled(true);
                        this.playButton.setEnabled(true);
                        this.favoriteButton.setEnabled(false);
                        this.songListButton.setEnabled(true);
                    } else {
                        this.songModeButton.setEnabled(true);
                        this.prevButton.setEnabled(true);
                        this.nextButton.setEnabled(true);
                        this.playButton.setEnabled(true);
                        this.favoriteButton.setEnabled(true);
                        this.songListButton.setEnabled(true);
                    }
                } else if (sourceType.equals("")) {
                    this.songModeButton.setEnabled(false);
                    this.prevButton.setEnabled(false);
                    this.nextButton.setEnabled(false);
                    this.playButton.setEnabled(true);
                    this.favoriteButton.setEnabled(false);
                    this.songListButton.setEnabled(true);
                } else if (sourceType.equals("LINE-IN") || sourceType.equals("BLUETOOTH") || sourceType.equals("OPTICAL")) {
                    this.songListButton.setEnabled(false);
                    this.songModeButton.setEnabled(false);
                    this.prevButton.setEnabled(false);
                    this.nextButton.setEnabled(false);
                    this.playButton.setEnabled(false);
                    this.favoriteButton.setEnabled(false);
                    this.seekTime.setEnabled(false);
                    this.seekTime.setProgress(0);
                } else if (sourceType.trim().toUpperCase().equals("SPOTIFY")) {
                    this.songModeButton.setEnabled(false);
                    this.favoriteButton.setEnabled(false);
                    this.prevButton.setEnabled(true);
                    this.nextButton.setEnabled(true);
                    this.playButton.setEnabled(true);
                    this.songListButton.setEnabled(true);
                    if (isSpotifySource()) {
                        this.songModeButton.setEnabled(true);
                    }
                } else if (SourceChecks.isQPlay(sourceType)) {
                    this.songModeButton.setEnabled(false);
                    this.prevButton.setEnabled(true);
                    this.nextButton.setEnabled(true);
                    this.playButton.setEnabled(true);
                    this.favoriteButton.setEnabled(false);
                    this.songListButton.setEnabled(true);
                } else if (SourceChecks.isAliRpc(sourceType)) {
                    this.songModeButton.setEnabled(false);
                    this.prevButton.setEnabled(true);
                    this.nextButton.setEnabled(true);
                    this.playButton.setEnabled(true);
                    this.favoriteButton.setEnabled(false);
                    this.songListButton.setEnabled(true);
                } else if (sourceType.equals("RADIO-NETWORK")) {
                    String trackSource = deviceInfoExt.getTrackSource();
                    if (trackSource != null) {
                        if (trackSource.contains("Douban")) {
                            this.prevButton.setEnabled(false);
                            this.songModeButton.setEnabled(false);
                            this.nextButton.setEnabled(true);
                            this.playButton.setEnabled(true);
                            this.favoriteButton.setEnabled(true);
                            this.songListButton.setEnabled(true);
                        } else if (trackSource.contains("Pandora")) {
                            this.prevButton.setEnabled(false);
                            this.nextButton.setEnabled(true);
                            this.songModeButton.setEnabled(false);
                            this.playButton.setEnabled(true);
                            this.favoriteButton.setEnabled(false);
                            this.songListButton.setEnabled(true);
                        } else if (trackSource.contains("TuneIn")) {
                            this.songModeButton.setEnabled(false);
                            this.prevButton.setEnabled(false);
                            this.nextButton.setEnabled(false);
                            this.playButton.setEnabled(true);
                            this.favoriteButton.setEnabled(true);
                            this.songListButton.setEnabled(true);
                        } else if (trackSource.contains("vTuner")) {
                            this.songModeButton.setEnabled(false);
                            this.prevButton.setEnabled(false);
                            this.nextButton.setEnabled(false);
                            this.playButton.setEnabled(true);
                            this.favoriteButton.setEnabled(true);
                            this.songListButton.setEnabled(true);
                        } else if (trackSource.contains("iHeartRadio")) {
                            this.songModeButton.setEnabled(false);
                            this.prevButton.setEnabled(false);
                            this.playButton.setEnabled(true);
                            this.favoriteButton.setEnabled(false);
                            this.nextButton.setEnabled(false);
                            this.songListButton.setEnabled(true);
                            this.nextButton.setEnabled(true);
                            this.songListButton.setEnabled(false);
                        } else if (trackSource.contains("Qingtingfm")) {
                            this.songModeButton.setEnabled(false);
                            this.playButton.setEnabled(true);
                            this.favoriteButton.setEnabled(false);
                            this.prevButton.setEnabled(false);
                            this.nextButton.setEnabled(false);
                            this.songListButton.setEnabled(true);
                        } else if (SourceChecks.isFavouriteOrRecentQueue(trackSource)) {
                            this.songModeButton.setEnabled(true);
                            this.prevButton.setEnabled(true);
                            this.nextButton.setEnabled(true);
                            this.playButton.setEnabled(true);
                            this.favoriteButton.setEnabled(false);
                            this.songListButton.setEnabled(true);
                        }
                    }
                } else if (sourceType.equals("STATION-NETWORK")) {
                    String trackSource = deviceInfoExt.getTrackSource();
                    if (trackSource != null) {
                        if (trackSource.contains("Douban")) {
                            this.prevButton.setEnabled(false);
                            this.playButton.setEnabled(true);
                            this.songModeButton.setEnabled(false);
                            this.nextButton.setEnabled(true);
                            this.favoriteButton.setEnabled(true);
                            this.songListButton.setEnabled(true);
                        } else if (trackSource.contains("Pandora")) {
                            this.prevButton.setEnabled(false);
                            this.playButton.setEnabled(true);
                            this.nextButton.setEnabled(true);
                            this.songModeButton.setEnabled(false);
                            this.favoriteButton.setEnabled(false);
                            this.songListButton.setEnabled(true);
                        } else if (trackSource.contains("iHeartRadio")) {
                            this.songModeButton.setEnabled(false);
                            this.prevButton.setEnabled(false);
                            this.songListButton.setEnabled(true);
                            this.nextButton.setEnabled(true);
                            this.playButton.setEnabled(true);
                            this.favoriteButton.setEnabled(false);
                            this.songListButton.setEnabled(false);
                        } else if (trackSource.contains("TuneIn")) {
                            this.songModeButton.setEnabled(false);
                            this.prevButton.setEnabled(false);
                            this.nextButton.setEnabled(false);
                            this.playButton.setEnabled(true);
                            this.favoriteButton.setEnabled(true);
                            this.songListButton.setEnabled(true);
                        } else if (trackSource.contains("Qingtingfm")) {
                            this.songModeButton.setEnabled(false);
                            this.playButton.setEnabled(true);
                            this.favoriteButton.setEnabled(false);
                            this.prevButton.setEnabled(false);
                            this.nextButton.setEnabled(false);
                            this.songListButton.setEnabled(true);
                        }
                    }
                } else {
                    this.songModeButton.setEnabled(false);
                    this.prevButton.setEnabled(false);
                    this.nextButton.setEnabled(false);
                    this.playButton.setEnabled(false);
                    this.favoriteButton.setEnabled(false);
                    this.songListButton.setEnabled(false);
                }
            }
            // The icon is chosen by track source first, then by play medium. For example,
            // "MyUSBDiskQueue" keeps the USB icon; "abc_RemoteLocal" gives the phone icon. An
            // empty track source with medium "BLUETOOTH" gives the Bluetooth icon, and with
            // "UDISK" the USB icon.
            if (this.sourceIcon != null) {
                String trackSource = deviceInfoExt.getTrackSource();
                iconBlock:
                {
                    if (this.sourceIcon != null && trackSource != null) {
                        if (trackSource.contains("_RemoteLocal")) {
                            icon = R.drawable.icon_source_type_phone;
                        } else if (!trackSource.contains("USBDiskQueue")) {
                            if (trackSource.contains("MyFavouriteQueue")) {
                                icon = R.drawable.icon_source_type_dlna;
                            } else if (trackSource.contains(QueueNames.ttpodQueue)) {
                                icon = R.drawable.icon_source_type_ttpod;
                            } else if (trackSource.contains(QueueNames.ttpodCustomList)) {
                                icon = R.drawable.icon_source_type_ttpod;
                            } else if (trackSource.contains("TuneIn")) {
                                icon = R.drawable.icon_source_type_itune;
                            } else if (trackSource.contains("vTuner")) {
                                icon = R.drawable.icon_source_type_vtuner;
                            } else if (trackSource.contains("Douban")) {
                                icon = R.drawable.icon_source_type_douban;
                            } else if (trackSource.contains("Pandora")) {
                                icon = R.drawable.icon_source_type_pandora;
                            } else if (trackSource.contains("Ximalaya")) {
                                icon = R.drawable.icon_source_type_ximalaya;
                            } else if (trackSource.toUpperCase().contains("SPOTIFY")) {
                                icon = R.drawable.icon_source_type_spotify;
                            } else if (trackSource.contains("iHeartRadio")) {
                                icon = R.drawable.icon_source_type_iheartradio;
                            } else if (SourceChecks.isQPlay(trackSource)) {
                                icon = R.drawable.icon_source_type_qplay;
                            } else if (trackSource.contains("Qingtingfm")) {
                                icon = R.drawable.icon_source_type_qingtingfm;
                            } else if (trackSource.contains("QPLAY")) {
                                icon = R.drawable.audioplay_playhome_004;
                            } else if (trackSource.contains("Tidal")) {
                                icon = R.drawable.audioplay_playhome_005;
                            } else {
                                // an unknown non-empty source keeps the default icon
                                if (trackSource.trim().length() != 0) {
                                    break iconBlock;
                                }
                                // Reached only when the track source is blank. The medium then
                                // picks the icon, with the DLNA icon as the last choice.
                                String sourceName = deviceInfoExt.getPlayMedium();
                                if (sourceName.equals("AIRPLAY")) {
                                    icon = R.drawable.icon_source_type_airplay;
                                } else if (sourceName.equals("BLUETOOTH")) {
                                    icon = R.drawable.icon_source_type_bt;
                                } else if (sourceName.equals("LINE-IN")) {
                                    icon = R.drawable.icon_source_type_line_in;
                                } else if (!sourceName.equals("EXTERNAL_USB")) {
                                    if (sourceName.equals("OPTICAL")) {
                                        icon = R.drawable.icon_source_type_optical;
                                    } else if (!sourceName.toUpperCase().equals("UDISK")) {
                                        icon = sourceName.toUpperCase().equals("SPOTIFY")
                                                ? R.drawable.icon_source_type_spotify
                                                : SourceChecks.isAliRpc(sourceName)
                                                ? R.drawable.icon_source_type_alirpc
                                                : R.drawable.icon_source_type_dlna;
                                    }
                                }
                            }
                        }
                        sourceIconRes = icon;
                    }
                }
                this.sourceIcon.setImageResource(sourceIconRes);
            }
            // The play button and cover follow the same account. A new cover thread starts on
            // every refresh; loadAlbumCover's currentTrack comparison keeps repeated refreshes of
            // one track from reloading its cover.
            updatePlayButton(deviceInfoExt.getPlayStatus());
            new CoverLoadThread(this, deviceInfoExt).start();
            // An exact "iHeartRadio" source takes the favorite state from the iHeart account, not
            // from the local favorites. The handler is told which kind of source is playing either
            // way.
            if (deviceInfoExt.getTrackSource().equals("iHeartRadio")) {
                sendIHeartMessage(true);
                updateFavoriteState(false);
            } else {
                sendIHeartMessage(false);
                String trackSource = deviceInfoExt.getTrackSource();
                // Douban favorites come from the RadioItem's isFavorite text. "1" marks it
                // favorite and "0" not; any other value leaves the icon unchanged. When the button
                // is disabled the neutral icon is shown.
                if (SourceChecks.isDouban(trackSource)) {
                    if (deviceInfoExt.albumInfo instanceof RadioItem) {
                        RadioItem radioItem = (RadioItem) deviceInfoExt.albumInfo;
                        if (this.favoriteButton.isEnabled()) {
                            String isFavorite = radioItem.isFavorite;
                            if (isFavorite.trim().equals("1")) {
                                updateFavoriteIcon(1);
                            } else if (isFavorite.trim().equals("0")) {
                                updateFavoriteIcon(0);
                            }
                        } else {
                            updateFavoriteIcon(-1);
                        }
                    }
                } else if (SourceChecks.isTidal(trackSource)) {
                    // Tidal favorite status is checked in a background task; refreshPlayback
                    // passes false to it, and checkTrackFavorite passes true.
                    long trackId = deviceInfoExt.albumInfo.trackId;
                    TaskRunner.run(new TrackFavoriteTask(this, false, trackId));
                } else {
                    // The current album art URI is copied into albumInfo before the lookup. TuneIn
                    // tracks are then looked up as stations and every other source as songs in the
                    // local favorite store.
                    String albumArtUrl = deviceInfoExt.getAlbumArtUri();
                    DeviceBase albumInfo = deviceInfoExt.albumInfo;
                    albumInfo.albumArtUri = albumArtUrl;
                    boolean favorite = SourceChecks.isTuneIn(trackSource) ? this.favoriteHelper.isStationFavorite(albumInfo) : this.favoriteHelper.isFavorite(albumInfo);
                    if (this.favoriteButton.isEnabled()) {
                        if (favorite) {
                            updateFavoriteIcon(1);
                        } else {
                            updateFavoriteIcon(0);
                        }
                    } else {
                        updateFavoriteIcon(-1);
                    }
                }
                // Spotify reports loop modes with a different numbering, so it needs its own icon
                // mapping.
                if (isSpotifySource()) {
                    applyExtendedLoopMode(deviceInfoExt);
                } else {
                    applyLoopMode(deviceInfoExt);
                }
            }
        }
    }

    /**
     * Sets or acts on the iHeart favorite state of the current station; it does nothing unless the
     * track is an ExtendedMediaItem. With a saved user holding a non-empty session and user id, a
     * click uses the cached favorites when there are any and loads them otherwise. A plain refresh
     * posts the cached result at once and still loads a fresh list. Without a saved user it logs
     * in, and the login callback receives the account and the click flag.
     */
    private void updateFavoriteState(boolean clicked) {
        List<ClientStats> stationsList = null;
        AppPlayState device = WAApplication.instance.playState;
        IHeartAccount deviceInfoExt;
        if (device != null) {
            deviceInfoExt = device.account;
        } else {
            deviceInfoExt = null;
        }
        if (deviceInfoExt != null && (deviceInfoExt.albumInfo instanceof ExtendedMediaItem)) {
            String deviceUuid = deviceInfoExt.getUuid();
            UserPrefs.getInstance();
            // The user is stored per device uuid, so switching devices switches accounts.
            this.savedUserInfo = UserPrefs.loadUserInfo(deviceUuid);
            if (this.savedUserInfo != null && !AccountValidator.isEmpty(this.savedUserInfo.sessionId) && !AccountValidator.isEmpty(this.savedUserInfo.userId)) {
                Log.i("IHEART_NEW", "1. 保存了盒子用户信息");
                if (clicked) {
                    DeviceInfo userInfo = this.savedUserInfo;
                    if (userInfo != null) {
                        stationsList = FavoritesCache.getInstance().getFavorites(userInfo);
                    }
                    // A non-empty cache answers the click at once; an empty or missing cache
                    // triggers a load, and FavoritesClickLoadCallback completes the click.
                    if (stationsList != null && stationsList.size() > 0) {
                        Log.i("IHEART_NEW", "2.  点击操作时有缓存数据");
                        this.handler.post(new CachedFavoritesClickRunnable(this, stationsList));
                    } else {
                        Log.i("IHEART_NEW", "2.  点击时没有缓存数据");
                        DeviceInfo refreshUserInfo = this.savedUserInfo;
                        StationsCallback callback = new FavoritesClickLoadCallback(this);
                        if (refreshUserInfo != null) {
                            FavoritesCache.getInstance().loadFavorites(refreshUserInfo, false, callback);
                        }
                    }
                } else {
                    Log.i("IHEART_NEW", "2.  更新收藏图标时使用最新的数据");
                    DeviceInfo userInfo = this.savedUserInfo;
                    if (userInfo != null) {
                        stationsList = FavoritesCache.getInstance().getFavorites(userInfo);
                    }
                    // The cached list updates the icon immediately, and the load below may correct
                    // it once FavoritesRefreshLoadCallback gets the fresh list.
                    if (stationsList != null && stationsList.size() > 0) {
                        this.handler.post(new CachedFavoritesRefreshRunnable(this, stationsList));
                    }
                    DeviceInfo refreshUserInfo = this.savedUserInfo;
                    StationsCallback callback = new FavoritesRefreshLoadCallback(this);
                    if (refreshUserInfo != null) {
                        FavoritesCache.getInstance().loadFavorites(refreshUserInfo, false, callback);
                    }
                }
            } else {
                Log.i("IHEART_NEW", "1. 没有保存盒子用户信息");
                AccountManager.getInstance().login("iHeartRadio", new IHeartLoginCallback(this, deviceInfoExt, clicked));
            }
        }
    }

    /**
     * True only when the current play medium, trimmed and upper-cased, equals "SPOTIFY". A missing
     * device, a missing account or an empty medium gives false.
     */
    static boolean isSpotifySource() {
        boolean spotify = false;
        IHeartAccount deviceInfoExt = null;
        AppPlayState device = WAApplication.instance.playState;
        if (device != null) {
            deviceInfoExt = device.account;
        }
        if (deviceInfoExt != null) {
            String sourceType = deviceInfoExt.getPlayMedium();
            if (!TextUtils.isEmpty(sourceType) && sourceType.trim().toUpperCase().equals("SPOTIFY")) {
                spotify = true;
            }
        }
        return spotify;
    }

    /**
     * Chooses the play-button and next-button images from the transport state. A null or empty
     * state, or no account, shows the paused image and leaves the rest alone. Unrecognized states
     * also show the paused image, without touching the cover views.
     */
    private void updatePlayButton(String transportState) {
        if (this.playButton != null) {
            if (transportState == null || transportState.length() <= 0) {
                this.playButton.setBackgroundResource(R.drawable.select_icon_playtrl_cvtpaused);
                return;
            }
            AppPlayState device = WAApplication.instance.playState;
            IHeartAccount deviceInfoExt;
            if (device != null) {
                deviceInfoExt = device.account;
            } else {
                deviceInfoExt = null;
            }
            if (deviceInfoExt == null) {
                this.playButton.setBackgroundResource(R.drawable.select_icon_playtrl_cvtpaused);
                return;
            }
            // A live iHeart station gets its own play and next images. Station types are compared
            // upper-cased, so "live" also matches.
            boolean isIHeartRadio = deviceInfoExt.getTrackSource().equals("iHeartRadio");
            if (transportState.equals("STOPPED")) {
                this.playButton.setBackgroundResource(R.drawable.select_icon_playtrl_cvtpaused);
                if (this.rotateCover != null) {
                    this.rotateCover.roatatePause();
                }
                if (this.circleImage != null) {
                    this.circleImage.roatatePause();
                }
            } else if (transportState.equals("PLAYING")) {
                if (isIHeartRadio && (deviceInfoExt.albumInfo instanceof ExtendedMediaItem) && ((ExtendedMediaItem) deviceInfoExt.albumInfo).stationType.toUpperCase().equals("LIVE")) {
                    this.playButton.setBackgroundResource(R.drawable.select_icon_playctrl_niheartradio_cvtplay);
                } else {
                    this.playButton.setBackgroundResource(R.drawable.select_icon_playtrl_cvtplay);
                }
                if (this.rotateCover != null) {
                    this.rotateCover.roatatePause();
                }
                if (this.circleImage != null) {
                    this.circleImage.roatatePause();
                }
            } else if (transportState.equals("PAUSED_PLAYBACK")) {
                this.playButton.setBackgroundResource(R.drawable.select_icon_playtrl_cvtpaused);
                if (this.rotateCover != null) {
                    this.rotateCover.roatatePause();
                }
                if (this.circleImage != null) {
                    this.circleImage.roatatePause();
                }
            } else {
                this.playButton.setBackgroundResource(R.drawable.select_icon_playtrl_cvtpaused);
            }
            // The account is read again before choosing the next button's image, and the method
            // returns early if it has gone away in the meantime.
            AppPlayState currentDevice = WAApplication.instance.playState;
            IHeartAccount currentInfo;
            if (currentDevice != null) {
                currentInfo = currentDevice.account;
            } else {
                currentInfo = null;
            }
            if (currentInfo == null) {
                return;
            }
            if (isIHeartRadio && (currentInfo.albumInfo instanceof ExtendedMediaItem) && ((ExtendedMediaItem) currentInfo.albumInfo).stationType.toUpperCase().equals("LIVE")) {
                this.nextButton.setBackgroundResource(R.drawable.select_icon_playctrl_niheartradio_next);
            } else {
                this.nextButton.setBackgroundResource(R.drawable.select_icon_playtrl_cvtnext);
            }
        }
    }

    /**
     * Exact "iHeartRadio" sources get their own cover background; everything else, including no
     * device or no account, gets the default blurred cover.
     */
    public static int getCoverBackgroundRes() {
        int backgroundRes = R.drawable.icon_playtrl_cover_default_blur;
        IHeartAccount deviceInfoExt = null;
        AppPlayState device = WAApplication.instance.playState;
        if (device != null) {
            deviceInfoExt = device.account;
        }
        return (deviceInfoExt != null && deviceInfoExt.getTrackSource().equals("iHeartRadio")) ? R.drawable.icon_playtrl_i_bg : backgroundRes;
    }

    /**
     * Maps the stored loop mode to an icon: 0 list loop, 1 single loop, 2 shuffle. Any other value
     * shows the list-loop icon and also writes 0 back to the account, so an unknown mode 7, for
     * example, is stored as 0 from then on.
     */
    final void applyLoopMode(IHeartAccount deviceInfoExt) {
        if (this.songModeButton != null) {
            switch (deviceInfoExt.getPlayMode()) {
                case 0:
                    if (this.songModeButton != null) {
                        this.songModeButton.setBackgroundResource(R.drawable.select_icon_playtrl_cvtlooplist);
                        return;
                    }
                    return;
                case 1:
                    if (this.songModeButton != null) {
                        this.songModeButton.setBackgroundResource(R.drawable.select_icon_playtrl_cvtloopsingle);
                        return;
                    }
                    return;
                case 2:
                    if (this.songModeButton != null) {
                        this.songModeButton.setBackgroundResource(R.drawable.select_icon_playtrl_cvtshuffle);
                        return;
                    }
                    return;
                default:
                    if (this.songModeButton != null) {
                        this.songModeButton.setBackgroundResource(R.drawable.select_icon_playtrl_cvtlooplist);
                    }
                    deviceInfoExt.setPlayMode(0);
                    return;
            }
        }
    }

    /**
     * Spotify mapping: 0 list loop, 2 shuffle list, 3 shuffle, 4 single loop. Mode 1 has no case
     * here, so it falls to the default, which shows list loop and stores 0.
     */
    final void applyExtendedLoopMode(IHeartAccount deviceInfoExt) {
        if (this.songModeButton != null) {
            switch (deviceInfoExt.getPlayMode()) {
                case 0:
                    if (this.songModeButton != null) {
                        this.songModeButton.setBackgroundResource(R.drawable.select_icon_playtrl_cvtlooplist);
                        return;
                    }
                    return;
                case 2:
                    if (this.songModeButton != null) {
                        this.songModeButton.setBackgroundResource(R.drawable.select_icon_playtrl_cvtloopshufflelist);
                        return;
                    }
                    return;
                case 3:
                    if (this.songModeButton != null) {
                        this.songModeButton.setBackgroundResource(R.drawable.select_icon_playtrl_cvtshuffle);
                        return;
                    }
                    return;
                case 4:
                    if (this.songModeButton != null) {
                        this.songModeButton.setBackgroundResource(R.drawable.select_icon_playtrl_cvtloopsingle_x);
                        return;
                    }
                    return;
                default:
                    if (this.songModeButton != null) {
                        this.songModeButton.setBackgroundResource(R.drawable.select_icon_playtrl_cvtlooplist);
                    }
                    deviceInfoExt.setPlayMode(0);
                    return;
            }
        }
    }

    /**
     * Runs when UpdateNotifier notifies observers. It posts each change to the handler instead of
     * touching views directly. Payloads that are not UpdateEvent objects are ignored, and any
     * event type without its own runnable triggers a full refresh. The account captured here is
     * handed to the runnable.
     */
    @Override
    public final void update(Observable observable, Object update) {
        if (this.handler != null) {
            IHeartAccount deviceInfoExt = null;
            AppPlayState device = WAApplication.instance.playState;
            if (device != null) {
                deviceInfoExt = device.account;
            }
            if (deviceInfoExt == null) {
                Log.e("vfrag", "deviceInfoExt==>null ");
            } else if (update instanceof UpdateEvent) {
                UpdateEvent event = (UpdateEvent) update;
                EventType type = event.getType();
                if (type.equals(EventType.TYPE_UPDATE_COVER)) {
                    if (this.handler != null) {
                        this.handler.post(new CoverUpdateRunnable(this, event));
                    }
                } else if (type.equals(EventType.TYPE_UPDATE_ALBUMINFO)) {
                    this.handler.post(new AlbumInfoUpdateRunnable(this, deviceInfoExt));
                } else if (type.equals(EventType.TYPE_UPDATE_SEEKTIME)) {
                    this.handler.post(new SeekTimeUpdateRunnable(this, deviceInfoExt));
                } else if (type.equals(EventType.TYPE_UPDATE_PLAYSTATUS)) {
                    this.handler.post(new PlayStatusUpdateRunnable(this, deviceInfoExt));
                } else if (type.equals(EventType.TYPE_UPDATE_VOLUME)) {
                    this.handler.post(new VolumeUpdateRunnable(this, deviceInfoExt));
                } else {
                    this.handler.post(new RefreshRunnable(this));
                }
            }
        }
    }

    /**
     * Returns the account of the selected device, or null when no device is selected.
     */
    static IHeartAccount currentDeviceInfo() {
        AppPlayState device = WAApplication.instance.playState;
        return device != null ? device.account : null;
    }

    /**
     * Decides whether the current track needs a new cover and where to get it. Blank title, artist
     * and album clear the cover and currentTrack. Otherwise, when title, album or playUri differ
     * from currentTrack, it tries the in-memory cover cache, then the image loader's cache file,
     * and only then queues a network load. An unchanged track does nothing.
     */
    static void loadAlbumCover(PlayControlFragment fragment, IHeartAccount deviceInfoExt) {
        boolean changed = false;
        if (TextUtils.isEmpty(deviceInfoExt.albumInfo.title) && TextUtils.isEmpty(deviceInfoExt.albumInfo.artist) && TextUtils.isEmpty(deviceInfoExt.albumInfo.album)) {
            if (fragment.currentTrack != null) {
                fragment.currentTrack = null;
            }
            fragment.handler.post(new ClearCoverRunnable(fragment));
        } else {
            DeviceBase albumInfo = deviceInfoExt.albumInfo;
            if (albumInfo != null) {
                if (fragment.currentTrack == null) {
                    fragment.currentTrack = new DeviceBase();
                    fragment.currentTrack.copyFrom(albumInfo);
                    changed = true;
                } else if (!fragment.currentTrack.title.equals(albumInfo.title) || !fragment.currentTrack.album.equals(albumInfo.album) || !fragment.currentTrack.playUri.equals(albumInfo.playUri)) {
                    fragment.currentTrack.copyFrom(albumInfo);
                    changed = true;
                }
            }
            // A bitmap found in memory or on disk goes through updateCover, which blurs it on the
            // calling thread and posts the view updates to the handler.
            if (changed) {
                Bitmap bitmap = CoverCache.getBitmap(deviceInfoExt.albumInfo);
                if (bitmap != null) {
                    fragment.updateCover(bitmap);
                } else {
                    String coverUrl = CoverCache.getCoverUrl(deviceInfoExt.albumInfo);
                    if (coverUrl != null && coverUrl.length() > 0) {
                        Bitmap cachedBitmap = decodeScaledBitmap(fragment.imageLoader.getCacheFile(coverUrl));
                        if (cachedBitmap != null) {
                            fragment.updateCover(cachedBitmap);
                            return;
                        }
                    }
                    CoverLoadQueue.getInstance().add(new CoverLoadTask(deviceInfoExt.albumInfo));
                }
            }
        }
    }

    /**
     * Applies a loaded iHeart favorites list to the current station. The scan stops at the first
     * entry that is not a SearchResultItem, leaving the icon as it is. On a match, a click asks
     * for confirmation before deleting, while a refresh marks the icon as favorite. When nothing
     * matches, a click adds the station and a refresh marks it as not favorite.
     */
    static void handleFavoriteStations(PlayControlFragment fragment, List<ClientStats> list, boolean clicked) {
        AppPlayState device = WAApplication.instance.playState;
        IHeartAccount deviceInfoExt;
        if (device != null) {
            deviceInfoExt = device.account;
        } else {
            deviceInfoExt = null;
        }
        if (deviceInfoExt != null && deviceInfoExt.albumInfo instanceof ExtendedMediaItem) {
            ExtendedMediaItem mediaItem = (ExtendedMediaItem) deviceInfoExt.albumInfo;
            for (int i = 0; i < list.size(); i++) {
                ClientStats station = list.get(i);
                if (!(station instanceof SearchResultItem)) {
                    return;
                }
                if (mediaItem.stationId.equals(station.id)) {
                    if (clicked) {
                        SearchResultItem favoriteStation = (SearchResultItem) station;
                        String message = fragment.resources.getString(R.string.Are_you_sure_you_want_to_delete_this_favorite);
                        String noText = fragment.resources.getString(R.string.ihr_No);
                        String yesText = fragment.resources.getString(R.string.ihr_Yes);
                        AlertDialogHelper.show(fragment.getActivity(), "", message, noText,
                                yesText, new DeleteFavoriteConfirmListener(fragment, favoriteStation));
                        return;
                    }
                    fragment.postFavoriteIcon(true, true);
                    return;
                }
            }
            if (clicked) {
                if (deviceInfoExt.getTrackSource().equals("iHeartRadio") && deviceInfoExt.albumInfo instanceof ExtendedMediaItem) {
                    ExtendedMediaItem currentItem = (ExtendedMediaItem) deviceInfoExt.albumInfo;
                    String type = "";
                    Log.i("IHEART_NEW", "stationType:  " + currentItem.stationType);
                    if (currentItem.stationType.toUpperCase().equals("LIVE")) {
                        type = "";
                    } else if (currentItem.stationType.toUpperCase().equals("CUSTOM")) {
                        type = "";
                    } else if (currentItem.stationType.toUpperCase().equals("PODCAST")) {
                        type = "";
                    }
                    // Station id and type are stored before the request, for addFavoriteCallback
                    // to read. With an empty type the live-radio add call is used; a non-empty
                    // type would go to the general add call.
                    String id = currentItem.stationId;
                    fragment.stationId = id;
                    fragment.stationType = type;
                    if (type.equals("")) {
                        IHeartApi.addLiveRadioToFavorite(id, fragment.addFavoriteCallback);
                        return;
                    }
                    IHeartApi.addFavorite(type, id, fragment.addFavoriteCallback);
                }
                return;
            }
            fragment.postFavoriteIcon(false, true);
        }
    }

    /**
     * Only the user name, user id, session id and profile id are copied into a new DeviceInfo,
     * which is then saved under the device's uuid.
     */
    static void saveUserInfo(IHeartAccount deviceInfoExt, DeviceInfo userInfo) {
        String deviceUuid = deviceInfoExt.getUuid();
        DeviceInfo copy = new DeviceInfo();
        copy.userName = userInfo.userName;
        copy.userId = userInfo.userId;
        copy.sessionId = userInfo.sessionId;
        copy.profileId = userInfo.profileId;
        UserPrefs.getInstance();
        UserPrefs.saveUserInfo(copy, deviceUuid);
    }

    /**
     * Skips the request when there is no user. force is passed straight to the cache loader.
     */
    static void refreshFavoriteStations(DeviceInfo userInfo, boolean force, StationsCallback callback) {
        if (userInfo != null) {
            FavoritesCache.getInstance().loadFavorites(userInfo, force, callback);
        }
    }

    /**
     * Reveals or hides the volume strip by sliding the header. Showing sets the top margin to
     * minus the strip's height and the bottom margin to the opposite value; a height of 120 px,
     * for example, gives -120 and 120. Showing also schedules hideRunnable after 5 s. Earlier
     * pending hides are cancelled first, so only one is ever queued.
     */
    static void toggleVolumeBox(PlayControlFragment fragment) {
        fragment.handler.removeCallbacks(fragment.hideRunnable);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fragment.headerBox.getLayoutParams();
        if (fragment.headerHidden) {
            fragment.handler.removeCallbacks(fragment.hideRunnable);
            params.topMargin = 0;
            params.bottomMargin = -params.topMargin;
            fragment.volumeBox.setVisibility(View.INVISIBLE);
        } else {
            params.topMargin = -fragment.volumeBox.getHeight();
            params.bottomMargin = -params.topMargin;
            fragment.volumeBox.setVisibility(View.VISIBLE);
            fragment.handler.removeCallbacks(fragment.hideRunnable);
            fragment.handler.postDelayed(fragment.hideRunnable, 5000L);
        }
        fragment.headerBox.setLayoutParams(params);
        fragment.headerHidden = !fragment.headerHidden;
    }

    /**
     * Sets the volume for the selected device. A master sets the stored volume of each of its
     * slaves, posting a SlaveVolumeRunnable for each, then sets its own stored volume and sends it
     * to the play controller. A non-master does the same for itself only when the app is not in
     * slave mode; otherwise nothing changes. A null controller still leaves the stored volume
     * updated.
     */
    static void setGroupVolume(PlayControlFragment fragment, int volume) {
        AppPlayState device = WAApplication.instance.playState;
        if (device != null) {
            PlayController controller = WAApplication.instance.getPlayController();
            if (device.role.equals("master")) {
                for (AppPlayState slave : DeviceManager.getInstance().getSlaves(device.uuid)) {
                    slave.account.setVolume(volume);
                    fragment.handler.post(new SlaveVolumeRunnable(fragment, device, slave, volume));
                }
                device.account.setVolume(volume);
                if (controller != null) {
                    controller.setVolume(volume);
                }
            } else if (!WAApplication.instance.slaveMode) {
                device.account.setVolume(volume);
                if (controller != null) {
                    controller.setVolume(volume);
                }
            }
        }
    }

    /**
     * Shows a dialog with the given texts; AlertConfirmListener handles the confirm button.
     */
    static void showAlertDialog(PlayControlFragment fragment, String title, String message, String cancelText, String confirmText) {
        AlertDialogHelper.show(fragment.getActivity(), title, message, cancelText, confirmText, new AlertConfirmListener(fragment));
    }

    /**
     * Toggles the song in the local favorite store, adding it under a fixed list tag. It then
     * shows a toast and sets the icon to match the new state (1 for added, 0 for removed).
     */
    static void toggleFavorite(PlayControlFragment fragment, DeviceBase albumInfo) {
        if (!fragment.favoriteHelper.isFavorite(albumInfo)) {
            fragment.favoriteHelper.addFavorite(albumInfo, "@Favorite5_@_2_@_0Default");
            WAApplication.instance.showToast(fragment.getActivity(), fragment.getString(R.string.collect_msc_ok));
            fragment.updateFavoriteIcon(1);
        } else {
            fragment.favoriteHelper.removeFavorite(albumInfo);
            WAApplication.instance.showToast(fragment.getActivity(), fragment.getString(R.string.collect_msc_none));
            fragment.updateFavoriteIcon(0);
        }
    }

    /**
     * Shows a blocking progress dialog and arms a 30-second UnlikeTimeoutRunnable before sending
     * the feedback, so a reply that never comes still ends the wait. The runnable and the callback
     * decide what follows.
     */
    static void unlikeSong(PlayControlFragment fragment, RadioItem radioItem) {
        SongFeedbackRequest request = new SongFeedbackRequest();
        WAApplication.instance.showProgressDialog(fragment.getActivity(), true, fragment.getActivity().getString(R.string.pleasewait));
        fragment.handler.postDelayed(new UnlikeTimeoutRunnable(fragment), 30000L);
        request.send(radioItem.songId, "unlike_song", new UnlikeSongCallback(fragment));
    }

    /**
     * Same sequence as unlikeSong, sending "like_song" and arming a LikeTimeoutRunnable instead.
     */
    static void likeSong(PlayControlFragment fragment, RadioItem radioItem) {
        SongFeedbackRequest request = new SongFeedbackRequest();
        WAApplication.instance.showProgressDialog(fragment.getActivity(), true, fragment.getActivity().getString(R.string.pleasewait));
        fragment.handler.postDelayed(new LikeTimeoutRunnable(fragment), 30000L);
        request.send(radioItem.songId, "like_song", new LikeSongCallback(fragment));
    }

    /**
     * Same as toggleFavorite, but uses the station lookups of the favorite store and a different
     * list tag, for TuneIn stations.
     */
    static void toggleStationFavorite(PlayControlFragment fragment, DeviceBase albumInfo) {
        if (!fragment.favoriteHelper.isStationFavorite(albumInfo)) {
            fragment.favoriteHelper.addFavorite(albumInfo, "@TuneInStation5_@_2_@_0Default");
            WAApplication.instance.showToast(fragment.getActivity(), fragment.getString(R.string.collect_msc_ok));
            fragment.updateFavoriteIcon(1);
        } else {
            fragment.favoriteHelper.removeStationFavorite(albumInfo);
            WAApplication.instance.showToast(fragment.getActivity(), fragment.getString(R.string.collect_msc_none));
            fragment.updateFavoriteIcon(0);
        }
    }

    /**
     * Runs the Tidal favorite check with true, where refreshPlayback passes false.
     */
    static void checkTrackFavorite(PlayControlFragment fragment, long trackId) {
        TaskRunner.run(new TrackFavoriteTask(fragment, true, trackId));
    }

    /**
     * Checks only the cached iHeart favorites, without loading them. The result is true only for
     * an exact "iHeartRadio" source with a saved user whose cached list holds the station id
     * before any entry that is not a SearchResultItem. A missing or empty cache gives false.
     */
    static boolean isCurrentStationFavorite(PlayControlFragment fragment) {
        boolean favorite = false;
        AppPlayState device = WAApplication.instance.playState;
        IHeartAccount deviceInfoExt;
        if (device != null) {
            deviceInfoExt = device.account;
        } else {
            deviceInfoExt = null;
        }
        if (deviceInfoExt != null && fragment.savedUserInfo != null && deviceInfoExt.getTrackSource().equals("iHeartRadio") && deviceInfoExt.albumInfo instanceof ExtendedMediaItem) {
            DeviceInfo userInfo = fragment.savedUserInfo;
            List<ClientStats> stationsList;
            if (userInfo == null) {
                stationsList = null;
            } else {
                stationsList = FavoritesCache.getInstance().getFavorites(userInfo);
            }
            if (stationsList != null && stationsList.size() != 0) {
                ExtendedMediaItem mediaItem = (ExtendedMediaItem) deviceInfoExt.albumInfo;
                for (int i = 0; i < stationsList.size(); i++) {
                    ClientStats station = stationsList.get(i);
                    if (!(station instanceof SearchResultItem)) {
                        return favorite;
                    }
                    if (mediaItem.stationId.equals(station.id)) {
                        return true;
                    }
                }
                return favorite;
            }
        }
        return favorite;
    }

    /**
     * Stores the id and type for removeFavoriteCallback before asking the iHeart API to delete the
     * favorite.
     */
    static void removeIHeartFavorite(PlayControlFragment fragment, String type, String id) {
        fragment.stationId = id;
        fragment.stationType = type;
        IHeartApi.deleteFavorite(type, id, fragment.removeFavoriteCallback);
    }

    /**
     * Adding and removing Tidal favorites run as background tasks through TaskRunner.
     */
    static void addTrackFavorite(PlayControlFragment fragment, long trackId) {
        TaskRunner.run(new TrackFavoriteAddTask(fragment, trackId));
    }

    /**
     * Lets code without direct access post a favorite-state change to the view thread; when there
     * is no handler, nothing is posted.
     */
    static void postFavoriteState(PlayControlFragment fragment, boolean favorite) {
        if (fragment.handler != null) {
            fragment.handler.post(new FavoriteStateRunnable(fragment, favorite));
        }
    }

    static void removeTrackFavorite(PlayControlFragment fragment, long trackId) {
        TaskRunner.run(new TrackFavoriteRemoveTask(fragment, trackId));
    }

    /**
     * Copies the account's volume into the volume bar; the bar may not be bound yet, so it is
     * null-checked.
     */
    static void updateVolumeProgress(PlayControlFragment fragment, IHeartAccount deviceInfoExt) {
        if (fragment.seekVolume != null) {
            fragment.seekVolume.setProgress(deviceInfoExt.getVolume());
        }
    }

    /**
     * Decodes a cached cover file in two passes: the first reads only the image bounds, and the
     * second decodes with a sample size worked out for a 220 by 220 target. Each pass opens a new
     * stream because the first one is consumed. A missing file, or any error including running out
     * of memory, gives null.
     */
    private static Bitmap decodeScaledBitmap(File file) {
        Bitmap bitmap = null;
        if (file.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            try {
                options.inJustDecodeBounds = true;
                try (FileInputStream in = new FileInputStream(file)) {
                    BitmapFactory.decodeStream(in, null, options);
                }
                options.inJustDecodeBounds = false;
                options.inDither = false;
                options.inPurgeable = true;
                options.inSampleSize = DataHandler.calculateInSampleSize(options, 220, 220);
                try (FileInputStream in = new FileInputStream(file)) {
                    bitmap = BitmapFactory.decodeStream(in, null, options);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * The blurred image is posted to the view thread. The original and the blurred bitmap are also
     * broadcast through UpdateNotifier so other screens can use the same background. The blur may
     * be null.
     */
    private void postCoverResult(Bitmap oldBitmap, Bitmap blurBitmap) {
        if (this.handler != null) {
            this.handler.post(new BlurBackgroundRunnable(this, blurBitmap));
            UpdateNotifier.getInstance().updateCoverCommonBlurBg(new Object[]{oldBitmap, blurBitmap});
        }
    }

    /**
     * Normalizes the reported times before showing them. Equal tick and total, including both
     * zero, become 0/0. A tick past the total resets the tick to 0 and leaves the total at 0,
     * because the total is only kept on the normal path. For example, tick 30 and total 200 give
     * max 200 and progress 30, while tick 250 and total 200 give 0 and 0.
     */
    private void updateProgress(IHeartAccount deviceInfoExt) {
        long total = 0L;
        if (this.timeTotal != null && this.timeTick != null && this.seekTime != null) {
            long current = deviceInfoExt.getTickTime();
            long duration = deviceInfoExt.getTotalTime();
            if (current == duration) {
                duration = 0L;
                current = 0L;
            }
            if (current > duration) {
                current = 0L;
            } else {
                total = duration;
            }
            // A disabled seek bar, as set for external inputs, shows blank times instead of
            // formatted ones.
            if (!this.seekTime.isEnabled()) {
                this.timeTotal.setText("");
                this.timeTick.setText("");
            } else {
                this.timeTotal.setText(TimeFormatter.formatTotal(total));
                this.seekTime.setMax((int) total);
                if (this.timeProgress != null) {
                    this.timeProgress.setMax((int) total);
                }
                this.timeTick.setText(TimeFormatter.formatTick(current));
                if (this.followProgress) {
                    // The bar moves only when it is at or behind the reported tick, or more than 2
                    // units ahead. A bar at 101 with a report of 100 (delta 1) is left alone,
                    // while a bar at 98 (delta -2) jumps to 100.
                    int delta = (int) (this.seekTime.getProgress() - current);
                    if (delta <= 0 || delta > 2) {
                        this.seekTime.setProgress((int) current);
                        if (this.timeProgress != null) {
                            this.timeProgress.setProgress((int) current);
                        }
                    }
                }
            }
        }
    }

    /**
     * These static wrappers let the helper classes call private instance methods.
     */
    static void applyCover(PlayControlFragment fragment, Object cover) {
        fragment.updateCover(cover);
    }

    static void applyPlayStatus(PlayControlFragment fragment, String transportState) {
        fragment.updatePlayButton(transportState);
    }

    static void applyFavoriteState(PlayControlFragment fragment, boolean clicked) {
        fragment.updateFavoriteState(clicked);
    }

    /**
     * Expects a Bitmap and casts to it. The cover is posted to its views first, even when null. A
     * non-null cover is scaled to a square half the width of the circle image and blurred with
     * radius 7; a width of 360 px, for example, gives 180 by 180. A width under 2 makes the scaled
     * size 0, so scaling throws, the error is caught, and the blur stays null.
     */
    private void updateCover(Object update) {
        Bitmap result = null;
        Bitmap cover = (Bitmap) update;
        this.handler.post(new CoverImageRunnable(this, cover));
        if (cover != null) {
            try {
                int size = this.circleImage.getWidth() / 2;
                result = BlurUtil.blur(Bitmap.createScaledBitmap(cover, size, size, true), 7);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        postCoverResult(cover, result);
    }

    /**
     * Only the icon change goes through the handler; the button's enabled state is set directly in
     * this call.
     */
    private void postFavoriteIcon(boolean favorite, boolean enabled) {
        if (this.handler != null) {
            this.handler.post(new FavoriteIconRunnable(this, favorite));
            this.favoriteButton.setEnabled(enabled);
        }
    }

    /**
     * Shows the track's title, artist and album. For TuneIn sources, when the display option is
     * on, a fixed string resource replaces the artist.
     */
    private void updateTrackInfo(IHeartAccount deviceInfoExt) {
        if (this.songNameText != null) {
            this.songNameText.setText(deviceInfoExt.albumInfo.title);
        }
        String trackSource = deviceInfoExt.getTrackSource();
        String artistText = deviceInfoExt.albumInfo.artist;
        if (SourceChecks.isTuneIn(trackSource) && DisplayOptions.showTuneTitle()) {
            artistText = getString(R.string.title_tune);
        }
        if (this.singerNameText != null) {
            this.singerNameText.setText(artistText);
        }
        if (this.albumText != null) {
            this.albumText.setText(deviceInfoExt.albumInfo.album);
        }
    }

    /**
     * Shows the given favorite state on the icon while disabling the button.
     */
    static void setFavoriteDisabled(PlayControlFragment fragment, boolean favorite) {
        fragment.postFavoriteIcon(favorite, false);
    }

    /**
     * The message has no what code; PlayControlHandler reads the "iheart" flag from its bundle.
     */
    private void sendIHeartMessage(boolean isIHeartChannel) {
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putBoolean("iheart", isIHeartChannel);
        msg.setData(data);
        this.handler.sendMessage(msg);
    }

    static void applyProgress(PlayControlFragment fragment, IHeartAccount deviceInfoExt) {
        fragment.updateProgress(deviceInfoExt);
    }

    static void applyTrackInfo(PlayControlFragment fragment, IHeartAccount deviceInfoExt) {
        fragment.updateTrackInfo(deviceInfoExt);
    }

    /**
     * Picks the cover layout for the current source. Spotify shows the flat middle image. Any
     * other source shows the circular cover with its shadow on a black background, and keeps the
     * middle image hidden but already loaded with the Spotify placeholder.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    final void setupCoverLayout() {
        this.volumeBar.setImageResource(R.drawable.icon_channel_vol2);
        if (isSpotifySource()) {
            showSpotifyLayout();
        } else {
            this.rotateCover.setVisibility(View.VISIBLE);
            this.shadowImage.setVisibility(View.VISIBLE);
            this.circleImage.setVisibility(View.VISIBLE);
            ((RelativeLayout) this.rootView.findViewById(R.id.vcontent_bg)).setBackgroundColor(WAApplication.instance.getResources().getColor(R.color.black));
            this.middleImage.setVisibility(View.GONE);
            this.middleImage.setImageResource(R.drawable.audioplay_playhome_001_spotify);
        }
    }

    /**
     * Hides the circular cover views and places the middle image below the menu bar, fitted inside
     * its bounds.
     */
    final void showSpotifyLayout() {
        this.shadowImage.setVisibility(View.GONE);
        this.rotateCover.setVisibility(View.GONE);
        this.circleImage.setVisibility(View.GONE);
        this.middleImage.setVisibility(View.VISIBLE);
        ((RelativeLayout.LayoutParams) this.middleImage.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.vmenubar);
        this.middleImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    /**
     * Puts the header back and hides the volume strip if they are shown, and always cancels any
     * pending auto-hide. setUserVisibleHint calls it so the strip never stays open when the page
     * changes.
     */
    final void hideHeader() {
        this.handler.removeCallbacks(this.hideRunnable);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.headerBox.getLayoutParams();
        if (this.headerHidden) {
            params.topMargin = 0;
            params.bottomMargin = -params.topMargin;
            this.headerBox.setLayoutParams(params);
            this.headerHidden = false;
            this.volumeBox.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Advances the loop mode for non-Spotify sources: 0 goes to 2 (shuffle), 2 to 1 (single) and 1
     * to 0 (list), updating the icon at once. Any other value is sent unchanged. iHeart sources
     * only log. The new mode goes to the play controller and is stored on the account; the method
     * is synchronized so two fast taps cannot interleave.
     */
    final synchronized void cycleLoopMode() {
        AppPlayState device = WAApplication.instance.playState;
        if (device != null) {
            IHeartAccount deviceInfoExt = device.account;
            if (deviceInfoExt.getTrackSource().equals("iHeartRadio")) {
                Log.i("IHEART_NEW", "");
            } else {
                // Each mode change marks the account's change guard before the mode is stored and
                // sent.
                device.account.changeGuard.mark();
                int playMode = deviceInfoExt.getPlayMode();
                switch (playMode) {
                    case 0:
                        playMode = 2;
                        this.songModeButton.setBackgroundResource(R.drawable.select_icon_playtrl_cvtshuffle);
                        break;
                    case 1:
                        playMode = 0;
                        this.songModeButton.setBackgroundResource(R.drawable.select_icon_playtrl_cvtlooplist);
                        break;
                    case 2:
                        playMode = 1;
                        this.songModeButton.setBackgroundResource(R.drawable.select_icon_playtrl_cvtloopsingle);
                        break;
                    default:
                        break;
                }
                AppPlayState currentDevice = WAApplication.instance.playState;
                if (currentDevice != null) {
                    currentDevice.account.changeGuard.mark();
                    WAApplication.instance.getPlayController().setPlayMode(playMode);
                    deviceInfoExt.setPlayMode(playMode);
                }
            }
        }
    }

    /**
     * -1 shows the neutral icon used when favoriting is not available, 0 the not-favorite icon and
     * 1 the favorite icon; any other value is ignored.
     */
    public final void updateFavoriteIcon(int state) {
        switch (state) {
            case -1:
                this.favoriteButton.setImageResource(R.drawable.icon_favorite_none);
                return;
            case 0:
                this.favoriteButton.setImageResource(R.drawable.icon_favorite_f);
                return;
            case 1:
                this.favoriteButton.setImageResource(R.drawable.icon_favorite_p);
                return;
            default:
                return;
        }
    }

    /**
     * Advances the extended loop mode used for Spotify. Spotify cycles 0, 2, 3, 4 and back to 0; a
     * non-Spotify mode 0 goes straight to 3. Values outside these cases are resent unchanged.
     * Before every state is set, playMode starts at 3, which is why the cases for 0 (non-Spotify)
     * and 2 only change the icon.
     */
    final synchronized void nextPlayMode() {
        int playMode = 3;
        AppPlayState device = WAApplication.instance.playState;
        if (device != null) {
            device.account.changeGuard.mark();
            IHeartAccount deviceInfoExt = device.account;
            int currentMode = deviceInfoExt.getPlayMode();
            switch (currentMode) {
                case 0:
                    if (isSpotifySource()) {
                        playMode = 2;
                        this.songModeButton.setBackgroundResource(R.drawable.select_icon_playtrl_cvtloopshufflelist);
                        break;
                    }
                    this.songModeButton.setBackgroundResource(R.drawable.select_icon_playtrl_cvtshuffle);
                    break;
                case 2:
                    this.songModeButton.setBackgroundResource(R.drawable.select_icon_playtrl_cvtshuffle);
                    break;
                case 3:
                    playMode = 4;
                    this.songModeButton.setBackgroundResource(R.drawable.select_icon_playtrl_cvtloopsingle_x);
                    break;
                case 4:
                    playMode = 0;
                    this.songModeButton.setBackgroundResource(R.drawable.select_icon_playtrl_cvtlooplist);
                    break;
                default:
                    playMode = currentMode;
                    break;
            }
            Log.i("PLAY_MODE", "playMode: " + playMode);
            AppPlayState currentDevice = WAApplication.instance.playState;
            if (currentDevice != null) {
                currentDevice.account.changeGuard.mark();
                WAApplication.instance.getPlayController().setPlayMode(playMode);
                deviceInfoExt.setPlayMode(playMode);
            }
        }
    }

    /**
     * Registration here is paired with removal in onDestroy. favoriteHelper and imageLoader are
     * created before any view exists, because refreshPlayback and loadAlbumCover use them without
     * a null check.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UpdateNotifier.getInstance().addObserver(this);
        this.favoriteHelper = new FavoriteHelper();
        this.imageLoader = new ImageLoader(getActivity());
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        UpdateNotifier.getInstance().deleteObserver(this);
    }

    /**
     * The receiver is registered only while the fragment is resumed; the flag keeps the
     * registration and removal paired.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (this.receiverRegistered) {
            getActivity().unregisterReceiver(this.statusReceiver);
            this.receiverRegistered = false;
        }
    }

    /**
     * The action strings must match what the senders broadcast exactly, including the trailing and
     * doubled spaces. A full refresh follows so the screen is current after being away.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (!this.receiverRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("play medium update ");
            filter.addAction("volume update ");
            filter.addAction("album info update ");
            filter.addAction("album cover update ");
            filter.addAction("tracksource update ");
            filter.addAction("total time update ");
            filter.addAction("tick time update ");
            filter.addAction("play status update");
            filter.addAction("play mode update ");
            filter.addAction("alias   update");
            filter.addAction("all status   update");
            filter.addAction("mute update ");
            filter.addAction("play controller volume bar hide");
            getActivity().registerReceiver(this.statusReceiver, filter);
            this.receiverRegistered = true;
        }
        refreshPlayback();
    }

    /**
     * Becoming visible schedules a refresh 200 ms later through the handler. Becoming hidden stops
     * and resets both cover rotations. The header is put back either way.
     */
    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            this.handler.postDelayed(new VisibleRefreshRunnable(this), 200L);
        } else {
            if (this.rotateCover != null) {
                this.rotateCover.roatatePause();
                this.rotateCover.resetRoatate();
            }
            if (this.circleImage != null) {
                this.circleImage.roatatePause();
                this.circleImage.resetRoatate();
            }
        }
        hideHeader();
    }
}

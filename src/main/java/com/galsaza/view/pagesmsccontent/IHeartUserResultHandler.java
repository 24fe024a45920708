/*
 * Turns the speaker's iHeartRadio login message into a page. Auto_Define means a user is already
 * logged in: the user details are saved under the current device uuid, and IHeartMainFragment is
 * reported. Not login and action timeout both report IHeartRadioIndexFragment. Any other message
 * reports nothing, so no page opens.
 */
package com.galsaza.view.pagesmsccontent;

import android.util.Log;

import com.galsaza.app.WAApplication;
import com.galsaza.iheart.UserPrefs;
import com.galsaza.model.metrics.DeviceInfo;
import com.galsaza.view.pagesmsccontent.newiheartradio.IHeartMainFragment;
import com.galsaza.view.pagesmsccontent.newiheartradio.IHeartRadioIndexFragment;

final class IHeartUserResultHandler
  implements Runnable
{
  final IHeartUserCallbackImpl listener;
  final DeviceInfo info;

  IHeartUserResultHandler(IHeartUserCallbackImpl paramIHeartUserCallbackImpl, DeviceInfo paramDeviceInfo)
  {
    listener = paramIHeartUserCallbackImpl;
    info = paramDeviceInfo;
  }
  
  @Override
  public final void run()
  {
    if (info.message.equals("Auto_Define"))
    {
      // The session id is printed as *** instead of its value.
      Log.i("IHEART_NEW", "盒子已经有iHeartRadio用户登录！！！      msg: " + info.message + "  customRadio: " + info.customRadio + ", name: " + info.userName + ", sessionId: ***" + ", profileId: " + info.profileId);
      String uuid = WAApplication.instance.playState.uuid;
      // Only name, sessionId, profileId and customRadio are copied. They are saved under the
      // speaker's uuid before the main fragment opens.
      DeviceInfo userInfo = new DeviceInfo();
      userInfo.userName = info.userName;
      userInfo.sessionId = info.sessionId;
      userInfo.profileId = info.profileId;
      userInfo.customRadio = info.customRadio;
      // The returned instance is not used; saveUserInfo is called statically.
      UserPrefs.getInstance();
      UserPrefs.saveUserInfo(userInfo, uuid);
      // The fragment is reported only after the save call has run.
      listener.callback.onFragmentReady(new IHeartMainFragment());
    }
    else if (info.message.equals("not login"))
    {
      Log.i("IHEART_NEW", "盒子没有iHeartRadio用户登录！！！");
      listener.callback.onFragmentReady(new IHeartRadioIndexFragment());
    }
    else if (info.message.equals("action timeout"))
    {
      Log.i("IHEART_NEW", "用户登录超时！！！");
      listener.callback.onFragmentReady(new IHeartRadioIndexFragment());
    }
  }
}

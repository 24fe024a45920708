/*
 * Handles the iHeartRadio user lookup made on the speaker for a left-menu entry. Both outcomes
 * hide the progress dialog. An error goes straight to the wrapped FragmentCallback. A DeviceInfo
 * result is posted to the fragment's handler as IHeartUserResultHandler, which picks the page and
 * reports it to the same callback.
 */
package com.galsaza.view.pagesmsccontent;

import android.util.Log;

import com.galsaza.app.WAApplication;
import com.galsaza.iheart.UserInfoListener;
import com.galsaza.model.IHeartAccount;
import com.galsaza.model.metrics.DeviceInfo;

final class IHeartUserCallbackImpl
  implements UserInfoListener
{
  final LeftMenuFragment fragment;
  final IHeartAccount account;
  final FragmentCallback callback;

  IHeartUserCallbackImpl(LeftMenuFragment paramLeftMenuFragment, IHeartAccount paramIHeartAccount, FragmentCallback paramFragmentCallback)
  {
    fragment = paramLeftMenuFragment;
    account = paramIHeartAccount;
    callback = paramFragmentCallback;
  }
  
  @Override
  public final void onError()
  {
    Log.i("IHEART_NEW", "从盒子获取用户信息失败！！！");
    WAApplication.app.showProgressDialog(fragment.getActivity(), false, null);
    callback.onError();
  }
  
  @Override
  public final void onSuccess(DeviceInfo paramDeviceInfo)
  {
    Log.i("IHEART_NEW", "从盒子获取用户信息成功！！！");
    WAApplication.app.showProgressDialog(fragment.getActivity(), false, null);
    // With no handler the result is dropped and no page opens.
    if (fragment.handler != null) {
      fragment.handler.post(new IHeartUserResultHandler(this, paramDeviceInfo));
    }
  }
}

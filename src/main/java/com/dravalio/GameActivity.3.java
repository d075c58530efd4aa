/*
 * Hosts the Unity player and connects it to GameSdkFacade and ActivityLifecycleHelper. Each
 * lifecycle callback runs the superclass step first and then forwards to gameLifecycle. onCreate
 * also registers with EventBus, applies two AppConfig flags and installs an exit callback. The
 * public open* and page methods are entry points that forward to the GameSdkFacade singleton. Most
 * of them post a Runnable through MainThreadRunner, and the rest call the facade directly on the
 * caller's thread. Permission results go back to Unity as status codes, and the customer-service
 * reply goes out as an EventMessage on EventBus.
 */
package com.dravalio;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import androidx.lifecycle.LifecycleOwner;

import com.qq.e.base.IStart;
import com.unity3d.player.UnityPlayerActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import app.device.common.common.ui.AppConfig;
import app.device.ui.ActivityLifecycleHelper;
import app.device.ui.GameSdkFacade;
import app.device.ui.EventMessage;

public class GameActivity extends UnityPlayerActivity implements LifecycleOwner ,IStart{
	private long clickStartTime;
	private int clickTime;
	public GameSdkFacade gameManager;
	/**
	 * Built during field initialisation with this activity, so it exists before onCreate runs and
	 * before any lifecycle call forwards to it.
	 */
	public ActivityLifecycleHelper gameLifecycle = new ActivityLifecycleHelper(this);
	private String TAG = StringDecoder.decode(new byte[]{},50);
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			// The orientation is requested before super.onCreate. Any exception from the config
			// lookup is swallowed, leaving the default orientation in place.
			setRequestedOrientation(AppConfig.getInstance().getScreenOrientation());
		} catch (Exception e) {
		}
		clickStartTime =0L;
		clickTime = 0;

		super.onCreate(savedInstanceState);
		// The activity is registered after super.onCreate and unregistered in onDestroy, so it
		// receives events only between those two calls.
		EventBus.getDefault().register(this);

		init();
		gameLifecycle.onCreate(savedInstanceState,this);
		// Both AppConfig flags are read inside one try block. If shouldHideUpdateWin throws,
		// isForceUpdate is never read and force update stays unset.
		try {
		boolean hideHMS = AppConfig.getInstance().shouldHideUpdateWin();
         if (hideHMS){
         	hideUpdateWin();
		 }

		boolean forceUpdate = AppConfig.getInstance().isForceUpdate();

			// Force update is only ever switched on here, never explicitly set to false.
			if (forceUpdate) {
				GameSdkFacade.getInstance().setForceUpdate(true);
			}

		} catch (Exception e) {
		}

		GameSdkFacade.getInstance().setExitCallBack(new GameSdkFacade.ExitCallback() {
			@Override
			public void onExit() {
				Logger2.log( TAG,StringDecoder.decode(new byte[]{},222));

				// When the facade reports an exit, only the inherited Unity player is destroyed.
				// The activity itself is not finished in this callback.
				mUnityPlayer.destroy();
			}
		});


	}




	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		gameLifecycle.onDestroy();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// While keys are disabled, the event is reported as not handled and super is skipped, so
		// the Unity player never receives it.
		if(!gameManager.getKeyEnable()) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if(!gameManager.getKeyEnable()) {
			return false;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		gameLifecycle.onNewIntent(this,intent);
	}

	public void onPageEnd(final String pageName){
		// The call returns before the facade runs, and the page name is captured as a final local
		// for the Runnable.
		MainThreadRunner.post(new Runnable() {
			@Override
			public void run() {
				GameSdkFacade.getInstance().onPageEnd(pageName);
			}
		});
	}

	public void onPageStart(final String pageName){
		MainThreadRunner.post(new Runnable() {
			@Override
			public void run() {
				GameSdkFacade.getInstance().onPageStart(pageName);
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		// Keys are switched off as soon as the activity pauses. onResume restores them from
		// gameManager.isKey(), passing 600 instead of 0 as the second argument.
		gameManager.setKeyEnable(false, 0L);
		gameLifecycle.onPause(this);

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults) {
		// Any request code other than 1 is forwarded with status 3 and returns early, so
		// super.onRequestPermissionsResult is not called for it.
		if (requestCode != 1) {
			requestPermissionsCallUnity(requestCode,permissions, grantResults, 3);
			return;
		}
		else{
			if (requestCode == 1) {
				// Below API 23, a code-1 result is not forwarded to Unity at all; it only reaches
				// super.
				if (Build.VERSION.SDK_INT >= 23) {
					boolean open = false;
					// A single denied entry is enough to set open. An empty result array leaves
					// open false, so status 0 is reported.
					for (int i = 0; i < permissions.length; i++) {
						if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
							open = true;
						}
					}
					if (open == false) {
						requestPermissionsCallUnity(requestCode,permissions, grantResults, 0);
					} else {
						// The rationale check looks only at the first requested permission,
						// whichever one was denied. No rationale gives status 1, and a rationale
						// gives status 2.
						if (!shouldShowRequestPermissionRationale(
								permissions[0])) {
							// 用户选择了不再提醒,或者  已经设置每次都询问，然后选择了拒绝,以后就不再询问了
							requestPermissionsCallUnity(requestCode,permissions, grantResults, 1);

						} else {
							requestPermissionsCallUnity(requestCode,permissions, grantResults, 2);
						}
					}

				}
			}
		}

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

	}
	@Override
	public void onResume() {
		super.onResume();

		gameManager.setKeyEnable(gameManager.isKey(), 600L);
		gameLifecycle.onResume(this);
		// The focus callback is invoked by hand with true, so the helper gets a focus event on
		// every resume whether or not the system sends one.
		onWindowFocusChanged(true);
		test();
	}

	@Override
	public void onStart() {
		super.onStart();
		gameLifecycle.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		gameLifecycle.onStop();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		gameLifecycle.onWindowFocusChanged(hasFocus);
		// The log runs on every focus change, including the forced call from onResume.
		Logger2.log( TAG,StringDecoder2.decode(new byte[]{},83));

	}




	public  void openActivityNotice(){
		MainThreadRunner.post(new Runnable() {
			@Override
			public void run() {
				GameSdkFacade.getInstance().openActivityNotice();
			}
		});
	}
	public void openActivityPage(){
		MainThreadRunner.post(new Runnable() {
			@Override
			public void run() {
				GameSdkFacade.getInstance().openActivityPage();
			}
		});
	}
	public void openActivityWeb(final String url, final String title) {
		MainThreadRunner.post(new Runnable() {
			@Override
			public void run() {
				GameSdkFacade.getInstance().openActivityWeb(url,title);
			}
		});
	}
	public void openAd(final String url) {
		MainThreadRunner.post(new Runnable() {
			@Override
			public void run() {
				GameSdkFacade.getInstance().openAd(url);
			}
		});
	}

	public void openAppraise() {
		MainThreadRunner.post(new Runnable() {
			@Override
			public void run() {
				 GameSdkFacade.getInstance().openAppraise();
			}
		});
	}
	/**
	 * Unlike the posted wrappers, this one calls the facade on whatever thread invokes it and
	 * returns only after the facade call completes.
	 */
	public void openAuth() {
		 GameSdkFacade.getInstance().openAuth();

	}
	public void openAutoPos(final String url) {
		 GameSdkFacade.getInstance().openAutoPos(url);
	}

	public void openClientCenter(final String channel, final String version,final boolean isPortrait) {
		 GameSdkFacade.getInstance().openClientCenter(channel,version,isPortrait);
	}


	public void openDB() {
		 GameSdkFacade.getInstance().openDB();
	}


	/**
	 * The call is made directly because the facade's int result is handed back to the caller,
	 * which a posted Runnable could not do.
	 */
	public int openDeepLink(final  String str) {
		return GameSdkFacade.getInstance().openDeepLink(str);
	}


	public void openDialogWeb(final String url, final String title) {
		MainThreadRunner.post(new Runnable() {
			@Override
			public void run() {
				 GameSdkFacade.getInstance().openDialogWeb(url,title);
			}
		});
	}

	public void openExitGame() {
		MainThreadRunner.post(new Runnable() {
			@Override
			public void run() {
				 GameSdkFacade.getInstance().openExitGame();
			}
		});
	}

	public void openFeedback() {
		MainThreadRunner.post(new Runnable() {
			@Override
			public void run() {
				GameSdkFacade.getInstance().openFeedback();
			}
		});
	}
	public void openInnerUrl(final String url) {
		MainThreadRunner.post(new Runnable() {
			@Override
			public void run() {
				 GameSdkFacade.getInstance().openInnerUrl(url);
			}
		});
	}
	public void openIntegralActivity(){
		 GameSdkFacade.getInstance().openIntegralActivity();
	}


	public void openMarket(final String url) {
		MainThreadRunner.post(new Runnable() {
			@Override
			public void run() {
				 GameSdkFacade.getInstance().openMarket(url);
			}
		});
	}

	public void openMarketPlus(final String url, final String packageName) {
		MainThreadRunner.post(new Runnable() {
			@Override
			public void run() {
				GameSdkFacade.getInstance().openMarketPlus(url,packageName);
			}
		});
	}

	public void openMiniProgram(final String id, final String path) {
		MainThreadRunner.post(new Runnable() {
			@Override
			public void run() {
				 GameSdkFacade.getInstance().openMiniProgram(id,path);
			}
		});
	}

	public void openMoreGame() {
		MainThreadRunner.post(new Runnable() {
			@Override
			public void run() {
				GameSdkFacade.getInstance().openMoreGame();
			}
		});
	}

	public void openNewIntegralActivity(final String vipId){
		 GameSdkFacade.getInstance().openNewIntegralActivity(vipId);
	}

	public void openNewIntegralActivityV3(final String vipId){
		 GameSdkFacade.getInstance().openNewIntegralActivityV3(vipId);
	}

	/**
	 * The call is direct for the same reason as openDeepLink: the boolean result from the facade
	 * is returned synchronously.
	 */
	public boolean openNotificationSettings(){
		return GameSdkFacade.getInstance().openNotificationSettings();
	}

	public void openPrivacyPolicy() {
		MainThreadRunner.post(new Runnable() {
			@Override
			public void run() {
				 GameSdkFacade.getInstance().openPrivacyPolicy();
			}
		});
	}

	/**
	 * These vipId methods call the facade directly on the calling thread rather than posting.
	 */
	public void openQuestionH5(final String vipId){
		GameSdkFacade.getInstance().openQuestionH5( vipId);
	}

	public void openQuestionnaire(final String vipId){
		GameSdkFacade.getInstance().openQuestionnaire( vipId);
	}

	public void openRank() {
		MainThreadRunner.post(new Runnable() {
			@Override
			public void run() {
				 GameSdkFacade.getInstance().openRank();
			}
		});
	}

	public void openSurveyH5(final String vipId){
		GameSdkFacade.getInstance().openSurveyH5( vipId);
	}

	public void openUrl(final String url){
		MainThreadRunner.post(new Runnable() {
			@Override
			public void run() {
				GameSdkFacade.getInstance().openUrl(url);
			}
		});
	}

	public void openUserAgreement() {
		MainThreadRunner.post(new Runnable() {
			@Override
			public void run() {
				 GameSdkFacade.getInstance().openUserAgreement();
			}
		});
	}

	public void openUserAgreementByWeb() {
		MainThreadRunner.post(new Runnable() {
			@Override
			public void run() {
				GameSdkFacade.getInstance().openUserAgreementByWeb();
			}
		});
	}

	public void openUserAgreementNoCompany() {
		MainThreadRunner.post(new Runnable() {
			@Override
			public void run() {
				GameSdkFacade.getInstance().openUserAgreementNoCompany();
			}
		});
	}

	public void openWxCustomer(final String corpId,String url){
		// The reply is parsed as JSON for two string fields. If parsing fails, each value keeps
		// what was read before the failure, so the event may carry both values, only the first, or
		// two empty strings.
		GameSdkFacade.getInstance().openWxCustomer(corpId, url, new GameSdkFacade.ConfigCallback() {
			@Override
			public void onUserInfoResult(boolean success, String response) {
				String secondaryValue="";
				String primaryValue="";
				try {
					JSONObject json = new JSONObject(response);
					primaryValue = json.getString(StringDecoder.decode(new byte[]{},15));
					secondaryValue = json.getString(StringDecoder.decode(new byte[]{},127));
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// The event with code 22 is posted whether success is true or false, so receivers
				// must check the values themselves.
				EventBus.getDefault().post(new EventMessage(22,primaryValue,secondaryValue));
			}
		});
	}

}

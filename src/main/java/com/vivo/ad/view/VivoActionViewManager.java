/*
 * Builds and manages the call-to-action view on an ad. The view is either an animated active
 * button loaded from a locally stored material file, or a fallback text button whose label, colors
 * and spacing come from the strategy configuration. The constructor picks the path: a usable
 * active button whose URL the MaterialHelper reports as downloaded gets the animated view, ad type
 * 2 otherwise gets the text button, and any other ad gets no view, so getActionView returns null.
 * For the animated view, a touch listener sends slides to the InteractionListener and taps to the
 * click listener, and shake-type buttons get a ShakeManager. setSlideManager, setRenderType and
 * interceptAction change fields that the listener reads at touch time, and the getters expose the
 * slide distance, angle and speed measured so far.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.ActiveButton;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AppAdInfo;
import com.vivo.ad.model.AreaSize;
import com.vivo.ad.model.SplashBtnConfig;
import com.vivo.ad.model.TriggerThreshold;
import com.vivo.ad.video.video.DynamicUtil;
import com.airbnb.lottie.TextDelegate;
import com.vivo.mobilead.manager.StrategyManager;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.area.BtnAdTextView;
import com.vivo.mobilead.unified.base.view.splash.ISlideManager;
import com.vivo.mobilead.unified.base.view.splash.InteractionListener;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.DensityUtils;

import java.util.HashMap;

import FeeInfo.FeeInfo.FeeInfo.text.text.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.text.text.StringDecoder3;

public class VivoActionViewManager {

	private Context mContext;
	private ADItemData mADItemData;
	private OnADWidgetItemClickListener mOnADWidgetClickListener;
	private InteractionListener mInteractionListener;

	/**
	 * Holds whichever view was built last; the fallback path overwrites an animated view that
	 * failed partway through setup.
	 */
	private View mActionView;
	/**
	 * Set from outside after construction; while it is null, touch coordinates are not recorded,
	 * slides are never reported and getDistance returns 0.
	 */
	private ISlideManager mSlideManager;
	/**
	 * Created only for shake-type active buttons, so getAngel and getSpeed return 0 for every
	 * other view.
	 */
	private ShakeManager mShakeManager;

	// 默认按钮颜色
	private final static String CLICK_BTN_COLOR = StringDecoder3.timer(new byte[]{}, 174);
	// 默认字体颜色
	private final static String DEFAULT_CLICK_FONT_COLOR = StringDecoder3.timer(new byte[]{}, 248);
	/**
	 * Fallback sizes in dp, used when the strategy map has no button config.
	 */
	private final static int DEFAULT_CLICK_FONT_SIZE = 18;
	private final static int DEFAULT_CLICK_BG_LR = 24;
	private final static int DEFAULT_CLICK_BG_Ud = 16;

	/**
	 * When true, the touch listener returns false for every event; the value is also handed to the
	 * shake listener.
	 */
	private boolean isIntercept;

	/**
	 * Stays at -1 until setRenderType is called; the touch listener compares it only against 2.
	 */
	private int mRenderType = -1;

	private static final String TAG = "VivoActionViewManager";

	public VivoActionViewManager(Context context, ADItemData adItemData,
								 OnADWidgetItemClickListener onADWidgetClickListener, InteractionListener interactionListener) {
		this.mContext = context;
		this.mADItemData = adItemData;
		this.mOnADWidgetClickListener = onADWidgetClickListener;
		this.mInteractionListener = interactionListener;
		// adItemData is dereferenced here, so it must be non-null.
		ActiveButton activeButton = adItemData.getActiveButton();
		if(activeButton != null && activeButton.isUsable() && MaterialHelper.from().isActionButtonDownload(activeButton.getUrl())) {
			setCustomLottieAnimationView(activeButton, adItemData);
		}else{
			if(adItemData.getAdType() == 2){
				createDefaultClickBtn(adItemData);
			}
		}
	}

	/**
	 * 获取开屏广告配置 默认配置
	 */
	private SplashBtnConfig getSplashBtnConfig(ADItemData adItemData, boolean isDownload){
		// Two-level strategy map: only the inner map stored under integer key 2 is read below.
		HashMap<Integer, HashMap<String, SplashBtnConfig>> splashBtnMap = StrategyManager.getInstance().getVivoAdConfig().splashBtnMap;
		// Starts from the defaults, so any branch that sets only the sure text still yields font
		// size 18 and padding of 24 dp left and right and 16 dp top and bottom.
		SplashBtnConfig splashBtnConfig = new SplashBtnConfig();
		SplashBtnConfig config;
		splashBtnConfig.setFontColor(StringDecoder.client(new byte[]{}, 155));
		splashBtnConfig.setFontSize(DEFAULT_CLICK_FONT_SIZE);
		splashBtnConfig.setCopyWritingSpacingUd(DEFAULT_CLICK_BG_Ud);
		splashBtnConfig.setCopyWritingSpacingLr(DEFAULT_CLICK_BG_LR);
		if(splashBtnMap != null) {
			HashMap<String, SplashBtnConfig> btnConfigHashMap = splashBtnMap.get(2);
			if(btnConfigHashMap != null) {
				// Web and rpk ads take all style fields from their config entry but get no
				// installed text, because installation does not apply to them.
				if(adItemData.isWebAd() || adItemData.isRpkAd()) {
					config = btnConfigHashMap.get(StringDecoder3.timer(new byte[]{}, 206));
					if(config != null) {
						splashBtnConfig.setCopyWritingSpacingLr(config.getCopyWritingSpacingLr());
						splashBtnConfig.setCopyWritingSpacingUd(config.getCopyWritingSpacingUd());
						splashBtnConfig.setFontSize(config.getFontSize());
						splashBtnConfig.setFontColor(config.getFontColor());
						if(TextUtils.isEmpty(config.getUninstalledText())) {
							splashBtnConfig.setSureText(StringDecoder.client(new byte[]{}, 3)); 
						}else {
							splashBtnConfig.setSureText(config.getUninstalledText());
						}
					}else {
						splashBtnConfig.setSureText(StringDecoder.client(new byte[]{}, 34)); 
					}
				}else {
					// Empty texts are filled directly on the shared config object, so the strategy
					// map entry itself changes and later lookups see the filled values.
					if(adItemData.isAppointmentAd()) {
						config = btnConfigHashMap.get(StringDecoder3.timer(new byte[]{}, 94));
						if(config != null) {
							if(TextUtils.isEmpty(config.getInstalledText())) {
								config.setInstalledText(StringDecoder.client(new byte[]{}, 236)); 
							}
							if(TextUtils.isEmpty(config.getUninstalledText())) {
								config.setUninstalledText(StringDecoder3.timer(new byte[]{}, 24));
							}
							setDownloadSplashBtnConfig(splashBtnConfig, config, isDownload);
						}else {
							if(isDownload) {
								splashBtnConfig.setSureText(StringDecoder.client(new byte[]{}, 199)); 
							}else {
								splashBtnConfig.setSureText(StringDecoder3.timer(new byte[]{}, 63));
							}
						}
					}else if(adItemData.isDeeplink()) {
						config = btnConfigHashMap.get(StringDecoder.client(new byte[]{}, 84)); 
						if(config != null) {
							if(TextUtils.isEmpty(config.getInstalledText())) {
								config.setInstalledText(StringDecoder3.timer(new byte[]{}, 57));
							}
							if(TextUtils.isEmpty(config.getUninstalledText())) {
								config.setUninstalledText(StringDecoder.client(new byte[]{}, 112)); 
							}
							setDownloadSplashBtnConfig(splashBtnConfig, config, isDownload);
						}else {
							if(isDownload) {
								splashBtnConfig.setSureText(StringDecoder3.timer(new byte[]{}, 181));
							}else {
								splashBtnConfig.setSureText(StringDecoder.client(new byte[]{}, 207)); 
							}
						}
					}else {
						config = btnConfigHashMap.get(StringDecoder.client(new byte[]{}, 175)); 
						if(config != null) {
							if(TextUtils.isEmpty(config.getInstalledText())) {
								config.setInstalledText(StringDecoder.client(new byte[]{}, 148)); 
							}
							if(TextUtils.isEmpty(config.getUninstalledText())) {
								config.setUninstalledText(StringDecoder3.timer(new byte[]{}, 35));
							}
							setDownloadSplashBtnConfig(splashBtnConfig, config, isDownload);
						}else {
							if(isDownload) {
								splashBtnConfig.setSureText(StringDecoder.client(new byte[]{}, 175)); 
							}else {
								splashBtnConfig.setSureText(StringDecoder.client(new byte[]{}, 142)); 
							}
						}
					}
				}
			}else {
				// A map without an entry for key 2 is treated like a missing map.
				setDefaultSplashBtnConfig(adItemData, splashBtnConfig);
			}
		}else {
			setDefaultSplashBtnConfig(adItemData, splashBtnConfig);
		}
		return splashBtnConfig;
	}
	
	/**
	 *设置默认开屏按钮配置
	 */
	private void setDefaultSplashBtnConfig(ADItemData adItemData, SplashBtnConfig splashBtnConfig) {
		// Only the sure text is set here; font and spacing keep the defaults prepared by the
		// caller.
		if(adItemData.isWebAd() || adItemData.isRpkAd()) {
			splashBtnConfig.setSureText(StringDecoder3.timer(new byte[]{}, 240));
			return;
		}
		
		AppAdInfo appInfo = adItemData.getNormalAppInfo();
		// Checks the installed state again instead of using the caller's flag; a missing app info
		// checks an empty package name.
		boolean isDownload = CommonHelper.isAppInstalled(mContext, appInfo == null? "":appInfo.getAppPackage());
		
		if(adItemData.isAppointmentAd()) {
			if(isDownload) {
				splashBtnConfig.setSureText(StringDecoder.client(new byte[]{}, 191)); 
			}else {
				splashBtnConfig.setSureText(StringDecoder3.timer(new byte[]{}, 189));
			}
		}else if(adItemData.isDeeplink()) {
			if(isDownload) {
				splashBtnConfig.setSureText(StringDecoder3.timer(new byte[]{}, 107));
			}else {
				splashBtnConfig.setSureText(StringDecoder.client(new byte[]{}, 171)); 
			}
		}else {
			if(isDownload) {
				splashBtnConfig.setSureText(StringDecoder.client(new byte[]{}, 18)); 
			}else {
				splashBtnConfig.setSureText(StringDecoder3.timer(new byte[]{},
						120));
			}
		}
	}

	/**
	 * 设置下载类文本配置
	 */
	private void setDownloadSplashBtnConfig(SplashBtnConfig splashBtnConfig, SplashBtnConfig config, boolean isDownload) {
		// Copies every style field as is, including a zero or negative font size, which
		// createDefaultClickBtn later replaces with 18.
		splashBtnConfig.setCopyWritingSpacingLr(config.getCopyWritingSpacingLr());
		splashBtnConfig.setCopyWritingSpacingUd(config.getCopyWritingSpacingUd());
		splashBtnConfig.setFontSize(config.getFontSize());
		splashBtnConfig.setFontColor(config.getFontColor());
		splashBtnConfig.setUninstalledText(config.getUninstalledText());
		splashBtnConfig.setInstalledText(config.getInstalledText());
		// isDownload means the app is installed, so the installed text is the one shown.
		if(isDownload) {
			splashBtnConfig.setSureText(config.getInstalledText());
		}else {
			splashBtnConfig.setSureText(config.getUninstalledText());
		}
	}

	/**
	 * Corner radius passed to DynamicUtil for the text button background.
	 */
	private static final float CLICK_BTN_RADIUS = 23.3f;

	/**
	 * 创建默认的按钮
	 */
	public void createDefaultClickBtn(ADItemData adItemData) {
		String clickText = "";
		// Stays false for web and rpk ads, so they never take the installed-state text.
		boolean isDownload = false;
		if(!adItemData.isWebAd() && !adItemData.isRpkAd()) {
			AppAdInfo appInfo = adItemData.getNormalAppInfo();
			isDownload = CommonHelper.isAppInstalled(mContext, appInfo == null? "":appInfo.getAppPackage());
		}
		SplashBtnConfig splashBtnConfig = getSplashBtnConfig(adItemData, isDownload);
		mActionView = new BtnAdTextView(mContext);
		((BtnAdTextView)mActionView).setTextColor(ColorUtil.parseColor(splashBtnConfig.getFontColor()));
		((BtnAdTextView)mActionView).setGravity(Gravity.CENTER);
		((BtnAdTextView)mActionView).setMaxLines(1);
		((BtnAdTextView)mActionView).setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});
		// For example, a config font size of 0 gives an 18 dip label instead of an invisible one.
		if(splashBtnConfig.getFontSize() <= 0) {//默认字体大小
			((BtnAdTextView)mActionView).setTextSize(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_CLICK_FONT_SIZE);
		}else {
			((BtnAdTextView)mActionView).setTextSize(TypedValue.COMPLEX_UNIT_DIP, splashBtnConfig.getFontSize());
		}

		Drawable bg = DynamicUtil.getDynamicDrawable(mContext, CLICK_BTN_RADIUS,
				StringDecoder3.timer(new byte[]{}, 216));
		mActionView.setBackground(bg);
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Padding comes from the config spacing converted to pixels, so the button wraps its text
		// with that margin on each side.
		int textLr = DensityUtils.dp2px(mContext, splashBtnConfig.getCopyWritingSpacingLr());
		int textUd = DensityUtils.dp2px(mContext, splashBtnConfig.getCopyWritingSpacingUd());
		mActionView.setPadding(textLr, textUd, textLr, textUd);
		// The button is anchored bottom-center, 33.3 dp above the parent's bottom edge.
		rl.bottomMargin = DensityUtils.dp2px(mContext, 33.3f);

		mActionView.setLayoutParams(rl);
		// Install text from the ad's own config is used only for app ads that are not installed,
		// are not appointments and whose config passes AdItemDataUtil.isVivo; every other case
		// falls back to the strategy sure text.
		if (adItemData.isWebAd() || adItemData.isRpkAd() || adItemData.isAppointmentAd() || isDownload) {
			clickText = "";
		} else {
			AdConfig adConfig = adItemData.getAdConfig();
			if (AdItemDataUtil.isVivo(adConfig)) {
				if (null != adConfig) {
					clickText = adConfig.getInstallText();
				}
			}
		}
		if(TextUtils.isEmpty(clickText)) {
			clickText = splashBtnConfig.getSureText();
		}
		// Truncates to 12 characters before the suffix is added; for example, a 20-character
		// install text keeps its first 12. The 14-character LengthFilter set above applies again
		// when setText runs.
		if(!TextUtils.isEmpty(clickText) && clickText.length() > 12) {
			clickText = clickText.substring(0, 12);
		}
		clickText = clickText + StringDecoder3.timer(new byte[]{}, 237);
		((BtnAdTextView)mActionView).setText(clickText);
		// Optional trailing drawable sized 6 by 10 dp; it is skipped when the asset cannot be
		// loaded.
		Drawable drawable =  AssetsTool.getDrawable(mContext, StringDecoder3.timer(new byte[]{}, 99)); 
		if(drawable != null) {
			drawable.setBounds(0, 0, DensityUtils.dip2px(mContext, 6.0f), DensityUtils.dip2px(mContext, 10.0f));
			((BtnAdTextView)mActionView).setCompoundDrawables(null, null, drawable, null);
		}
		((BtnAdTextView)mActionView).setOnADWidgetClickListener(mOnADWidgetClickListener);
	}

	public View getActionView() {
		return mActionView;
	}

	/**
	 * Kept as a field so interceptAction can forward later changes to the shake listener.
	 */
	private ShakeListenerImpl listener;
	/**
	 * Any exception thrown during this setup, including one from an active button without a button
	 * area reaching the layout step, ends in the catch, which replaces the view with the default
	 * text button.
	 */
	private void setCustomLottieAnimationView(final ActiveButton activeButton, final ADItemData adItemData) {
		try {

			CustomLottieAnimationView lottieAnimationView = new CustomLottieAnimationView(mContext);
			mActionView = lottieAnimationView;
			lottieAnimationView.setAnimationFromLocal(MaterialHelper.from().getActiveButtonPath(mContext, activeButton.getUrl()), activeButton.getUrl());

			// Type 7 plays once; every other type loops.
			if(activeButton.getType() == 7 ) {
				lottieAnimationView.loop(false);
			}else {
				lottieAnimationView.loop(true);
			}

			TextDelegate textDelegate = new TextDelegate(lottieAnimationView);
			lottieAnimationView.setTextDelegate(textDelegate);
			// The Lottie TextDelegate caches text for the layers it replaces.
			textDelegate.setCacheText(true);

			final AreaSize buttonArea = activeButton.getButtonArea();
			final AreaSize clickArea = activeButton.getClickArea();
			final AreaSize slideArea = activeButton.getSlideArea();
			final TriggerThreshold triggerThreshold = activeButton.getTriggerThreshold();
			// One scale factor is pushed into every area and the threshold, so the converted
			// positions and sizes used by the touch listener and the layout below share the same
			// scale.
			float modules = DensityUtils.getModules(mContext);
			if (buttonArea != null) {
				buttonArea.setModules(modules);
			}
			if (clickArea != null) {
				clickArea.setModules(modules);
			}
			if (slideArea != null) {
				slideArea.setModules(modules);
			}
			if (triggerThreshold != null) {
				triggerThreshold.setModulus(modules);
			}

			lottieAnimationView.setType(activeButton.getType());
			mActionView.setOnTouchListener(new View.OnTouchListener() {

				// Start coordinates survive across events because one listener instance handles
				// the whole gesture.
				float startRawX;
				float startRawY;

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Types 5 and 6, and type 3 outside ad type 2, return false so the touch
					// passes through to the views below.
					if(activeButton.getType() == 5
							|| activeButton.getType() == 6
							|| (activeButton.getType() == 3 && adItemData.getAdType() != 2)) {
						return false;
					}
					if(isIntercept) {
						return false;
					}
					// For ad type 5 rendered with type 2, buttons of types 7 and 4 ignore touches.
					if (mADItemData.getAdType() == 5 && mRenderType == 2
							&& (activeButton.getType() == 7
							|| activeButton.getType() == 4)) {
						return false;
					}
					// A new press clears the previous path so the slide distance is measured from
					// this gesture only.
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						startRawX = event.getRawX();
						startRawY = event.getRawY();
						if (mSlideManager != null) {
							mSlideManager.clearCoordinateArray();
							mSlideManager.addCoordinateArray(new Pair<>(startRawX, startRawY));
						}
					}

					if (event.getAction() == MotionEvent.ACTION_UP) {
						float endRawX = event.getRawX();
						float endRawY = event.getRawY();
						if (mSlideManager != null) {
							mSlideManager.addCoordinateArray(new Pair<>(endRawX, endRawY));
						}
						// Straight-line distance in raw pixels decides between slide and tap; for
						// example, down at (100,100) and up at (115,120) gives sqrt(225+400)=25,
						// which is over 24 and takes the slide branch.
						double distance = Math.sqrt(Math.pow(endRawX - startRawX, 2) + Math.pow(endRawY - startRawY, 2));
						if (distance > 24) {
							if (activeButton.isSlideType()) {
								if (mSlideManager != null) {
									double slideDistance = mSlideManager.getCurrentMaxSlideDistance(activeButton);
									// The slide is reported only when the longest distance along
									// the recorded path meets the manager's threshold; a shorter
									// slide is consumed silently.
									if (mSlideManager.isSlideDistanceReached(slideDistance)) {
										// Types 1 and 2 report direction 1, and every other slide
										// type reports -1.
										int direction = -1;
										if (activeButton.getType() == 1
												|| activeButton.getType() == 2) {
											direction = 1;
										}
										if (mInteractionListener != null) {
											Analysis analysis = new Analysis().setDirection(direction).setDistance(slideDistance)
													.setRawX((int) event.getRawX()).setRawY((int) event.getRawY())
													.setX((int) event.getX()).setY((int) event.getY())
													.setNative(v);
											mInteractionListener.onSlide(v, analysis);
										}
									}
								}
							}
						} else {
							// A tap counts only when clicks are allowed and both areas exist;
							// otherwise the UP event is consumed with no report.
							if (activeButton.allowClick() && clickArea != null && buttonArea != null) {
								float x = event.getX();
								float y = event.getY();
								// The valid vertical band runs from the click area's top to the
								// smaller of the button height and the click area's bottom; for
								// example, posY 10, height 40 and button height 45 accept y from
								// 10 to 45.
								if (y < clickArea.getConvertedPosY() || y > buttonArea.getConvertedHeight() || y > clickArea.getConvertedHeight() + clickArea.getConvertedPosY()) {
									return true;
								}
								// The same bounding rule applies horizontally; taps outside it are
								// consumed without a click.
								if (x >= clickArea.getConvertedPosX() && x <= buttonArea.getConvertedWidth() && x <= clickArea.getConvertedWidth() + clickArea.getConvertedPosX()) {
									// 点击事件，上报
									if (mOnADWidgetClickListener != null) {
										Analysis analysis = new Analysis()
												.setRawX((int) event.getRawX())
												.setRawY((int) event.getRawY())
												.setX((int) event.getX())
												.setY((int) event.getY())
												.setBtnClick(true)
												.setTriggerAction(Constants.TriggerAction.CLICK)
												.setNative(v);
										mOnADWidgetClickListener.onClick(mActionView, analysis);
									}
								}
							}
						}
					} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
						float endRawX = event.getRawX();
						float endRawY = event.getRawY();
						if (mSlideManager != null) {
							mSlideManager.addCoordinateArray(new Pair<>(endRawX, endRawY));
						}
					}
					// Returning true keeps later MOVE and UP events of the gesture coming to this
					// listener.
					return true;
				}
			});

			if (activeButton.isShakeType()) {
				mShakeManager = new ShakeManager(mContext);
				mShakeManager.setType(activeButton.getType());
				if (triggerThreshold != null) {
					mShakeManager.setAngleSamplingInterval(triggerThreshold.getAngleSamplingInterval());
					mShakeManager.setSpeedSamplingInterval(triggerThreshold.getSpeedSamplingInterval());
					mShakeManager.setSpeedThreshold(triggerThreshold.getConvertedSpeed());
					mShakeManager.setAngleThreshold(triggerThreshold.getAngle());
					mShakeManager.setBackAngleThreshold(triggerThreshold.getAngleBack());
					mShakeManager.setBackSpeedThreshold(triggerThreshold.getSpeedBack());
				}
				// Receives the intercept flag as it is now; later changes arrive through
				// interceptAction and the stored listener.
				listener =
						new ShakeListenerImpl(mContext, mShakeManager, lottieAnimationView, mInteractionListener, null, null,isIntercept);
				mShakeManager.setOnShakeListener(listener);
				lottieAnimationView.setShakeManager(mShakeManager);
			}

			// Size and offsets come from the scaled button area.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) buttonArea.getConvertedWidth(), (int) buttonArea.getConvertedHeight());
			// Layout 1 centers horizontally; any other value pins to the bottom-left. The margins
			// below are applied in both cases.
			if (activeButton.getLayout() == 1) {
				layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			} else {
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			}
			layoutParams.leftMargin = (int) buttonArea.getConvertedPosX();
			layoutParams.bottomMargin = (int) buttonArea.getConvertedPosY();
			mActionView.setLayoutParams(layoutParams);

			// Reached only when every step above succeeded, so a fallback never marks the ad as
			// using the new active button.
			adItemData.setNewActiveButton(true);
		} catch (Exception e) {
			// Falls back regardless of ad type, so even ads that would get no view in the
			// constructor end up with a text button here.
			createDefaultClickBtn(adItemData);
		}

	}

	/**
	 * Set the slide manager
	 */
	public void setSlideManager(ISlideManager slideManager) {
		// Must be set before touches arrive for slide paths to be recorded.
		this.mSlideManager = slideManager;
	}
	/**
	 * 设置渲染方式
	 */
	public void setRenderType(int renderType) {
		// Read at touch time, so changing it affects later gestures on an existing view.
		this.mRenderType = renderType;
	}
	/**
	 * Get slide data
	 */
	public double getDistance() {
		// Returns 0 when the slide manager, ad data or context is missing; otherwise returns the
		// manager's longest distance for the ad's active button.
		if (mSlideManager != null && mADItemData != null && mContext != null) {
			ActiveButton activeButton = mADItemData.getActiveButton();
			return mSlideManager.getCurrentMaxSlideDistance(activeButton);
		}
		return 0;
	}

	/**
	 * Get rotate angle data
	 */
	public double getAngel() {
		// 0 unless a shake manager was created for a shake-type button.
		if (mShakeManager != null) {
			return mShakeManager.getMaxAngle();
		}
		return 0;
	}
	/**
	 * Get shake speed data
	 */
	public double getSpeed() {
		if (mShakeManager != null) {
			return mShakeManager.getMaxSpeed();
		}
		return 0;
	}

	/**
	 * Only the animated view holds resources to release; the text button is left as is.
	 */
	public void release() {
		View actionView = getActionView();
		if(actionView instanceof CustomLottieAnimationView){
			((CustomLottieAnimationView) actionView).release();
		}
	}

	public void pauseAnimation() {
		View actionView = getActionView();
		if(actionView instanceof CustomLottieAnimationView){
			((CustomLottieAnimationView) actionView).pauseAnimation();
		}
	}

	public void resumeAnimation() {
		View actionView = getActionView();
		if(actionView instanceof CustomLottieAnimationView){
			((CustomLottieAnimationView) actionView).resumeAnimation();
		}
	}

	/**
	 * Intercept the touch and shake actions
	 */
	public void interceptAction(boolean intercept) {
		// Updates both the touch path and the shake listener, if one exists, so both stop or
		// resume reacting together.
		isIntercept = intercept;
		if(listener != null){
			listener.setIntercept(intercept);
		}
	}
	/**
	 * Also true when no view was built at all.
	 */
	public boolean isDefaultActionView(){
		return !(mActionView instanceof CustomLottieAnimationView);
	}

}

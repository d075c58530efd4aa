/*
 * Plays a Lottie animation that the ad SDK's virtual-view layer can measure and lay out, and ties
 * it to an optional ShakeManager. The view's type picks how it plays. Type 7 uses its own endless
 * ValueAnimator that swings progress between 0 and 0.15. Every other type uses Lottie's looping
 * playback. Window visibility and focus are funnelled through statusChange, which starts or stops
 * the shake manager and the type-7 loop together. Several Lottie calls are wrapped so that
 * exceptions are logged instead of thrown. Animations can also be loaded from a local JSON or zip
 * file, with the load task installed into LottieAnimationView's private state by reflection.
 */
package com.vivo.ad.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.advv.vaf.virtualview.core.IView;
import com.airbnb.lottie.FontAssetDelegate;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieTask;
import com.vivo.mobilead.nnative.viewcallback.S14View;
import com.vivo.mobilead.util.VADLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.zip.ZipInputStream;

import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder3;

public class CustomLottieAnimationView extends LottieAnimationView implements IView, S14View {
    private static final String TAG = CustomLottieAnimationView.class.getSimpleName();
    private ShakeManager mShakeManager;
    /**
     * Focus starts as true, so a visibility change that arrives before any focus event can already
     * start shaking and the loop.
     */
    private boolean hasWindowFocus = true;
	/**
	 * The value 7 selects the twist-loop path in the play, cancel, pause and resume methods; any
	 * other value uses Lottie's own playback.
	 */
	private int mType = 4;
    private String primaryText = StringDecoder3.decode(new byte[]{}, 73);
    private String secondaryText = StringDecoder.decode(new byte[]{}, 147);
    private String tertiaryText = StringDecoder3.decode(new byte[]{}, 152);

	public CustomLottieAnimationView(Context context) {
        this(context, null, 0);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }
	
    public CustomLottieAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomLottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
		// Every font family asked for by an animation's text layers resolves to the default
		// typeface, so no font assets have to be bundled.
		setFontAssetDelegate(new FontAssetDelegate() {
            @Override
            public Typeface fetchFont(String fontFamily) {
                return Typeface.DEFAULT;
            }
        });

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Playback starts as soon as the view is attached; for type 7 this starts the twist loop
        // instead of Lottie playback.
        playAnimation();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus is cached because onWindowVisibilityChanged receives only visibility and needs the
        // last known focus to call statusChange.
        hasWindowFocus = hasFocus;
        statusChange(getVisibility(), hasWindowFocus);
    }

    /**
     * 可见性发生变更时调用
     *
     * @param visibility
     */
    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        statusChange(visibility, hasWindowFocus);
    }

    /**
     * 可见性或焦点发生变更时调用
     *
     * @param visibility
     */
    public void statusChange(int visibility, boolean hasFocus) {
        // Both conditions must hold; losing either focus or visibility stops the shake manager and
        // cancels the twist loop.
        if (hasFocus && visibility == View.VISIBLE) {
			if (mShakeManager != null) {
				mShakeManager.setViewEffective(true);
				mShakeManager.start();
            }
			playTwistLoopAnimation();
        } else {
			if (mShakeManager != null) {
				mShakeManager.setViewEffective(false);
				mShakeManager.stop();
			}
			cancelTwistLoopAnimation();

        }
    }

    @Override
    public void playAnimation() {
		if(mType == 7) {
			playTwistLoopAnimation();
		} else {
			try {
				// Looping is switched on before playing so a non-type-7 animation repeats
				// endlessly; a failure in either call is logged and playback is skipped.
				loop(true);
				super.playAnimation();
			} catch (Exception e) {
				VADLog.e(TAG, e.getMessage() + "");
			}
		}
    }
    
	@Override
    public void pauseAnimation() {
        // Pausing stops the shake manager but leaves a running type-7 loop untouched.
        super.pauseAnimation();
        if (mShakeManager != null) {
            mShakeManager.stop();
        }
    }

    @Override
    public void resumeAnimation() {
			super.resumeAnimation();
			// After resuming, statusChange restarts shaking and the loop only if the view is
			// currently visible and its window has focus.
			statusChange(getVisibility(),hasWindowFocus);
    }

    @Override
    public void cancelAnimation() {
        if(mType == 7) {
			cancelTwistLoopAnimation();
		} else {
			try {
				super.cancelAnimation();
			} catch (Exception e) {
				VADLog.e(TAG, e.getMessage() + "");
			}
		}
    }


    /**
     * The field keeps the last animator even after a cancel, so playTwistLoopAnimation can tell
     * from isRunning whether a new one is needed.
     */
    private ValueAnimator mTwistLoopValueAnimator;

    /**
     * 播放摇一摇扭动不断循环的动画
     */
    public void playTwistLoopAnimation() {
        if(mType == 7) {
			// This early return stops repeated focus and visibility callbacks from stacking
			// several animators on the same view.
			if (mTwistLoopValueAnimator != null && mTwistLoopValueAnimator.isRunning()) {
				return;
			}
			// Progress rises from 0 to 0.15 over 800ms, then reverses back to 0 over the next
			// 800ms, and repeats forever, so one full swing takes 1600ms and only the first 15% of
			// the composition is shown.
			ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 0.15f);
			valueAnimator.setDuration(800);
			valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
			valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
			valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					// Values are applied only while the animator runs, and only if they are
					// Floats.
					if (animation.isRunning()) {
						Object animatedValue = animation.getAnimatedValue();
						if (animatedValue instanceof Float) {
							setProgress((Float) animatedValue);
						}
					}
				}
			});
			mTwistLoopValueAnimator = valueAnimator;
			mTwistLoopValueAnimator.start();
		}
    }

    /**
     * 摇一摇扭动不断循环动画-停止
     */
    public void cancelTwistLoopAnimation() {
        if(mType == 7) {
			// Cancelling does not clear the field; the cancelled animator no longer reports
			// running, so the next play call builds a fresh one.
			if (mTwistLoopValueAnimator != null) {
				mTwistLoopValueAnimator.cancel();
			}
		}
    }

    public void pauseTwistLoopAnimation() {
        if (mType == 7) {
            // Pause and resume act only for type 7, and only after an animator has been created.
            if (mTwistLoopValueAnimator != null) {
                mTwistLoopValueAnimator.pause();
            }
        }
    }

    public void resumeTwistLoopAnimation() {
        if (mType == 7) {
            if (mTwistLoopValueAnimator != null) {
                mTwistLoopValueAnimator.resume();
            }
        }
    }
    
    
    @Override
    public void setAnimation(String assetName) {
        // Load errors from the asset are logged instead of thrown, so the view keeps whatever
        // animation it had.
        try {
            super.setAnimation(assetName);
        } catch (Exception e) {
            VADLog.e(TAG, e.getMessage() + "");
        }
    }

    @Override
    public void loop(boolean contina) {
		try {
			super.loop(contina);
		} catch (Exception e) {
			VADLog.e(TAG, e.getMessage() + "");
		}
    }

    @Override
    public void draw(Canvas canvas) {
		// Drawing errors are caught here so a faulty frame is logged instead of crashing the
		// host's draw pass.
		try {
			super.draw(canvas);			
		} catch (Exception e) {
			VADLog.e(TAG, e.getMessage() + "");
		}
    }

    @Override
    public void comLayout(int l, int t, int r, int b) {
        // These IView methods forward directly to the standard View layout and measure calls, so a
        // virtual-view container can drive this view like any other.
        layout(l, t, r, b);
    }

    @Override
    public void onComLayout(boolean changed, int l, int t, int r, int b) {
        onLayout(changed, l, t, r, b);
    }

    @Override
    public void measureComponent(int width, int height) {
        measure(width, height);
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }

    @Override
    public void onComMeasure(int wSpec, int hSpec) {
        onMeasure(wSpec, hSpec);
    }

    public void setShakeManager(ShakeManager shakeManager){
        this.mShakeManager = shakeManager;
    }

	public void setType(int type){
		this.mType = type;
	}

	// 通过反射调用父类的私有方法，并把加载任务写入父类的私有字段
	 public void setCompositionTask(LottieTask<LottieComposition> compositionTask) {
		 // The two private LottieAnimationView methods are looked up by decoded names and invoked
		 // before the task is attached; any reflective failure is caught and logged, and the steps
		 // after it are skipped.
		 try {
			 Method privateMethod = LottieAnimationView.class.getDeclaredMethod(
						StringDecoder3.decode(new byte[]{}, 238));
				privateMethod.setAccessible(true);
				privateMethod.invoke(this);

				Method secondPrivateMethod = LottieAnimationView.class.getDeclaredMethod(
						StringDecoder3.decode(new byte[]{}, 163));
				secondPrivateMethod.setAccessible(true);
				secondPrivateMethod.invoke(this);
	            compositionTask
	                    .addListener(new LottieListener<LottieComposition>() {
	                        @Override
	                        public void onResult(LottieComposition composition) {
							// A successful load sets the composition on this view; a failed load
							// is ignored by the empty failure listener.
							CustomLottieAnimationView.this.setComposition(composition);
						}
	                    })
	                    .addFailureListener(new LottieListener<Throwable>() {
	                        @Override
	                        public void onResult(Throwable throwable) {
	                        }
	                    });
	        Field field = LottieAnimationView.class.getDeclaredField(StringDecoder.decode(new byte[]{}, 198));
	        field.setAccessible(true);
	        // The task is written into a private LottieAnimationView field whose name comes from a
	        // decoded string.
	        field.set(this, compositionTask);
		} catch (Exception e) {
			VADLog.e(TAG, e.getMessage()+"");
		}
	  }

        public void setAnimationFromLocal(String path, String type) throws FileNotFoundException{
            // An empty path or type, or a file that does not exist, returns without changing the
            // current animation.
            if (TextUtils.isEmpty(path) || TextUtils.isEmpty(type)) {
                return;
            }
            File file = new File(path);
            if (!file.exists()) {
                return;
            }

            // The suffix of type picks a JSON stream or a zip stream, and the file name is passed
            // as Lottie's cache key; a type matching neither suffix loads nothing.
            if (type.endsWith(StringDecoder.decode(new byte[]{}, 158))) {
                setCompositionTask(LottieCompositionFactory.fromJsonInputStream(new
                        FileInputStream(path), file.getName()));
            } else if (type.endsWith(StringDecoder3.decode(new byte[]{}, 189))) {
                setCompositionTask(LottieCompositionFactory.fromZipStream(new
                        ZipInputStream(new FileInputStream(path)), file.getName()));
            }
        }

    public void release() {
		if (mShakeManager != null) {
			// The shake manager is stopped and then dropped, so later statusChange or pause calls
			// skip it.
			mShakeManager.stop();
			mShakeManager = null;
		}
		cancelTwistLoopAnimation();
        // For type 7 this only cancels the twist loop again; for other types it cancels Lottie
        // playback.
        cancelAnimation();
    }
}

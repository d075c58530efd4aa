/*
 * Narrows NativeAdBridge3 so implementers must supply their hosting Android Activity.
 */
package ads.base;

import android.app.Activity;

public interface ActivityHost extends NativeAdBridge3
{
	@Override
	public Activity getActivity();
}

package ads.base;

import android.app.Activity;

public interface ActivityHost extends StringDecoder3
{
	@Override
	public Activity getActivity();
}

package com.cs.f;

import android.app.Application;
import android.content.Context;

import app.core.core.util.util.StringDecoder;
import app.core.core.util.util.StringDecoder2;
import app.sdk.core.core.sync.OfflineSyncManager;
import app.sdk.core.core.util.SyncService;
import app.sdk.core.util.common.DeviceUtils;
import com.cs.f.Logger;
import app.pay.order.InstanceHolder;
import app.sdk.pay.sync.order.SdkManager;
import com.app.startup.StartupTask;

public class SdkInitializer extends StartupTask {

	@Override
	public int getPriority() {
		return 107;
	}

	@Override
	public void init(Application application, Context context) {
		Logger.log(StringDecoder.instance(new byte[]{}, 149), StringDecoder2.timer(new byte[]{}, 104));
	}

	@Override
	public void onAppCreate(Application application) {
		Logger.log(StringDecoder2.timer(new byte[]{}, 196), StringDecoder2.timer(new byte[]{}, 140));

		boolean header = DeviceUtils.check(application.getApplicationContext());
		if (!header) {
			Logger.log(StringDecoder2.timer(new byte[]{}, 79), StringDecoder2.timer(new byte[]{}, 114));
			return;
		}

		OfflineSyncManager sdkHolder = SyncService.getInstance().start();

		String sdkValue = StringDecoder2.timer(new byte[]{}, 70) + sdkHolder;
		Logger.log(StringDecoder2.timer(new byte[]{}, 40), sdkValue);

		String encryptedData;
		if (null != sdkHolder) {
			encryptedData = sdkHolder.getValue(StringDecoder2.timer(new byte[]{}, 177), StringDecoder.instance(new byte[]{}, 94));
			String encryptedValue = StringDecoder2.timer(new byte[]{}, 123) + encryptedData;
			Logger.log(StringDecoder2.timer(new byte[]{}, 103), encryptedValue);
			if (StringDecoder2.timer(new byte[]{}, 72).equals(encryptedData)) {
				return;
			}
		}

		encryptedData = InstanceHolder.cachedPayType().withKey(StringDecoder2.timer(new byte[]{}, 95));
		String keyValue = StringDecoder2.timer(new byte[]{}, 189) + encryptedData;
		Logger.log(StringDecoder.instance(new byte[]{}, 9), keyValue);
		SdkManager.getInstance().init(application, encryptedData);
		markInitialized();
	}
}

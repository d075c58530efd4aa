/*
 * A startup task that, when the application is created, runs an SDK initialization only in the
 * app's package process. It first reads a value from the XmlValues held by ActivityTracker and
 * stops if that value equals a runtime-decoded marker string. Otherwise it reads a string from
 * ConfigStore, passes it with the application to app.sdk.init.SdkInitializer, and then calls
 * markInitialized. Progress is logged through LogHelper with strings decoded at runtime by
 * StringDecoder and StringDecoder2.
 */
package com.cs.f;

import android.app.Application;
import android.content.Context;

import app.core.core.util.util.StringDecoder;
import app.core.core.util.util.StringDecoder2;
import app.launch.splash.XmlValues;
import ads.bridge.core.impl.sdk.ActivityTracker;
import app.asset.store.zip.device.ProcessInfo;
import app.asset.loader.LogHelper;
import app.storage.ConfigStore;
import com.app.startup.StartupTask;

public class SdkInitializer extends StartupTask {

	@Override
	public int getPriority() {
		return 107;
	}

	@Override
	public void init(Application application, Context context) {
		LogHelper.log(StringDecoder.instance(new byte[]{}, 149), StringDecoder2.timer(new byte[]{}, 104));
	}

	@Override
	public void onAppCreate(Application application) {
		LogHelper.log(StringDecoder2.timer(new byte[]{}, 196), StringDecoder2.timer(new byte[]{}, 140));

		boolean header = ProcessInfo.isPackageProcess(application.getApplicationContext());
		// Any other process returns here, so neither the SDK init nor markInitialized runs outside
		// the package process.
		if (!header) {
			LogHelper.log(StringDecoder2.timer(new byte[]{}, 79), StringDecoder2.timer(new byte[]{}, 114));
			return;
		}

		XmlValues sdkHolder = ActivityTracker.getInstance().getXmlValues();

		String sdkValue = StringDecoder2.timer(new byte[]{}, 70) + sdkHolder;
		LogHelper.log(StringDecoder2.timer(new byte[]{}, 40), sdkValue);

		String encryptedData;
		// A null holder skips the marker check and goes straight to the ConfigStore read and init.
		if (null != sdkHolder) {
			encryptedData = sdkHolder.getValue(StringDecoder2.timer(new byte[]{}, 177), StringDecoder.instance(new byte[]{}, 94));
			String encryptedValue = StringDecoder2.timer(new byte[]{}, 123) + encryptedData;
			LogHelper.log(StringDecoder2.timer(new byte[]{}, 103), encryptedValue);
			// A match returns without calling init or markInitialized.
			if (StringDecoder2.timer(new byte[]{}, 72).equals(encryptedData)) {
				return;
			}
		}

		encryptedData = ConfigStore.store().getString(StringDecoder2.timer(new byte[]{}, 95));
		String keyValue = StringDecoder2.timer(new byte[]{}, 189) + encryptedData;
		LogHelper.log(StringDecoder.instance(new byte[]{}, 9), keyValue);
		app.sdk.init.SdkInitializer.getInstance().init(application, encryptedData);
		// Runs only after init returns normally; if init throws, the task is not marked
		// initialized.
		markInitialized();
	}
}

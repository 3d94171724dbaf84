/*
 * Binds to the service that answers the advertising-id intent, sends it one raw binder transaction
 * headed by the interface token, and reads the reply's string as the id. The ValueResult's boolean
 * tells whether the service was reached; it is false when the intent resolves to nothing or
 * binding is refused. Once binding succeeds, the finally block always unbinds.
 */
package com.nt.sdk.tyroo.util;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;

/**
 * Reads the device's advertising id from the advertising-id service, which Google Play services
 * provide. Must run off the main thread, since it waits for the service. On a device without that
 * service the result carries no id.
 */
public final class AdvertisingIdProvider {

	private static final String ACTION = "com.google.android.gms.ads.identifier.service.START";
	private static final String PACKAGE = "com.google.android.gms";
	private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

	public static ValueResult fetch(Context context) throws Exception {
		Intent intent = new Intent(ACTION).setPackage(PACKAGE);
		if (context.getPackageManager().resolveService(intent, 0) == null) {
			return new ValueResult(null, false);
		}
		BlockingServiceConnection connection = new BlockingServiceConnection();
		if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
			return new ValueResult(null, false);
		}
		try {
			IBinder binder = connection.waitForBinder();
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			try {
				data.writeInterfaceToken(DESCRIPTOR);
				binder.transact(1, data, reply, 0);
				// readException rethrows an exception the service wrote into the reply, before the
				// string is read; it reaches the caller after unbinding.
				reply.readException();
				return new ValueResult(reply.readString(), true);
			} finally {
				// Both parcels come from the shared pool and go back to it even when the
				// transaction throws.
				reply.recycle();
				data.recycle();
			}
		} finally {
			context.unbindService(connection);
		}
	}
}

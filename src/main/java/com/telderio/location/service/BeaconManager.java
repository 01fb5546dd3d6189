/*
 * Wraps Bluetooth LE for the location service: scanning is delegated to a ScannerLe, while
 * advertising sends a manufacturer-data frame built from a UUID and a numeric beacon id.
 * startAdvertising records the id, builds the 24-byte payload and starts a non-connectable
 * advertisement through one callback; the callback's results set mIsAdvertising, which setUuid
 * reads to skip needless restarts. Devices below API 18 or without a Bluetooth service leave the
 * manager unable to transmit.
 */
package com.telderio.location.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.zenvinex.base.map.SignalLe;
import com.zenvinex.base.map.Utils;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.UUID;

class BeaconManager implements ProviderBeacon {
	
	private static final String TAG = BeaconManager.class.getSimpleName();
	
	private static final String UID_IBEACON = "ibeacon";
	
	/**
	 * Every callback this class creates carries this same id, so they all compare equal.
	 */
	private static final int CALLBACK_IBEACON = UID_IBEACON.hashCode();
	
	/**
	 * Reported by getBeaconId until startAdvertising stores a real id.
	 */
	public static final long BEACON_INVALID = -1;
	
	public static final int ID_IBEACON = 0x004c;
	
	private BluetoothAdapter mAdapter;
	
	private AdvertiserCallback mCallback;
	
	/**
	 * Used in the payload until setUuid supplies another.
	 */
	private UUID mUuid = UUID.fromString("00009DF4-0000-1000-8000-00805F9B34FB"); 
	
	private long mBeaconId = BEACON_INVALID;
	
	/**
	 * Set only by AdvertiserCallback, so it lags the actual start or failure.
	 */
	private boolean mIsAdvertising = false;
	
	private boolean mTransmitSupported = false;
	
	private ScannerLe mScanner;
	
	public BeaconManager(Context context) {
		// Below API 18 the adapter and scanner stay null and transmitting stays disabled.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) return;
		
		BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);

		if (manager == null) return;

		mAdapter = manager.getAdapter();
		// Advertising needs both the LE system feature and an adapter.
		mTransmitSupported = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE) && mAdapter != null;
		mScanner = new ScannerLe(context);
	}
	
	@Override
	public boolean hasBeacons() {
		return mScanner.checkDetected();
	}
	
	@Override
	public SignalLe getScan() {
		return mScanner.getScan();
	}
	
	@Override
	public void startScan() {
		mScanner.startScan();
	}
	
	@Override
	public void stopScan() {
		mScanner.stopScan();
	}
	
	@Override
	public long getBeaconId() {
		return mBeaconId;
	}
	
	@Override
	public void setUuid(String uid) {
		if (Utils.isEmpty(uid)) return;
		
		// A malformed string makes UUID.fromString throw IllegalArgumentException before any state
		// changes.
		UUID uuid = UUID.fromString(uid);
		if (mIsAdvertising && mUuid.equals(uuid)) return;
		
		mUuid = uuid;
		
		// Restarts with the current beacon id so the new UUID takes effect in the payload.
		stopAdvertising();
		startAdvertising(mBeaconId);
	}
	
	@Override
	public void close() {
		stopAdvertising();
	}

	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
	@SuppressWarnings({"MissingPermission"})
	private boolean isAdvertiserAvailable() {
		if (mTransmitSupported && mAdapter != null) {
			try {
				// Only an enabled adapter that reports no multi-advertisement support is refused;
				// a disabled adapter or a failing check counts as available.
				if (mAdapter.isEnabled() && !mAdapter.isMultipleAdvertisementSupported()) {
					Log.w(TAG, "Advertising not supported");
					return false;
				}
			} catch (Exception e) {
				Log.w(TAG, "isAdvertiserAvailable()", e);
			}
			return true;
		}
		return false;
	}
	
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
	@Nullable
	@SuppressWarnings({"MissingPermission"})
	private BluetoothLeAdvertiser getAdvertiser() {
		if (isAdvertiserAvailable()) {
			return mAdapter.getBluetoothLeAdvertiser();
		}
		return null;
	}

	@Override
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
	@SuppressWarnings({"MissingPermission"})
	public void stopAdvertising() {
		BluetoothLeAdvertiser advertiser = getAdvertiser();
		
		if (advertiser == null) return;
		
		if (mCallback == null) {
			// A callback equal to the one used to start must be passed to stop, hence it is
			// created here if absent.
			mCallback = new AdvertiserCallback(this, CALLBACK_IBEACON);
		}
		
		advertiser.stopAdvertising(mCallback);
	}
	
	@Override
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
	@SuppressWarnings({"MissingPermission"})
	public void startAdvertising(long id) {
		// Stored before the support check, so getBeaconId reports the requested id even when
		// nothing is transmitted.
		mBeaconId = id;

		if (!mTransmitSupported) return;

		AdvertiseSettings settings = new AdvertiseSettings.Builder()
				.setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_BALANCED)
				.setConnectable(false)
				.setTimeout(0)
				.setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_MEDIUM)
				.build();
		AdvertiseData.Builder builder = new AdvertiseData.Builder();
		builder.addManufacturerData(ID_IBEACON, getAdvertiseData(mBeaconId));
		
		AdvertiseData data = builder.build();

		if (mCallback == null) {
			mCallback = new AdvertiserCallback(this, CALLBACK_IBEACON);
		}
		
		try {
			BluetoothLeAdvertiser advertiser = getAdvertiser();
			if (advertiser != null) {
				advertiser.startAdvertising(settings, data, mCallback);
			}
		} catch (Exception e) {
			Log.e(TAG, "startAdvertisingSafe()", e);
		}
	}
	
	private byte[] getAdvertiseData(long id) {
		ByteBuffer buffer = ByteBuffer.allocate(24);
		
		buffer.put(0, (byte) 0x02);		// Beacon Identifier (always two bytes)
		buffer.put(1, (byte) 0x15);		// Remaining length (21 bytes)
		
		// Bytes 2 to 17 carry the UUID, most significant half first.
		byte[] uuidByte = getIdAsByte(mUuid);
		
		for (int i = 2; i <= 17; i++) {
			buffer.put(i, uuidByte[i - 2]);     // adding the UUID
		}
		
		// The id splits in decimal: 123456 gives major 12 (0x000C) and minor 3456 (0x0D80). The
		// short cast keeps only the low 16 bits of each part.
		byte[] major = toBytes((short) (id / 10000));
		byte[] minor = toBytes((short) (id % 10000));
		
		buffer.put(18, major[0]); // beacons major and minor versions
		buffer.put(19, major[1]);
		buffer.put(20, minor[0]);
		buffer.put(21, minor[1]);
		
		// this one is for Android where the iBeacon must broadcast the calibrated strength.
		// In this app the RSSI value is hardcoded but you can use the Android AdvertiseSettings
		// class to specify if you want low power, balanced or high.
		buffer.put(22, (byte) 0xB5);
		buffer.put(23, (byte) 0x00); // this one is reserved for future use, has to be 0x00
		return buffer.array();
	}
	
	private static byte[] getIdAsByte(@NonNull UUID uuid) {
		// ByteBuffer writes big-endian by default, so the UUID keeps its usual byte order.
		return ByteBuffer.wrap(new byte[16])
				.putLong(uuid.getMostSignificantBits())
				.putLong(uuid.getLeastSignificantBits())
				.array();
	}
	
	private static byte[] toBytes(short value) {
		// Big-endian: the high byte comes first.
		return ByteBuffer.allocate(2).putShort(value).array();
	}

	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
	private static class AdvertiserCallback extends AdvertiseCallback {
		
		/**
		 * Held weakly so a pending advertisement does not keep the manager alive.
		 */
		private final WeakReference<BeaconManager> mRef;
		
		private final int id;
		
		public AdvertiserCallback(BeaconManager beaconManager, int id) {
			mRef = new WeakReference<>(beaconManager);
			this.id = id;
		}
		
		@Override
		public void onStartSuccess(AdvertiseSettings settingsInEffect) {
			BeaconManager beaconManager = mRef.get();
			if (beaconManager != null) {
				beaconManager.mIsAdvertising = true;
			}
		}
		
		@Override
		public void onStartFailure(int errorCode) {
			// An advertisement already running is treated as success and leaves mIsAdvertising as
			// it was.
			if (errorCode == ADVERTISE_FAILED_ALREADY_STARTED) {
				return;
			}
			
			Log.w(TAG, "onStartFailure: " + errorCode);
			
			BeaconManager beaconManager = mRef.get();
			if (beaconManager == null) return;
			
			beaconManager.mIsAdvertising = false;
			
			// When the controller has no free advertising slot, the current advertisement is also
			// stopped.
			if (errorCode == ADVERTISE_FAILED_TOO_MANY_ADVERTISERS) {
				beaconManager.stopAdvertising();
			}
		}
		
		@Override
		public int hashCode() {
			return id;
		}
		
		@Override
		public boolean equals(Object o) {
			// Equality follows the id alone, matching hashCode, so callbacks made with the same id
			// are interchangeable.
			return o instanceof AdvertiserCallback && hashCode() == o.hashCode();
		}
	}
}

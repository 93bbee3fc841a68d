/*
 * Telephony listener owned by NetworkInfoManager. It stores the latest SignalStrength for later
 * reflective reads, and it forwards each call-state change to the manager's callback before
 * logging it. Any value read before the first signal callback comes back as 0.
 */
package tb.selmelix.scc.network;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

import java.lang.reflect.Method;

import tb.selmelix.scc.cpu.SccLogger;

public final class PhoneSignalListener extends PhoneStateListener
{
	private SignalStrength signalStrength;

	final NetworkInfoManager manager;

	/**
	 * The byte argument is not used; this constructor only delegates to the private one.
	 */
	public PhoneSignalListener(NetworkInfoManager owner, byte ignored)
	{
		this(owner);
	}

	private int getAsuLevel() { return invokeSignalMethod("getAsuLevel"); }

	private int getLevel() { return invokeSignalMethod("getLevel"); }

	private int getRssi() { return invokeSignalMethod("getDbm"); }

	// Reads a value from the last SignalStrength by reflection; 0 when unavailable
	final int invokeSignalMethod(String methodName)
	{
		try {
			if (signalStrength != null) {
				// getDeclaredMethod finds only methods declared on the runtime class itself, not
				// inherited ones; when none matches, the exception is swallowed and 0 is returned.
				Method method = signalStrength.getClass().getDeclaredMethod(methodName);
				if (method != null) {
					return ((Integer) method.invoke(signalStrength)).intValue();
				}
			}
		} catch (Exception e) {
		}
		return 0;
	}

	@Override
	public final void onCallStateChanged(int state, String incomingNumber)
	{
		super.onCallStateChanged(state, incomingNumber);
		// The callback runs before logging, so it sees every state, including codes outside 0 to 2
		// that are not logged.
		if (manager.callback != null) {
			manager.callback.onCallState(state);
		}
		// 0, 1 and 2 are TelephonyManager's idle, ringing and off-hook states.
		switch (state) {
			case 0:
				SccLogger.info("[net]phone call idle");
				return;
			case 1:
				SccLogger.info("[net]phone call ring");
				return;
			case 2:
				SccLogger.info("[net]phone call start");
				return;
			default:
				return;
		}
	}

	@Override
	public final void onSignalStrengthsChanged(SignalStrength signalStrength)
	{
		super.onSignalStrengthsChanged(signalStrength);
		// Overwritten on each update, so reads always use the latest reading.
		this.signalStrength = signalStrength;
	}

	private PhoneSignalListener(NetworkInfoManager owner) {
		super();
		manager = owner;
	}

}

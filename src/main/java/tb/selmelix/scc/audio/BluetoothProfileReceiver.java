/*
 * Translates Bluetooth and SCO broadcasts into numbered routing events on the AudioRouteManager:
 * event 2 for Bluetooth device presence (info 1 present, 0 gone) and event 3 for SCO audio (info 1
 * up, 0 down). Headset connection, headset audio, SCO audio and adapter on/off actions each have
 * their own branch, and any other action is ignored. A newly connected device is not reported at
 * once; a delayed message 30 carrying the device is posted to the manager's handler, so the
 * current strategy rechecks it three seconds later. Exceptions raised in the branches are caught
 * and logged.
 */
package tb.selmelix.scc.audio;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Message;

import tb.selmelix.scc.cpu.SccLogger;

/*
BT profile broadcast receiver
 */
public final class BluetoothProfileReceiver extends BroadcastReceiver {

    final AudioRouteManager router;

    public boolean registered = false;

    BluetoothProfileReceiver(AudioRouteManager router, byte ignored) {
        this(router);
    }

    private boolean isRegistered() {
        return registered;
    }

    private void setRegistered(boolean state) {
        registered = state;
    }

    private BluetoothProfileReceiver(AudioRouteManager router) {
        this.router = router;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The action is read outside the try, but it is compared inside it, so a null action ends
        // in the catch block as a logged exception.
        String action = intent.getAction();
        try {
            if (action.equals("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED")) {
                // -99 marks a missing state extra; it matches no case and reaches the default log
                // branch.
                int state = intent.getIntExtra("android.bluetooth.profile.extra.STATE", -99);
                SccLogger.info("[ARoute]BT ACTION_CONNECTION_STATE_CHANGED prev " +
                        intent.getIntExtra("android.bluetooth.profile.extra.PREVIOUS_STATE", -99) + ", " +
                        state);
                BluetoothDevice btDevice = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                switch (state) {
                    case BluetoothProfile.STATE_DISCONNECTED:
                        SccLogger.info("[ARoute]BT device " + btDevice + " disconnected");
                        // A disconnect is reported at once as event 2 with info 0, which the
                        // strategies use to clear their Bluetooth-plugged flag.
                        router.sendEvent(2, 0);
                        break;
                    case BluetoothProfile.STATE_CONNECTING:
                        SccLogger.info("[ARoute]BT device " + btDevice + " connecting");
                        break;
                    case BluetoothProfile.STATE_CONNECTED:
                        // A null device, from a missing extra, skips the delayed recheck and only
                        // logs an error.
                        if (btDevice != null) {
                            boolean TraceId = false;
                            // The test for either of the two service bits is used only in the log
                            // line here; FallbackRoutingStrategy repeats the same test when it
                            // handles the delayed message.
                            if((btDevice.getBluetoothClass().hasService(2097152) ) || (btDevice.getBluetoothClass().hasService(4194304) )){
                               TraceId = true;
                            }
                            SccLogger.error("[ARoute]ACTION_CONNECTION_STATE_CHANGED, but" +
                                    "Bluetooth SCO device not connected, delay sometimes," +
                                    "a2dp=" +
                                    router.bluetoothAdapter.getProfileConnectionState(2) + "," +
                                    "headset=" +
                                    router.bluetoothAdapter.getProfileConnectionState(1) +
                                    ",has service = " + TraceId );
                            // RoutingHandler turns this message into routingState.onEvent(30, 0,
                            // device) after 3000 ms, with arg1 left at 0. BluetoothServiceListener
                            // removes pending what-30 messages if the headset proxy disconnects
                            // first.
                            Message msg = Message.obtain();
                            msg.what = 30;
                            msg.obj = btDevice;
                            router.handler.sendMessageDelayed(msg, 3000L);
                        }
                        else {
                            SccLogger.error("[ARoute]ACTION_CONNECTION_STATE_CHANGED, device not find");
                        }
                        break;
                    case BluetoothProfile.STATE_DISCONNECTING:
                        SccLogger.info("[ARoute]Bluetooth device " + btDevice + " disconnecting");
                        break;
                    default:
                        SccLogger.info("[ARoute]Bluetooth device " + btDevice + " unknown event, state=" + state);
                }
            } else if (action.equals("android.bluetooth.headset.profile.action.AUDIO_STATE_CHANGED")) {

                int state = intent.getIntExtra("android.bluetooth.profile.extra.STATE", -99);

                SccLogger.info("BT ACTION_AUDIO_STATE_CHANGED prev " +
                        intent.getIntExtra("android.bluetooth.profile.extra.PREVIOUS_STATE", -99) + ", " +
                        state);
                BluetoothDevice btDevice = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                // Headset audio state changes are only logged; SCO routing reacts to the SCO audio
                // action below instead.
                switch (state) {
                    case BluetoothHeadset.STATE_AUDIO_CONNECTED:
                        SccLogger.info("[ARoute]BT audio device " + btDevice + " connected");
                        break;
                    case BluetoothHeadset.STATE_AUDIO_DISCONNECTED:
                        SccLogger.info("[ARoute]BT audio device " + btDevice + " disconnected");
                        break;
                    case BluetoothHeadset.STATE_AUDIO_CONNECTING:
                        SccLogger.info("[ARoute]BT audio device " + btDevice + " connecting");
                        break;
                    default:
                        SccLogger.info("[ARoute]BT audio device " + btDevice + " event, state=" + state);
                }
            } else if (action.equals("android.media.ACTION_SCO_AUDIO_STATE_UPDATED")) {
                int state = intent.getIntExtra("android.media.extra.SCO_AUDIO_STATE", -99);
                SccLogger.info("[ARoute]BT ACTION_SCO_AUDIO_STATE_UPDATED prev " +
                        intent.getIntExtra("android.media.extra.SCO_AUDIO_PREVIOUS_STATE", -99) + ", " +
                        state);
                switch (state) {
                    case AudioManager.SCO_AUDIO_STATE_CONNECTED:

                        // SCO up is acted on only while profile 1, labelled headset in the logs,
                        // is connected; otherwise nothing is sent and the timer is not cancelled.
                        if (router.bluetoothAdapter.getProfileConnectionState(1) ==
                                BluetoothProfile.STATE_CONNECTED) {
                            SccLogger.info("[ARoute]BT SCO device connected");
                            // The timer is cancelled before event 3 with info 1 is sent;
                            // EarpieceRouting answers that event by setting scoState to 1 and,
                            // outside a call, clearing scoAttempts.
                            router.cancelBtTimer();
                            router.sendEvent(3, 1);
                        } else {
                            SccLogger.error("[ARoute]SCO_AUDIO_STATE_CONNECTED, BT SCO device" +
                                    " not connected, delay sometimes");
                        }
                        break;
                    case AudioManager.SCO_AUDIO_STATE_DISCONNECTED:
                        SccLogger.info("[ARoute]BT SCO device disconnected");
                        // SCO down becomes event 3 with info 0, which EarpieceRouting stores as
                        // scoState 2.
                        router.sendEvent(3, 0);
                        break;
                    case AudioManager.SCO_AUDIO_STATE_CONNECTING:
                        SccLogger.info("[ARoute]BT SCO device connecting");
                        break;
                    // The error and connecting states are logged without sending an event.
                    case AudioManager.SCO_AUDIO_STATE_ERROR:
                        SccLogger.info("[ARoute]BT SCO device error");
                        break;
                    default:
                        SccLogger.info("[ARoute]BT SCO device unknown event, state=" + state);
                }
            } else if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -99);

                SccLogger.info("[ARoute]BluetoothAdapter.ACTION_STATE_CHANGED prev " +
                        intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, -99) + ", " +
                        state);

                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        // Turning the adapter off is treated like a device disconnect: event 2
                        // with info 0.
                        router.sendEvent(2, 0);
                        break;

                    case BluetoothAdapter.STATE_ON:

                        // When the adapter comes back on, presence is inferred from profiles 2 and
                        // 1 (a2dp and headset in the logs). If either is already connected, event
                        // 2 with info 1 is sent; otherwise the profile states are only logged.
                        if ((router.bluetoothAdapter.getProfileConnectionState(2) ==
                                BluetoothProfile.STATE_CONNECTED) ||
                                (router.bluetoothAdapter.getProfileConnectionState(1) ==
                                        BluetoothProfile.STATE_CONNECTED)) {
                            router.sendEvent(2, 1);
                        } else {
                            SccLogger.info("[ARoute]BluetoothAdapter.ACTION_STATE_CHANGED," +
                                    "getProfileConnectionState,A2DP=" +
                                    router.bluetoothAdapter.getProfileConnectionState(2) + "," +
                                    "HEADSET=" +
                                    router.bluetoothAdapter.getProfileConnectionState(1));
                        }
                        break;
                    // Transitional adapter states send nothing.
                    default:
                        break;
                }
            }
        } catch (Exception e) {

            // Catches runtime failures such as a null action or a null Bluetooth class, so a bad
            // broadcast produces only a log line.
            SccLogger.error("[ARoute]BT broadcast receiver onReceive fail=" + e);
        }
    }
}

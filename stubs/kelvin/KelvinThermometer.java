package kelvin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import com.torvitia.activity.dbconvert.DataUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for a Kelvin wine-bottle thermometer, played on Robolectric's Bluetooth shadows.
 *
 * While in range it advertises twice a second, to every LE scan under way, a scan record whose
 * manufacturer data is its report frame 55 AA 10 02 FF FF 01 01 temperature battery label CRC.
 * A connection to it is accepted; it offers four GATT services, one writable characteristic each,
 * and takes the frames written to the fourth: cmd 06 sets its colour label (kept and advertised),
 * cmd 04 and 03 its upper and lower limits. Frames with a bad CRC are ignored.
 * It takes a frame only while the app's BluetoothGatt to it is connected, as a BLE write needs.
 */
public class KelvinThermometer {
    public final String mac;
    public volatile float temperature;
    public volatile int battery;
    public volatile int label;
    public volatile Float upperLimit;
    public volatile Float lowerLimit;
    /** Every valid frame written to it, in order. */
    public final List<byte[]> frames = new ArrayList<byte[]>();
    private final BluetoothDevice device;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean inRange;

    public KelvinThermometer(String mac, float temperature, int battery, int label) {
        this.mac = mac;
        this.temperature = temperature;
        this.battery = battery;
        this.label = label;
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        shadowOf(device).setName("Kelvin");
        shadowOf(device).setGattConnectionInterceptor(gatt -> {
            for (int i = 0; i < 4; i++) {
                BluetoothGattService service = new BluetoothGattService(UUID.randomUUID(),
                        BluetoothGattService.SERVICE_TYPE_PRIMARY);
                service.addCharacteristic(new Inbox(gatt));
                shadowOf(gatt).addDiscoverableService(service);
            }
            handler.post(gatt::connect);
        });
    }

    /** Starts advertising. */
    public KelvinThermometer inRange() {
        if (!inRange) {
            inRange = true;
            handler.post(advertise);
        }
        return this;
    }

    /** Stops advertising. */
    public void outOfRange() {
        inRange = false;
        handler.removeCallbacks(advertise);
    }

    private final Runnable advertise = new Runnable() {
        @Override
        public void run() {
            byte[] record = scanRecord();
            for (BluetoothAdapter.LeScanCallback callback
                    : new ArrayList<>(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks())) {
                callback.onLeScan(device, -50, record);
            }
            handler.postDelayed(this, 500);
        }
    };

    /** Flags, then the report frame as manufacturer-specific data. */
    byte[] scanRecord() {
        byte[] frame = {0x55, (byte) 0xAA, 0x10, 0x02, (byte) 0xFF, (byte) 0xFF, 0x01, 0x01, 0, 0, 0, 0,
                (byte) battery, (byte) label, 0, 0};
        System.arraycopy(DataUtil.float2ByteArray(temperature), 0, frame, 8, 4);
        System.arraycopy(DataUtil.charToByte(DataUtil.getCRC1021(frame, 14)), 0, frame, 14, 2);
        byte[] record = new byte[5 + frame.length];
        record[0] = 2;
        record[1] = 0x01;
        record[2] = 0x06;
        record[3] = (byte) (frame.length + 1);
        record[4] = (byte) 0xFF;
        System.arraycopy(frame, 0, record, 5, frame.length);
        return record;
    }

    /** Takes one frame written to the Kelvin. */
    void receive(byte[] frame) {
        int n = frame.length;
        byte[] crc = DataUtil.charToByte(DataUtil.getCRC1021(frame, n - 2));
        if (n < 10 || (frame[0] & 0xFF) != 0x55 || (frame[1] & 0xFF) != 0xAA || crc[0] != frame[n - 2] || crc[1] != frame[n - 1]) {
            return;
        }
        synchronized (frames) {
            frames.add(frame.clone());
        }
        switch (frame[7]) {
            case 0x06:
                label = frame[8];
                break;
            case 0x04:
                upperLimit = Float.intBitsToFloat(bits(frame));
                break;
            case 0x03:
                lowerLimit = Float.intBitsToFloat(bits(frame));
                break;
            default:
                break;
        }
    }

    private static int bits(byte[] f) {
        return (f[8] & 0xFF) << 24 | (f[9] & 0xFF) << 16 | (f[10] & 0xFF) << 8 | (f[11] & 0xFF);
    }

    /** The writable characteristic: what the app writes to it arrives at the thermometer. */
    private class Inbox extends BluetoothGattCharacteristic {
        private final BluetoothGatt gatt;

        Inbox(BluetoothGatt gatt) {
            super(UUID.randomUUID(), PROPERTY_WRITE | PROPERTY_NOTIFY, PERMISSION_WRITE);
            this.gatt = gatt;
        }

        @Override
        public boolean setValue(byte[] value) {
            if (shadowOf(gatt).isConnected()) {
                receive(value);
            }
            return super.setValue(value);
        }
    }
}

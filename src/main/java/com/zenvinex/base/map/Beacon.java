/*
 * Represents one received beacon advertisement (uuid, major, minor, signal strength, tx power,
 * address, battery) and parses it from a raw scan record. fromBinary finds the two-byte iBeacon
 * prefix, then reads the 16-byte uuid, the high-byte-first major and minor and the signed tx power
 * byte at fixed offsets after it; readBattery pulls a level from the first 20 bytes. A beacon's
 * identity is uuid plus major plus minor, used alike by getKey, equals and hashCode. getDistance
 * turns rssi and tx power into an estimated distance.
 */
package com.zenvinex.base.map;

public class Beacon {
    
    private final static char[]        HEX_ARRAY    = "0123456789ABCDEF".toCharArray();
    
    public String                      uuid;
    public int                         major;
    public int                         minor;
    public double                      rssi;
    public long                        timestamp;
    public int                         txPower      = -55;
    public String                      address;
    /**
     * Stays -1 unless set elsewhere; the static readBattery returns its value and does not write
     * this field.
     */
    public int                         battery      = -1;
    
    public Beacon() {
    }
    
    public Beacon(Beacon ble) {
        this.uuid       = ble.uuid;
        this.major      = ble.major;
        this.minor      = ble.minor;
        this.rssi       = ble.rssi;
        this.timestamp  = ble.timestamp;
        this.txPower    = ble.txPower;
        this.address    = ble.address;
        this.battery    = ble.battery;
    }
    
    /*
     * FACTORY
     */
    
    public static Beacon fromBinary(byte[] scanRecord, int rssi) {
        
        Beacon ble          = null;
        int iBeacon         = 0;
        boolean isBeacon    = false;
        
        // look for the iBeacon prefix 0x02 0x15
        for (int i = 2; i <= 5 && scanRecord != null && i + 3 < scanRecord.length; i++) {
            // Candidate offsets i run 2 through 5 and the prefix is looked for at i+2 and i+3; the
            // i+3 bound keeps both reads inside the array, and a null record skips the loop so
            // isBeacon stays false.
            int a = (scanRecord[i+2] & 0xff);
            int b = (scanRecord[i+3] & 0xff);
            if ((a == 0x02) && (b == 0x15)) {
                isBeacon = true;
                iBeacon = i;
                break;
            }
        }
        
        // The last byte read is iBeacon+24 (tx power), so the record must be longer than that; a
        // prefix found at i=5 needs at least 30 bytes. The uuid starts at iBeacon+4, right after
        // the two prefix bytes.
        if (isBeacon && iBeacon + 24 < scanRecord.length) {
            
            byte[] uuidBytes = new byte[16];
            System.arraycopy(scanRecord, iBeacon+4, uuidBytes, 0, 16);
            String hexString = bytesToHex(uuidBytes);
            
            ble            = new Beacon();
            // Splits the 32 hex digits into the 8-4-4-4-12 groups of the usual UUID text form,
            // upper case because bytesToHex emits upper-case digits.
            ble.uuid       = hexString.substring( 0, 8) + "-" + 
                             hexString.substring( 8,12) + "-" + 
                             hexString.substring(12,16) + "-" + 
                             hexString.substring(16,20) + "-" +
                             hexString.substring(20,32);
            
            // Two unsigned bytes, high byte first: bytes 0x01 and 0x02 give 1*256+2 = 258.
            ble.major      = (scanRecord[iBeacon+20] & 0xff) * 0x100 + (scanRecord[iBeacon+21] & 0xff);
            ble.minor      = (scanRecord[iBeacon+22] & 0xff) * 0x100 + (scanRecord[iBeacon+23] & 0xff);
            // No & 0xff here, so the byte keeps its sign: 0xC5 becomes -59.
            ble.txPower    = (scanRecord[iBeacon+24]);
            ble.rssi       = rssi;
            ble.timestamp  = System.currentTimeMillis();
        }
        
        return ble;
    }
    
    public static Integer readBattery(byte[] scanRecord){
        Integer batteryLevel = null;
        // Only the first 20 bytes are hex-encoded, giving 40 digits; the level is read only when
        // either four-digit pattern appears somewhere in that text.
        if (scanRecord != null && scanRecord.length >= 20) {
            byte[] payload = new byte[20];
            System.arraycopy(scanRecord, 0, payload, 0, 20);
            String hexString = bytesToHex(payload);

            if (hexString.contains("E1FF") || hexString.contains("A108")) {
                try {
                    // Digits 26 and 27 are payload byte 13, parsed as 0..255; "4B" gives 75, which
                    // passes the range check below.
                    int battery = Integer.parseInt(hexString.substring(26, 28), 16);
                    // Battery values outside the range of 0..100 are invalid
                    if (battery >= 0 && battery <= 100) {
                        batteryLevel = battery;
                    }
                } catch (Exception e) {
                    batteryLevel = null;
                }
            }
        }

        return batteryLevel;
    }
    
    /*
     * HELPERS
     */
    
    public String getKey() {
        // Built from the same fields as equals, joined by commas, e.g. uuid,1,2; SignalLe uses it
        // as the map key for a beacon's rssi.
        return this.uuid + "," + this.major + "," + this.minor;
    }
    
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (obj.getClass() != getClass()) {
            return false;
        }
        
        Beacon b = (Beacon) obj;
        // A null uuid on the other beacon throws NullPointerException here, while a null uuid on
        // this side only compares unequal.
        if (b.uuid.equals(this.uuid) && b.major == this.major && b.minor == this.minor) {
            return true;
        }
        return false;
    }
    
    @Override
    public int hashCode() {
        // Uses the same three fields as equals.
        int result = (uuid == null) ? 0 : uuid.hashCode();
        result = 31 * result + major;
        result = 31 * result + minor;
        return result;
    }
    
    /*
     * PRIVATE
     */
    
    public static String bytesToHex(byte[] bytes) {
        // Each byte becomes two upper-case hex digits, high nibble first: 0x3A gives "3A"; the
        // result is always twice the input length.
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2]     = HEX_ARRAY[v >>> 4];
            hexChars[j * 2 + 1] = HEX_ARRAY[v & 0x0F];
        }
        return new String(hexChars);
    }

    // estimated distance from the ratio of rssi to txPower
    public static double getDistance(int txPower, double rssi){
        // An rssi of exactly 0 is treated as no reading and yields -1.
        if (rssi == 0) {
            return -1.0;
        }
        double ratio = rssi * 1.0 / txPower;
        // With both values negative the ratio is positive; below 1 the reading is stronger than
        // txPower and ratio^10 is used, e.g. rssi -50 and txPower -55 give about 0.909^10 ≈ 0.39.
        // Otherwise the power curve applies, e.g. ratio 1 gives 0.89976 + 0.111 ≈ 1.01.
        if (ratio < 1.0){
            return Math.pow(ratio, 10);
        } else {
            double accuracy =  (0.89976) * Math.pow(ratio, 7.7095) + 0.111;
            return accuracy;
        }
    }
    
    public static long getId(short major, short minor) {
        // The short values are widened to int before multiplying, so major 3 and minor 12 give
        // 30012.
        return major * 10000 + minor;
    }

}

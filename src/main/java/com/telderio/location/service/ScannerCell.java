/*
 * Turns the telephony service's list of visible cells into a map for GSM, LTE, WCDMA and CDMA
 * cells. Each key is a comma-separated cell description and each value is the cell's signal level
 * in dBm. The map lives in mCells and is refreshed three ways: by the platform through
 * onCellInfoChanged, by getCells once the cached result is older than THRESHOLD or empty, and on
 * every call by getCellsUnsafe. Each refresh goes through processCellInfo, which drops cells whose
 * identity or signal fields fall outside the ranges tested by the check methods.
 */
package com.telderio.location.service;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.zenvinex.base.map.Utils;

import java.util.HashMap;
import java.util.List;

public class ScannerCell extends PhoneStateListener {

    private static final String TAG = "ScannerCell";

    /**
     * Age in milliseconds (30 000) after which getCells reads the cells again instead of returning
     * the cached map.
     */
    private static final long THRESHOLD = 30 * 1000;

    private Context mContext;

    private TelephonyManager mTelephony;

    /**
     * Time of the last refresh attempt, starting at construction; only a non-empty cache is served
     * from memory until this is more than THRESHOLD old.
     */
    private long mTimestamp = System.currentTimeMillis();

    /**
     * Latest result, replaced as a whole on every refresh; getCells and getCellsUnsafe hand out
     * this same map instance.
     */
    public HashMap<String, Double> mCells = new HashMap<>();

    public ScannerCell(Context context) {
        mContext = context;
        mTelephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onCellInfoChanged(List<CellInfo> cells) {
        // A pushed update resets the timer, so getCells serves this result for the next THRESHOLD
        // milliseconds unless it is empty.
        mTimestamp = System.currentTimeMillis();
        mCells = processCellInfo(cells);
    }

    public HashMap<String, Double> getCells() {
        // Below Lollipop no query is made, and processCellInfo yields only empty maps there, so
        // this cache stays empty.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return mCells;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                mContext.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Without coarse location on Oreo or later, the cache is returned unchanged instead of
            // querying.
            Log.w(TAG, "App requires ACCESS_COARSE_LOCATION permission");
            return mCells;
        } else if (System.currentTimeMillis() - mTimestamp > THRESHOLD || mCells.isEmpty()) {
            // The timestamp moves before the query, so a query that throws still counts as an
            // attempt, and the previous map is kept until the next stale or empty check.
            mTimestamp = System.currentTimeMillis();
            try {
                @SuppressLint("MissingPermission")
                List<CellInfo> cells = mTelephony.getAllCellInfo();
                mCells = processCellInfo(cells);
            } catch (Exception e) {
                Log.w(TAG, "CellInfo " + e);
            }
            return mCells;
        }
        return mCells;
    }

    public boolean hasCells() {
        // Goes through getCells, so it can trigger a refresh as a side effect.
        return !Utils.isEmpty(getCells());
    }

    /**
     * Queries on every call, skipping both the age check and the permission check made by
     * getCells; on any exception the previous map is returned.
     */
    public HashMap<String, Double> getCellsUnsafe() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return mCells;
        }
        mTimestamp = System.currentTimeMillis();
        try {
            @SuppressLint("MissingPermission")
            List<CellInfo> cells = mTelephony.getAllCellInfo();
            mCells = processCellInfo(cells);
        } catch (SecurityException e) {
            Log.w(TAG, "SecurityException " + e);
        } catch (Exception e) {
            Log.w(TAG, "Exception " + e);
        }
        return mCells;
    }

    private HashMap<String, Double> processCellInfo(final List<CellInfo> cells) {
        // A fresh map is built each time, so cells that are no longer reported drop out of the
        // result.
        HashMap<String, Double> signals = new HashMap<>();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return signals;
        }
        if (cells == null) {
            return signals;
        }
        // Stays -2 for CDMA phones or when the operator string is not exactly five characters.
        // That gives an offset of -5, which the 25..1005 range test below can never match.
        int operator = -2;
        if (mTelephony.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
            String networkOperator = mTelephony.getNetworkOperator();
            if (networkOperator != null && networkOperator.length() == 5) {
                // The last two characters are taken as the MNC; for example, "12345" gives 45.
                operator = Integer.parseInt(networkOperator.substring(3));
            }
        }
        // encoded form of the operator's MNC that some devices report
        int offset = operator * 10 + 15;
        for (int i = 0; i < cells.size(); i++) {
            CellInfo cell = cells.get(i);
            if (cell instanceof CellInfoGsm) {
                final CellInfoGsm cellGsm = (CellInfoGsm) cell;
                CellSignalStrengthGsm signalGsm = cellGsm.getCellSignalStrength();
                CellIdentityGsm identityGsm = cellGsm.getCellIdentity();
                int mnc = identityGsm.getMnc();
                // Decodes the MNC only when it equals this operator's offset. With operator 45 the
                // offset is 465, and a reported 465 becomes (465 - 15) / 10 = 45. The range
                // 25..1005 covers the offsets for operators 1..99.
                if (mnc >= 25 && mnc <= 1005 && mnc == offset) {
                    mnc = (mnc - 15) / 10;
                }
                int cid = identityGsm.getCid();
                int lac = identityGsm.getLac();
                int mcc = identityGsm.getMcc();
                int psc = identityGsm.getPsc();
                double rssi = signalGsm.getDbm();
                if (checkGsm(cid, lac, mcc, psc, rssi)) {
                    // The key holds every identity field, so if the same cell appears twice in one
                    // list only its last signal value is kept.
                    String key = "type,gsm,cid," + cid + ",lac," + lac + ",mcc," + mcc + ",mnc," + mnc + ",psc," + psc;
                    signals.put(key, rssi);
                }
            } else if (cell instanceof CellInfoLte) {
                final CellInfoLte cellLte = (CellInfoLte) cell;
                CellSignalStrengthLte signalLte = cellLte.getCellSignalStrength();
                CellIdentityLte identityLte = cellLte.getCellIdentity();
                int mnc = identityLte.getMnc();
                if (mnc >= 25 && mnc <= 1005 && mnc == offset) {
                    mnc = (mnc - 15) / 10;
                }
                int ci = identityLte.getCi();
                int tac = identityLte.getTac();
                int mcc = identityLte.getMcc();
                int pci = identityLte.getPci();
                double rssi = signalLte.getDbm();
                if (checkLte(ci, tac, mcc, pci, rssi)) {
                    String key = "type,lte,ci," + ci + ",tac," + tac + ",mcc," + mcc + ",mnc," + mnc + ",pci," + pci;
                    signals.put(key, rssi);
                }
            } else if (cell instanceof CellInfoWcdma) {
                final CellInfoWcdma cellWcdma = (CellInfoWcdma) cell;
                CellSignalStrengthWcdma signalWcdma = cellWcdma.getCellSignalStrength();
                CellIdentityWcdma identityWcdma = cellWcdma.getCellIdentity();
                int mnc = identityWcdma.getMnc();
                if (mnc >= 25 && mnc <= 1005 && mnc == offset) {
                    mnc = (mnc - 15) / 10;
                }
                int cid = identityWcdma.getCid();
                int lac = identityWcdma.getLac();
                int mcc = identityWcdma.getMcc();
                int psc = identityWcdma.getPsc();
                double rssi = signalWcdma.getDbm();
                if (checkWcdma(cid, lac, mcc, psc, rssi)) {
                    String key = "type,wcdma,cid," + cid + ",lac," + lac + ",mcc," + mcc + ",mnc," + mnc + ",psc," + psc;
                    signals.put(key, rssi);
                }
            } else if (cell instanceof CellInfoCdma) {
                final CellInfoCdma cellCdma = (CellInfoCdma) cell;
                CellSignalStrengthCdma signalCdma = cellCdma.getCellSignalStrength();
                CellIdentityCdma identityCdma = cellCdma.getCellIdentity();
                int basestationId = identityCdma.getBasestationId();
                int networkId = identityCdma.getNetworkId();
                // CDMA cells are kept when both IDs are non-negative; unlike the other types,
                // their signal level is not range-checked.
                if (basestationId >= 0 && networkId >= 0) {
                    double rssi = signalCdma.getDbm();
                    // The network ID is read again from the identity and the system ID is
                    // appended, giving keys of the form
                    // type,cdma,basestationId,B,networkId,N,systemId,S.
                    String key = "type,cdma,basestationId," + basestationId + ",networkId," + String.valueOf(identityCdma.getNetworkId())
                            + ",systemId," + String.valueOf(identityCdma.getSystemId());
                    signals.put(key, rssi);
                }
            }
        }
        return signals;
    }

    private boolean checkGsm(int cid, int lac, int mcc, int psc, double rssi) {
        // Accepts Integer.MAX_VALUE as the PSC in addition to 1..511; the WCDMA check has no such
        // exception.
        return checkCid(cid) && checkLac(lac) && checkMcc(mcc) && (psc == Integer.MAX_VALUE || checkPsc(psc)) && checkRssi(rssi);
    }

    private boolean checkLte(int ci, int tac, int mcc, int pci, double rssi) {
        // LTE tests the physical cell ID range 0..503 and a positive TAC in place of LAC and PSC.
        return checkCid(ci) && checkTac(tac) && checkMcc(mcc) && checkPci(pci) && checkRssi(rssi);
    }

    private boolean checkWcdma(int cid, int lac, int mcc, int psc, double rssi) {
        return checkCid(cid) && checkLac(lac) && checkMcc(mcc) && checkPsc(psc) && checkRssi(rssi);
    }

    private boolean checkCid(int cid) {
        // Rejects negatives and Integer.MAX_VALUE; the same test is applied to the LTE CI.
        return cid >= 0 && cid < Integer.MAX_VALUE;
    }

    private boolean checkLac(int lac) {
        // Accepted LAC range is 1..65533, so 0, 65534, 65535 and negatives are rejected.
        return lac >= 1 && lac <= 65533;
    }

    private boolean checkMcc(int mcc) {
        return mcc > 1;
    }

    private boolean checkPci(int pci) {
        return pci >= 0 && pci <= 503;
    }

    private boolean checkPsc(int psc) {
        return psc >= 1 && psc <= 511;
    }

    private boolean checkRssi(double rssi) {
        // Signal in dBm must lie within -115..-10 inclusive; for example, -120 is dropped and -60
        // kept.
        return rssi >= -115 && rssi <= -10;
    }

    private boolean checkTac(int tac) {
        return tac > 0 && tac < Integer.MAX_VALUE;
    }
}

package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.CellLocation;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.vivo.mobilead.antifraud.report.AppContextHolder;
import com.vivo.mobilead.antifraud.encoding.ReflectUtil;
import com.vivo.mobilead.antifraud.encoding.StringCodec;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

import encrypted.strings.runtime.decoder.impl.StringDecoder;
import encrypted.strings.runtime.decoder.impl.StringDecoder2;

/**
 * 基站信息收集器。
 */
public final class CellInfoCollector {

    private Object telephonyManager = null;
    private Context context = null;

    public CellInfoCollector() {
        try {
            Context ctx = AppContextHolder.context;
            if (ctx != null) {
                context = ctx;
                telephonyManager = ReflectUtil.invoke(ctx, StringCodec.decode(StringDecoder2.timer(new byte[]{}, 166)), new Class[]{String.class}, new Object[]{Context.TELEPHONY_SERVICE});
            }
        } catch (Exception ex) {
            // Ignore
        }
    }

    private static int invokeIntMethod(Object obj, String name, Object... parameters) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class cls = obj.getClass();
        Method method = cls.getDeclaredMethod(name);
        if (!method.isAccessible()) {
            method.setAccessible(true);
        }
        return (Integer) method.invoke(obj, parameters);
    }

    private CellLocation toCellLocation(List<?> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        GsmCellLocation gsmCellLocation = null;
        CdmaCellLocation cdmaCellLocation = null;
        ClassLoader loader = ClassLoader.getSystemClassLoader();
        int cellType = 0; // 1~3 转为 GsmCellLocation，4 转为 CdmaCellLocation
        for (int i = 0; i < list.size(); i++) {
            Object cellInfo = list.get(i);
            if (cellInfo == null) {
                continue;
            }

            try {
                // 使用系统类加载器加载类
                Class firstCellClass = loader.loadClass(StringCodec.decode(StringDecoder.instance(new byte[]{}, 143)));
                Class secondCellClass = loader.loadClass(StringCodec.decode(StringDecoder2.timer(new byte[]{}, 139)));
                Class thirdCellClass = loader.loadClass(StringCodec.decode(StringDecoder.instance(new byte[]{}, 82)));
                Class cdmaCellClass = loader.loadClass(StringCodec.decode(StringDecoder.instance(new byte[]{}, 46)));

                if (firstCellClass.isInstance(cellInfo)) {
                    cellType = 1;
                } else if (secondCellClass.isInstance(cellInfo)) {
                    cellType = 2;
                } else if (thirdCellClass.isInstance(cellInfo)) {
                    cellType = 3;
                } else if (cdmaCellClass.isInstance(cellInfo)) {
                    cellType = 4;
                } else {
                    cellType = 0;
                }

                if (cellType > 0) {
                    Object cellIdentity = null;
                    if (cellType == 1) {
                        cellIdentity = invokeMethod(firstCellClass.cast(cellInfo), StringCodec.decode(StringDecoder2.timer(new byte[]{}, 36)));
                    } else if (cellType == 2) {
                        cellIdentity = invokeMethod(secondCellClass.cast(cellInfo), StringCodec.decode(StringDecoder2.timer(new byte[]{}, 36)));
                    } else if (cellType == 3) {
                        cellIdentity = invokeMethod(thirdCellClass.cast(cellInfo), StringCodec.decode(StringDecoder2.timer(new byte[]{}, 36)));
                    } else {
                        cellIdentity = invokeMethod(cdmaCellClass.cast(cellInfo), StringCodec.decode(StringDecoder2.timer(new byte[]{}, 36)));
                    }
                    if (cellIdentity != null) {
                        int cid;
                        int lac;
                        // CDMA
                        if (cellType == 4) {
                            cdmaCellLocation = new CdmaCellLocation();
                            int systemId = invokeIntMethod(cellIdentity, StringCodec.decode(StringDecoder2.timer(new byte[]{}, 3)));
                            int networkId = invokeIntMethod(cellIdentity, StringCodec.decode(StringDecoder2.timer(new byte[]{}, 120)));
                            int baseStationId = invokeIntMethod(cellIdentity, StringCodec.decode(StringDecoder2.timer(new byte[]{}, 209)));
                            int longitude = invokeIntMethod(cellIdentity, StringCodec.decode(StringDecoder.instance(new byte[]{}, 144)));
                            int latitude = invokeIntMethod(cellIdentity, StringCodec.decode(StringDecoder2.timer(new byte[]{}, 9)));

                            cdmaCellLocation.setCellLocationData(baseStationId, latitude, longitude, systemId, networkId);
                            break;
                        }
                        else if (cellType == 3) {
                            lac = invokeIntMethod(cellIdentity, StringCodec.decode(StringDecoder.instance(new byte[]{}, 57)));
                            cid = invokeIntMethod(cellIdentity, StringCodec.decode(StringDecoder2.timer(new byte[]{}, 252)));
                            gsmCellLocation = new GsmCellLocation();
                        }
                        // 类型1、2同样转为 GsmCellLocation
                        else {
                            lac = invokeIntMethod(cellIdentity, StringCodec.decode(StringDecoder2.timer(new byte[]{}, 135)));
                            cid = invokeIntMethod(cellIdentity, StringCodec.decode(StringDecoder2.timer(new byte[]{}, 103)));
                            gsmCellLocation = new GsmCellLocation();
                        }
                        gsmCellLocation.setLacAndCid(lac, cid);
                        break;
                    }
                }

            } catch (Exception ex) {
                // Ignore
            }
        }
        if (cellType == 4) {
            return cdmaCellLocation;
        }
        return gsmCellLocation;
    }

    /**
     * 检测可用的反射方式
     *
     * @return 1：第一个类可加载；2：第二个类可加载；-1001：SecurityException；0：其他情况
     */
    private static int detectReflectMode() {
        try {
            Class.forName(StringCodec.decode(StringDecoder2.timer(new byte[]{}, 122)));
            return 1;
        } catch (final Exception e) {
            try {
                Class.forName(StringCodec.decode(StringDecoder.instance(new byte[]{}, 129)));
                return 2;
            } catch (SecurityException s) {
                return -1001;
            } catch (Exception e1) {
                return 0;
            }
        }
    }

    // 获取TelephonyService
    private Object getTelephonyService() {
        String telephonyServiceName = null;
        Object telephonyService = null;
        int ret = detectReflectMode();
        switch (ret) {
            case 0:
                telephonyServiceName = StringCodec.decode(StringDecoder.instance(new byte[]{}, 188));
                telephonyService = getServiceByName(telephonyServiceName);
                break;
            case 1:
                telephonyServiceName = StringCodec.decode(StringDecoder2.timer(new byte[]{}, 76));
                telephonyService = getServiceByName(telephonyServiceName);
                break;
            case 2:
                telephonyServiceName = StringCodec.decode(StringDecoder2.timer(new byte[]{}, 58));
                telephonyService = getServiceByName(telephonyServiceName);
                break;
            default:
                telephonyService = null;
                break;
        }
        return telephonyService;
    }

    // 获取TelephonyService的类
    private Class<?> loadTelephonyClass() {
        ClassLoader loader = ClassLoader.getSystemClassLoader();
        String telephonyServiceClassName = null;
        Class<?> telephonyClass = null;
        int ret = detectReflectMode();
        switch (ret) {
            case 0:
                telephonyServiceClassName = StringCodec.decode(StringDecoder.instance(new byte[]{}, 5));
                break;
            case 1:
                telephonyServiceClassName = StringCodec.decode(StringDecoder2.timer(new byte[]{}, 171));
                break;
            case 2:
                telephonyServiceClassName = StringCodec.decode(StringDecoder2.timer(new byte[]{}, 12));
                break;
        }
        try {
            telephonyClass = loader.loadClass(telephonyServiceClassName);
        } catch (Exception ex) {
        }
        return telephonyClass;
    }

    private static boolean hasRequiredPermission() {
        Context ctx = AppContextHolder.context;
        if(ctx == null){
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ctx.checkSelfPermission(StringDecoder2.timer(new byte[]{}, 42)) == PackageManager.PERMISSION_GRANTED;
        }else{
            return true;
        }
    }

    private CellLocation getCellLocation() {
        try {
            Object telephonyService = null;
            int ret = detectReflectMode();
            switch (ret) {
                case 0:
                    String svcName0 = StringCodec.decode(StringDecoder2.timer(new byte[]{}, 234));
                    telephonyService = getServiceByName(svcName0);
                    break;
                case 1:
                    String svcName1 = StringCodec.decode(StringDecoder2.timer(new byte[]{}, 240));
                    telephonyService = getServiceByName(svcName1);
                    break;
                case 2:
                    String svcName2 = StringCodec.decode(StringDecoder2.timer(new byte[]{}, 38));
                    telephonyService = getServiceByName(svcName2);
                    break;
            }
            if (telephonyService == null) {
                return null;
            }

            Class<?> telephonyClass = loadTelephonyClass();
            Object cellLocation = null;
            if (telephonyClass.isInstance(telephonyService)) {
                Object telephony = telephonyClass.cast(telephonyService);

                String methodName0 = StringCodec.decode(StringDecoder.instance(new byte[]{}, 200));
                try {
                    cellLocation = invokeMethod(telephony, methodName0);
                } catch (Exception e) {
                }

                if (cellLocation == null) {
                    try {
                        cellLocation = invokeMethod(telephony, methodName0, 0);
                        if (cellLocation == null) {
                            cellLocation = invokeMethod(telephony, methodName0, 1);
                        }
                    } catch (Exception e) {
                    }
                }

                if (cellLocation == null) {
                    String methodName1 = StringCodec.decode(StringDecoder2.timer(new byte[]{}, 3));
                    try {
                        cellLocation = invokeMethod(telephony, methodName1, 1);
                    } catch (Exception e) {
                    }
                }

                if (cellLocation == null) {
                    String methodName2 = StringCodec.decode(StringDecoder2.timer(new byte[]{}, 73));
                    List<?> list = null;
                    try {
                        list = (List<?>) invokeMethod(telephony, methodName2);
                    } catch (Exception e) {
                    }
                    cellLocation = toCellLocation(list);
                }
            }
            if (cellLocation != null) {
                return (CellLocation) cellLocation;
            }
        } catch (final Exception e) {
        }
        return null;
    }

    public final String getTelephonyInfo() {
        String result = "";
        String value = null;
        try {
            value = result;
            Context ctx = AppContextHolder.context;
            boolean permissionGranted = ctx != null;
            if (ctx != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                permissionGranted = ctx.checkSelfPermission(StringDecoder.instance(new byte[]{}, 12)) == PackageManager.PERMISSION_GRANTED;
            }
            if (!permissionGranted) {
                return "";
            }
            // 直接反射
            if (this.telephonyManager != null) {
                value = (String) ReflectUtil.invoke(this.telephonyManager, StringCodec.decode(StringDecoder.instance(new byte[]{}, 67)));
                if (value == null || value.isEmpty()) {
                    String fallback = (String) ReflectUtil.invoke(this.telephonyManager, StringCodec.decode(StringDecoder2.timer(new byte[]{}, 36)));
                    if (fallback != null) {
                        value = fallback;
                    }
                }
                if (value != null) {
                    result = value;
                }
            }
        } catch (Exception e) {
            result = value;
        }
        return result;
    }

    public final HashMap<String, String> getCellInfo() {
        HashMap<String, String> map = new HashMap<>();
        String n = "";
        String fallbackValue;
        try {
            PackageManager pkgManager = context.getPackageManager();
            boolean firstPermissionGranted = pkgManager.checkPermission(StringDecoder.instance(new byte[]{}, 159), context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
            boolean secondPermissionGranted = pkgManager.checkPermission(StringDecoder.instance(new byte[]{}, 19), context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
            //若无上述权限，则返回空数据
            if (!firstPermissionGranted && !secondPermissionGranted) {
                return map;
            }
            fallbackValue = StringCodec.decode(StringDecoder.instance(new byte[]{}, 221));
        } catch (final Exception e) {
            fallbackValue = n;
            map.put(StringDecoder2.timer(new byte[]{}, 161), fallbackValue);
            return map;
        }
        try {
            CellLocation location = getCellLocation();
            if (location == null) {
                if (this.telephonyManager != null) {
                    location = (CellLocation) ReflectUtil.invoke(this.telephonyManager, StringCodec.decode(StringDecoder2.timer(new byte[]{}, 29)));
                }
            }
            if (location == null) {
                return map;
            }
            if (location instanceof GsmCellLocation) {
                map.put(StringDecoder2.timer(new byte[]{}, 130), StringCodec.decode(StringDecoder2.timer(new byte[]{}, 254)));
                GsmCellLocation location1 = (GsmCellLocation) location;
                map.put(StringCodec.decode(StringDecoder2.timer(new byte[]{}, 130)), String.valueOf(location1.getCid()));
                map.put(StringCodec.decode(StringDecoder.instance(new byte[]{}, 78)), String.valueOf(location1.getLac()));
            } else if (location instanceof CdmaCellLocation) {
                map.put(StringDecoder2.timer(new byte[]{}, 89), StringCodec.decode(StringDecoder.instance(new byte[]{}, 64)));
                CdmaCellLocation location2 = (CdmaCellLocation) location;
                map.put(StringCodec.decode(StringDecoder.instance(new byte[]{}, 72)), String.valueOf(location2.getBaseStationId()));
                map.put(StringCodec.decode(StringDecoder.instance(new byte[]{}, 174)), String.valueOf(location2.getNetworkId()));
                map.put(StringCodec.decode(StringDecoder.instance(new byte[]{}, 59)), String.valueOf(location2.getSystemId()));
                map.put(StringCodec.decode(StringDecoder.instance(new byte[]{}, 199)), String.valueOf(location2.getBaseStationLatitude()));
                map.put(StringCodec.decode(StringDecoder2.timer(new byte[]{}, 46)), String.valueOf(location2.getBaseStationLongitude()));
            }
        } catch (final Exception e) {
            map.put(StringDecoder2.timer(new byte[]{}, 161), fallbackValue);
        }
        return map;
    }

    private Object getServiceByName(String name) {
        try {
            if (this.context != null) {
                return ReflectUtil.invoke(context.getApplicationContext(), StringCodec.decode(StringDecoder2.timer(new byte[]{}, 169)), new Class[]{String.class}, new Object[]{name});
            }
        } catch (Exception e) {
        }
        return null;
    }

    private static Object invokeMethod(Object obj, String methodName, Object... objArr) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class cls = obj.getClass();
        Class[] cArg = new Class[objArr.length];
        for (int i = 0; i < objArr.length; i++) {
            cArg[i] = objArr[i].getClass();
            if (cArg[i] == Integer.class) {
                cArg[i] = int.class;
            }
        }
        Method method = cls.getDeclaredMethod(methodName, cArg);
        if (!method.isAccessible()) {
            method.setAccessible(true);
        }
        return method.invoke(obj, objArr);
    }
}

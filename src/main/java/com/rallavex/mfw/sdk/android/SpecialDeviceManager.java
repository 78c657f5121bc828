package com.rallavex.mfw.sdk.android;

import android.os.Build;

import java.util.HashMap;
import java.util.logging.Logger;

public class SpecialDeviceManager {

	private static final Logger LOGGER = Logger.getLogger(SpecialDeviceManager.class.getName());
    /**
     * Group keys are class names resolved by reflection in deviceIsInGroup, so each group class
     * needs a public no-argument constructor.
     */
    public static final String SUPPORT_720P_DEVICE_GROUP =  Support720pDeviceGroup.class.getName();
    public static final String SUPPORT_720P_DEVICE_GROUP_BLACKLIST = Support720pDeviceGroupBlackList.class.getName();

	public interface ISpecialDeviceGroup {
		/**
		 * get group name which device will be in.
		 * 
		 * @return device group name
		 */
		String getGroupName();

		/**
		 * get device info of current device
		 * 
		 * @return device info
		 */
		String getCurrentDeviceInfo();

		/**
		 * get device info list which will be compare with current device info
		 * 
		 * @return device list
		 */
		String[] getSpecialDeviceInfoList();

		/**
		 * if current device contains any one in the partical device info list,
		 * means device is in the list
		 * 
		 * @return device patial info list
		 */
		String[] getSpecialDevicePaticialInfoList();
	}
	
	/**
	 * check if device is in a special group or not
	 * 
	 * @param groupName
	 *            check target
	 * @return true if the current device is in target group, otherwise return
	 *         false;
	 */
	public static boolean deviceIsInGroup(String groupName) {
		// get target object by group name
		ISpecialDeviceGroup deviceGroup = null;
		// A class that does not implement ISpecialDeviceGroup throws ClassCastException here,
		// which is not caught.
		try {
			deviceGroup = (ISpecialDeviceGroup) Class.forName(groupName)
					.newInstance();
			if (deviceGroup == null) {
				return false;
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		// Exact matches, ignoring case, are tried before substring matches; a null or empty list
		// is skipped.
		String strDevice = deviceGroup.getCurrentDeviceInfo();
		String[] exactList = deviceGroup.getSpecialDeviceInfoList();
		if (exactList != null && exactList.length > 0) {
			for (int index = 0; index < exactList.length; index++) {
				if (strDevice.equalsIgnoreCase(exactList[index])) {
					return true;
				}
			}
		}
		String[] patialList = deviceGroup.getSpecialDevicePaticialInfoList();
		if (patialList != null && patialList.length > 0) {
			for (int index = 0; index < patialList.length; index++) {
				// E.g. model "SM-G900F" matches the entry "SM-G900".
				if (strDevice.toLowerCase().contains(
						patialList[index].toLowerCase())) {
					return true;
				}
			}
		}

		return false;
	}
	
	private static HashMap<String, Integer[]> capabilityFor720pMap;
	
	static {
		capabilityFor720pMap = new HashMap<String, Integer[]>();
		// Pairs are {CPU max frequency in kHz, total memory in kB}, compared with MachineDetector
		// values: 1900000 kHz is 1.9 GHz.
		capabilityFor720pMap.put("samsung", new Integer[]{ 1900000, 1700000 }); // CPU: 1.9G, mem : 1.7G
		capabilityFor720pMap.put("other", new Integer[]{ 1900000, 2700000 }); // CPU: 1.9G, mem : 2.7G
	}
	
	/**
	 * The white list wins over the black list; only devices in neither are judged on CPU and
	 * memory, and falling short on either one means no 720p.
	 */
	public static boolean isDeviceSupport720p(){
		// check whether in white list
		if(deviceIsInGroup(SUPPORT_720P_DEVICE_GROUP)){
			LOGGER.info("isDeviceSupport720p device is in white list");
			return true;
		}
		
		// check whether in black list
		if(deviceIsInGroup(SUPPORT_720P_DEVICE_GROUP_BLACKLIST)){
			LOGGER.info("isDeviceSupport720p device is in black list");
			return false;
		}
		
		// check special manufacture
		String manufacture = "other";
		// Case-sensitive match; every other manufacturer uses the "other" key, so the lookup below
		// always finds an entry.
		if(Build.MANUFACTURER.equals("samsung")){
			manufacture = Build.MANUFACTURER;
		}
		LOGGER.info("isDeviceSupport720p manufacture: " + manufacture);
		
		Integer[] capabilityForManufacture = capabilityFor720pMap.get(manufacture);
		MachineDetector detector = MachineDetector.getInstance();
		if (detector.getMaxCpuFreq() < capabilityForManufacture[0]
				|| detector.getTotalMemory() < capabilityForManufacture[1]) {
			LOGGER.info("isDeviceSupport720p device does NOT support 720p");
			return false;
		}
		LOGGER.info("isDeviceSupport720p device does support 720p!");
		return true;
	}
	
	/**
	 * Must return only keys present in capabilityFor720pMap, mirroring the choice in
	 * isDeviceSupport720p.
	 */
	public static String DeviceManufacture(){
		if(Build.MANUFACTURER.equals("samsung")){
			return Build.MANUFACTURER;
		}
		return "other";
	}
}

/*
 * Reports device hardware figures read from Linux kernel files: total memory from the first line
 * of /proc/meminfo, the CPU count from /sys/devices/system/cpu/possible, and a maximum CPU
 * frequency from per-core cpufreq files. getMaxCpuFreq calls getCpuCount to find the last core
 * index, then calls getCpuFreq for the first and the last core and keeps the larger value.
 * getInstance lazily creates one shared instance, and the methods keep no state between calls.
 */
package com.rallavex.mfw.sdk.android;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class used for detecting machine information, for decision calling in module
 *
 */

public class MachineDetector {
	/**
	 * The %s slot takes a core index, so 0 gives the cpu0 path.
	 */
	private static final String kCpuInfoMaxFreqFilePath = "/sys/devices/system/cpu/cpu%s/cpufreq/cpuinfo_max_freq";
	private static final String CPU_COUNT_SEPARATOR = "-";
    private static volatile MachineDetector INSTANCE;
    private static final Logger LOGGER = Logger.getLogger(MachineDetector.class
            .getName());
    
    public static MachineDetector getInstance() {
         if (INSTANCE == null) {
             INSTANCE = new MachineDetector();
         }
         return INSTANCE;
     }

    public long getTotalMemory(){
 		BufferedReader readerPtr = null;  
 		String line = null; 	
 	    try {     
             // Only the first line is read, which holds the total-memory entry.
             readerPtr = new BufferedReader(new FileReader("/proc/meminfo"), 8);    
             line = readerPtr.readLine(); 
 	    } catch (FileNotFoundException e) {    
             e.printStackTrace();
      } catch (IOException e) {     
             e.printStackTrace();
      } finally {    
             try {
            	 if(readerPtr != null)
                 readerPtr.close();
            } catch (IOException e) {
                 e.printStackTrace();
            }
      }
 	    // Takes the text between the colon and the first 'k', so "MemTotal:  3801212 kB" yields
 	    // 3801212, a kilobyte count.
 	    return Integer.parseInt(line.substring(line.indexOf(':')+1,line.indexOf('k')).trim()) ;		
 	}

    public int getMaxCpuFreq(){

    	int num = getCpuCount();
    	
    	// Only the first and last cores are read; with a count of 8 these are cpu0 and cpu7.
    	String filePath = String.format(kCpuInfoMaxFreqFilePath, 0);
    	int freq0 = getCpuFreq(filePath);
    	
    	filePath = String.format(kCpuInfoMaxFreqFilePath, num - 1);
    	int freq1 = getCpuFreq(filePath);
    	 
    	int freq = freq0;
    	if (freq0 < freq1)
    		freq = freq1;
    	
        LOGGER.info("getMaxCpuFreq freq: " + freq);
        
    	return freq;
    }
    
    public static int getCpuCount(){
    	BufferedReader readerPtr = null;
		 try {
			 FileInputStream fstream = new FileInputStream("/sys/devices/system/cpu/possible");
			 readerPtr = new BufferedReader(new InputStreamReader(fstream));
			 String line;
			 String[] vals;
			 while ((line = readerPtr.readLine()) != null) {
			   if (line.contains(CPU_COUNT_SEPARATOR)) {
			     vals = line.split(CPU_COUNT_SEPARATOR);
			     // A range such as "0-7" splits into "0" and "7", giving 7 + 1 = 8 cores.
			     return Integer.valueOf(vals[1]) + 1;
			   }

		     }
		 } 
		 catch (Exception e) {
      		 LOGGER.log(Level.SEVERE, "failed to read file " +"/sys/devices/system/cpu/possible",e);
		 } finally{
			 if(readerPtr != null){
				 try {
					 readerPtr.close();
				 } catch (IOException ignored) {}
			 }
		 }
    	 // Reached when no line holds a range, as with a single-core "0", or when reading fails.
    	 return 1;
    }
    
    private int getCpuFreq(String filePath) {
        int freq = 0;
        FileReader fReader = null;
        BufferedReader readerPtr = null;
        String line = null;

        try {
            fReader = new FileReader(filePath);
            readerPtr = new BufferedReader(fReader);
            line = readerPtr.readLine();
            freq = Integer.parseInt(line.trim());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if(fReader != null){
				try {
					fReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(readerPtr != null){
				try {
					readerPtr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

        // Stays 0 when the file cannot be opened or read, so getMaxCpuFreq then keeps the other
        // core's value.
        return freq;
    }
}

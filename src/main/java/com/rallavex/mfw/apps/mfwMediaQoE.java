/*
 * Implements the media QoE callbacks by dumping media to files under /sdcard/rallavex. Raw video
 * frames, PCM audio and encoded or decoded frames are appended as they arrive, while RTP packets
 * are wrapped in fixed Ethernet, IP and UDP headers and written as capture records. Each callback
 * builds a file name from its arguments, opens that file in append mode, writes, closes, and logs
 * any exception instead of throwing it. RTP writes go through WriteContentToFile, which uses the
 * static headerWrittenNames map to write the 24-byte file header once per name. It then calls
 * WriteRTPWithHeader, which fills the shared m_header under mLock.
 */
package com.rallavex.mfw.apps;

import android.util.Log;

import com.rallavex.mfw.sdk.PLCM_MFW_CallHandle;
import com.rallavex.mfw.sdk.PLCM_MFW_Media_QoE;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.util.HashMap;

public class mfwMediaQoE implements PLCM_MFW_Media_QoE {
	private static final String tag = "QoE";
	/**
	 * Names picked by the callbacks' type argument modulo 3 for the codec and RTP file names, e.g.
	 * type 1 or type 4 both give "Video".
	 */
	private String[] types;

	class pcap_hdr {
		private int magic_number;   /* magic number */
        private short version_major;  /* major version number */
        private short version_minor;  /* minor version number */
        private int thiszone;       /* GMT to local correction */
        private int sigfigs;        /* accuracy of timestamps */
        private int snaplen;        /* max length of captured packets, in octets */
        private int network;  
	}
	/**
	 * Per-record header values; getObjectByte writes these four ints in this field order, each one
	 * low byte first.
	 */
	class pcaprec_hdr {
		private int ts_sec;         /* timestamp seconds */
        private int ts_usec;        /* timestamp microseconds */
        private int incl_len;       /* number of octets of packet saved in file */
        private int orig_len;       /* actual length of packet */
	}
	@SuppressWarnings("unused")
	class ethernet_hdr {
        private int src_mac;
        private int dst_mac;
        private short type;
	}
	@SuppressWarnings("unused")
	class ethernet_ip_udp_hdr {
		/**
		 * 24 bytes, written only when getObjectByte is asked for the start of a file.
		 */
		private byte[] pcap_hdr = {(byte) 0xd4, (byte) 0xc3,(byte) 0xb2, (byte) 0xa1,(byte) 0x02, 0x00, 0x04, 0x00,0x00, 0x00, 0x00, 0x00,0x00, 0x00, 0x00, 0x00,(byte) 0xff, (byte) 0xff,0x00, 0x00, 0x01, 0x00,0x00, 0x00,};
		private pcaprec_hdr m_pcaprec_hdr = new pcaprec_hdr();
		/**
		 * The Ethernet, IP and UDP arrays hold 14, 20 and 8 bytes, together the 42 bytes that
		 * fillHeader adds to the payload size.
		 */
		private byte[] ethernet_hdr = {0x34,0x51,(byte) 0xc9,(byte) 0xe0,(byte) 0x85,0x09,(byte) 0xa4,(byte) 0xd1,(byte) 0xd2,0x28,0x54,(byte) 0xea,0x08,0x00,};
		private byte[] ip_hdr = {(byte) 0x45,0x0,0x0,(byte) 0xa0,0x71,0x26,0x00,0x00,0x40,0x11,0x59,0x4f,0x0a,(byte) 0xe6,0x4c,(byte) 0xbc,0x0a,(byte) 0xe6,0x4d,0x50,};
		private byte[] udp_hdr = {0x0c,(byte) 0x9e,0x0c,(byte) 0x9e,0x00,(byte) 0x8c,(byte) 0xbe,0x72,};
		
		public ethernet_ip_udp_hdr() {
			
		}
		
		public ethernet_ip_udp_hdr(int size) {
			fillHeader(size);
		}
		
		/**
		 * Sets the timestamp to now and the three lengths from the payload size; e.g. size 100
		 * gives record lengths 142, IP length 128 stored in bytes 2-3 as 0x00,0x80, and UDP length
		 * 108 stored in bytes 4-5 as 0x00,0x6C.
		 */
		public void fillHeader(int size) {
			m_pcaprec_hdr.ts_sec = (int) (System.currentTimeMillis()/1000);
			// Milliseconds within the current second scaled to microseconds, e.g. 1234 ms gives
			// 234000.
			m_pcaprec_hdr.ts_usec = (int) (System.currentTimeMillis()%1000*1000);
			m_pcaprec_hdr.incl_len = m_pcaprec_hdr.orig_len = size+42;
			
			// The short casts keep only 16 bits, so a payload above 65507 bytes wraps the IP
			// length.
			short ip_len = (short) (size+28);
			ip_hdr[3] = (byte)ip_len;
			ip_hdr[2] = (byte)(ip_len>>8);
			
			short udp_len = (short) (size + 8);
			udp_hdr[5] = (byte)udp_len;
			udp_hdr[4] = (byte)(udp_len>>8);
		}
		
		/**
		 * Low byte first, e.g. 0x01020304 gives 04 03 02 01; used only for the record header,
		 * while the IP and UDP lengths are stored high byte first.
		 */
		byte[] intToByteArray(int a) {
			return new byte[] {
		            (byte) a,
		            (byte) (a >>> 8),
		            (byte) (a >>> 16),
		            (byte) (a >>> 24)
		    };
		}
		
		/**
		 * Joins the file header (only if bStart), the record header and the three packet headers
		 * into one array: 82 bytes with bStart, 58 without; returns null if any write throws.
		 */
		public byte[] getObjectByte(boolean bStart) {
			byte[] array = null;
			ByteArrayOutputStream out; 
			try {
				 out = new ByteArrayOutputStream(); 
				 if (bStart)
					 out.write(pcap_hdr); 
				 out.write(intToByteArray(m_pcaprec_hdr.ts_sec)); 
				 out.write(intToByteArray(m_pcaprec_hdr.ts_usec)); 
				 out.write(intToByteArray(m_pcaprec_hdr.incl_len));
				 out.write(intToByteArray(m_pcaprec_hdr.orig_len)); 
				 out.write(ethernet_hdr); 
				 out.write(ip_hdr); 
				 out.write(udp_hdr); 
				 array = out.toByteArray(); 
				 out.close(); 
			} catch (Exception ex) {
				System.out.println("translation"+ex.getMessage()); 
				ex.printStackTrace(); 
			} 
			return array; 
		}
	}
	/**
	 * Single header buffer reused by every RTP write; WriteRTPWithHeader fills and reads it under
	 * mLock.
	 */
	private ethernet_ip_udp_hdr m_header;
	
	public mfwMediaQoE() {
		types = new String[3];
		types[0] = "Audio";
		types[1] = "Video";
		types[2] = "Content";
		m_header = new ethernet_ip_udp_hdr();
		mLock = new Object();
	}

    public void Test(int i) 
	{
    	// Writes a six-byte payload as one record to a fixed path, with the file header only on
    	// the first write to that path in this process.
    	WriteContentToFile("/sdcard/rallavex/test.pcap", new byte[] { 1,2,3,4,5,6}, 6);
	}

    //the first parameter is "Call Handle", 
    //the second is the buffer data; 
    //the third is the buffer size; 
    //the forth is frame width; 
    //the fifth is frame height; 
    public void VideoDataCaptured(PLCM_MFW_CallHandle handle, byte[] buffer, int nLen, int width, int height, int nnumber) 
	{
    	
    	FileOutputStream fos=null; 
		// Appending to a name built from handle, size and nnumber collects frames with the same
		// values in one raw file, one after another.
		String name = String.format("/sdcard/rallavex/CameraCaptured_%s_%dx%d_%d.yuv", handle.toString(), width, height, nnumber);
		 
		try{
			fos = new FileOutputStream(name,true);  //create and open the file to write.
			fos.write(buffer, 0, nLen);
		}
		catch(Exception e)
		{
			// Failures are only logged, so a missing directory drops the frame without telling the
			// caller.
			Log.e(tag, e.getMessage());
		}
		finally {
			try {
			  // A failed open leaves fos null, so close is attempted only for a stream that was
			  // opened.
			  if (fos!=null)
				  fos.close();
			  fos=null;
			} catch(Exception e1) {
				Log.e(tag, e1.getMessage());
			}
		}

	}
    
    public void VideoDataRendered(PLCM_MFW_CallHandle handle, byte[] buffer, int nLen, int streamId, int width, int height) 
	{
    	FileOutputStream fos=null; 
		String name = String.format("/sdcard/rallavex/Render_%s_%d_%dx%d.yuv", handle.toString(), streamId, width, height);

		try{
			fos = new FileOutputStream(name,true);  //create and open the file to write.
			fos.write(buffer, 0, nLen);
		}
		catch(Exception e)
		{
			Log.e(tag, e.getMessage());
		}
		finally {
			try {
			  if (fos!=null)
				  fos.close();  
			  fos=null;
			} catch(Exception e1) {
				Log.e(tag, e1.getMessage());
			}
		}
    }
    
    
    public void SpeakerDataReceived(PLCM_MFW_CallHandle handle, byte[] buffer, byte[] header, int nLen, int streamId, boolean isMono)
    {
    	FileOutputStream fos=null; 
		String name = String.format("/sdcard/rallavex/Speakerer_%s_%d_%b.pcm", handle.toString(), streamId, isMono);
		 
		try{
			fos = new FileOutputStream(name,true);  //create and open the file to write.
			fos.write(buffer, 0, nLen);
		}
		catch(Exception e){
			Log.e(tag, e.getMessage());  
		}
		finally {
			try {
			  if (fos!=null)
				  fos.close();
			  fos=null;
			} catch(Exception e1) {
				Log.e(tag, e1.getMessage());
			}
		}
    }
    
    public void MicrophoneDataSent(PLCM_MFW_CallHandle handle, byte[] buffer, byte[] header, int length, int streamId, boolean isMono)
    {
    	FileOutputStream fos=null; 
		String name = String.format("/sdcard/rallavex/Microphone_%s_%d_%b.pcm", handle.toString(), streamId, isMono);
		 
		try{
			fos = new FileOutputStream(name,true);  //create and open the file to write.
			fos.write(buffer, 0, length);
		}
		catch(Exception e){
			Log.e(tag, e.getMessage());  
		}
		finally {
			try {
			  if (fos!=null)
				  fos.close();
			  fos=null;
			} catch(Exception e1) {
				Log.e(tag, e1.getMessage());
			}
		}
    }
    
    public void DataEncoded(PLCM_MFW_CallHandle handle, int streamId, int frameId, byte[] data, int size, int type, String codecInfo)
    {

    	FileOutputStream fos=null; 
		// The frameId is part of the name, so each distinct frameId value opens its own file.
		String name = String.format("/sdcard/rallavex/Encoder_%s_%s_%d_%d_%s.h264",types[type%types.length], handle.toString(), streamId, frameId, codecInfo);
		
		try{
			fos = new FileOutputStream(name,true);  //create and open the file to write.
			fos.write(data, 0, size);
		}
		catch(Exception e){ 
			Log.e(tag, e.getMessage());  
		}
		finally {
			try {
			  if (fos!=null)
				  fos.close();  
			  fos=null;
			} catch(Exception e1) {
				Log.e(tag, e1.getMessage());
			}
		}
    	
    	Log.i(tag,"leave DataEncoded");
    }
    
    public void DataDecoded(PLCM_MFW_CallHandle handle, int streamId, int frameId, byte[] data, int size, int type, String codecInfo)
    {
    	FileOutputStream fos=null; 
		String name = String.format("/sdcard/rallavex/Decoder_%s_%s_%d_%d_%s.h264",types[type%types.length], handle.toString(), streamId, frameId, codecInfo);
		
		try{
			fos = new FileOutputStream(name,true);  //create and open the file to write.
			fos.write(data, 0, size);
		}
		catch(Exception e){
			Log.e(tag,e.getMessage());  
		}
		finally {
			try {
			  if (fos!=null)
				  fos.close();  
			  fos=null;
			} catch(Exception e1) {
				Log.e(tag,e1.getMessage());
			}
		}
    	
    	Log.i(tag,"leave DataDecoded");
    }
    
    /**
     * Static, so shared by every instance: once any instance writes to a name, no later write in
     * this process adds the header to it again, and entries are never removed.
     */
    static private HashMap<String, Integer> headerWrittenNames = new HashMap<String, Integer>();
    
    /**
     * Keeps fillHeader and getObjectByte for one packet from being interleaved with another
     * thread's call on m_header.
     */
    private Object mLock;

	public void WriteRTPWithHeader(String name, byte[] data, int size, boolean bStart) 
	{
    	FileOutputStream fos=null; 
		try{
			fos = new FileOutputStream(name,true);  //create and open the file to write.
			byte[] buffer;
			// The header is copied into buffer while the lock is held, so writing buffer
			// afterwards needs no lock.
			synchronized (mLock) {
				m_header.fillHeader(size+0);
				buffer = m_header.getObjectByte(bStart);
			}
			// Header bytes come first, then exactly size payload bytes, matching the lengths that
			// fillHeader put in the headers.
			fos.write(buffer,0, buffer.length);
			fos.write(data, 0, size);
		}
		catch(Exception e){
			Log.e(tag, e.getMessage());  
		}
		finally {
			try {
			  if (fos!=null)
				  fos.close();  
			  fos=null;
			} catch(Exception e1) {
				Log.e(tag, e1.getMessage());
			}
		}
	}
	
	public void WriteContentToFile(String name, byte[] data, int size)
	{
		boolean bStart = false;
		// The first call for a name writes the pcap file header; later calls only append records.
		// Send and receive callbacks come on different threads, so the map is checked under its lock.
		synchronized (headerWrittenNames) {
			if(!headerWrittenNames.containsKey(name)){
				bStart = true;
				headerWrittenNames.put(name, 1);
			}
		}
		WriteRTPWithHeader(name, data, size, bStart);
	}
    
    public void RTPPacketReceived(PLCM_MFW_CallHandle handle, int streamId, int frameId, byte[] data, int size, int type, String codecInfo)
    {
    	// One record per packet; e.g. type 0 on stream 3, frame 7 appends to
    	// RTP_Rcv_Audio_<handle>_3_7_<codecInfo>.pcap.
    	WriteContentToFile(String.format("/sdcard/rallavex/RTP_Rcv_%s_%s_%d_%d_%s.pcap",types[type%types.length], handle.toString(), streamId, frameId, codecInfo), data, size);
    	Log.i(tag,"leave RTPPacketReceived");
    }
    
    public void RTPPacketSent(PLCM_MFW_CallHandle handle, int streamId, int frameId, byte[] data, int size, int type, String codecInfo)
    {
    	WriteContentToFile(String.format("/sdcard/rallavex/RTP_Snd_%s_%s_%d_%d_%s.pcap",types[type%types.length], handle.toString(), streamId, frameId, codecInfo), data, size);
    	Log.i(tag,"leave RTPPacketSent");
    }
    
}
